/*
 * Gives each screen a shared base layout to fill, plus helpers for dialogs, loading, animated
 * navigation, form errors, contact shortcuts and location. Subclasses call super.onCreate first,
 * which inflates the base layout and sets it as content; they then add their own view to its
 * detail container. launchCall ties together the loader, the call and the dialogs, and the
 * file-level open and alert helpers are shared with BaseFragment.
 */
package com.ri.rechargeportal.presentation.base

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.ri.rechargeportal.R
import com.ri.rechargeportal.databinding.BaseLayoutBinding
import com.ri.rechargeportal.datastore.PreferenceHelper
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/** What every screen stands on: the base layout its content goes into, dialogs and navigation. */
open class BaseActivity : AppCompatActivity() {
    /**
     * Declared lateinit, so reading it before super.onCreate has run throws.
     */
    lateinit var baseBinding: BaseLayoutBinding
    val preferenceHelper: PreferenceHelper by inject()
    /**
     * Decimal strings from Double.toString; only getCurrentLocation sets them.
     */
    var latitude = ""
    var longitude = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseBinding = BaseLayoutBinding.inflate(layoutInflater)
        setContentView(baseBinding.root)
    }

    fun handleLoading(loading: Boolean) {
        baseBinding.progressBar.isVisible = loading
    }

    /**
     * A null message shows no dialog, so a failure without a message passes silently through
     * launchCall.
     */
    fun showErrorDialog(error: String?) {
        error?.let { alert(null, it, getString(android.R.string.ok), null) }
    }

    /**
     * Only the passed activity's class is used, to start a new instance of it with the slide
     * animations.
     */
    fun handleRedirection(activity: Activity) = open(activity.javaClass, R.anim.slide_in, R.anim.slide_out)

    fun handleRedirectionWithFinish(activity: Activity) {
        handleRedirection(activity)
        finish()
    }

    fun handleAnimationBack(activity: Activity) = open(activity.javaClass, R.anim.pop_enter, R.anim.pop_exit)

    fun handleFinishAnimationWithBack(activity: Activity) {
        handleAnimationBack(activity)
        finish()
    }

    /**
     * The Call button opens the dialer prefilled with the stored support number; No only closes
     * the dialog.
     */
    fun openSupportDialog() {
        val mobile = preferenceHelper.storedSupportMobile
        alert(getString(R.string.support), mobile, getString(R.string.call), getString(R.string.No), {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$mobile")))
        })
    }

    fun onClickWhatsApp() {
        val link = Uri.parse("https://wa.me/${preferenceHelper.storedWhatsAppNumber}")
        try {
            // setPackage limits the link to the WhatsApp app; when nothing there can handle it,
            // the ActivityNotFoundException becomes a toast.
            startActivity(Intent(Intent.ACTION_VIEW, link).setPackage("com.whatsapp"))
        } catch (e: ActivityNotFoundException) {
            showToastMessage(getString(R.string.whatsapp_not_installed))
        }
    }

    fun showAlertDialog(title: String, message: String, positive: String, negative: String, onPositive: () -> Unit) {
        alert(title, message, positive, negative, onPositive)
    }

    fun openSuccessDialog(message: String, onOk: () -> Unit = {}) {
        val view = LayoutInflater.from(this).inflate(R.layout.success_dialog_layout, null)
        // The dialog cannot be cancelled by Back or an outside tap, so OK is the only way out; it
        // dismisses the dialog before running onOk.
        val dialog = AlertDialog.Builder(this).setView(view).setCancelable(false).create()
        view.findViewById<AppCompatTextView>(R.id.tvSuccessMessage).text = message
        view.findViewById<MaterialButton>(R.id.btnOk).setOnClickListener { dialog.dismiss(); onOk() }
        dialog.show()
    }

    fun setTextInputError(layout: TextInputLayout, error: Int?) = layout.setTextInputError(error?.let(::getString))

    /**
     * A null error switches the error state off as well as clearing the text; any string switches
     * it on.
     */
    fun TextInputLayout.setTextInputError(error: String?) {
        isErrorEnabled = error != null
        this.error = error
    }

    fun clearErrorOnTextChange(editText: EditText, layout: TextInputLayout) =
        editText.doAfterTextChanged { layout.setTextInputError(null) }

    /** Runs a call with the loader shown; a failure shows its message in the error dialog. */
    fun <T> launchCall(call: suspend () -> T, onResult: (T) -> Unit) {
        lifecycleScope.launch {
            handleLoading(true)
            // runCatching wraps whatever the call throws, so nothing escapes into lifecycleScope,
            // and onResult runs only with a returned value.
            val result = runCatching { call() }
            // The loader is hidden before either branch runs, so it is gone by the time onResult
            // opens a dialog or a new screen.
            handleLoading(false)
            result.onSuccess(onResult).onFailure { showErrorDialog(it.message) }
        }
    }

    fun showToastMessage(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    fun hideKeyboard() {
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    /** Fills latitude and longitude from the last known location; without one, or without the permission, they stay empty. */
    fun getCurrentLocation() {
        try {
            (getSystemService(LOCATION_SERVICE) as LocationManager).getLastKnownLocation(LocationManager.GPS_PROVIDER)?.let {
                latitude = it.latitude.toString()
                longitude = it.longitude.toString()
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }
}

internal fun Activity.open(target: Class<*>, enter: Int, exit: Int) =
    startActivity(Intent(this, target), ActivityOptionsCompat.makeCustomAnimation(this, enter, exit).toBundle())

/**
 * A null title shows no title, and the negative button is added only when negative is not null;
 * both callbacks default to doing nothing.
 */
internal fun Context.alert(title: String?, message: String?, positive: String, negative: String?, onPositive: () -> Unit = {}, onNegative: () -> Unit = {}) {
    AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(positive) { _, _ -> onPositive() }
        .apply { negative?.let { setNegativeButton(it) { _, _ -> onNegative() } } }.show()
}
