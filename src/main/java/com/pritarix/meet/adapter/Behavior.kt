/*
 * Declares four constants, VIDEO, CHAT, DETAIL and FOLLOW, with no other members.
 */
package com.pritarix.meet.adapter

enum class Behavior(){
    VIDEO,CHAT,DETAIL,FOLLOW
}
