/*
 * When called with true, shows the activity's FreeMinDialog, creating it once and reusing it
 * afterward; false does nothing.
 */
package com.pritarix.meet.activity

import com.pritarix.meet.dialog.FreeMinDialog

class LoadFragmentCallback(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(isShow: Boolean) {
        if (isShow) {
            if (activity.freeMinDialog == null) {
                activity.freeMinDialog = FreeMinDialog(activity)
            }
            activity.freeMinDialog?.show()
        }
    }
}
