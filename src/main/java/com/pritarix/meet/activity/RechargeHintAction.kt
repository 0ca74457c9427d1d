package com.pritarix.meet.activity

import com.pritarix.meet.dialog.CoinHintDialog

/**
 * 充值操作
 *
 * @property dialog CoinHintDialog
 * @property activity MainActivity
 * @constructor 充值操作
 */
internal class RechargeHintAction(
    private val dialog: CoinHintDialog,
    private val activity: MainActivity
) : Function0<Unit> {

    /**
     * Invokes the function.
     */
    override fun invoke() {
        // The dialog closes before the store opens, so the hint does not stay showing.
        dialog.dismiss()
        StoreActivity.start(activity)
    }


}
