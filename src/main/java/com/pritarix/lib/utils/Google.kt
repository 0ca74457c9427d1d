/*
 * Sends a string to the network translate call with the device's language and hands the outcome to
 * a TranslateResult callback. The request runs on the IO dispatcher, and collection runs in
 * GlobalScope. Every path calls result with true as its first argument, and every failure passes
 * "Translate Fail!".
 */
package com.pritarix.lib.utils

import android.content.Context
import com.pritarix.lib.net.NetService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

object Google {

    fun translate(string: String?, context: Context, translateResult: TranslateResult) {
        val locale = context.resources.configuration.locale
        GlobalScope.launch {
            flow {
                // A null string throws here, inside the flow, so catch reports the fail text
                // instead of crashing.
                val response = NetService.api.clientTranslate(string!!, locale.language)
                emit(response)
            }.flowOn(Dispatchers.IO)
                .catch {
                    translateResult.result(true, "Translate Fail!")
                }.collect {

                    if (it.success == true) {
                        // A plain let also runs on null, so resp can be null here, and the empty
                        // check below covers that case.
                        it.`object`?.get("response").let { resp ->

                            if (resp?.translatedText.isNullOrEmpty()) {
                                // A missing or empty translation reports the fail text.
                                translateResult.result(true, "Translate Fail!")
                                return@collect
                            }
                            translateResult.result(true, resp?.translatedText)
                        }
                    } else {
                        translateResult.result(true, "Translate Fail!")
                    }
                }
        }

    }


}
