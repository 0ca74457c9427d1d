/*
 * Base class for screens built on a view binding. onCreate creates the binding, sets its root as
 * the content view, registers with the default EventBus if the subclass opts in, and only then
 * calls initView. Subclasses supply initDataBinding and initView, and binding must not be read
 * before initDataBinding has run.
 */
package com.pritarix.meet

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.pritarix.lib.BActivity
import org.greenrobot.eventbus.EventBus

abstract class BaseCActivity<VB : ViewBinding> : BActivity() {

    lateinit var binding: VB

    abstract fun initDataBinding(): VB

    abstract fun initView(savedInstanceState: Bundle?)

    open fun isRegisterEventBus(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = initDataBinding()
        setContentView(binding.root)
        // The isRegistered check avoids EventBus throwing on a second register of the same
        // subscriber.
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView(savedInstanceState)
    }

    override fun onDestroy() {
        // Unregisters whenever this screen is registered, whatever isRegisterEventBus returns.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
}
