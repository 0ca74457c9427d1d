/*
 * Shows a web page from a passed URL inside an AgentWeb view, with a back button and the page
 * title in a header. start() hands the URL over as an intent extra, and initView loads it.
 * initView then installs a client that updates the title and routes each navigation through
 * intercept. The back key steps back through web history before closing.
 */
package com.pritarix.meet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.just.agentweb.AgentWeb
import com.pritarix.lib.utils.ScreenUtil
import com.pritarix.meet.BaseCActivity
import com.pritarix.meet.databinding.ActivityWebBinding

class WebActivity : BaseCActivity<ActivityWebBinding>() {
    override fun initActivity(savedInstanceState: Bundle?) {
        ScreenUtil.setImmersionStatusBar(this)
    }

    private var agentWeb: AgentWeb? = null

    override fun initView(savedInstanceState: Bundle?) {
        binding.ifvBack.setOnClickListener { finish() }
        // start() always sets this extra; launching without it throws here.
        val url=intent.getStringExtra("url")!!
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(binding.fl, FrameLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .createAgentWeb()
            .ready()
            .go(url)
        agentWeb?.getWebCreator()?.webView?.settings?.useWideViewPort = true
        agentWeb?.getWebCreator()?.webView?.settings?.loadWithOverviewMode = true
        agentWeb?.webCreator?.webView?.webViewClient=object : WebViewClient(){
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Returning true cancels the WebView's own load of that URL.
                return intercept(view,request)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Fills the header once loading ends; the title can be null.
                binding.tvTitle.text=view?.title
            }
        }
    }

    // Navigating to this host closes the page and opens the store instead.
    private fun intercept(view: WebView?, request: WebResourceRequest?): Boolean {
        // Without a request, let the WebView load as usual.
        if (request==null)return false
        Log.d("webView",request.url.toString())
        val url=request.url.toString()

        if (url.contains("www.baidu.com")){
            StoreActivity.start(this)
            finish()
            return true
        }
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If agentWeb is null, the comparison is false and nothing happens; only an explicit
            // false from back() closes the activity.
            if (agentWeb?.back()==false) {
                finish()
            }
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initDataBinding(): ActivityWebBinding {
        return ActivityWebBinding.inflate(layoutInflater)
    }

    companion object{
        fun start(context: Context?,url:String){
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url",url)
            context?.startActivity(intent)
        }
    }
}
