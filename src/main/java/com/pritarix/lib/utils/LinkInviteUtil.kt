/*
 * Stores a site ID and a new-user flag, which can be set in either order. Each setter then retries
 * the bind.
 */
package com.pritarix.lib.utils

import com.pritarix.lib.net.NetService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

object LinkInviteUtil {

    var newUserLogin = false
    var siteID :String? = null

    fun setLinkSiteID(site: String) {
        siteID = site
        startBind()
    }

    fun setLinkNewUserLogin(status: Boolean) {
        newUserLogin = status
        startBind()
    }

    private fun startBind() {
        if (TextUtil.isValidate(siteID)) {
            if (!newUserLogin) return
            // The check ignores case, so "k12" passes and "A12" does not.
            if (siteID!!.startsWith("S", true) or siteID!!.startsWith("K", true)) {
                GlobalScope.launch {
                    flow {
                        // The bindKol response and any error are both discarded.
                        emit(NetService.api.bindKol(siteID!!))
                    }.catch {
                    }.collect {
                    }
                }
            }
        }

    }
}
