/*
 * text calls the given lambda once with fixed arguments; test2 passes a lambda that does nothing.
 */
package com.pritarix.meet.bean

class statas {

    fun text(b: (Int, Int, String) -> Unit) {
        b.invoke(21, 1, "fasd")
    }

    fun test2() {
        text {x,y,s->

        }
    }

}
