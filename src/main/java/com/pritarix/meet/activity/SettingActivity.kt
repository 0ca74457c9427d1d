/*
 * Settings screen that lets the user go back, toggle a notification label, log out, open the
 * profile screen and clear the Glide disk cache, and it shows the current nickname and cache size.
 * Logout runs a network flow whose loading dialog and error toast are handled by the base
 * activity's helpers. A successful logout clears the stored user data and token before moving to
 * login. A sticky EventBus subscription keeps the nickname in sync with UserProvider.
 */
package com.pritarix.meet.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.pritarix.lib.XliveInterceptor
import com.pritarix.lib.net.NetService
import com.pritarix.lib.utils.ScreenUtil
import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.BaseCActivity
import com.pritarix.meet.GlideUtil
import com.pritarix.meet.R
import com.pritarix.meet.UserProvider
import com.pritarix.meet.bean.UserInfoBean
import com.pritarix.meet.databinding.ActivitySetting2Binding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingActivity : BaseCActivity<ActivitySetting2Binding>() {
    private var clickCount: Int = 0
    /**
     * Starts as on and is flipped only in memory, and each tap swaps the label between the on and
     * off strings.
     */
    private var isNotification: Boolean = true

    override fun initActivity(savedInstanceState: Bundle?) {
        ScreenUtil.setLightStatusBar(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.ifvBack.setOnClickListener {
            finish()
        }

        binding.tvVersion.text = "V:1.0.4"

        binding.gpNotification.setOnClickListener {

            isNotification = !isNotification

            if (isNotification) {

                binding.tvNotification.setText(R.string.on_cap)

            } else {

                binding.tvNotification.setText(R.string.off_cap)

            }
        }

        binding.tvLoginOut.setOnClickListener {

            lifecycleScope.launch {

                // The clientLogout call runs on the IO dispatcher through flowOn, while the
                // onStart, onCompletion, catch and collect blocks run on the main thread.
                // onCompletion dismisses the loading dialog on success and on failure. catch only
                // handles upstream errors, so exceptions thrown inside collect are not caught
                // here.
                flow {

                    emit(NetService.api.clientLogout())

                }.flowOn(Dispatchers.IO)
                    .onStart {


                        showLoading()

                    }.onCompletion {


                        dismissLoading()

                    }.catch {

                        ToastUtil.showToast(this@SettingActivity, it.message)

                    }.collect {

                        // success is compared with true, so a null value is handled like false and
                        // shows the server message.
                        if (it.success == true) {

                            // Logged out: drop local session and return to login
                            UserProvider.ins(this@SettingActivity).clear()
                            // Setting the token to null stops the interceptor from sending the old
                            // session token on later requests.
                            XliveInterceptor.token = null
                            LoginActivity.startTop(this@SettingActivity)

                            finish()

                        } else {

                            ToastUtil.showToast(this@SettingActivity, it.message)

                        }

                    }

            }


        }

        binding.tvNickname.setOnClickListener {

            startActivity(Intent(this, ProfileActivity::class.java))
        }


        binding.ivNickName.setOnClickListener {

            startActivity(Intent(this, ProfileActivity::class.java))

        }

        val nickname = UserProvider.ins(this).nickname

        binding.tvNickname.text = nickname

        binding.tvClearCache.text = GlideUtil.getCacheSize(this)

        binding.tvClearCache.setOnClickListener {
            // While the loading dialog is showing, further taps are ignored, so two clear threads
            // cannot overlap.
            if (isShowLoading) return@setOnClickListener

            showLoading()

            // Disk cache must be cleared off the main thread
            Thread {

                Glide.get(this).clearDiskCache()

                runOnUiThread {

                    dismissLoading()

                    ToastUtil.showToast(this,R.string.clear_finish)

                    // The size is read again after the clear so the label shows what remains on
                    // disk.
                    binding.tvClearCache.text = GlideUtil.getCacheSize(this)

                }

            }.start()

        }

        // Does the same work as the text handler above, so both views clear the cache.
        binding.ivClearCache.setOnClickListener{
            if(isShowLoading)return@setOnClickListener

            showLoading()

            Thread {

                Glide.get(this).clearDiskCache()

                runOnUiThread {

                    dismissLoading()

                    ToastUtil.showToast(this,R.string.clear_finish)
                    binding.tvClearCache.text =GlideUtil.getCacheSize(this)
                }

            }.start()

        }


    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Because the subscription is sticky, a UserInfoBean posted before registration is still
     * delivered. The event's contents are ignored and the nickname is read again from
     * UserProvider.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onUserEvent(event: UserInfoBean) {
        val nickname = UserProvider.ins(this).nickname

        binding.tvNickname.text = nickname
    }

    override fun initDataBinding() = ActivitySetting2Binding.inflate(layoutInflater)


}
