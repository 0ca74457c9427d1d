/*
 * Shows the login screen and signs in a guest account. When UserUtil.isRealUser reports true, a
 * looping background video plays through an ExoPlayer that follows the activity lifecycle: it
 * pauses in onPause, stops in onStop, is prepared and played again in onResume, and is released in
 * onDestroy. A guest login request keyed by the device id runs on IO. On success, the token is
 * stored in both XliveInterceptor and UserProvider, the user and balance are posted as sticky
 * EventBus events, and MainActivity opens. On failure, both token copies are cleared. A flag
 * stored through SpHelper records agreement acceptance; until it is set, a dialog is shown that
 * finishes the activity if closed.
 */
package com.pritarix.meet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.pritarix.lib.XliveInterceptor
import com.pritarix.lib.net.NetService
import com.pritarix.lib.utils.EventAnalyticsUtil
import com.pritarix.lib.utils.LinkInviteUtil
import com.pritarix.lib.utils.LiveEvent
import com.pritarix.lib.utils.ScreenUtil
import com.pritarix.lib.utils.SpHelper
import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.App
import com.pritarix.meet.AppEventAnalytics
import com.pritarix.meet.BaseCActivity
import com.pritarix.meet.R
import com.pritarix.meet.UserProvider
import com.pritarix.meet.UserUtil
import com.pritarix.meet.databinding.ActivityLoginBinding
import com.pritarix.meet.dialog.AgreementDialog
import com.pritarix.meet.event.BalanceEvent
import com.pritarix.meet.util.DeviceUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

import org.greenrobot.eventbus.EventBus

class LoginActivity : BaseCActivity<ActivityLoginBinding>() {

    override fun initDataBinding(): ActivityLoginBinding {
        return ActivityLoginBinding.inflate(layoutInflater)
    }

    /**
     * Stays null when the user is not a real user, so each lifecycle call below uses ?. and does
     * nothing in that case.
     */
    var player: ExoPlayer? = null

    override fun initView(savedInstanceState: Bundle?) {
        if (UserUtil.isRealUser(this)) {
            binding.gpGroup.visibility = View.VISIBLE
            player = ExoPlayer.Builder(this).build()
            binding.spv.player = player
            binding.spv.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            val mediaItem = MediaItem.fromUri("asset:///login.mp4")
            player?.setMediaItem(mediaItem)
            player?.repeatMode = Player.REPEAT_MODE_ALL
            player?.playWhenReady = true
            player?.prepare()
        } else {
            binding.gpGroup.visibility = View.GONE
        }

        // 创建 ClickableSpan
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append("By continuing,you agree to ")
        val termsOfServiceSpannable = SpannableString("Sample App's Terms of Service")
        val privacyPolicySpannable = SpannableString("Privacy Policy")

        // Each span covers its whole string, from 0 to its length, and EXCLUSIVE_EXCLUSIVE stops
        // it from growing over text inserted at its edges; the spans are kept when appended to the
        // builder, so the final text has exactly two clickable ranges.
        termsOfServiceSpannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // 跳转到 Terms of Service 页面
                WebActivity.start(this@LoginActivity, "https://www.app.example/terms")

            }

            // super applies the default link color and underline first; the assignments after it
            // override both.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = getColor(R.color.policy_color) // 修改颜色
                ds.isUnderlineText = false // 去掉下划线
            }
        }, 0, termsOfServiceSpannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        privacyPolicySpannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // 跳转到 Privacy Policy 页面
                WebActivity.start(this@LoginActivity, "https://www.app.example/policy")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = getColor(R.color.policy_color) // 修改颜色
                ds.isUnderlineText = false // 去掉下划线
            }
        }, 0, privacyPolicySpannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 合并到一起
        spannableStringBuilder.append(termsOfServiceSpannable)
        spannableStringBuilder.append(" and ")
        spannableStringBuilder.append(privacyPolicySpannable)

        binding.tvAgreement.text = spannableStringBuilder
        // Without LinkMovementMethod the TextView does not route touches to ClickableSpan, so
        // neither link would respond.
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()

        binding.tvLoginNew.setOnClickListener {
            lifecycleScope.launch {
                // flowOn moves only the upstream emit, the network call, to IO; onStart,
                // onCompletion, catch and collect stay on the lifecycleScope main dispatcher, so
                // the UI calls in them run on the main thread.
                flow {
                    emit(NetService.api.userGuest(DeviceUtil.getDeviceId(App.app)))
                }.flowOn(Dispatchers.IO)
                    .onStart {
                        showLoading()
                    }
                    .onCompletion {
                        // onCompletion runs after success, failure or cancellation, so the loading
                        // indicator is dismissed in every case.
                        dismissLoading()
                    }
                    .catch {
                        it.printStackTrace()
                        // Both token copies are cleared so a failed attempt leaves no earlier
                        // token behind.
                        XliveInterceptor.token = null
                        UserProvider.ins(this@LoginActivity).token = null
                        ToastUtil.showToast(this@LoginActivity, it.message)
                    }.collect {
                        if (it.success == true) {
                            XliveInterceptor.token = it.`object`?.token
                            UserProvider.ins(this@LoginActivity).token = it.`object`?.token
                            val userBean = it.`object`?.userResponse
                            userBean!!
                            UserProvider.ins(this@LoginActivity).updateUserInfo(userBean)

                            // postSticky keeps the latest event of each type, so subscribers that
                            // register later, such as screens opened after this one, still receive
                            // the user and the balance.
                            EventBus.getDefault().postSticky(userBean)
                            EventBus.getDefault().postSticky(BalanceEvent(coin = userBean.balance))

                            AppEventAnalytics.registerEvent(
                                this@LoginActivity,
                                userBean.userId.toString(),
                                "游客注册"
                            )

                            // The next screen is started before finish, so this activity is
                            // removed from the back stack only after the navigation has begun.
                            MainActivity.startTop(this@LoginActivity)
                            LinkInviteUtil.setLinkNewUserLogin(true)
                            EventAnalyticsUtil.logEvent(LiveEvent.CompleteRegistration)
                            finish()
                        } else {
                            XliveInterceptor.token = null
                            UserProvider.ins(this@LoginActivity).token = null
                            ToastUtil.showToast(this@LoginActivity, it.message)
                        }
                    }
            }
        }
        agreementDialog = AgreementDialog(this).apply {
            accept = View.OnClickListener {
                setAgreement()
                agreementDialog.dismiss()
            }
            closeListener = View.OnClickListener {
                agreementDialog.dismiss()
                finish()
            }

        }

        if (!isAgreement()) {
            agreementDialog.show()
        }
    }

    /**
     * Assigned in initView; the dialog listeners read it back through this property to dismiss
     * themselves.
     */
    lateinit var agreementDialog: AgreementDialog

    override fun onStop() {
        super.onStop()
        player?.stop()
    }

    override fun onResume() {
        super.onResume()
        // onStop leaves the player idle; prepare does nothing while it is still prepared.
        player?.prepare()
        player?.play()
    }

    /**
     * pause keeps the current position and buffer, so the play call in onResume continues from the
     * same point.
     */
    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // release frees the player's decoders and resources; the instance cannot be used
        // afterwards.
        player?.release()
    }

    /**
     * A missing key returns the default "mfalse", so the dialog appears on first launch; any other
     * stored value, including the "mtrue" written by setAgreement, counts as accepted.
     */
    fun isAgreement(): Boolean {
        val helper = SpHelper()
        helper.initialize(this, "rexAgree")
        return helper.getString("rexAgree", "mfalse") != "mfalse"
    }


    fun setAgreement() {
        val helper = SpHelper()
        helper.initialize(this, "rexAgree")
        helper.setString("rexAgree", "mtrue")
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }

        fun startTop(context: Context) {
            val intent =
                Intent(context, LoginActivity::class.java).apply {
                    // CLEAR_TASK together with NEW_TASK empties the existing task and makes this
                    // screen its root, so Back cannot return to earlier screens.
                    flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            context.startActivity(intent)
        }
    }

    /**
     * Applies light status bar styling for this screen.
     */
    override fun initActivity(savedInstanceState: Bundle?) {
        ScreenUtil.setLightStatusBar(this)
    }
}
