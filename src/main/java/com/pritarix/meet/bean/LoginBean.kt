package com.pritarix.meet.bean

/**
 * @Package: com.pritarix.meet
 */
class LoginBean {
    //登录token
    var token: String? = null
    //用户信息
    var userResponse: UserInfoBean? = null
    //用户角色
    var role: Int? = null
}
