/*
 * Runs the app inside Robolectric with native graphics, so decor views draw into real bitmaps.
 * Each loop pass builds the activity named by the intent the previous screen started, lets it
 * settle, saves a picture and, on the login screen, supplies the user taps. The walk stops when no
 * screen starts another within the wait or after five screens.
 */
package com.pritarix.meet

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.pritarix.meet.activity.LoginActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The start command (README): Robolectric hosts the app against stubs/server, launches the manifest's launcher activity,
 * follows each screen it starts (tapping guest login on the login screen) and writes a PNG of each to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    /**
     * Resolved against the working directory of the test run and created up front.
     */
    private val out = File("target/screens").apply { mkdirs() }

    @Test
    fun start() {
        // Evaluated only for its side effect, so the server is initialised before the first screen
        // makes requests.
        TestEnv.server
        val app = RuntimeEnvironment.getApplication()
        // The launcher intent from the manifest; null here ends the loop before any screen opens.
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var step = 0
        // Five screens at most, so a chain that keeps starting screens still ends.
        while (intent != null && step < 5) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            // The condition never holds, so the wait uses its whole budget and lets loads and
            // animations finish before the capture.
            TestEnv.idleUntil(6000) { false }
            step++
            capture(activity.window.decorView, "$step-${type.simpleName}")
            // The agreement dialogs are accepted first, so the guest-login tap is not blocked by
            // them.
            if (activity is LoginActivity) {
                ShadowDialog.getShownDialogs().filter(Dialog::isShowing)
                    .forEach { it.findViewById<View>(R.id.tv_accept)?.performClick() }
                activity.binding.tvLoginNew.performClick()
            }
            // Cleared so that a screen which starts nothing ends the loop.
            intent = null
            TestEnv.idleUntil(15000) { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        }
    }

    private fun capture(view: View, name: String) {
        // A view that was never laid out has no size, and createBitmap rejects zero dimensions, so
        // it is skipped.
        if (view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // PNG is lossless, so the quality value of 100 does not change the output.
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: target/screens/$name.png")
    }
}
