/*
 * Stores whether the user counts as real as the string "mtrue" or "mfalse" in the "UserSourceInfo"
 * store. Marking a user real also sends the device serial to the server in the background.
 */
package com.pritarix.meet

import android.content.Context
import com.pritarix.lib.net.NetService
import com.pritarix.lib.utils.SpHelper
import com.pritarix.meet.util.DeviceUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

object UserUtil {

    fun isRealUser(context: Context): Boolean {
        val spProvider = SpHelper()
        spProvider.initialize(context, "UserSourceInfo")
        val source = spProvider.getString("UserSourceInfo", "mfalse")
        // The default when unset is "mfalse", so an unset user is not real; any other stored value
        // counts as real.
        return source != "mfalse"
    }

    fun setRealUser(context: Context, isReal: Boolean) {
        val source = if (isReal) "mtrue" else "mfalse"
        val spProvider = SpHelper()
        spProvider.initialize(context, "UserSourceInfo")
        spProvider.setString("UserSourceInfo", source)

        if (isReal) {
            val map = mutableMapOf<String, Any>()
            map["serialNumber"] = "0-" + DeviceUtil.getDeviceId(App.app)
            // Fire and forget: the request runs on IO, errors are swallowed by catch, and the
            // result is discarded, so callers never learn whether it arrived; each call with true
            // sends it again.
            GlobalScope.launch {
                flow {
                    emit(NetService.api.addPhoneSerialSim(map))
                }.flowOn(Dispatchers.IO)
                    .catch { }
                    .collect { }
            }

        }
    }

}
