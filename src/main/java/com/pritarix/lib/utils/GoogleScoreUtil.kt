/*
 * Asks Play for in-app review info, then launches the review flow on the app's top activity and
 * reports true when that flow completes. If the info request fails, it shows a toast with the
 * exception message and reports false.
 */
package com.pritarix.lib.utils

import android.content.Context
import android.widget.Toast
import com.google.android.play.core.review.ReviewManagerFactory
import com.pritarix.meet.App

object GoogleScoreUtil {

    fun googleScore(context: Context, result: (Boolean) ->Unit) {
        val reviewManager = ReviewManagerFactory.create(context)
        val reviewInfoTask = reviewManager.requestReviewFlow()
        reviewInfoTask.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow = reviewManager.launchReviewFlow(App.getTopActivity(), reviewInfo)
                // True is reported whenever the launched flow completes, whatever its task
                // outcome.
                flow.addOnCompleteListener {
                    result(true)
                }
            } else {
                Toast.makeText(context,"Google Play Error Code:" + task.exception?.message,Toast.LENGTH_LONG).show()
                result(false)
            }
        }
    }
}
