/*
 * Shows a ranking list inside a pull-to-refresh layout. initView binds the adapter to the shared
 * rankDatas list and starts an automatic refresh. That refresh reaches onRefresh, which calls
 * obtainRank to fetch the ranking, replace the list contents and stop the refresh header.
 */
package com.pritarix.meet.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.pritarix.lib.BaseFragment
import com.pritarix.lib.net.NetService
import com.pritarix.lib.utils.TextUtil
import com.pritarix.meet.adapter.RankAdapter
import com.pritarix.meet.bean.MsgRankBean
import com.pritarix.meet.databinding.FragmentRankBinding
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

class RankFragment : BaseFragment<FragmentRankBinding>(), OnRefreshListener {

    /**
     * The adapter keeps this same list instance, so the list is changed in place and never
     * reassigned.
     */
    val rankDatas = mutableListOf<MsgRankBean>()
    lateinit var rankAdapter: RankAdapter

    override fun setDefaultBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRankBinding {
        return FragmentRankBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The adapter must exist before autoRefresh, because obtainRank uses the lateinit
        // rankAdapter.
        rankAdapter = RankAdapter(rankDatas)
        binding.rvRank.layoutManager = LinearLayoutManager(requireContext())
        binding.rvRank.adapter = rankAdapter

        binding.srl.setRefreshHeader(MaterialHeader(context))
        binding.srl.setEnableLoadMore(false)
        binding.srl.setOnRefreshListener(this)
        // Starting the refresh here fires onRefresh, so the first load happens without a user
        // pull.
        binding.srl.autoRefresh()
    }

    fun obtainRank() {
        lifecycleScope.launch {
            // flowOn moves only the network call to the IO dispatcher, so the list and adapter are
            // updated on the main thread. onCompletion sits before catch, so the header stops on
            // success or failure, and errors are then swallowed, keeping the old rows.
            flow { emit(NetService.api.rankingSeven()) }
                .flowOn(Dispatchers.IO)
                .onCompletion { binding.srl.finishRefresh() }
                .catch { }
                .collect {
                    if (it.success == true) {
                        val r = it.`object`?.get("response")
                        // When the response is absent or rejected here, the current rows stay as
                        // they are.
                        if (TextUtil.isValidate(r)) {
                            rankDatas.clear()
                            rankDatas.addAll(r!!)
                            rankAdapter.notifyDataSetChanged()
                        }
                    }
                }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        obtainRank()
    }

    companion object {
        /**
         * Factory method to create a new instance of this fragment.
         *
         * @return A new instance of fragment RankFragment.
         */
        @JvmStatic
        fun newInstance(): RankFragment {
            return RankFragment().apply { }
        }
    }
}
