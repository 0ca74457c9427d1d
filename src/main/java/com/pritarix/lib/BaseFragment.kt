/*
 * Base class for view-binding fragments. onCreateView may register with EventBus, builds the
 * binding through the subclass and calls initView. onDestroyView unregisters under the same
 * isRegisterEventBus check, so the two calls stay paired. A loading dialog is created for each
 * view in onViewCreated.
 */
package com.pritarix.lib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.pritarix.meet.dialog.LoadingDialog
import org.greenrobot.eventbus.EventBus

abstract class BaseFragment<T : ViewBinding> constructor() : Fragment() {

    lateinit var binding: T
        protected set

    /**
     * Null until onViewCreated, so showLoading and dismissLoading do nothing before then. A new
     * dialog replaces the old one each time the view is recreated.
     */
    private var loadingDialog: LoadingDialog? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this@BaseFragment)
        }
        // initView runs before onViewCreated, so it must not rely on the loading dialog.
        binding = setDefaultBinding(inflater, container)
        initView(savedInstanceState)
        return binding.root
    }

    abstract fun setDefaultBinding(inflater: LayoutInflater, container: ViewGroup?): T

    abstract fun initView(savedInstanceState: Bundle?)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingDialog = LoadingDialog(requireContext())
    }


    override fun onDestroyView() {
        super.onDestroyView()
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this@BaseFragment)
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    fun showLoading() {
        if (loadingDialog == null) return
        if (!loadingDialog!!.isShowing) loadingDialog?.show()
    }

    fun dismissLoading() {
        if (loadingDialog == null) return
        if (loadingDialog!!.isShowing) loadingDialog?.dismiss()
    }

    open fun isRegisterEventBus() = false
}
