package com.pritarix.meet.activity

import com.pritarix.meet.bean.PriceBean
import com.pritarix.meet.dialog.RechargeDialog

class RechargePriceCallback(
    private val activity: MessageDetailActivity,
    private val dialog: RechargeDialog
) : (PriceBean) -> Unit {

    override fun invoke(price: PriceBean) {
        // Payment starts before the dialog closes, using the chosen price.
        activity.pay(price)
        dialog.dismiss()
    }
}
