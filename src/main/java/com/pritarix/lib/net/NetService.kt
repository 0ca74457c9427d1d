/*
 * Builds one shared Retrofit client whose OkHttp stack runs XliveInterceptor and then a body-level
 * logger, and exposes the generated NetApi through api. The logger also watches each logged
 * message and broadcasts a TokenOutTimeEvent over EventBus when a response reports an expired
 * token.
 */
package com.pritarix.lib.net

import com.pritarix.lib.TokenOutTimeEvent
import com.pritarix.lib.XliveInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.greenrobot.eventbus.EventBus
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetService {


    /**
     * Read once when the object is initialized, with the system property taking precedence over
     * the default; retrofit captures the value at construction, so assigning a new baseUrl later
     * does not redirect api calls.
     */
    var baseUrl: String = System.getProperty("meet.baseUrl") ?: "https://api.service.example/app/"

    // Posts a TokenOutTimeEvent when a logged response reports an expired token
    val loggingInterceptor: HttpLoggingInterceptor =
        HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                // Matching is by raw substring on each logged message, so both markers must appear
                // in the same message, written with no spaces around the colons.
                if (message.contains("\"code\":\"1000\"") && message.contains("\"success\":false")) {
                    EventBus.getDefault().post(TokenOutTimeEvent())
                }
            }

        })

    private val retrofit: Retrofit = Retrofit.Builder()
        .client(
            OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(XliveInterceptor())
                .addInterceptor(loggingInterceptor.apply {
                    // BODY level is needed for the expiry check above, because lower levels never
                    // pass response bodies to the logger.
                    level = HttpLoggingInterceptor.Level.BODY
                })
                .build()
        )
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()


    val api: NetApi = retrofit.create(NetApi::class.java)
}
