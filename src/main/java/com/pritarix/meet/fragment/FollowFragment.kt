/*
 * Shows the followed streamers in a three-column grid with pull-to-refresh and load-more paging,
 * and lets the user unfollow an item. onRefresh and onLoadMore set currentPage and isRefresh, then
 * requestData fetches that page on the IO dispatcher and passes the list to notifyData. notifyData
 * replaces or extends dataList depending on isRefresh. The adapter holds dataList itself, so every
 * change to it is followed by notifyDataSetChanged. An unfollow removes the matching item locally
 * once the server reports success, with no reload.
 */
package com.pritarix.meet.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.pritarix.lib.BaseFragment
import com.pritarix.lib.net.NetService
import com.pritarix.lib.utils.TextUtil
import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.activity.DetailActivity
import com.pritarix.meet.adapter.FollowingAdapter
import com.pritarix.meet.bean.FollowBean
import com.pritarix.meet.databinding.FragmentFollowBinding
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

class FollowFragment : BaseFragment<FragmentFollowBinding>(), OnRefreshLoadMoreListener {
    /**
     * Set by onRefresh or onLoadMore before each request, and read when the result arrives to pick
     * between replacing and appending and to choose which indicator to stop.
     */
    private var isRefresh = true
    var currentPage = 1
    var adapter: FollowingAdapter? = null
    /**
     * The adapter is built on this same instance, so it is only changed in place and never
     * reassigned.
     */
    val dataList = ArrayList<FollowBean>()

    override fun setDefaultBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFollowBinding {
        return FragmentFollowBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        adapter = FollowingAdapter(dataList)
        adapter?.setOnItemClickListener { DetailActivity.start(requireContext(), it) }
        adapter?.setOnUnfollowClickListener { unfollow(it) }
        binding.rv.adapter = adapter
        binding.rv.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.srl.setRefreshHeader(MaterialHeader(requireContext()))
        binding.srl.setRefreshFooter(BallPulseFooter(requireContext()))
        binding.srl.setOnRefreshLoadMoreListener(this)
        // Starts the first load through the listener's onRefresh, so page 1 is fetched as soon as
        // the view is set up.
        binding.srl.autoRefresh()
    }

    private fun requestData() {
        lifecycleScope.launch {
            flow {
                // flowOn moves only this network call to the IO dispatcher; the catch,
                // onCompletion and collect steps still run in lifecycleScope's context, where
                // touching views is allowed.
                emit(NetService.api.followingStreamer(currentPage, 10))
            }.flowOn(Dispatchers.IO).catch {
                // A thrown error during load-more undoes the increment from onLoadMore. If page 3
                // fails, currentPage drops back to 2, and the next load-more asks for page 3
                // again.
                if (!isRefresh) currentPage--
                ToastUtil.showToast(requireContext(), it.message)
            }.onCompletion {
                // Runs on success, on a caught error and on cancellation, so the refresh or
                // load-more indicator always stops.
                if (isRefresh) {
                    binding.srl.finishRefresh()
                } else {
                    binding.srl.finishLoadMore()
                }
            }.collect {
                if (it.success == true) {
                    // The list is read from the "streamers" entry of the response object, and any
                    // missing level gives null.
                    val streamers = it.`object`?.get("streamers")?.list
                    // A null or empty list empties the shown items on a refresh and changes
                    // nothing on a load-more.
                    if (TextUtil.isValidate(streamers)) {
                        Log.i("FollowActivity", "size=${streamers?.size} name=${streamers?.get(0)?.name}")
                        notifyData(streamers!!)
                    } else if (isRefresh) notifyData(emptyList())
                } else {
                    // A reply whose success is false or null is handled like a thrown error: the
                    // load-more page is stepped back and the message is shown.
                    if (!isRefresh) currentPage--
                    ToastUtil.showToast(requireContext(), it.message)
                }
            }
        }
    }

    fun notifyData(it: List<FollowBean>) {
        // On a refresh the earlier pages are dropped before the new items are added, so the grid
        // shows only page 1.
        if (isRefresh) {
            binding.srl.finishRefresh()
            dataList.clear()
            dataList.addAll(it)
        } else {
            binding.srl.finishLoadMore()
            dataList.addAll(it)
        }
        adapter?.notifyDataSetChanged()
    }

    private fun unfollow(streamerID: Long) {
        lifecycleScope.launch {
            flow {
                emit(NetService.api.unfollowStreamer(streamerID))
            }.flowOn(Dispatchers.IO)
                .onStart { showLoading() }
                .onCompletion { dismissLoading() }
                .catch {
                    ToastUtil.showToast(requireContext(), it.message)
                }.collect {
                    if (it.success == true) {
                        // filter gathers every item with this id, but only the first match is
                        // removed.
                        dataList.filter { it.id == streamerID }.apply {
                            if (this.isNotEmpty()) {
                                dataList.remove(this.first())
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    } else {
                        ToastUtil.showToast(requireContext(), it.message)
                    }
                }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to page 1 makes a refresh always restart paging from the beginning.
        currentPage = 1
        isRefresh = true
        requestData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number advances before the request, so page 2 is asked for first after the
        // initial refresh, 10 items per page; a failed request steps it back.
        currentPage++
        isRefresh = false
        requestData()
    }

    companion object {
        /**
         * Returns a fresh fragment with no arguments, since all its state is built in initView.
         */
        fun newInstance(): FollowFragment {
            return FollowFragment()
        }
    }
}
