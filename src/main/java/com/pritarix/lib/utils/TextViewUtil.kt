/*
 * Paints a TextView's text with a horizontal two-colour gradient. Both methods estimate text width
 * as text size times character count, install the gradient as the paint's shader and redraw. CLAMP
 * extends the end colours past the span.
 */
package com.pritarix.lib.utils

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.Log
import android.widget.TextView

object TextViewUtil {
    //设置横向渐变
    fun setGradient(textView: TextView, startColorStr: String, endColorStr: String) {
        // 5 characters at 40 px text size give a span from 0 to 200 px.
        val endx = textView.paint.textSize * textView.text.length
        Log.i("TextViewUtil", "endx = $endx")
        // 渲染器
        val linearGradient =
            LinearGradient(0f, 0f, endx, 0f, Color.parseColor(startColorStr), Color.parseColor(endColorStr), Shader.TileMode.CLAMP)
        textView.paint.shader = linearGradient
        textView.invalidate()
    }


    fun setGradient2(textView: TextView, startColorStr: String, endColorStr: String) {
        val textWidth = textView.paint.textSize * textView.text.length
        val textViewWidth = textView.width
        // Centres the span on the view's width, so the view must already be laid out; for a 600 px
        // view and 200 px text, the span is 200 to 400.
        val startx = (textViewWidth / 2).toFloat() - textWidth / 2
        val endx = (textViewWidth / 2).toFloat() + textWidth / 2
        val linearGradient =
            LinearGradient(startx, 0f, endx, 0f, Color.parseColor(startColorStr), Color.parseColor(endColorStr), Shader.TileMode.CLAMP)
        textView.paint.shader = linearGradient
        textView.invalidate()
    }
}
