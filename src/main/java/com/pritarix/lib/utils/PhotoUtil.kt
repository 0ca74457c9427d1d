/*
 * Looks up a PhotoUtils.PhotoFragment by tag and, when none is attached, adds a new one without a
 * container and runs the transaction at once.
 */
package com.pritarix.lib.utils

import androidx.fragment.app.FragmentManager

fun FragmentManager.getPhotoFragment(): PhotoUtils.PhotoFragment {
    val fragmentByTag = findFragmentByTag("photoFragmen")
    val photoFragment = if (fragmentByTag is PhotoUtils.PhotoFragment) {
        fragmentByTag
    } else {
        PhotoUtils.PhotoFragment().also {
            beginTransaction().add(it, "photoFragmen").commitAllowingStateLoss()
            // Running pending transactions here lets a second call in the same frame find this
            // instance under the same tag.
            executePendingTransactions()
        }
    }
    return photoFragment
}
