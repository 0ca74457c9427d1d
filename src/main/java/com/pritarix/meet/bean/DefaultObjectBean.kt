/*
 * Wraps a single success flag, which is false until it is set.
 */
package com.pritarix.meet.bean

class DefaultObjectBean {

    var success = false
}
