package com.pritarix.meet.activity

import com.pritarix.meet.dialog.CoinHintDialog

/**
 * 充值操作
 *
 * @property dialog CoinHintDialog
 * @property activity MainActivity
 * @constructor 充值操作
 */
internal class RechargeHint2Action(
    private val dialog: CoinHintDialog,
    private val activity: MainActivity
) : Function0<Unit> {

    /**
     * Invokes the function.
     */
    override fun invoke() {
        // The hint is dismissed first, so it is not left open when the store starts.
        dialog.dismiss()
        StoreActivity.start(activity)
    }


}
