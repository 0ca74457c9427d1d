/*
 * A standalone screen whose layout is built in code as a single FrameLayout container, with
 * RankFragment placed inside it; start launches it from a context.
 */
package com.pritarix.meet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.pritarix.lib.utils.ScreenUtil
import com.pritarix.meet.BaseCActivity
import com.pritarix.meet.R
import com.pritarix.meet.fragment.RankFragment

/**
 * Shows the same ranking list as the rank tab by hosting RankFragment.
 */
class RankingActivity : BaseCActivity<ViewBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, RankingActivity::class.java))
        }
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        ScreenUtil.setLightStatusBar(this)
    }

    override fun initDataBinding(): ViewBinding {
        // The container needs this id because the fragment transaction below targets it, and
        // restored fragments are reattached by container id.
        val container = FrameLayout(this).apply { id = R.id.fragment_container }
        // No layout file is inflated, so the binding is a lambda whose root is the container.
        return ViewBinding { container }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A restored activity already holds the fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, RankFragment.newInstance())
                .commit()
        }
    }
}
