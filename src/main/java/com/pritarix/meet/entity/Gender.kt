/*
 * Fixed Int codes 0, 1 and 2 for three gender values.
 */
package com.pritarix.meet.entity

object Gender {
    const val MALE = 0
    const val FEMALE = 1
    const val LADYBOY = 2
}
