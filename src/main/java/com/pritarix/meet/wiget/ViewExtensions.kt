/*
 * View helpers that return on-screen coordinates, the centre on screen, and the centre in the
 * parent's coordinates.
 */
package com.pritarix.meet.wiget

import android.graphics.Point
import android.view.View

fun View.getLocation(): IntArray {
    var location = IntArray(2)
    this.getLocationOnScreen(location)
    return location
}

fun View.centerOnScreen(): Point {
    var point = Point()
    var location = getLocation()
    point.x = location[0] + width / 2
    point.y = location[1] + height /2
    return point
}

/**
 * Uses left and top, so the point is relative to the parent; left 10 and width 50 give x = 35,
 * with integer halves rounding down.
 */
fun View.centerPoint(): Point{
    var point = Point()
    point.x = this.left + width/2
    point.y = this.top + height/2
    return point
}
