/*
 * Profile editing screen that loads the user's details through PersonalDetailsViewModel, lets the
 * user pick a new photo and sends the edited fields on Next. One observer renders every state:
 * loading, errors, a success dialog that finishes the screen, the fetched user's fields and
 * per-field errors.
 */
package com.ri.rechargeportal.presentation.profile.personaldetails

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import com.ri.rechargeportal.R
import com.ri.rechargeportal.databinding.ActivityPersonalDetailsBinding
import com.ri.rechargeportal.presentation.base.BaseActivity
import com.ri.rechargeportal.presentation.changepassword.showScreen
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

class PersonalDetailsActivity : BaseActivity() {
    private lateinit var binding: ActivityPersonalDetailsBinding
    private val viewModel: PersonalDetailsViewModel by viewModel()
    private var image: String? = null
    /**
     * The picked image is copied to one fixed cache file so the view model receives a file path;
     * each new pick overwrites that file. A cancelled pick returns a null uri and changes nothing.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri ?: return@registerForActivityResult
        val file = File(cacheDir, "profile.jpg")
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        image = file.path
        binding.ivUserProfile.setImageURI(uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPersonalDetailsBinding.inflate(layoutInflater)
        with(binding) {
            showScreen(root, header, R.string.profile)
            cvCameraBtn.setOnClickListener { pickImage.launch("image/*") }
            btnNext.setOnClickListener {
                viewModel.onSave(
                    etPersonalName.text.toString(), etEmail.text.toString(), etPhone.text.toString(),
                    etWhatsAppNo.text.toString(), etBirthDate.text.toString(), image
                )
            }
        }
        viewModel.uiState.observe(this) { s ->
            handleLoading(s.loading)
            showErrorDialog(s.error)
            s.message?.let { openSuccessDialog(it) { finish() } }
            // Fields are filled only from states that carry a user, which the view model's fetch
            // produces.
            s.user?.let { u ->
                with(binding) {
                    etPersonalName.setText(u.personName)
                    etEmail.setText(u.email)
                    etPhone.setText(u.mobileNumber)
                    etWhatsAppNo.setText(u.whatsAppNumber)
                    etBirthDate.setText(u.birthDate)
                }
            }
            // zip pairs the three layouts, in order name, email, phone, with fieldErrors. A null
            // entry clears that layout's error.
            binding.run { listOf(textInputLayoutPersonalName, textInputLayoutEmail, textInputLayoutPhone) }
                .zip(s.fieldErrors) { l, e -> setTextInputError(l, e) }
        }
        // Called on every onCreate, so a recreated activity fetches the details again.
        viewModel.load()
    }
}
