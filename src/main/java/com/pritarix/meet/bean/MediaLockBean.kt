/*
 * Mutable media record; numeric fields start at 0 and the URL at null.
 */
package com.pritarix.meet.bean

class MediaLockBean {
    var id = 0
    var aliWorksUrl: String? = null
    var isPrivate = 0
    var type = 0
}
