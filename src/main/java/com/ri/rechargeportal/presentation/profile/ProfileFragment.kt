/*
 * Shows the signed-in user's profile inside the base fragment's container and sends its actions
 * through ProfileFragmentViewmodel. Clicks call the view model, whose UiState comes back through
 * handleUiState to open a screen, show loading or errors, or queue a certificate download;
 * onRouted then clears the one-shot values. init reads the header fields and row visibility from
 * preferenceHelper when the view is created and again on every resume. The biometric switch stores
 * a per-user flag only after a BiometricPrompt succeeds, and the code detaches the switch's
 * listener whenever it sets the switch itself, so those changes raise no dialog.
 */
package com.ri.rechargeportal.presentation.profile

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.ri.rechargeportal.R
import com.ri.rechargeportal.b2cModule.presentation.loginAndSignUp.activity.QuickLoginActivity
import com.ri.rechargeportal.databinding.FragmentProfileBinding
import com.ri.rechargeportal.presentation.base.BaseFragment
import com.ri.rechargeportal.presentation.changeTpin.ChangeTPinActivity
import com.ri.rechargeportal.presentation.changepassword.ChangePasswordActivity
import com.ri.rechargeportal.presentation.dashboard.DashboardActivity
import com.ri.rechargeportal.presentation.extensions.hide
import com.ri.rechargeportal.presentation.extensions.visible
import com.ri.rechargeportal.presentation.login.LoginActivity
import com.ri.rechargeportal.presentation.profile.personaldetails.PersonalDetailsActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.net.URLConnection
import uk.co.deanwild.materialshowcaseview.IShowcaseListener
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView

class ProfileFragment : BaseFragment() {
    private val viewModel: ProfileFragmentViewmodel by viewModel()
    /**
     * Set in onViewCreated and cleared in onDestroyView; every use goes through a safe call, so a
     * callback that arrives after the view is gone does nothing.
     */
    private var binding: FragmentProfileBinding? = null
    /**
     * Key for the per-user biometric flag; falls back to an empty string when no id is stored.
     */
    private var userId: String? = null
    // Holds the delayed showcase, which is removed when the view is destroyed.
    private val handler = Handler(Looper.getMainLooper())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Inflated without a parent and added to the base layout's detailContainer, so this page
        // is shown inside the base fragment's view.
        binding = FragmentProfileBinding.inflate(layoutInflater)
        baseBinding?.detailContainer?.addView(binding?.root)
        baseBinding?.swipeToRefresh?.isEnabled = false

        userId = preferenceHelper.storedUserId ?: ""

        // Tied to viewLifecycleOwner, so states stop arriving at onDestroyView, when binding
        // becomes null.
        viewModel.uiState.observe(viewLifecycleOwner) { handleUiState(it) }
        initFragmentClickListener()
        init()
        // The biometric showcase runs only after the refer prompt has been shown and only until it
        // has been dismissed once; it is posted 1200 ms later through handler so onDestroyView can
        // cancel it.
        if (!preferenceHelper.isBioMetricPromptShown && preferenceHelper.isReferPromptShown){
            handler.postDelayed({
                showBiometricShowcase()
            }, 1200)
        }
    }

    /**
     * Each state is applied in order: navigation, loading, error, then the download, which runs
     * only when url is set.
     */
    private fun handleUiState(uiState: ProfileFragmentViewmodel.UiState) {
        handleRoutes(uiState.route)
        handleLoading(uiState.loading)
        handleShowErrorAlertDialog(uiState.error)
        downloadCertificate(uiState)
        // The url is consumed once queued, so a state delivered again downloads nothing more.
        if (uiState.url != null) viewModel.onRouted()
    }
    /**
     * Queues the file at uiState.url with the system DownloadManager and reports the outcome in a
     * toast.
     */
    private fun downloadCertificate(uiState : ProfileFragmentViewmodel.UiState) {
        try {
            // This return leaves the whole method, so a state without a url shows no toast.
            val uri = uiState.url?.let { Uri.parse(it) } ?: return
            // For example, a url path of /files/cert.pdf gives cert.pdf; a url with no path
            // segments gets a name built from the current time in milliseconds.
            val fileName = uri.lastPathSegment ?: "download_${System.currentTimeMillis()}"

            // Guessed from the file name's extension, so cert.pdf gives application/pdf; an
            // unknown extension falls back to the wildcard type.
            val mimeType = URLConnection.guessContentTypeFromName(fileName) ?: "*/*"

            val request = DownloadManager.Request(uri).apply {
                setTitle(fileName)
                setDescription("Downloading...")
                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                setAllowedOverMetered(true)
                setAllowedOverRoaming(true)
                setMimeType(mimeType)
                // The file is saved in the public Downloads folder under the same name as the
                // notification title.
                setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            }

            val downloadManager = activity?.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
            // enqueue returns an id as soon as the request is queued, so the first toast appears
            // then. The second toast appears only when the activity is gone or the service cannot
            // be cast.
            downloadManager?.enqueue(request)?.let {
                // Download started successfully
                handleToastResponse("Download Complete: $fileName")
            } ?: run {
                handleToastResponse("Download Manager not available!")
            }
        } catch (e: Exception) {
            // Catches failures such as a url that is not HTTP or HTTPS, which the Request
            // constructor rejects.
            e.printStackTrace()
            handleToastResponse("Download failed!")
        }
    }


    /**
     * Writes the stored profile values into the views. It also runs from onResume, so changes made
     * on another screen show up on return.
     */
    private fun init() {
        if (preferenceHelper.storedKYCStatus == "Verified") {
            binding?.cvVerifyBtn?.backgroundTintList = ContextCompat.getColorStateList(requireActivity(),R.color.green)
            binding?.ivVerify?.visible()
            binding?.ivUnVerify?.hide()
        } else {
            binding?.cvVerifyBtn?.backgroundTintList = ContextCompat.getColorStateList(requireActivity(),R.color.red)
            binding?.ivVerify?.hide()
            binding?.ivUnVerify?.visible()
        }
        binding?.tvUsername?.text = preferenceHelper.storedFirmName
        // A Retailer who signed up through the OTP flow is labelled "User"; every other account
        // shows its stored user type.
        if (preferenceHelper.storedQuickSignUpFlowRef == "OTPFlow" && preferenceHelper.storedUserType == "Retailer") {
            binding?.tvUserDesignation?.text = "User"
        } else {
            binding?.tvUserDesignation?.text = preferenceHelper.storedUserType
        }

        if (!preferenceHelper.storedProfileImage.isNullOrEmpty()) {
            binding?.ivProfile?.let { Glide.with(this).load(preferenceHelper.storedProfileImage).into(it) }
        }

        // hide show based on login type
        val views = listOf(
            binding?.changePasswordTopLine,
            binding?.ivChangePassword,
            binding?.tvChangePassword,
            binding?.changePasswordBottomLine,
            binding?.ivChangeTPin,
            binding?.tvChangeTPin
        )
        // The password and TPIN rows are shown for PasswordFlow and hidden for OTPFlow; with any
        // other value they keep the visibility they already have.
        if (preferenceHelper.storedQuickSignUpFlowRef == "PasswordFlow") {
            views.forEach { it?.visible() }
        } else if (preferenceHelper.storedQuickSignUpFlowRef == "OTPFlow") {
            views.forEach { it?.hide() }
        }

        // The certificate row is hidden on every call, so its click listener can only fire if
        // something else shows the row.
        binding?.DownloadCertificateBottomLine?.hide()
        binding?.ivDownloadCertificate?.hide()
        binding?.tvDownloadCertificate?.hide()
    }
    /**
     * Safe to call again: each call replaces the listeners and sets the switch from the stored
     * flag, which the prompt callbacks use to resynchronise it.
     */
    private fun initFragmentClickListener() {
        binding?.tvChangePassword?.setOnClickListener {
            viewModel.onChangePasswordClick()
        }
        binding?.tvChangeTPin?.setOnClickListener {
            viewModel.onChangeTPinClick()
        }
        binding?.btnEditProfile?.setOnClickListener {
            viewModel.onEditClick()
        }
        binding?.tvDownloadCertificate?.setOnClickListener {
            viewModel.getCertificate()
            (activity as? DashboardActivity)?.closeDrawer()
        }
        binding?.tvLogoutBtn?.setOnClickListener {
            viewModel.onLogoutClick()
        }

        // Biometric handling
        val isEnabled = userId?.let { preferenceHelper.isBiometricEnabled(it) } ?: false
        // Set before the listener is attached, so loading the stored state raises no dialog.
        binding?.switchBiometric?.isChecked = isEnabled
        // Declared lateinit so the listener's own cancel callbacks can reattach it.
        lateinit var biometricSwitchListener: CompoundButton.OnCheckedChangeListener
        biometricSwitchListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                handleShowAlertDialog(
                    getString(R.string.enable_biometric),
                    getString(R.string.enable_biometric_msg),
                    {
                        showBiometricPrompt(true)
                    },
                    {
                        // Detaching first keeps the revert from firing the listener and opening
                        // the opposite dialog; for example, cancelling "enable" puts the switch
                        // back to off silently.
                        binding?.switchBiometric?.setOnCheckedChangeListener(null)
                        binding?.switchBiometric?.isChecked = false
                        binding?.switchBiometric?.setOnCheckedChangeListener(biometricSwitchListener)
                    }
                )
            } else {
                handleShowAlertDialog(
                    getString(R.string.disable_biometric),
                    getString(R.string.disable_biometric_msg),
                    {
                        showBiometricPrompt(false)
                    },
                    {
                        binding?.switchBiometric?.setOnCheckedChangeListener(null)
                        binding?.switchBiometric?.isChecked = true
                        binding?.switchBiometric?.setOnCheckedChangeListener(biometricSwitchListener)
                    }
                )
            }
        }

        binding?.switchBiometric?.setOnCheckedChangeListener(biometricSwitchListener)

    }
    /**
     * Asks the user to authenticate before the biometric flag changes; isEnabling is the value the
     * user chose on the switch.
     */
    private fun showBiometricPrompt(isEnabling: Boolean) {
        val executor = ContextCompat.getMainExecutor(requireContext())
        val biometricPrompt = BiometricPrompt(this, executor, object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                userId?.let {
                    preferenceHelper.setBiometricEnabled(it, isEnabling)
                }
                // A failed attempt earlier in this prompt may have reverted the switch, so it is set
                // again from the stored flag.
                binding?.switchBiometric?.setOnCheckedChangeListener(null)
                // Reads the newly stored flag, so after a successful enable the switch is checked
                // and its listener is attached again.
                initFragmentClickListener()
                handleToastResponse(
                    if (isEnabling) getString(R.string.biometric_enabled)
                    else getString(R.string.biometric_disabled)
                )

            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                handleToastResponse(getString(R.string.biometric_auth_failed))
                // Revert switch if failed
                binding?.switchBiometric?.setOnCheckedChangeListener(null)
                // Puts the switch back to the state it had before the user toggled it. This runs
                // for every error, including when the user cancels.
                binding?.switchBiometric?.isChecked = !isEnabling
                initFragmentClickListener()

            }

            // Runs for each rejected attempt while the prompt stays open, so the switch can be
            // reverted before a later attempt succeeds.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                handleToastResponse(getString(R.string.biometric_auth_failed))
                // Revert switch if failed
                binding?.switchBiometric?.setOnCheckedChangeListener(null)
                binding?.switchBiometric?.isChecked = !isEnabling
                initFragmentClickListener()

            }
        })

        // No negative button is set, which the builder requires when DEVICE_CREDENTIAL is allowed.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.biometric_auth))
            .setSubtitle(getString(R.string.use_fingerprint_or_pin))
            .setAllowedAuthenticators(BIOMETRIC_STRONG or DEVICE_CREDENTIAL)
            .build()

        biometricPrompt.authenticate(promptInfo)
    }
    /**
     * Highlights the biometric row once. It can only be closed with its dismiss button, because
     * dismiss-on-touch is off.
     */
    private fun showBiometricShowcase() {
        val showcase = MaterialShowcaseView.Builder(requireActivity())
            .setTarget(binding?.clBio)
            .setTitleText("Enable Biometric Login")
            .setContentText("Use your fingerprint for faster and secure access.")
            .setDismissText("Got it \uD83D\uDC4D")
            .setDismissOnTouch(false)
            .setMaskColour(ContextCompat.getColor(requireActivity(), R.color.colorPrimary))
            .setContentTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
            .setTitleTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
            .setDismissTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
            .setContentTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
            .withRectangleShape(false)
            .setFadeDuration(400)
            .setListener(object : IShowcaseListener {
                override fun onShowcaseDisplayed(showcaseView: MaterialShowcaseView?) {

                }

                override fun onShowcaseDismissed(showcaseView: MaterialShowcaseView?) {
                    // Setting this flag stops onViewCreated from scheduling the showcase again.
                    preferenceHelper.isBioMetricPromptShown = true
                    (activity as? DashboardActivity)?.closeDrawer()
                }

            })
            .build()

        showcase.show(requireActivity())
    }
    private fun handleRoutes(route: ProfileFragmentViewmodel.Route?) {
        if (route != null) {
            when (route) {
                is ProfileFragmentViewmodel.Route.ChangePassword -> callChangePasswordScreen()
                is ProfileFragmentViewmodel.Route.ChangeTPin -> callChangeTPINScreen()
                is ProfileFragmentViewmodel.Route.EditProfile -> callEditProfileScreen()
                is ProfileFragmentViewmodel.Route.Logout -> handleLogout()
            }
            // Clears the route so a state delivered again, for example after a configuration
            // change, does not open the same screen twice.
            viewModel.onRouted()
        }
    }

    private fun callChangePasswordScreen() {
        handleRedirection(ChangePasswordActivity::class.java)
    }

    private fun handleLogout() {
        handleShowAlertDialog(
            getString(R.string.logout),
            getString(R.string.Are_you_sure_you_want_to_logout),
            {
                // The flow reference is read after this call, so a redirect happens only if that
                // value survives it. If the value is null, empty or any other string, the dialog
                // closes without navigating.
                preferenceHelper.clearSomePreference()
                if (!preferenceHelper.storedQuickSignUpFlowRef.isNullOrEmpty()) {
                    if (preferenceHelper.storedQuickSignUpFlowRef == "PasswordFlow") {
                        handleFinishAnimationWithBack(LoginActivity::class.java)
                    } else if (preferenceHelper.storedQuickSignUpFlowRef == "OTPFlow") {
                        handleFinishAnimationWithBack(QuickLoginActivity::class.java)
                    }
                }
            })
    }

    private fun callEditProfileScreen() {
        handleRedirection(PersonalDetailsActivity::class.java)
    }

    private fun callChangeTPINScreen() {
        handleRedirection(ChangeTPinActivity::class.java)
    }


    override fun onDestroyView() {
        // Removing pending callbacks here stops the delayed showcase from running against a
        // destroyed view; it needs requireActivity and binding.
        binding = null
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the header so edits made in PersonalDetailsActivity appear when this fragment
        // resumes.
        init()

    }

}
