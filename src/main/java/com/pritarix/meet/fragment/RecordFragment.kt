/*
 * Shows one of three kinds of paged records in a pull-to-refresh list, with the kind passed in as
 * an integer argument. newInstance puts the kind in the arguments, and onCreate reads it back
 * before initView sets the column headers and binds the adapter to the shared datas list.
 * autoRefresh then starts onRefresh, which calls requestData(true). requestData fetches the page
 * held in currentPage on the IO dispatcher, takes the list for that kind out of the response
 * object, and either replaces or appends to datas.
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
import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.adapter.RecordAdapter
import com.pritarix.meet.bean.CallListBean
import com.pritarix.meet.bean.GiftListBean
import com.pritarix.meet.bean.RechargeListBean
import com.pritarix.meet.databinding.FragmentRecordBinding
import com.scwang.smart.refresh.footer.BallPulseFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
 * Bundle key that newInstance writes and onCreate reads for the record kind.
 */
internal const val TYPE = "type"

class RecordFragment : BaseFragment<FragmentRecordBinding>(),
    OnRefreshLoadMoreListener {

    //充值 1，通话 2，礼物 3
    private var type = 1

    companion object {
        @JvmStatic
        fun newInstance(type: Int) =
            RecordFragment().apply {
                // The kind is stored in the arguments rather than a field, so it survives when the
                // system recreates the fragment.
                arguments = Bundle().apply {
                    putInt(TYPE, type)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If the key is missing, getInt gives 0, so no header is set and requestData emits
            // nothing for that kind.
            type = it.getInt(TYPE)
        }
    }

    /**
     * The adapter holds the same datas list, which is changed in place before
     * notifyDataSetChanged.
     */
    lateinit var adapter: RecordAdapter
    val datas = mutableListOf<Any>()
    /**
     * Next page to request: a refresh resets it to 1, and each accepted page adds one, so after a
     * refresh load-more asks for page 2.
     */
    var currentPage = 1

    override fun setDefaultBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentRecordBinding = FragmentRecordBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?){
        when (type) {
            1 -> {
                binding.tvType1.text = "Amount"
                binding.tvType2.text = "Method"
            }
            2 -> {
                binding.tvType1.text = "To"
                binding.tvType2.text = "Duration"
            }
            3 -> {
                binding.tvType1.text = "To"
                binding.tvType2.text = "Gift"
            }
        }

        adapter = RecordAdapter(datas, type)
        binding.rv.adapter = adapter
        binding.rv.layoutManager = LinearLayoutManager(requireContext())

        binding.srl.setOnRefreshLoadMoreListener(this)
        binding.srl.setRefreshHeader(MaterialHeader(requireContext()))
        binding.srl.setRefreshFooter(BallPulseFooter(requireContext()))
        // Starts the first load through onRefresh without a user gesture.
        binding.srl.autoRefresh()
    }

    fun requestData(refresh: Boolean) {
        if (refresh) {
            currentPage = 1
        }
        lifecycleScope.launch {
            flow {
                when (type) {
                    1 -> emit(NetService.api.clientRecordRecharge(currentPage))
                    2 -> emit(NetService.api.clientRecordCall(currentPage))
                    3 -> emit(NetService.api.clientRecordGift(currentPage))
                }
            }.flowOn(Dispatchers.IO)
                .onCompletion {
                    if (refresh)
                        binding.srl.finishRefresh()
                    else
                        binding.srl.finishLoadMore()
                }
                .catch {
                    // Network or parsing failures only show a toast, and currentPage stays the
                    // same, so the next load-more retries that page.
                    ToastUtil.showToast(requireContext(), it.message)
                }.collect {
                    if (it.success == true) {
                        val list = when (type) {
                            1 -> {
                                // The response object is a map keyed by record kind, and each
                                // entry is cast to the bean for that kind.
                                val rel = it.`object`?.get("recharge") as RechargeListBean?
                                rel?.list
                            }
                            2 -> {
                                val rel = it.`object`?.get("call") as CallListBean?
                                rel?.list
                            }
                            3 -> {
                                val rel = it.`object`?.get("gift") as GiftListBean?
                                rel?.list
                            }
                            else -> null
                        }
                        // datas is cleared only when TextUtil.isValidate accepts the new list, so
                        // a refresh that does not pass this check keeps the old rows.
                        if (TextUtil.isValidate(list)) {
                            if (refresh) {
                                datas.clear()
                            }

                            datas.addAll(list!!)
                            adapter.notifyDataSetChanged()
                            currentPage++
                        }
                    } else {
                        ToastUtil.showToast(requireContext(), it.message)
                    }
                }
        }
    }

    /**
     * Pull-down gesture: reload from page 1 and replace the rows.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        requestData(true)
    }

    /**
     * Pull-up gesture: append the next page.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        requestData(false)
    }
}
