/*
 * Shows the followed streamers as a paged list with pull-to-refresh and load-more, and lets the
 * user unfollow one from the list. initView wires the adapter to dataList and calls autoRefresh,
 * which leads into onRefresh. onRefresh and onLoadMore set currentPage and isRefresh, then
 * requestData fetches that page of 10 on the IO dispatcher and hands the result to notifyData.
 * isRefresh is shared state read later by requestData and notifyData, so each handler must set it
 * before its request starts.
 */
package com.pritarix.meet.activity

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.pritarix.lib.net.NetService
import com.pritarix.lib.utils.ScreenUtil
import com.pritarix.lib.utils.TextUtil
import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.BaseCActivity
import com.pritarix.meet.adapter.FollowingAdapter
import com.pritarix.meet.bean.FollowBean
import com.pritarix.meet.databinding.ActivityFollowBinding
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

class FollowActivity : BaseCActivity<ActivityFollowBinding>(), OnRefreshLoadMoreListener {
    private var adapter: FollowingAdapter? = null
    private var currentPage: Int = 1
    /**
     * Decides whether a result replaces or extends dataList, and which spinner is finished; only
     * onRefresh and onLoadMore change it.
     */
    private var isRefresh: Boolean = true

    /**
     * The adapter is built over this same list object, so notifyData and unfollow change it in
     * place and then notify the adapter rather than swapping in a new list.
     */
    val dataList = arrayListOf<FollowBean>()

    override fun initDataBinding(): ActivityFollowBinding {
        return ActivityFollowBinding.inflate(layoutInflater)
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        ScreenUtil.setLightStatusBar(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.ifvBack.setOnClickListener {
            finish()
        }

        adapter = FollowingAdapter(dataList)
        adapter?.setOnItemClickListener {
            DetailActivity.start(this, it)
        }
        adapter?.setOnUnfollowClickListener {
            unfollow(it)
        }
        binding.rv.adapter = adapter
        binding.rv.layoutManager = LinearLayoutManager(this)

        binding.srl.setRefreshHeader(MaterialHeader(this))
        binding.srl.setRefreshFooter(BallPulseFooter(this))
        binding.srl.setOnRefreshLoadMoreListener(this)
        // Starting a refresh here calls onRefresh, so page 1 loads without a pull gesture.
        binding.srl.autoRefresh()
    }

    private fun requestData() {
        lifecycleScope.launch {
            flow {
                emit(NetService.api.followingStreamer(currentPage, 10))
            }.flowOn(Dispatchers.IO)
                .catch {
                    // Only a load-more steps the page back, so the next load-more asks for the
                    // same page again; for example, a failed page 3 sets currentPage to 2, and the
                    // next load-more requests 3.
                    if (!isRefresh) currentPage--
                    ToastUtil.showToast(this@FollowActivity, it.message)
                }
                .onCompletion {
                    // A pull-to-refresh and a load-more each need their own finish call, or that
                    // spinner keeps running.
                    if (isRefresh) {
                        binding.srl.finishRefresh()
                    } else {
                        binding.srl.finishLoadMore()
                    }
                }.collect {
                    if (it.success == true) {
                        val list = it.`object`?.get("streamers")?.list
                        // Only lists that pass TextUtil.isValidate reach notifyData. Otherwise a
                        // refresh empties the list and a load-more leaves it as it is.
                        if (TextUtil.isValidate(list)) {
                            Log.i("FollowActivity", "size=${list?.size} name=${list?.get(0)?.name}")
                            notifyData(list!!)
                        } else if (isRefresh) notifyData(emptyList())
                    } else {
                        // A reply with success not true is handled like a thrown error: the page
                        // is stepped back on load-more and the server message is shown.
                        if (!isRefresh) currentPage--
                        ToastUtil.showToast(this@FollowActivity, it.message)
                    }
                }
        }
    }

    fun notifyData(data: List<FollowBean>) {
        // On refresh the old rows are cleared before the new page is added, so page 1 replaces
        // everything; on load-more the page is added after the rows already there.
        if (isRefresh) {
            binding.srl.finishRefresh()
            dataList.clear()
            dataList.addAll(data)
        } else {
            binding.srl.finishLoadMore()
            dataList.addAll(data)
        }
        // The whole list is redrawn because rows can be cleared and replaced in one call.
        adapter?.notifyDataSetChanged()
    }

    private fun unfollow(streamerID: Long) {
        lifecycleScope.launch {
            flow {
                emit(NetService.api.unfollowStreamer(streamerID))
            }.flowOn(Dispatchers.IO)
                .onStart {
                    showLoading()
                }.onCompletion {
                    dismissLoading()
                }.catch {
                    ToastUtil.showToast(this@FollowActivity, it.message)
                }.collect {
                    if (it.success == true) {
                        // The row is removed locally instead of reloading, and only the first row
                        // whose id matches is removed; currentPage does not change, so later pages
                        // keep their offsets.
                        val list = dataList.filter { it.id == streamerID }
                        if (list.isNotEmpty()) {
                            dataList.remove(list.first())
                            adapter?.notifyDataSetChanged()
                        }
                    } else {
                        ToastUtil.showToast(this@FollowActivity, it.message)
                    }
                }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A refresh always restarts at page 1, whatever page load-more had reached.
        currentPage = 1
        isRefresh = true
        requestData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is advanced before the request, so requestData fetches the next page of 10; a
        // failed request steps it back.
        currentPage++
        isRefresh = false
        requestData()
    }
}
