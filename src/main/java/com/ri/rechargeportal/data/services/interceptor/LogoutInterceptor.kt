/*
 * Watches every HTTP response for a JSON status of "LoginError" and, when found, shows the server
 * message and sends the user back to a login screen. intercept reads the body as text, inspects
 * it, then rebuilds the response with the same text so later readers still get the content. The
 * toast and the screen change are posted to the main looper because intercept runs on the network
 * thread, not the UI thread.
 */
package com.ri.rechargeportal.data.services.interceptor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.app.ActivityOptionsCompat
import com.ri.rechargeportal.R
import com.ri.rechargeportal.b2cModule.presentation.loginAndSignUp.activity.QuickLoginActivity
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.presentation.login.LoginActivity
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject

class LogoutInterceptor(private val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        val contentType = response.body?.contentType()
        // string() drains the one-shot body, which is why it is rebuilt below; a missing body
        // becomes "" and the returned response then carries an empty body.
        val responseBodyString = response.body?.string() ?: ""

        try {
            // Empty or non-JSON bodies throw here and land in the catch, so such responses pass
            // through untouched.
            val json = JSONObject(responseBodyString)
            val status = json.optString("status")
            val message = json.optString("message")

            // Any other status, including a missing key (optString gives ""), leaves the session
            // alone.
            if (status == "LoginError") {
                showToast(context, message)
                logoutUserWithAnimation(context)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Recreate response so original body is still usable by Retrofit
        return response.newBuilder()
            .body(responseBodyString.toResponseBody(contentType))
            .build()
    }


    private fun showToast(context: Context, message: String) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun logoutUserWithAnimation(context: Context) {
        // Clear stored preferences
        PreferenceHelper.getInstance(context).clearSomePreference()
        // This instance is read inside the posted block, so storedQuickSignUpFlowRef is looked up
        // after clearSomePreference has already run.
        val preferenceHelper by lazy {
            PreferenceHelper.getInstance(context)
        }

        // Launch the login screen for the stored sign-up flow on main thread
        Handler(Looper.getMainLooper()).post {
            val storedQuickSignUpFlowRef = preferenceHelper.storedQuickSignUpFlowRef
            // "PasswordFlow" maps to LoginActivity and "OTPFlow" maps to QuickLoginActivity.
            val loginScreen = when(storedQuickSignUpFlowRef)
            {
                "PasswordFlow" ->
                    LoginActivity::class.java

                "OTPFlow" ->
                    QuickLoginActivity::class.java
                else -> null
            }
            val intent = Intent(context, loginScreen)
            // NEW_TASK lets a non-Activity context start the screen, and CLEAR_TASK drops the
            // existing back stack so Back cannot return to signed-in screens.
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK


            if (context is Activity) {
                val options = ActivityOptionsCompat.makeCustomAnimation(
                    context,
                    R.anim.pop_enter,  // enter animation
                    R.anim.pop_exit    // exit animation
                )
                context.startActivity(intent, options.toBundle())
                // The current activity is closed after the launch, so only the login screen
                // remains.
                context.finish()
            } else {
                context.startActivity(intent)
            }
        }
    }
}
