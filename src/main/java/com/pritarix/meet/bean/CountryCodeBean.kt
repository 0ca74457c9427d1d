/*
 * Pairs a country's English name with its abbreviation, both of them mutable.
 */
package com.pritarix.meet.bean

data class CountryCodeBean(var enName: String, var abbreviate: String)
