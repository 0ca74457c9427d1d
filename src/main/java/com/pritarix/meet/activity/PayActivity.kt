/*
 * Runs in-app purchases through the Play Billing client for the activities that extend this class.
 * A tap in pay is throttled, logged to analytics and passed to CreateOrderPipeline with a recharge
 * type. querySkuDetails connects on demand through googlePayStartConnection, then buy launches the
 * billing flow for each SKU returned. Results reach purchaseUpdateListener, which sends each
 * purchase to handlePurchase: it consumes the purchase, runs PurchaseCheckoutFlow and, if the
 * server accepts, calls checkBalance. Connection state lives in isGoogleConnect and the last
 * launched SKU in buySku, and the client's connection is ended in onDestroy.
 */
package com.pritarix.meet.activity

import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.pritarix.lib.net.NetService
import com.pritarix.lib.utils.EventAnalyticsUtil
import com.pritarix.lib.utils.LiveEvent
import com.pritarix.lib.utils.TextUtil
import com.pritarix.lib.utils.ToastUtil
import com.pritarix.meet.BaseCActivity
import com.pritarix.meet.R
import com.pritarix.meet.bean.PriceBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Generic over the view binding, so each subclass keeps its own layout and inherits the billing
 * steps.
 */
abstract class PayActivity<T : ViewBinding> : BaseCActivity<T>() {
    var deviceData: String? = null
    /**
     * Time in milliseconds of the last tap that pay accepted. It starts at 0, so the first tap
     * always passes the 5 second check.
     */
    var lastTime: Long = 0
    /**
     * Set true only when setup finishes with OK, and false on disconnect. querySkuDetails reads it
     * to decide whether to connect first.
     */
    var isGoogleConnect = false
    var orderId: String? = null
    /**
     * Written by buy and read after a successful consume to report price, currency and title. When
     * it is null, the analytics block is skipped.
     */
    var buySku: SkuDetails? = null
    /**
     * The builder refers to purchaseUpdateListener, which is declared below. lazy defers
     * construction to first use, after every property initializer has run, so the listener is
     * already set.
     */
    val billingClient by lazy {
        BillingClient.newBuilder(this)
            .setListener(purchaseUpdateListener)
            .enablePendingPurchases()
            .build()
    }

    /**
     * Receives the outcome of every billing flow launched by buy. Only OK and ITEM_ALREADY_OWNED
     * with a non-empty list lead to handlePurchase.
     */
    private val purchaseUpdateListener = PurchasesUpdatedListener { billingResult, purchases ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
            TextUtil.isValidate(purchases)
        ) {
            for (purchase in purchases!!) {
                Log.i(
                    "payActivity",
                    "listenerResponseCode=${billingResult.responseCode},result=${billingResult.debugMessage},purchaseState=${purchase.purchaseState}"
                )

                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.i("payActivity", "用户取消")
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            if (TextUtil.isValidate(purchases)) {
                for (purchase in purchases!!) {
                    handlePurchase(purchase)
                }
            }
        } else {
            Log.i("payActivity", "其他错误")
            // The resource is used as a format pattern with the numeric response code as its
            // argument.
            val error = getString(R.string.google_pay_error)
            val errorMsg = String
                .format(error, billingResult.responseCode)
            ToastUtil.showToast(this, errorMsg)
        }
    }

    /**
     * Logs, then hides the loader on cancel or error. On OK, whenever an entry is PURCHASED, the
     * whole list is passed to handlerPurchase, which only acknowledges purchased, unacknowledged
     * entries.
     */
    private val purchaseUpdateListener2 = object : PurchasesUpdatedListener {
        override fun onPurchasesUpdated(
            billingResult: BillingResult,
            purchases: MutableList<Purchase>?
        ) {
            Log.i(
                "payActivity",
                "listenerResponseCode2=${billingResult.responseCode},result=${billingResult.debugMessage}"
            )
            if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                dismissLoading()
                Log.i(
                    "payActivity",
                    "listenerResponseCode2=${billingResult.responseCode},result=${billingResult.debugMessage}"
                )
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                purchases?.forEach {
                    Log.i(
                        "payActivity", "存在购买记录2,state=${it?.purchaseState}"
                    )
                    if (it?.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        purchases?.forEach { purchase ->
                            handlerPurchase(purchase)
                        }
                    }
                }
                dismissLoading()
            } else {
                dismissLoading()
                val error = getString(R.string.google_pay_error)
                val errorMsg = String
                    .format(error, billingResult.responseCode)
                Log.i(
                    "payActivity",
                    "listenerError=${billingResult.responseCode},msg=${billingResult.debugMessage}"
                )
                ToastUtil.showToast(this@PayActivity, errorMsg)
            }
        }
    }
    /**
     * Callback for handlerPurchase's acknowledgement; the OK branch takes no action.
     */
    val acknowledgePurchaseResponseListener =
        AcknowledgePurchaseResponseListener {
            if (it.responseCode == BillingClient.BillingResponseCode.OK
            ) {
                //如果购买成功
            }
        }

    /**
     * Hook that subclasses can override; the default returns true.
     */
    open fun onPaySuccessAndFinish(): Boolean {
        return true
    }


    /**
     * Example: accepted taps at 10000 and 13000 ms differ by 3000, so the second is dropped.
     * lastTime moves only on accepted taps, so the window counts from the last accepted one.
     */
    fun pay(priceBean: PriceBean) {
        val currentTimeMillis = System.currentTimeMillis()
        // ignore repeated taps within 5 seconds
        if (currentTimeMillis - lastTime > 5000L) {
            // A price of 0.99 gives recharge type 2; every other price, for example 4.99, gives 1.
            this.createOrderId(if (priceBean.price == 0.99) 2 else 1, priceBean)
            // Double equality needs an exact match, so a price such as 2.99 logs no tap event.
            when (priceBean.price) {
                0.99 -> EventAnalyticsUtil.logEvent(LiveEvent.Tap099)
                4.99 -> EventAnalyticsUtil.logEvent(LiveEvent.Tap499)
                9.99 -> EventAnalyticsUtil.logEvent(LiveEvent.Tap999)
                19.99 -> EventAnalyticsUtil.logEvent(LiveEvent.Tap1999)
                24.99 -> EventAnalyticsUtil.logEvent(LiveEvent.Tap2499)
                49.99 -> EventAnalyticsUtil.logEvent(LiveEvent.Tap4999)
                99.99 -> EventAnalyticsUtil.logEvent(LiveEvent.Tap9999)
            }
            this.lastTime = currentTimeMillis
        }

    }

    /**
     * Runs CreateOrderPipeline in the activity's lifecycle scope, so it is cancelled when the
     * activity is destroyed.
     */
    fun createOrderId(rechargeType: Int, price: PriceBean) {
        lifecycleScope.launch {
            CreateOrderPipeline(price, rechargeType, this@PayActivity).run()
        }
    }

    /**
     * Reports connection success or loss to the caller. The callback can fire more than once,
     * because a later disconnect calls it again with false.
     */
    fun googlePayStartConnection(result: (Boolean) -> Unit) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(queryResult: BillingResult) {
                // A setup that finishes with any other code calls neither result nor sets the
                // flag, so a caller waiting on it gets no answer.
                if (queryResult.responseCode == BillingClient.BillingResponseCode.OK
                ) {
                    Log.i(
                        "payActivity",
                        "服务连接成功 queryResponseCode=${queryResult.responseCode},result=${queryResult.debugMessage}"
                    )
                    isGoogleConnect = true
                    result(true)
                }
            }

            // Clearing the flag makes the next querySkuDetails reconnect before querying.
            override fun onBillingServiceDisconnected() {
                Log.i("payActivity", " 支付断开连接")
                isGoogleConnect = false
                result(false)
            }
        })
    }

    /**
     * Looks up one in-app product and launches the purchase for it, connecting first when needed.
     */
    fun querySkuDetails(skuid: String? = null) {
        if (isGoogleConnect) {
            // The list holds a single id, which is null when the default argument is used.
            val skuList = ArrayList<String?>()
            skuList.add(skuid)
            val params = SkuDetailsParams.newBuilder()
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
            showLoading()
            billingClient.querySkuDetailsAsync(
                params.build()
            ) { queryResult, skuDetailsList ->
                Log.i(
                    "payActivity",
                    "queryResponseCode=${queryResult.responseCode},result=${queryResult.debugMessage}"
                )
                if (queryResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.i(
                        "payActivity",
                        "商品列表：" + skuDetailsList?.size + "queryResponseCode=${queryResult.responseCode},result=${queryResult.debugMessage}"
                    )
                    if (skuDetailsList != null) {
                        if (skuDetailsList.isEmpty()) {
                            ToastUtil.showToast(this, R.string.product_not_exit)
                            return@querySkuDetailsAsync
                        } else {
                            // Every SKU returned launches its own billing flow through buy.
                            for (skuDetails in skuDetailsList) {
                                Log.i(
                                    "payActivity",
                                    "skuTitle=" + skuDetails.title
                                )
                                buy(skuDetails)
                            }

                        }
                    }
                } else {
                    val error = getString(R.string.google_pay_error)

                    val errorMsg = String
                        .format(error, queryResult.responseCode)
                    ToastUtil.showToast(this, errorMsg)

                }
                dismissLoading()
            }
        } else {
            // Retries only after a successful connection. By then isGoogleConnect is true, so the
            // retry queries instead of connecting again.
            googlePayStartConnection { isConnect ->
                if (isConnect) {
                    querySkuDetails(skuid)
                }
            }
        }
    }

    /**
     * Records the SKU in buySku before launching, so the later analytics can read its price.
     */
    fun buy(skuDetails: SkuDetails) {
        val billingFlowParams = BillingFlowParams
            .newBuilder()
            .setSkuDetails(skuDetails)
            .build()
        buySku = skuDetails
        Log.i(
            "PayActivity",
            "price=" + buySku?.priceAmountMicros
        )

        // The response code of the launch is discarded; the outcome arrives through
        // purchaseUpdateListener.
        billingClient
            .launchBillingFlow(
                this@PayActivity,
                billingFlowParams
            )
            .responseCode
    }


    /**
     * Consumes a completed purchase, then confirms it with the server through
     * PurchaseCheckoutFlow.
     */
    fun handlePurchase(purchase: Purchase) {
        Log.i(
            "PayActivity2",
            "responseCode3={state=${purchase.purchaseState}}"
        )
        // A pending purchase only shows the loader and is not consumed here; it stays unconsumed
        // until another update brings it back with a different state.
        if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            showLoading()
        } else {
            // Billing callbacks may arrive off the main thread, so the loader and the consume call
            // are moved onto it.
            runOnUiThread {
                showLoading()
                //consumeAsync 用于消耗商品接口
                val purchaseToken = purchase.purchaseToken
                val orderId = purchase.orderId
                val params = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build()

                // Only a successful consume leads to checkout. Any other code hides the loader and
                // leaves the purchase unconsumed.
                billingClient.consumeAsync(params) { billingResult: BillingResult, _: String ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        Log.i(
                            "PayActivity2",
                            "responseCode=${billingResult.responseCode},msg=${billingResult.debugMessage}"
                        )
                        runOnUiThread {
                            Log.i(
                                "PayActivity2",
                                "flow responseCode=${billingResult.responseCode},msg=${billingResult.debugMessage}"
                            )

                            // The checkout runs on Dispatchers.IO through flowOn, and both a
                            // thrown error and a refused result go to PurchaseErrorHandler.
                            lifecycleScope.launch {
                                // A failed checkout is kept by PurchaseErrorHandler for a later
                                // retry; a completed one refreshes the balance.
                                PurchaseCheckoutFlow(
                                    this@PayActivity,
                                    purchase,
                                    purchaseToken,
                                    orderId
                                ).checkout()
                                    .flowOn(Dispatchers.IO)
                                    .catch {
                                        PurchaseErrorHandler(this@PayActivity, purchase, purchaseToken, orderId).handle(it)
                                    }
                                    .collect {
                                        // A checkout the server refuses is kept like a failed one.
                                        if (it.success == true) checkBalance()
                                        else PurchaseErrorHandler(this@PayActivity, purchase, purchaseToken, orderId).handle(Exception(it.message))
                                    }
                            }
                            // Analytics is sent right after consumption and does not wait for the
                            // checkout result.
                            buySku?.run {

                                // Converts micros to units; for example 4990000 micros gives 4.99.
                                val price = priceAmountMicros / 1000000f
                                Log.i(
                                    "PayActivity2",
                                    "price=" + price
                                )

                                EventAnalyticsUtil.purchaseEvent(
                                    this@PayActivity,
                                    priceCurrencyCode,
                                    price.toString(),
                                    purchase.originalJson,
                                    purchaseToken,
                                    title
                                )

                            }
                        }
                    } else {
                        dismissLoading()
                        Log.i(
                            "PayActivity2",
                            "responseCode2=${billingResult.responseCode},msg=${billingResult.debugMessage}"
                        )
                    }

                }
            }
        }
    }

    /**
     * Fetches the balance on Dispatchers.IO. onStart runs its handler before the request. Errors
     * thrown by the request are handled by catch, so onCompletion then receives a null cause; it
     * still sees failures thrown by the collector or by cancellation.
     */
    fun checkBalance() {
        lifecycleScope.launch {
            flow {
                emit(
                    NetService.api.myBalance()
                )
            }
                .flowOn(Dispatchers.IO)
                .catch {
                    CheckBalanceErrorHandler(this@PayActivity).handle(it)
                }
                .onStart {
                    CheckBalanceStartHandler(this@PayActivity).handle()
                }
                .onCompletion {
                    CheckBalanceEndHandler(this@PayActivity).handle(it)
                }
                .collect(
                    CheckBalanceCollector(this@PayActivity)
                )
        }
    }

    /**
     * Acknowledges a purchased item that has not been acknowledged yet; other states and
     * already-acknowledged purchases are left untouched.
     */
    fun handlerPurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                billingClient.acknowledgePurchase(
                    acknowledgePurchaseParams.build(),
                    acknowledgePurchaseResponseListener
                )
            }
        }
    }

    /**
     * Ends the billing connection along with the activity. Because the client is lazy, reaching it
     * here builds one if it was never used.
     */
    override fun onDestroy() {
        super.onDestroy()
        billingClient.endConnection()
    }

}
