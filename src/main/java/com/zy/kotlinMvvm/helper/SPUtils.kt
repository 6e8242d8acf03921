/*
 * Saves and reads single values in the private "share_data" preferences of the application
 * instance, picking the typed call from the runtime type, and clears the signed-in user's keys on
 * logout.
 */
package com.zy.kotlinMvvm.helper

import android.content.Context
import android.content.SharedPreferences
import com.zy.kotlinMvvm.base.MyApplication

/**
 * 本地存储: values are kept in SharedPreferences by the type of the value or of the default
 */
object SPUtils {

    private const val FILE_NAME = "share_data"

    private fun sp(): SharedPreferences =
        MyApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun put(key: String, value: Any?) {
        val editor = sp().edit()
        // Types not listed are kept as strings, so a Double 1.5 is stored as "1.5"; null removes
        // the key.
        when (value) {
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            null -> editor.remove(key)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    @JvmStatic
    operator fun get(key: String, defaultObject: Any): Any? {
        val sp = sp()
        // The default's type picks the getter, so a String default like "" reads a string; a key
        // stored with another type makes SharedPreferences throw ClassCastException.
        return when (defaultObject) {
            is Int -> sp.getInt(key, defaultObject)
            is Boolean -> sp.getBoolean(key, defaultObject)
            is Float -> sp.getFloat(key, defaultObject)
            is Long -> sp.getLong(key, defaultObject)
            else -> sp.getString(key, defaultObject.toString())
        }
    }

    /**
     * 退出登录: the user's data goes; the privacy consent and the guide flag stay
     */
    @JvmStatic
    fun logout() {
        sp().edit()
            .remove("USER_TOKEN")
            .remove("USER_GRADE")
            .remove("USER_PHONE")
            .remove("USER_PWD")
            .remove("USER_NAME")
            .remove("mailbox")
            .apply()
    }
}
