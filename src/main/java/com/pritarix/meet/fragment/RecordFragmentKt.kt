package com.pritarix.meet.fragment

/**
 * Bundle key for the record type, written by newInstance and read in onCreate.
 */
internal const val TYPE = "type"
