/*
 * Keeps a local list of purchases that are waiting for server confirmation, stored as one JSON
 * array under the key unPaySku in the unPaySku preference store. saveSku and clearSku each reread
 * the whole list, change it and write it back. reObtainCoins resubmits one entry and removes it
 * only when the server reports success.
 */
package com.pritarix.lib

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pritarix.lib.net.NetService
import com.pritarix.lib.utils.SpHelper
import com.pritarix.lib.utils.TextUtil

object NewPaySkuUtil {

    fun saveSku(context: BActivity, sku: String, token: String, orderID: String,platformOrderId:String, userID: Long) {
        val bean = PaySkuBean(sku, token, orderID,platformOrderId, userID)
        val gson = Gson()
        // Appends without checking for an existing entry, so saving the same token twice stores it
        // twice.
        var list = getSku(context).apply { add(bean) }
        val sp = SpHelper()
        sp.initialize(context, "unPaySku")
        sp.setString("unPaySku", gson.toJson(list))
    }

    fun clearSku(context: BActivity, paySkuBean: PaySkuBean) {
        // Drops every entry that shares the token, so entries with tokens A, A, B leave only B.
        val list = getSku(context).filter {
            it.token != paySkuBean.token
        }
        val gson = Gson()
        val sp = SpHelper()
        sp.initialize(context, "unPaySku")
        sp.setString("unPaySku", gson.toJson(list))
    }

    private fun getSku(activity: BActivity): MutableList<PaySkuBean> {
        val sp = SpHelper()
        sp.initialize(activity, "unPaySku")
        val string = sp.getString("unPaySku", "")
        val type = object : TypeToken<List<PaySkuBean>>() {}.type
        val skuList = Gson().fromJson<MutableList<PaySkuBean>>(string, type)
        // An empty stored string makes Gson return null. Anything that TextUtil.isValidate rejects
        // falls back to a new empty list.
        return if (TextUtil.isValidate(skuList)) {
            skuList
        } else {
            mutableListOf()
        }
    }

    fun getSkuByUser(activity: BActivity, userID: Long, result: (PaySkuBean) -> Unit) {
        getSku(activity).forEach {
            if (it.userID == userID) {
                result.invoke(it)
            }
        }
    }

    /**
     * 补单: 向服务器重新提交未结算的购买, 成功后清除本地记录
     */
    suspend fun reObtainCoins(activity: BActivity, paySku: PaySkuBean): Boolean {
        val result = NetService.api.clientGPCheckout(
            activity.packageName,
            paySku.sku,
            paySku.token,
            paySku.orderId,
            paySku.platformOrderId
        )
        // A null or false success keeps the record so it can be resubmitted later.
        if (result.success == true) {
            clearSku(activity, paySku)
            return true
        }
        return false
    }
}
