package com.welrara.start

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welrara.stubs.DriveServer
import com.welrara.ui.MainActivity
import com.welrara.util.PrefsManager
import com.welrara.waitUntil
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.Request
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.system.exitProcess

/**
 * The start (README): Robolectric is this app's host, so the app runs under its runner. Boots the app
 * as the manifest declares it (BillingApplication, then the launcher MainActivity), lets its routing
 * run and prints the screen it lands on: the activity's name and the texts it shows.
 */
fun main() {
    val result = JUnitCore().run(Request.method(AppStart::class.java, "start"))
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        // what stubs/ provides: the PDF renderer (robolectric.properties) and the Drive replacement
        val drive = DriveServer()
        PrefsManager(RuntimeEnvironment.getApplication()).driveRootUrl = drive.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val next = shadowOf(main).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screenClass = Class.forName(next.component!!.className) as Class<Activity>
        val screen = Robolectric.buildActivity(screenClass, next).setup().visible().get()
        waitUntil { true }
        println("Screen: ${screenClass.simpleName}")
        printTexts(screen.window.decorView)
        drive.stop()
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView) {
            val text = view.text?.toString().orEmpty().ifEmpty { view.hint?.let { "[$it]" }.orEmpty() }
            if (text.isNotBlank()) println("  $text")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
