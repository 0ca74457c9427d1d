/*
 * Base activity that owns one loading dialog per instance. The dialog is built in onCreate, shown
 * and hidden through showLoading and dismissLoading, and dismissed in onDestroy before the
 * superclass tears down. The screenPortrait and openSizeCompat overrides both return true.
 */
package com.pritarix.lib

import android.os.Bundle
import com.pritarix.meet.activity.AbstractActivity
import com.pritarix.meet.dialog.LoadingDialog

abstract class BActivity : AbstractActivity() {
    protected var loadingDialog: LoadingDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadingDialog = LoadingDialog(this)
    }

    override fun screenPortrait(): Boolean {
        return true
    }

    override fun openSizeCompat(): Boolean {
        return true
    }

    /**
     * Does nothing until onCreate has built the dialog, and swallows any exception thrown by show.
     */
    fun showLoading() {
        if (loadingDialog == null) return
        if (!loadingDialog!!.isShowing) {
            try {
                loadingDialog?.show()
            } catch (e: Exception) {
            }
        }
    }

    val isShowLoading: Boolean
        get() = if (loadingDialog != null && loadingDialog?.isShowing!!) true else false

    fun dismissLoading() {
        if (loadingDialog == null) return
        if (loadingDialog!!.isShowing) loadingDialog?.dismiss()
    }

    override fun onDestroy() {
        dismissLoading()
        super.onDestroy()
    }
}
