/*
 * An empty singleton object with no members or behavior.
 */
package com.pritarix.meet

object CustomToast
