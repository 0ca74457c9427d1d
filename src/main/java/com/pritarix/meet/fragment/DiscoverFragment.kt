/*
 * Shows a two-column grid of streamers loaded page by page, from the hot list when the "type"
 * argument is 0 and from the new list otherwise. Pull-to-refresh and load-more both go through
 * requestData, which shares pageDataList and currentPage with the adapter. A refresh empties the
 * list and restarts at page 1, and each successful page is appended before the page number
 * advances. Tapping an item opens its detail page or, for the call action, checks login and coin
 * balance, then asks the server how busy the room is before sending a video call message.
 */
package com.pritarix.meet.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.pritarix.lib.BaseFragment
import com.pritarix.lib.bean.VideoTalkParams
import com.pritarix.lib.net.NetService
import com.pritarix.lib.utils.TextUtil
import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.IMUtils
import com.pritarix.meet.R
import com.pritarix.meet.UserProvider
import com.pritarix.meet.activity.DetailActivity
import com.pritarix.meet.activity.LoginActivity
import com.pritarix.meet.activity.StoreActivity
import com.pritarix.meet.adapter.Behavior
import com.pritarix.meet.adapter.DiscoverRecyclerAdapter
import com.pritarix.meet.adapter.RecyclerItemClickListener
import com.pritarix.meet.bean.StreamerListBean
import com.pritarix.meet.databinding.FragmentDiscover2Binding
import com.pritarix.meet.dialog.CoinHintDialog
import com.scwang.smart.refresh.footer.BallPulseFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class DiscoverFragment : BaseFragment<FragmentDiscover2Binding>(),
    OnRefreshLoadMoreListener {
    companion object{
        /**
         * The type is passed through the arguments Bundle rather than a constructor, so initView
         * can read it back even when the fragment is recreated.
         */
        fun ins(type:Int=0):DiscoverFragment{
            val f = DiscoverFragment()
            val b = Bundle()
            b.putInt("type",type)
            f.arguments=b
            return f
        }
    }

    /**
     * 0 selects streamerHot in requestData, and any other value selects streamerNew.
     */
    var type = 0

    override fun initView(savedInstanceState: Bundle?) {
        // Throws if the fragment was created without arguments, for example through its no-arg
        // constructor instead of ins.
        this.type = arguments?.getInt("type")!!
        // Built once per initView and reused for both low-balance cases, and its button leads to
        // StoreActivity.
        coinDialog = CoinHintDialog(requireContext())
        coinDialog?.setOnBtnClickListener{
            startActivity(Intent(requireContext(),StoreActivity::class.java))
        }
        initPager()
        initRefresh()
    }

    private var coinDialog:CoinHintDialog?=null

    private fun initPager() {
        binding.rv.layoutManager = GridLayoutManager(requireContext(), 2)
        rvAdapter = DiscoverRecyclerAdapter(pageDataList)
        rvAdapter.setOnItemClickListener(object : RecyclerItemClickListener {
            override fun onItemChildClickListener(pos: Int, behavior: Behavior) {
                val item = pageDataList[pos]
                // Items without an id ignore taps entirely.
                item.id?.also {
                    if (Behavior.DETAIL == behavior) {
                        DetailActivity.start(requireContext(), it)
                    } else {
                        // The token check comes first, so a logged-out user goes to login whatever
                        // the balance. For a price of 10, a balance of 9 shows poor_video, 25
                        // shows the three-minute hint because it is below 30, and 30 or more
                        // starts the call.
                        val balance = UserProvider.ins(requireContext()).balance
                        val token = UserProvider.ins(requireContext()).token
                        if (token.isNullOrBlank()) {
                            LoginActivity.start(requireContext())
                        } else if (balance < item.price) {
                            coinDialog?.hint = getString(R.string.poor_video)
                            coinDialog?.coins = UserProvider.ins(requireContext()).balance
                            coinDialog?.show(lifecycleScope)
                        } else if(balance< item.price *3){
                            coinDialog?.hint = String.format(getString(R.string.not_enough_minutes),3)
                            coinDialog?.coins = UserProvider.ins(requireContext()).balance
                            coinDialog?.show(lifecycleScope)
                        } else {
                            openVideoTalk(item)
                        }
                    }
                }
            }
        })
        binding.rv.adapter = rvAdapter
    }

    /**
     * The room id comes from p.obtainRoomID(). The loading indicator appears on start and is
     * dismissed on completion, whether the request succeeds or fails.
     */
    private fun openVideoTalk(bean:StreamerListBean) {
        val p = VideoTalkParams(
            bean.id,
            bean.name,
            UserProvider.ins(requireContext()).id,
            UserProvider.ins(requireContext()).nickname,
            bean.price,
            false, null, false)
        lifecycleScope.launch {
            flow {
                emit(NetService.api.roomTalkCount(p.obtainRoomID()))
            }.flowOn(Dispatchers.IO)
                .onStart { showLoading() }
                .onCompletion { dismissLoading() }
                .catch {
                    // Network or parsing errors end up here as a toast, and collect is then
                    // skipped.
                    ToastUtil.showToast(requireContext(), it.message)
                }
                .collect {
                    if(it.success == true){
                        // The count is read from the nested "response" map inside the result
                        // object.
                        val count = it.`object`?.get("response")?.get("count")
                        // The call message is sent only when count is absent or at most 1; a
                        // larger count shows the busy message.
                        if(count==null||count<=1) {
                            IMUtils.sendVideoTalkMessage(
                                requireContext(), bean.id!!,
                                bean.name!!, bean.price, bean.profilePhoto, lifecycleScope
                            )
                        }else ToastUtil.showToast(requireContext(), R.string.streamer_busy)
                    }else{
                        // An unsuccessful response shows the same busy message as a high count.
                        ToastUtil.showToast(requireContext(), R.string.streamer_busy)
                    }
                }
        }
    }

    /**
     * The list is reloaded on every visibility change, because hidden is not checked.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        binding.srl.autoRefresh()
    }

    private fun initRefresh() {
        binding.srl.setRefreshHeader(MaterialHeader(context))
        binding.srl.setRefreshFooter(BallPulseFooter(context))
        // Routes the layout's refresh and load-more gestures to onRefresh and onLoadMore.
        binding.srl.setOnRefreshLoadMoreListener(this)
        // Starts the first load; rvAdapter must already exist here, which initPager guarantees.
        binding.srl.autoRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        requestData(true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        requestData(false)
    }
    /**
     * Holds the next page to request and advances only after a successful response, so a failed
     * load-more retries the same page.
     */
    var currentPage = 1
    val pageDataList = ArrayList<StreamerListBean>()
    lateinit var rvAdapter: DiscoverRecyclerAdapter
    private fun requestData(isRefresh: Boolean) {
        if (isRefresh) {
            currentPage = 1
            pageDataList.clear()
            // Notifies right away so the grid empties before the new page arrives.
            rvAdapter.notifyDataSetChanged()
        }
        lifecycleScope.launch {
            flow{
                val response = if(type==0){
                    NetService.api.streamerHot(currentPage)
                }else{
                    NetService.api.streamerNew(currentPage)
                }
                emit(response)
            }
                .flowOn(Dispatchers.IO)
                .catch { Toast.makeText(requireContext(), it.message, Toast.LENGTH_SHORT).show() }
                .onCompletion { finishRefreshLayout(isRefresh) }.collect{
                    if(it.success==true) {
                        if (TextUtil.isValidate(it.`object`?.pageData)) pageDataList.addAll(it.`object`?.pageData!!)
                        // Advances even when the page brought no valid data.
                        currentPage++
                        rvAdapter.notifyDataSetChanged()
                    }else{
                        Toast.makeText(requireContext(),it.message,Toast.LENGTH_SHORT).show()
                    }
                }
        }

    }


    private fun finishRefreshLayout(isRefresh: Boolean) {
        // Stops whichever animation started this request.
        if (isRefresh) binding.srl.finishRefresh() else binding.srl.finishLoadMore()
    }

    override fun setDefaultBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDiscover2Binding {
        // Inflated with attachToParent set to false, so the container only supplies layout
        // parameters.
        return FragmentDiscover2Binding.inflate(layoutInflater,container,false)
    }


}
