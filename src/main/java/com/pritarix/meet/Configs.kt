/*
 * App-wide constants: the app version, two base server addresses, messaging ID prefixes, auto-call
 * count and interval, legal page links, and tracker and messaging keys.
 */
package com.pritarix.meet

/**
 * REMOTE_VERSION starts from this value, so changing it also changes that variable's initial
 * value.
 */
const val APP_VERSION = "1.0.4"


//正式服
const val BASE_URL_CUSTOMER = "http://203.0.113.10:8820/"
const val RELEASE_BASE_URL_CUSTOMER = "https://ios.app-site.example/app/"

const val IM_CLIENT_PRE = "client_"
const val IM_STREAMER_PRE = "streamer_"

const val COIN_TIME_MIN_LIMIT = 3

const val AUTO_CALL_NUM = 5
const val AUTO_CALL_INTERVAL = 5000L

const val OBTAIN_MESSAGE_LIST = "obtain_message_list"

//App 包名
const val APP_PACKAGE_NAME = "G"

//用户协议
const val TERMS_URL = "https://www.app-site.example/terms"

//隐私协议
const val POLICY_URL = "https://www.app-site.example/policy"

//服务器对应APP版本号
var REMOTE_VERSION = APP_VERSION

const val TRACKER_ID = "YOUR_TRACKER_ID"

//融云key
val RONG_KEY = "YOUR_RONG_APP_KEY"
