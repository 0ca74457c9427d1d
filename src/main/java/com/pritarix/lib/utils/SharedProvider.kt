/*
 * Gives subclasses typed, protected read and write access to one private SharedPreferences file.
 * With a null context there is no file, so every setter does nothing and every getter returns its
 * default. Setters write asynchronously with apply, while clear writes synchronously with commit.
 */
package com.pritarix.lib.utils

import android.content.Context
import android.content.SharedPreferences

abstract class SharedProvider(context: Context?, fileName: String) {
    /**
     * Null when the context is null; every access below goes through safe calls.
     */
    private val sharedPreferences: SharedPreferences? = context?.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    protected fun setInt(key: String, value: Int) {
        val editor = sharedPreferences?.edit()
        editor?.putInt(key, value)
        editor?.apply()
    }

    protected fun getInt(key: String, defValue: Int): Int {
        // The elvis default matters only when the file is missing.
        return sharedPreferences?.getInt(key, defValue) ?: defValue
    }

    protected fun setString(key: String, value: String?) {
        val editor = sharedPreferences?.edit()
        editor?.putString(key, value)
        editor?.apply()
    }

    protected fun getString(key: String, defValue: String?): String? {
        // Returns defValue also when the stored or default value is null.
        return sharedPreferences?.getString(key, defValue) ?: defValue
    }

    protected fun setLong(key: String, value: Long) {
        val editor = sharedPreferences?.edit()
        editor?.putLong(key, value)
        editor?.apply()
    }

    protected fun getLong(key: String, defValue: Long): Long {
        return sharedPreferences?.getLong(key, defValue) ?: defValue
    }

    protected fun setBoolean(key: String, value: Boolean) {
        val editor = sharedPreferences?.edit()
        editor?.putBoolean(key, value)
        editor?.apply()
    }

    protected fun getBoolean(key: String, defValue: Boolean): Boolean {
        return sharedPreferences?.getBoolean(key, defValue) ?: defValue
    }

    /**
     * The only public write; commit blocks until the file is cleared on disk.
     */
    fun clear() {
        val editor = sharedPreferences?.edit()
        editor?.clear()
        editor?.commit()
    }
}
