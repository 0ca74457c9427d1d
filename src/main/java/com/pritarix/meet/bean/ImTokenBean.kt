/*
 * Holds the IM token string, which is null until set.
 */
package com.pritarix.meet.bean

class ImTokenBean {
    var token: String? = null
}
