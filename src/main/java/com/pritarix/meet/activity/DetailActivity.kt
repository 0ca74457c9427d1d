/*
 * Shows a streamer's profile screen with header details, a three-column media grid, and buttons
 * for following, messaging, the report menu and a video call. A pull-to-refresh layout drives
 * loading: onRefresh resets currentPage and onLoadMore asks for more, and both go through
 * requestData. Actions that need an account first check the stored token and open the login screen
 * when it is blank. Paid actions compare the stored balance with the streamer's price and show the
 * coin hint dialog when it falls short. Network work runs in lifecycleScope coroutines, and follow
 * and unfollow are built as flows run on the IO dispatcher.
 */
package com.pritarix.meet.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.pritarix.lib.bean.VideoTalkParams
import com.pritarix.lib.utils.EventAnalyticsUtil
import com.pritarix.lib.utils.LiveEvent
import com.pritarix.lib.utils.ScreenUtil
import com.pritarix.meet.BaseCActivity
import com.pritarix.meet.EmojiUtil
import com.pritarix.meet.R
import com.pritarix.meet.UserProvider
import com.pritarix.meet.adapter.DetailVideoPhotoAdapter
import com.pritarix.meet.bean.ObjectResponse
import com.pritarix.meet.bean.StreamerDetailBean
import com.pritarix.meet.bean.StreamerMediaBean
import com.pritarix.meet.databinding.ActivityDetail2Binding
import com.pritarix.meet.dialog.CoinHintDialog
import com.pritarix.meet.dialog.ReportDialog
import com.pritarix.meet.dialog.ReportMenuDialog
import com.pritarix.meet.dialog.UnlockPrivateDialog
import com.scwang.smart.refresh.footer.BallPulseFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import org.greenrobot.eventbus.EventBus

class DetailActivity : BaseCActivity<ActivityDetail2Binding>(), OnRefreshLoadMoreListener {
    companion object {
        private const val PAGE_VIDEO: Int = 0
        private const val PAGE_PHOTO = 1
        /**
         * Puts the id under the "streamer_id" key that initView reads back; with a null context
         * the safe call starts nothing.
         */
        fun start(context: Context?, streamerID: Long) {
            val intent = Intent(context, DetailActivity::class.java)
            val bundle = Bundle()
            bundle.putLong("streamer_id", streamerID)
            intent.putExtras(bundle)
            context?.startActivity(intent)
        }
    }

    /**
     * Stays 0 when the launching intent carries no extras.
     */
    var streamerID: Long = 0L
    private var coinDialog: CoinHintDialog? = null
    private var reportDialog: ReportDialog? = null
    private var reportMenuDialog: ReportMenuDialog? = null
    /**
     * Set from the loaded details in notifyBaseInfo; decides whether a tap on ivLike follows or
     * unfollows.
     */
    var isFollow = false
    var bottomRecyclerAdapter: DetailVideoPhotoAdapter? = null
    var streamerDetail: StreamerDetailBean? = null
    /**
     * The same list instance is handed to the grid adapter, so the grid and openMedia both read
     * whatever is stored here.
     */
    val bottomDataList = ArrayList<StreamerMediaBean>()
    /**
     * Reset to 1 on refresh; nothing in this class advances it on load more.
     */
    var currentPage = 1

    override fun initActivity(savedInstanceState: Bundle?) {
        ScreenUtil.setImmersionStatusBar(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (intent.extras != null) {
            streamerID = intent.extras!!.getLong("streamer_id")
        }
        // The id is copied into the dialog once, as a Long value, so it must already be read from
        // the intent above.
        reportDialog = ReportDialog(this@DetailActivity, lifecycleScope).apply {
            streamerID = this@DetailActivity.streamerID
        }
        reportMenuDialog = ReportMenuDialog(this@DetailActivity).apply {
            setOnPickClickListener(object : ReportMenuDialog.OnDialogClick {
                override fun onReport() {
                    reportDialog?.show()
                }

                override fun onBlock() {
                    // Blocking is launched in lifecycleScope, so it is cancelled if the activity
                    // is destroyed.
                    lifecycleScope.launch { this@DetailActivity.onBlock() }
                }
            })
        }
        coinDialog = CoinHintDialog(this@DetailActivity).apply {
            setOnBtnClickListener {
                this@DetailActivity.startActivity(Intent(this@DetailActivity, StoreActivity::class.java))
            }
        }

        binding.ifvBack.setOnClickListener {
            finish()
        }
        binding.ivMore.setOnClickListener {
            if (UserProvider.ins(this).token.isNullOrBlank()) {
                LoginActivity.start(this@DetailActivity)
            } else {
                reportMenuDialog?.show()
            }
        }
        binding.ivLike.setOnClickListener {
            if (UserProvider.ins(this).token.isNullOrBlank()) {
                LoginActivity.start(this@DetailActivity)
            } else {
                if (isFollow) {
                    unfollow()
                } else {
                    follow()
                }
            }
        }
        binding.ivMsg.setOnClickListener {
            if (UserProvider.ins(this).token.isNullOrBlank()) {
                LoginActivity.start(this@DetailActivity)
            } else {
                // Nothing happens until details with a name are loaded; price and profilePhoto are
                // then asserted non-null, and a null value would throw.
                streamerDetail?.name?.let { name ->
                    MessageDetailActivity.start(
                        this@DetailActivity,
                        streamerID.toString(),
                        name,
                        streamerDetail!!.price!!,
                        streamerDetail!!.profilePhoto!!
                    )
                    // Posts a plain string event on the default EventBus after opening the chat.
                    EventBus.getDefault().post("obtain_message_list")
                }
            }
        }
        binding.ivVideo.setOnClickListener {
            // Calls are ignored until the streamer details have been loaded.
            if (streamerDetail == null) {
                return@setOnClickListener
            }
            val currentBalance = UserProvider.ins(this).balance
            if (UserProvider.ins(this).token.isNullOrBlank()) {
                LoginActivity.start(this@DetailActivity)
            } else if (currentBalance < streamerDetail!!.price) {
                coinDialog?.hint = getString(R.string.poor_video)
                coinDialog?.coins = UserProvider.ins(this).balance
                coinDialog?.show(lifecycleScope)
            } else if (currentBalance < streamerDetail!!.price * 3) {
                // The hint string is filled with 3, matching the three-minute multiplier in the
                // test above.
                val hint = String.format(getString(R.string.not_enough_minutes), 3)
                coinDialog?.hint = hint
                coinDialog?.coins = UserProvider.ins(this).balance
                coinDialog?.show(lifecycleScope)
            } else {
                openVideoTalk()
            }
        }
        initBottomRecycler()
        binding.srl.setRefreshHeader(MaterialHeader(this))
        binding.srl.setRefreshFooter(BallPulseFooter(this))
        binding.srl.setOnRefreshLoadMoreListener(this)
        // Starts a refresh at once, which reaches onRefresh and loads the first page.
        binding.srl.autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        currentPage = 1
        requestData()
        Log.d("detailRequest", "refresh")
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        requestData(true)
    }

    /**
     * Builds the call parameters from the streamer's id, name and price and the user's own id and
     * nickname, marked as an outgoing call. It then hands them to the overload taking
     * VideoTalkParams.
     */
    private fun openVideoTalk() {
        if (streamerDetail == null) {
            return
        }
        val videoTalkParams = VideoTalkParams(
            streamerID,
            streamerDetail!!.name,
            UserProvider.ins(this).id,
            UserProvider.ins(this).nickname,
            streamerDetail!!.price,
            false,
            incoming = false
        )
        lifecycleScope.launch { openVideoTalk(videoTalkParams) }
    }

    private fun requestData(isLoadMore: Boolean = false) {
        // Delegates to the overload taking the activity and the flag, inside lifecycleScope so the
        // work ends with the activity.
        lifecycleScope.launch { requestData(this@DetailActivity, isLoadMore) }
    }

    fun notifyBaseInfo(data: StreamerDetailBean) {
        streamerDetail = data
        binding.tvName.text = data.name
        binding.tvIds.text = "ID:${data.id}"
        // Status 1 shows online with a green call icon, 2 shows busy with a red icon, and any
        // other value shows offline with a gray icon.
        when (data.status) {
            1 -> {
                binding.ivStatus.setImageResource(R.drawable.img_detail_online)
                binding.ivVideo.setImageResource(R.drawable.img_detail_video_green)
            }

            2 -> {
                binding.ivStatus.setImageResource(R.drawable.img_detail_busy)
                binding.ivVideo.setImageResource(R.drawable.img_detail_video_red)
            }

            else -> {
                binding.ivStatus.setImageResource(R.drawable.img_detail_offline)
                binding.ivVideo.setImageResource(R.drawable.img_detail_video_gray)
            }
        }
        // Only gender 1 gets the female symbol and background; every other value, including 0,
        // gets the male ones.
        if (data.gender == 1) {
            binding.tvAge.text = "♀${data.age}"
            binding.tvAge.setBackgroundResource(R.drawable.bg_gender_female)
        } else {
            binding.tvAge.text = "♂${data.age}"
            binding.tvAge.setBackgroundResource(R.drawable.bg_gender_male)
        }
        // Prefixes the country text with the emoji EmojiUtil returns for it.
        binding.tvCountry.text = "${EmojiUtil.getEmoji(data.country)}${data.country}"

        binding.tvFansNum.text = data.fans.toString()
        Glide.with(this).load(data.profilePhoto).into(binding.ivAvatar)

        // A null isFollow counts as not followed; 1 gives true, and 0 or negative values give
        // false.
        isFollow = if (data.isFollow != null) {
            data.isFollow!! > 0
        } else {
            false
        }
        if (isFollow) {
            binding.ivLike.setImageResource(R.drawable.img_detail_liked)
        } else {
            binding.ivLike.setImageResource(R.drawable.img_detail_unlike)
        }
        // A price of 60 shows as "60/min".
        binding.tvPrice.text = "${data.price}/min"
    }

    private fun initBottomRecycler() {
        bottomRecyclerAdapter = DetailVideoPhotoAdapter(bottomDataList).apply {
            // The adapter passes (item, index), while openMedia takes (position, item), so the
            // order is swapped here.
            onItemClick = { data, i ->
                openMedia(i, data)
            }
        }
        binding.rv.layoutManager = GridLayoutManager(this@DetailActivity, 3)
        binding.rv.adapter = bottomRecyclerAdapter
    }

    private fun openMedia(position: Int, bean: StreamerMediaBean) {
        if (streamerDetail != null) {
            // An isPrivate of 0 opens the photo viewer on the URLs of every public item, in list
            // order, starting at the tapped one. Any other value asks the user to unlock the item
            // for its price and passes its position on.
            if (bean.isPrivate == 0) {
                val list = bottomDataList.filter { it.isPrivate == 0 }
                val pics = list.map { it.aliWorksUrl }
                val data = ArrayList<String>()
                data.addAll(pics)

                PhotoActivity.start(
                    this@DetailActivity, streamerID, data, bean.aliWorksUrl
                )
            } else {
                val unlockPrivateDialog = UnlockPrivateDialog(this@DetailActivity)
                unlockPrivateDialog.setOnConfirmListener {
                    clientConsumeUnlock(bean, position)
                }
                unlockPrivateDialog.coins = bean.price
                unlockPrivateDialog.show()
            }
        }
    }

    /**
     * Logs the TapLike event before the request. Loading is shown on start and dismissed on
     * completion with the cause. Because catch comes after onCompletion, a failure still dismisses
     * the loading before the error toast, and emitted responses go to FollowCollector.
     */
    private fun follow() {
        EventAnalyticsUtil.logEvent(LiveEvent.TapLike)
        lifecycleScope.launch {
            flow<ObjectResponse<Any>> {
                FollowSource(this@DetailActivity)(this)
            }.flowOn(Dispatchers.IO).onStart {
                FollowShowLoading(this@DetailActivity)(this)
            }.onCompletion {
                FollowDismissLoading(this@DetailActivity)(this, it)
            }.catch {
                FollowErrorToast(this@DetailActivity)(this, it)
            }.collect(
                FollowCollector(this@DetailActivity)
            )
        }
    }

    fun addFansNum() {
        streamerDetail?.let { it.fans += 1 }
        // With no loaded details nothing is incremented and the counter shows 1.
        val fan = streamerDetail?.fans ?: 1
        binding.tvFansNum.text = fan.toString()
    }

    fun subFansNum() {
        streamerDetail?.let { it.fans -= 1 }
        // With no loaded details the counter shows 0.
        val fan = streamerDetail?.fans ?: 0
        binding.tvFansNum.text = fan.toString()
    }

    /**
     * Same pipeline as follow, with its own loading, error and collector steps, but no analytics
     * event.
     */
    private fun unfollow() {
        lifecycleScope.launch {
            flow<ObjectResponse<Any>> {
                unfollowRequest(this@DetailActivity)
            }.flowOn(Dispatchers.IO).onStart {
                showUnfollowLoading(this@DetailActivity)
            }.onCompletion {
                dismissUnfollowLoading(this@DetailActivity, it)
            }.catch {
                showUnfollowError(this@DetailActivity, it)
            }.collect(
                UnfollowCollector(this@DetailActivity)
            )
        }
    }

    fun clientConsumeUnlock(storyBean: StreamerMediaBean, position: Int) {
        // With a price of 50 and a balance of 30, the coin dialog opens with the not-enough-coins
        // hint and no request is made.
        if (UserProvider.ins(this).balance < storyBean.price) {
            coinDialog?.hint = getString(R.string.not_enough_coins)
            coinDialog?.coins = UserProvider.ins(this).balance
            coinDialog?.show(lifecycleScope)
            return
        }
        lifecycleScope.launch {
            // Only reached when the balance covers the price; the unlock and the grid position go
            // to ConsumeUnlockLauncher in lifecycleScope.
            ConsumeUnlockLauncher(storyBean, this@DetailActivity, position).run()
        }
    }


    /**
     * Supplies the view binding that the base class uses as this screen's layout.
     */
    override fun initDataBinding(): ActivityDetail2Binding {
        return ActivityDetail2Binding.inflate(layoutInflater)
    }
}
