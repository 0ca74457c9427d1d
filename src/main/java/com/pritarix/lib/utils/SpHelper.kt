/*
 * Stores each value as Gson JSON of an SpSaveModel holding its lifetime in seconds, the value and
 * the write time in milliseconds. Reads decode that wrapper and return the value only while its
 * age is under the lifetime, otherwise the caller's default; expired entries stay in the file.
 * initialize must run before any other call, since sp and edit are lateinit.
 */
package com.pritarix.lib.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * SPHelper  用于保持存储键值对以支持 存取过期时长
 */
class SpHelper {

    private lateinit var sp: SharedPreferences
    private lateinit var edit: SharedPreferences.Editor
    /**
     * Milliseconds per second, used to turn elapsed time into whole seconds.
     */
    private val DURATION_UNIT = 1000 //1s
    private val TIME_SECOND = 1
    private val TIME_MINUTES = 60 * TIME_SECOND
    private val TIME_HOUR = 60 * TIME_MINUTES
    /**
     * Public lifetimes in seconds: a day is 86400 and a month is fixed at 31 days, 2678400.
     */
    val TIME_DAY = 24 * TIME_HOUR
    val TIME_WEEK = 7 * TIME_DAY
    val TIME_MONTH = 31 * TIME_DAY
    /**
     * Used for the no-expiry writes: about 68 years in seconds.
     */
    private val TIME_MAX = Int.MAX_VALUE

    fun initialize(context: Context, name: String) {
        // A null, empty or whitespace-only name falls back to the default preferences file.
        sp = if (TextUtil.isValidate(name)) {
            context.getSharedPreferences(name, Context.MODE_PRIVATE)
        } else {
            PreferenceManager.getDefaultSharedPreferences(context)
        }
        val edit = sp.edit()
        edit?.apply()
        // One editor is kept and reused by every write and by clean, each ending in a synchronous
        // commit.
        this.edit = sp.edit()
    }

    val gson = Gson()

    /**
     * 存储 不过期 数据
     * @param key
     * @param value
     */
    fun setString(key: String, value: String) {
        setString(key, value, TIME_MAX)
    }

    fun clean(key: String) {
        edit.remove(key)
        edit.commit()
    }

    fun cleanAll() {
        // Unlike other writes, this uses a fresh editor and applies asynchronously.
        sp.edit().clear().apply()
    }

    /**
     * 存储 指定时长内数据
     * @param key
     * @param valuse 键值
     * @param saveTime 有效时间 ： 秒
     */
    fun setString(key: String, valuse: String, saveTime: Int) {
        val saveBean = SpSaveModel(saveTime, valuse, System.currentTimeMillis())
        edit.putString(key, gson.toJson(saveBean))
        edit.commit()
    }


    /**
     * 存储 不过期 数据
     * @param key
     * @param value
     */
    fun <T> setObject(key: String, value: T) {
        // Only this no-expiry form is public; the timed overload is private.
        setObject(key, value, TIME_MAX)
    }


    /**
     * 存储 对象 指定时长内数据
     * @param key
     * @param value 键值
     * @param saveTime 有效时间 ： 秒
     */
    private fun <T> setObject(key: String, value: T, saveTime: Int) {
        val saveBean: SpSaveModel<T> = SpSaveModel<T>(saveTime, value, System.currentTimeMillis())
        edit.putString(key, gson.toJson(saveBean))
        edit.commit()
    }


    /**
     * 获取String数据
     * @param key
     * @return
     */
    fun getString(key: String, defaultValue: String?): String? {
        val string = sp.getString(key, defaultValue)
        // A stored string equal to the default is treated as absent, which also covers a missing
        // key.
        if (TextUtil.isValidate(string) && string != defaultValue) {
            val spQuery: SpSaveModel<String> = gson.fromJson(string, object : TypeToken<SpSaveModel<String?>?>() {}.type)
            // isTimeOut is true while the entry is still within its lifetime. Saved 90 s ago with
            // a 60 s lifetime, 90 < 60 is false, so the default is returned.
            val timeOut = isTimeOut(spQuery.currentTime, spQuery.saveTime)
            if (timeOut) {
                return spQuery.value
            }
        }
        return defaultValue
    }

    /**
     * 获取对象数据
     */
    fun <T> getObject(key: String, defaultValue: T, clazz: Class<T>): T {
        val string = sp.getString(key, null)
        if (TextUtil.isValidate(string)) {
            // Building the parameterised type lets Gson decode value as clazz instead of a generic
            // map.
            val spQuery: SpSaveModel<T> = gson.fromJson(string, TypeToken.getParameterized(SpSaveModel::class.java, clazz).type)
            val timeOut = spQuery.saveTime.let { spQuery.currentTime.let { it1 -> isTimeOut(it1, it) } }
            if (timeOut) {
                return spQuery.value
            }
        }
        return defaultValue
    }


    private fun isTimeOut(saveCurrentTime: Long, saveTime: Int): Boolean {
        // Integer division truncates, so an age of 59.9 s counts as 59 and is still valid with a
        // 60 s lifetime.
        return (System.currentTimeMillis() - saveCurrentTime) / DURATION_UNIT < saveTime
    }


}
