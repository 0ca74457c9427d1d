package com.pritarix.meet.bean

/**
 * Every field is nullable, so callers must handle missing values.
 */
data class VersionBean(
    //公告id
    val id: String?,

    //版本
    val version: String?,

    //包地址
    val appPackage: String?,

    //应用平台
    val type: String?
)
