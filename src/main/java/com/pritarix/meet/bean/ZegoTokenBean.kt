/*
 * Immutable credential bundle; AppSign alone is non-nullable, so the constructor requires it.
 */
package com.pritarix.meet.bean

data class ZegoTokenBean(
    //encryptContent:"value"//zego数据
    val encryptContent:String?,

    //appId:"value",//产品id
    val AppId:String?,

    //appSign:"value"//产品key
    val AppSign:String
)
