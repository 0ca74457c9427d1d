package com.pritarix.meet.util

import android.content.Context

/**
 *   Description :
 *   AppsFlyer 数据上报工具类
 */
object AppsFlyerUtils {
    /**
     * Exposes PlayPublicKey to Java as a static getter and setter.
     */
    @JvmStatic
    var PlayPublicKey = "YOUR_PLAY_PUBLIC_KEY"

    /**
     * 用户注册事件
     * @param context
     * @param userID 注册用户id
     */
    fun logSignUpEvent(context: Context, userID: String) {
    }

    /**
     * 用户登录事件
     * @param context
     * @param userID 登录用户id
     */
    fun logLoginEvent(context: Context, userID: String) {
    }

    /**
     * 页面记录
     */
    fun logScreen(context: Context, userID: String) {
    }

    /**
     * 购买成功
     * @param context
     * @param productID 产品id
     * @param price 购买价格
     * @param currency 币种
     */
    fun logInAppPurchaseEvent(context: Context, productID: String, price: String, currency: String?) {
    }

    /**
     * AppsFlyer充值上报
     * @param context
     * @param signature 支付凭证（签名）
     * @param purchaseData 支付凭证（json数据）
     * @param price 价格
     * @param currency 币种
     */
    fun logInAppPurchaseEvent2(
        context: Context,
        signature: String?,
        purchaseData: String?,
        price: String?,
        currency: String?
    ) {
    }
}
