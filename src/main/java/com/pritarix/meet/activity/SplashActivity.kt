/*
 * Shows a splash screen that first fetches the remote version and then routes the user by their
 * stored token. checkVersion runs at start-up and calls checkInfo only once a version result
 * arrives, so routing never happens before REMOTE_VERSION is set. With no token the user goes to
 * LoginActivity. With a token, checkTokenAvailable asks SplashVM to validate it and watches
 * tokenState. A valid token opens MainActivity; an invalid one clears the stored user and returns
 * to login.
 */
package com.pritarix.meet.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import com.pritarix.lib.XliveInterceptor
import com.pritarix.lib.net.NetService
import com.pritarix.lib.utils.ScreenUtil
import com.pritarix.lib.utils.TextUtil
import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.App
import com.pritarix.meet.BaseCActivity
import com.pritarix.meet.REMOTE_VERSION
import com.pritarix.meet.UserProvider
import com.pritarix.meet.databinding.ActivitySplashBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch

class SplashActivity : BaseCActivity<ActivitySplashBinding>() {
    val vm: SplashVM by lazy { SplashVM() }
    override fun initDataBinding(): ActivitySplashBinding =
        ActivitySplashBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        checkVersion()
    }

    fun checkInfo() {
            // A null, empty or whitespace-only token counts as missing and goes straight to login
            // without any network check.
            val token = UserProvider.ins(this@SplashActivity).token
            if (token.isNullOrBlank()) {
                startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
                finish()
            } else {
                checkTokenAvailable()
            }
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        ScreenUtil.setFullScreen(this)
    }

    private fun checkTokenAvailable() {
        // The interceptor gets the token before vm.checkToken() starts the validation.
        XliveInterceptor.token = UserProvider.ins(this).token
        vm.checkToken()
        lifecycleScope.launch {
            vm.tokenState.collect {
                // success is nullable; a null result falls to the empty else branch, so the screen
                // stays as it is.
                when (it.success) {
                    true -> {
                        MainActivity.start(this@SplashActivity)
                        finish()
                    }

                    false -> {
                        UserProvider.ins(this@SplashActivity).clear()
                        // Clearing the interceptor token along with the stored user keeps later
                        // requests from carrying the rejected token.
                        XliveInterceptor.token = null
                        startActivity(
                            Intent(
                                this@SplashActivity,
                                LoginActivity::class.java
                            )
                        )
                        finish()
                        ToastUtil.showToast(this@SplashActivity, it.message)
                    }

                    else -> {

                    }
                }
            }
        }
    }

    fun checkVersion() {
        lifecycleScope.launch {
            flow {
                emit(
                    NetService.api.feedBackVersion("G")
                )
            }.flowOn(Dispatchers.IO)
                // Up to 10 retries, 3 seconds apart
                .retry(10) {
                    delay(3000)
                    return@retry true
                }
                .catch {
                    ToastUtil.showToast(this@SplashActivity, it.message)
                    finish()
                }
                .collect {
                    if (it.success == true) {
                        val resp = it.`object`?.get("response")
                        if (TextUtil.isValidate(resp?.version)) {
                            REMOTE_VERSION = resp?.version!!
                        } else {
                            // When the response has no usable version, "1.0.0" is used and routing
                            // still continues.
                            REMOTE_VERSION = "1.0.0"
                            ToastUtil.showToast(App.app, it.message)
                        }
                    } else {
                        REMOTE_VERSION = "1.0.0"
                        ToastUtil.showToast(App.app, it.message)
                    }
                    checkInfo()
                }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Skipping super for the back key keeps the default back handling from running on this
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return false
        return super.onKeyDown(keyCode, event)
    }

    override fun onStop() {
        super.onStop()
    }
}
