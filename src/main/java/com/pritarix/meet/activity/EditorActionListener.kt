/*
 * Handles the keyboard action of the call chat input: it hands the text to VideoTalkActivity's
 * send method and closes that activity's send popup.
 */
package com.pritarix.meet.activity

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class EditorActionListener(private val activity: VideoTalkActivity) : TextView.OnEditorActionListener {

    /**
     * Only the Send action is consumed: the trimmed text goes to the call chat, the box is cleared
     * and the popup closes. IMUtils shows the hint for blank text.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            activity.sendTextMessage(v?.text?.trim()?.toString() ?: "")
            // Clearing after the send leaves the box empty for the next message.
            v?.text = ""
            activity.sendMsgPop?.dismiss()
            return true
        }
        // Other actions return false, so the default editor handling still runs.
        return false
    }
}
