/*
 * Turns country names into flag emoji. getListCountryCodeBeans parses a bundled JSON asset into
 * the shared countryCodes list, and getEmoji then matches an English name to its two-letter
 * abbreviation and converts that to regional indicator characters. getListCountryCodeBeans must
 * run first; until then, and for any unmatched or invalid name, the US flag is returned.
 */
package com.pritarix.meet

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pritarix.lib.utils.TextUtil
import com.pritarix.meet.bean.CountryCodeBean

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object EmojiUtil {

    // Maps a two-letter country code to its regional indicator flag emoji
    fun stringToEmoji(country: String): String {
        // Example: 'U' (0x55) gives 0x55 - 0x41 + 0x1F1E6 = 0x1F1FA. Only uppercase A–Z land on
        // indicators, and an input shorter than two characters throws.
        val firstLetter = Character.codePointAt(country, 0) - 0x41 + 0x1F1E6
        val secondLetter = Character.codePointAt(country, 1) - 0x41 + 0x1F1E6
        return String(Character.toChars(firstLetter)) + String(Character.toChars(secondLetter))
    }

    fun getJson(context: Context): String {
        val stringBuilder = StringBuilder()
        try {
            val assetManager = context.assets
            val bf = BufferedReader(InputStreamReader(assetManager.open("countrycode.json")))
            var line: String? = ""
            // Lines are joined without separators, which JSON tolerates. On an IOException,
            // whatever text was read so far is returned.
            while (bf.readLine().also { line = it } != null) {
                stringBuilder.append(line)
            }
            bf.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }


    var countryCodes: List<CountryCodeBean>? = null
    fun getListCountryCodeBeans(context: Context) {
        val listType = object : TypeToken<List<CountryCodeBean>>() {}.type
        // An empty asset string makes Gson return null, leaving countryCodes null.
        countryCodes = Gson().fromJson<List<CountryCodeBean>>(getJson(context), listType)
    }


    fun getEmoji(country: String): String {
        return if (TextUtil.isValidate(country)) {
            // Matching is an exact, case-sensitive comparison, and the first matching entry wins.
            val code = countryCodes?.find {
                it.enName == country
            }
            if (code == null) {
                return stringToEmoji("US")
            }
            stringToEmoji(code.abbreviate)
        } else {
            stringToEmoji("US")
        }
    }


}
