/*
 * Shows or hides the soft keyboard for one EditText through the input method service.
 */
package com.pritarix.lib.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyboardUtil {

    fun openKeyboard(context: Context, editText: EditText) {
        // The field must hold focus so that the implicit show request targets it.
        editText.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    fun closeKeyboard(context: Context, editText: EditText) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hiding is tied to the window the field is attached to, through its window token.
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
