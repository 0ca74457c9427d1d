/*
 * Keeps the signed-in user's profile in the "userInfo" store from SharedProvider, one key per
 * property. Each getter reads the store and each setter writes it, so nothing is cached in fields.
 * ins hands out one shared instance, and updateUserInfo copies a UserInfoBean into it.
 */
package com.pritarix.meet

import android.content.Context
import com.pritarix.lib.utils.SharedProvider
import com.pritarix.meet.bean.UserInfoBean

class UserProvider private constructor(context: Context) : SharedProvider(context, "userInfo") {

    companion object {

        @Volatile
        private var instance: UserProvider? = null

        /**
         * Double-checked locking: the volatile field and the second null check inside the lock
         * mean only one instance is built when threads race; the first caller's context is kept
         * and later ones are ignored.
         */
        fun ins(context: Context): UserProvider {
            if (instance == null) {
                synchronized(UserProvider::class) {
                    if (instance == null)
                        instance = UserProvider(context)
                }
            }
            return instance!!
        }

        /**
         * Lives only in memory, not in the store, so it goes back to 1 on every process start.
         */
        var currentStatus = 1

    }

    var token: String?
        set(value) = setString("token", value)
        get() = getString("token", null)

    var id: Long
        set(value) = setLong("id", value)
        get() = getLong("id", 0)

    var userID: Long
        set(value) = setLong("userID", value)
        get() = getLong("userID", 0L)

    var head: String?
        set(value) = setString("head", value)
        get() = getString("head", null)

    var nickname: String?
        set(value) = setString("nickname", value)
        get() = getString("nickname", null)

    var balance: Int
        set(value) = setInt("balance", value)
        get() = getInt("balance", 0)

    var checkInDays: Int
        set(value) = setInt("check_days", value)
        get() = getInt("check_days", 0)

    var checkInTime: Long
        set(value) = setLong("check_time", value)
        get() = getLong("check_time", 0)

    var birthday: String?
        set(value) = setString("birthday", value)
        get() = getString("birthday", null)

    var age: Int
        set(value) = setInt("age", value)
        get() = getInt("age", 0)

    var gender: Int
        set(value) = setInt("gender", value)
        get() = getInt("gender", 0)

    var following: Int
        set(value) = setInt("following", value)
        get() = getInt("following", 0)

    var likes: Int
        set(value) = setInt("likes", value)
        get() = getInt("likes", 0)

    /**
     * Defaults to 1, not 0, when nothing was ever stored.
     */
    var firstBuy: Int
        set(value) = setInt("firstBuy", value)
        get() = getInt("firstBuy", 1)

    var vipStatus: Int
        set(value) = setInt("vipStatus", value)
        get() = getInt("vipStatus", 0)

    var vipExpiryDate: String?
        set(value) = setString("vipExpiryDate", value)
        get() = getString("vipExpiryDate", null)

    /**
     * Unlike the other string keys, an unset email reads back as an empty string rather than null.
     */
    var email: String?
        set(value) = setString("email", value)
        get() = getString("email", "")

    /**
     * This property is stored under the key "level".
     */
    var leve: Int
        set(value) = setInt("level", value)
        get() = getInt("level", 0)

    var growth: Int
        set(value) = setInt("growth", value)
        get() = getInt("growth", 0)

    fun updateUserInfo(bean: UserInfoBean) {
        id = bean.id
        userID = bean.userId
        head = bean.profilePhoto
        nickname = bean.nickName
        balance = bean.balance
        age = bean.age
        gender = bean.gender
        firstBuy = bean.firstBuy
        leve = bean.leve
        growth = bean.growth
        // A null email in the bean leaves the stored value as it is, and so do null vipStatus and
        // vipExpiryDate below; the other fields are always overwritten.
        if (bean.email != null)
            email = bean.email
        bean.vipStatus?.let { vipStatus = it }
        bean.vipExpiryDate?.let { vipExpiryDate = it }
    }

}
