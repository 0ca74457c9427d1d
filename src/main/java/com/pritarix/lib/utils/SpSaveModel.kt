package com.pritarix.lib.utils

/**
 * saveTime 有效时间(秒), currentTime 存储时间(毫秒)
 */
class SpSaveModel<T>(var saveTime: Int, var value: T, var currentTime: Long)
