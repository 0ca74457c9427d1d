/*
 * Loads the user's info on the IO dispatcher and publishes either the response or a failure built
 * from the exception through tokenState, which callers read after calling checkToken.
 */
package com.pritarix.meet.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritarix.lib.net.NetService
import com.pritarix.meet.bean.MapResponse
import com.pritarix.meet.bean.UserInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class SplashVM : ViewModel() {
    /**
     * Holds a default-constructed response until checkToken finishes.
     */
    val tokenState = MutableStateFlow(MapResponse<UserInfoBean>())

    fun checkToken() {
        viewModelScope.launch {
            flow {
                // flowOn runs this request on IO; catch below handles its exceptions.
                emit(NetService.api.userInfo())
            }.flowOn(Dispatchers.IO).catch {
                // Report the failure as an unsuccessful response
                tokenState.value = MapResponse<UserInfoBean>().apply {
                    success = false
                    message = it.message
                }
            }.collect {
                // Publishes the server response unchanged.
                tokenState.value = it
            }
        }

    }

}
