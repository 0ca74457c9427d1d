/*
 * Holds translated text, which is null until set.
 */
package com.pritarix.meet.bean

class TranslateBean {
    var translatedText: String? = null
}
