/*
 * Launches the app under Robolectric against a local server. It starts a Python server script and
 * polls port 8089 until the port accepts a connection. It then finds the launcher activity through
 * the package manager, brings it to the resumed state and draws its window into a bitmap that it
 * saves as a PNG. The finally block destroys the server process even if a step fails.
 */
package com.ri.rechargeportal

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.Socket

/**
 * The app's start, kept out of the test run (`mvn test -Dtest=StartApp`): starts the API stand-in
 * from stubs/, launches the manifest's launcher activity and saves a screenshot of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val server = ProcessBuilder("python3", "stubs/api_server.py").inheritIO().start()
        try {
            // Retries every 100 ms with no upper limit until a connection to the port succeeds.
            while (runCatching { Socket("localhost", 8089).close() }.isFailure) Thread.sleep(100)
            val context = ApplicationProvider.getApplicationContext<RechargePortalApp>()
            val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
            // first() throws if no activity answers the launcher intent.
            val launcher = context.packageManager.queryIntentActivities(main, 0).first().activityInfo.name
            val activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(android.app.Activity::class.java), main).setup().get()
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // Creates target/screenshots when it is missing.
            val file = File("target/screenshots/launcher.png").apply { parentFile!!.mkdirs() }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot of $launcher: $file")
        } finally {
            server.destroy()
        }
    }
}
