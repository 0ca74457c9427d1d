/*
 * Shows the user's profile screen (avatar, ID, nickname and coin balance) with links to settings,
 * the store, feedback, recharge records and profile editing. When the view is set up it wires the
 * click handlers, starts a pull-to-refresh, and shows cached values from UserProvider or a
 * signed-out placeholder depending on whether a token exists. Each refresh fetches user info off
 * the main thread, saves it to UserProvider, posts a sticky BalanceEvent and redraws from the
 * cache. EventBus registration runs from onCreate to onDestroy, which outlives the view, so both
 * subscribers check for a view before touching binding.
 */
package com.pritarix.meet.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.pritarix.lib.BaseFragment
import com.pritarix.lib.net.NetService
import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.R
import com.pritarix.meet.UserProvider
import com.pritarix.meet.activity.ActivityRechargeRecord
import com.pritarix.meet.activity.FeedbackActivity
import com.pritarix.meet.activity.LoginActivity
import com.pritarix.meet.activity.ProfileActivity
import com.pritarix.meet.activity.SettingActivity
import com.pritarix.meet.activity.StoreActivity
import com.pritarix.meet.bean.UserInfoBean
import com.pritarix.meet.databinding.FragmentMeBinding
import com.pritarix.meet.event.BalanceEvent
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MeFragment : BaseFragment<FragmentMeBinding>(), OnRefreshListener {
    val levelRes: List<Int> = listOf(
        R.drawable.img_level_0, R.drawable.img_level_1, R.drawable.img_level_2,
        R.drawable.img_level_3, R.drawable.img_level_4, R.drawable.img_level_5
    )

    override fun initView(savedInstanceState: Bundle?) {
        binding.ivSetting.setOnClickListener(View.OnClickListener {
            startActivity(Intent(context, SettingActivity::class.java))
        })
        binding.tvRecharge.setOnClickListener(View.OnClickListener {
            startActivity(Intent(context, StoreActivity::class.java))
        })
        binding.tvFeedBack.setOnClickListener(View.OnClickListener {
            startActivity(Intent(context, FeedbackActivity::class.java))
        })
        binding.ivFeedback.setOnClickListener(View.OnClickListener {
            startActivity(Intent(context, FeedbackActivity::class.java))
        })
        binding.ivRecord.setOnClickListener(View.OnClickListener {
            ActivityRechargeRecord.start(requireContext())
        })
        binding.tvRecord.setOnClickListener(View.OnClickListener {
            ActivityRechargeRecord.start(requireContext())
        })
        // A null or blank token sends the user to login; any other token opens the profile editor.
        binding.ivEdit.setOnClickListener(View.OnClickListener {
            val token: String? = UserProvider.ins(requireContext()).token
            if (token.isNullOrBlank()) {
                startActivity(Intent(context, LoginActivity::class.java))
            } else {
                startActivity(Intent(context, ProfileActivity::class.java))
            }
        })

        binding.srl.setRefreshHeader(
            MaterialHeader(requireContext())
        )
        binding.srl.setOnRefreshListener(this)
        // This starts a refresh that calls onRefresh, so a network request runs each time the view
        // is created, while initUserInfo below fills in cached values until the response arrives.
        binding.srl.autoRefresh()

        initUserInfo()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) = requestUserInfo()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here ties delivery to the fragment's lifetime rather than the view's, and a
        // pending sticky UserInfoBean is handed over during this call.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun initUserInfo() {
        val token = UserProvider.ins(requireContext()).token

        if (token.isNullOrBlank()) {
            displayLogout()
        } else {
            displayLogin()
        }
    }

    fun displayLogin() {
        if (binding.ifvHeadPicture == null)
            return
        Glide.with(this).load(UserProvider.ins(requireContext()).head)
            .placeholder(R.drawable.place_me_head)
            .into(binding.ifvHeadPicture)
        Glide.with(this).load(UserProvider.ins(requireContext()).head)
            .placeholder(R.drawable.place_me_head)
            .into(binding.ivBigHead)
        // Every value is read from UserProvider, so this redraws whatever updateUserInfo last
        // stored and needs no network data of its own.
        binding.tvIds.text = "ID:${UserProvider.ins(requireContext()).userID}"
        binding.tvName.text = UserProvider.ins(requireContext()).nickname
        binding.tvCoins.text = UserProvider.ins(requireContext()).balance.toString()
    }

    private fun displayLogout() {
        // Only the head picture, coins and name are reset; the ID text and the large head image
        // keep their previous contents.
        binding.ifvHeadPicture.setImageResource(R.drawable.img_head_default)
        binding.tvCoins.text = "0"
        binding.tvName.text = "Sign In"
    }

    private fun requestUserInfo() {
        lifecycleScope.launch{
            // The flow emits a single response; flowOn runs the API call on the IO dispatcher
            // while collect stays on the main thread of lifecycleScope.
            flow {
                emit(NetService.api.userInfo())
            }.flowOn(Dispatchers.IO)
                .catch { e ->
                    ToastUtil.showToast(
                        requireContext(), e.message
                    )
                }.onCompletion {
                    // onCompletion runs whether the request succeeded, failed or was cancelled, so
                    // the refresh spinner is stopped on every path.
                    binding.srl.finishRefresh()
                }.collect {
                    // A null success counts as failure and shows the server message; a successful
                    // response with no "user" entry in object leaves the screen unchanged.
                    if(it.success == true){
                        val userInfo=it.`object`?.get("user")
                        if(userInfo!=null){
                            UserProvider.ins(requireContext()).updateUserInfo(userInfo)
                            // Posting sticky keeps the balance for subscribers that register
                            // later; this fragment also receives it through onBalanceEvent, and
                            // displayLogin then writes the same coin value again from the cache.
                            EventBus.getDefault().postSticky(BalanceEvent(userInfo.balance))
                            displayLogin()
                        }
                    }
                    else{
                        ToastUtil.showToast(requireContext(),it.message)
                    }
                }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBalanceEvent(event: BalanceEvent) {
        // Registered from onCreate, so events can arrive while no view exists.
        if (view == null) {
            return
        }
        // coin is shown as its plain toString form, the same format displayLogin uses for the
        // cached balance.
        binding.tvCoins.text = event.coin.toString()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onUserEvent(event: UserInfoBean) {
        event.id
        // The sticky event can arrive during register() in onCreate, before the view exists;
        // initView then shows the cached user itself.
        if (view == null) return
        displayLogin()
    }

    /**
     * Inflates with the fragment's own layoutInflater and without the container, so the root is
     * not attached to a parent here.
     */
    override fun setDefaultBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMeBinding =
        FragmentMeBinding.inflate(layoutInflater)

}
