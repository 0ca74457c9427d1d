/*
 * Base class for view-binding dialogs. onCreate gets the binding from the subclass, makes it the
 * content view, sizes the window to wrap its content on a transparent background, then calls
 * initDialog. So subclasses can use binding only from initDialog onward. EventBus registration is
 * tied to window attach, and unregistration to detach.
 */
package com.pritarix.lib

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import org.greenrobot.eventbus.EventBus

abstract class BaseDialog<T : ViewBinding> constructor(context: Context) :
    Dialog(context) {


    lateinit var binding: T
        protected set

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if(isRegisterEventBus){
            EventBus.getDefault().register(this@BaseDialog)
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this@BaseDialog)
    }

    /**
     * 是否接收EventBus
     */
    val isRegisterEventBus: Boolean
        get() = false

    /**
     * The no-title feature is requested before super.onCreate, since window features must be set
     * before any content is added.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        binding = setDefaultBinding()
        setContentView(binding.root)
        val window = getWindow()
        val lp = window?.getAttributes()
        lp?.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        getWindow()?.setAttributes(lp)
        getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initDialog()
    }

    abstract fun setDefaultBinding(): T

    abstract fun initDialog()

}
