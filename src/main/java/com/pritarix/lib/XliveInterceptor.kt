/*
 * OkHttp interceptor that adds common headers to every request. For POST requests with a non-empty
 * form body, it also replaces that body with a JSON object holding the same fields before passing
 * the request on. Headers are added first, and the body rewrite builds from that request, so it
 * keeps them.
 */
package com.pritarix.lib

import android.os.Build
import com.google.gson.Gson
import com.pritarix.meet.APP_PACKAGE_NAME
import com.pritarix.meet.APP_VERSION
import com.pritarix.meet.App
import com.pritarix.meet.REMOTE_VERSION
import com.pritarix.meet.UserUtil
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class XliveInterceptor : Interceptor {
    companion object {
        /**
         * Shared by all instances. While it is null, the token header is left off.
         */
        var token: String? = null
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = addPublicParams(chain)
        // Only POST bodies are rewritten. GET and every other method go out with only the headers
        // added.
        when (request.method) {
            "GET" -> {}
            "POST" ->request=customPostRequest(request)
        }
        return chain.proceed(request)
    }

    /**
     * 添加公共请求参数
     */
    private fun addPublicParams(chain: Interceptor.Chain): Request {
        val request = chain.request()
        val builder = request.newBuilder()
        builder.addHeader("phone-system", "0")
        // Removed first so the device string replaces any user-agent already set, rather than
        // adding a second one.
        builder.removeHeader("user-agent")
        builder.addHeader(
            "user-agent",
            "${Build.BRAND}-${Build.MODEL}-${Build.VERSION.RELEASE}"
        )
        if (token != null) {
            builder.addHeader("token", token!!)
        }

        builder.addHeader(
            "app-package",
            APP_PACKAGE_NAME
        )
        // Uses APP_VERSION when UserUtil.isRealUser returns true, and REMOTE_VERSION otherwise.
        builder.addHeader(
            "app-version",
            if (UserUtil.isRealUser(App.app)) {
                APP_VERSION
            } else {
                REMOTE_VERSION
            }
        )
        return builder.build()
    }

    private fun customPostRequest(request: Request): Request {
        val postBody = request.body ?: return request
        // A HashMap keeps one value per name, so a repeated form field keeps its last value and
        // field order is lost. For example, a=1&b=2 becomes {"a":"1","b":"2"}.
        val map = HashMap<String, String>()
        return when (postBody) {
            is FormBody -> {
                var builder = request.newBuilder()
                if (postBody.size > 0) {
                    for (i in 0 until postBody.size) {
                        map[postBody.name(i)] = postBody.value(i)
                    }
                    val json = Gson().toJson(map)
                    builder.post(RequestBody.create("application/json".toMediaTypeOrNull(), json))
                    builder.build()
                } else {
                    // Empty forms, like non-form bodies, pass through unchanged.
                    request
                }
            }
            else -> request
        }
    }
}
