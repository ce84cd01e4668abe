/*
 * Collects a customer number, operator-specific input fields and, for some operators, an amount,
 * then opens FetchBillDetailsActivity. The "selectedOperatorIsFetchBillValue" extra picks the
 * mode: "No" shows Submit and the amount field, while any other value shows Fetch Bill. Fetch Bill
 * sends a FetchBill request through the view model, and the details screen opens only when the
 * observed state reports status "Success". Submit skips the request and opens the details screen
 * with isClick false and the typed amount. The observers write fetchBillDetails and status, which
 * the redirect reads together with the adapter's collected input.
 */
package com.ri.rechargeportal.presentation.operators.fetchbill

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityOptionsCompat
import com.ri.rechargeportal.R
import com.ri.rechargeportal.databinding.ActivityFetchBillBinding
import com.ri.rechargeportal.domain.operators.model.InputFieldDataResponse
import com.ri.rechargeportal.domain.operators.model.fetchBill.Data
import com.ri.rechargeportal.domain.operators.model.fetchBill.FetchBill
import com.ri.rechargeportal.domain.operators.model.fetchBill.KeyValueModel
import com.ri.rechargeportal.presentation.base.BaseActivity
import com.ri.rechargeportal.presentation.extensions.hide
import com.ri.rechargeportal.presentation.extensions.invisible
import com.ri.rechargeportal.presentation.extensions.visible
import com.ri.rechargeportal.presentation.notification.NotificationActivity
import com.ri.rechargeportal.presentation.operators.fetchbill.adapter.OperatorInputFieldsAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class FetchBillActivity : BaseActivity() {
    private lateinit var binding: ActivityFetchBillBinding
    private val viewModel by viewModel<FetchBillActivityViewModel>()
    /**
     * Built on first access from the "matchedParams" extra, falling back to an empty map when the
     * extra is absent or is not a HashMap. The same instance is used for display, validation and
     * input collection.
     */
    private val adapter by lazy {
        val matchedParams = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("matchedParams", HashMap::class.java) as? HashMap<String, String>
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("matchedParams") as? HashMap<String, String>
        }
        OperatorInputFieldsAdapter(matchedParams ?: emptyMap())
    }
    private var status: String? = null
    /**
     * Latest details from the view model, forwarded as an extra. On the Submit path it stays null
     * unless a fetch has already completed.
     */
    private var fetchBillDetails: Data? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen's layout is placed inside the base activity's detail container rather than
        // set as the content view.
        binding = ActivityFetchBillBinding.inflate(layoutInflater)
        binding.root.also {
            baseBinding.detailContainer.addView(it)
        }
        baseBinding.swipeToRefresh.isEnabled = false
        // Observers are registered before the views are initialised. Both are lifecycle-bound to
        // this activity.
        viewModel.uiState.observe(this) { handleUiState(it) }
        viewModel.fetchBillDetailsUiState.observe(this) { handleFetchBillDetailsUiState(it) }
        init()
        initHeader()
        initClickListeners()
        handleTextChangeUI()
        setupRecyclerView()
    }

    private fun init() {
        binding.tvWelcomeText.text = preferenceHelper.storedNewsText
        binding.tvWelcomeText.isSelected = true
        // Only the exact string "No" selects the Submit mode, and every other value, including a
        // missing extra, selects Fetch Bill.
        if (intent.getStringExtra("selectedOperatorIsFetchBillValue") == "No") {
            binding.btnFetchBill.invisible()
            binding.btnSubmit.visible()
            binding.textInputLayoutAmount.visible()
            binding.etAmount.setText(intent.getStringExtra("selectedOperatorAmount"))
        } else {
            binding.btnFetchBill.visible()
            binding.btnSubmit.hide()
            binding.textInputLayoutAmount.hide()
        }
        binding.etPhone.setText(intent.getStringExtra("selectedOperatorNumber"))
    }

    private fun setupRecyclerView() {
        // API 33 and above use the typed overload and older versions the deprecated one. A missing
        // extra becomes an empty list, so the adapter always receives a list.
        val selectedFields = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra(
                "selectedOperatorInputFields",
                InputFieldDataResponse::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra<InputFieldDataResponse>("selectedOperatorInputFields")
        } ?: arrayListOf()

        adapter.submitList(selectedFields)

        binding.rvInputFieldsRecycler.adapter = adapter
    }

    private fun initHeader() {
        binding.header.apply {
            tvHeaderTitle.text = intent.getStringExtra("selectedOperatorName")
            ivLogoutIcon.hide()
            ivWhatsappIcon.hide()
            ivNotificationIcon.hide()
        }
    }

    private fun initClickListeners() {
        binding.header.ivBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.header.flSupport.setOnClickListener { openSupportDialog() }
        binding.header.ivWhatsappIcon.setOnClickListener { onClickWhatsApp() }
        binding.header.ivNotificationIcon.setOnClickListener { handleRedirection(NotificationActivity()) }
        binding.btnFetchBill.setOnClickListener { onFetchBillButtonClick() }
        binding.btnSubmit.setOnClickListener { onSubmitClick() }
    }

    private fun onSubmitClick() = handleSubmitClick()

    private fun onFetchBillButtonClick() = handleFetchBillButtonClick()

    private fun handleUiState(uiState: FetchBillActivityViewModel.UiState) {
        handleLoading(uiState.loading)
        showErrorDialog(uiState.error)
    }

    private fun handleFetchBillDetailsUiState(fetchBillDetailsUiState: FetchBillActivityViewModel.FetchBillDetailsUiState) {
        fetchBillDetails = fetchBillDetailsUiState.fetchBillDetails
        handleFetchBillClickRedirection(status = fetchBillDetailsUiState.status)
    }

    private fun handleFetchBillClickRedirection(status: String?) {
        this.status = status
        // Any status other than "Success" is stored but triggers nothing. The redirect passes
        // isClick true to mark the fetch path.
        if (status == "Success") redirectToFetchBillDetailsActivity(true)
    }

    private fun handleSubmitClickRedirection() {
        val typedAmount = binding.etAmount.text.toString().trim()
        redirectToFetchBillDetailsActivity(isClick = false, typedAmount = typedAmount)
    }

    private fun redirectToFetchBillDetailsActivity(isClick: Boolean, typedAmount: String? = null) {
        // Each adapter pair becomes a KeyValueModel, with the first element as the field name and
        // the second as the value.
        val validInputFields = adapter.userInput.map {
            KeyValueModel(fieldName = it.first, value = it.second)
        }
        val intent = Intent(this, FetchBillDetailsActivity::class.java).apply {
            putExtra("fetchBillDetails", fetchBillDetails)
            putExtra("selectedOperatorName", this@FetchBillActivity.intent.getStringExtra("selectedOperatorName"))
            putExtra("selectedOperatorId", this@FetchBillActivity.intent.getStringExtra("selectedOperatorId"))
            putExtra("selectedOperatorImg", this@FetchBillActivity.intent.getStringExtra("selectedOperatorImg"))
            putExtra("customerNumber", binding.etPhone.text.toString().trim())
            // The list is copied into an ArrayList so the extra has a concrete list type.
            putExtra("fieldDataList", ArrayList(validInputFields))
            putExtra("isClick", isClick)
            putExtra("mainBal", this@FetchBillActivity.intent.getStringExtra("mainBal"))
            putExtra("utilityBal", this@FetchBillActivity.intent.getStringExtra("utilityBal"))
            // Only the Submit path supplies an amount, so the extra is absent after a fetch.
            typedAmount?.let { putExtra("typedAmount", it) }
        }
        startActivity(
            intent,
            ActivityOptionsCompat.makeCustomAnimation(
                this, R.anim.slide_in, R.anim.slide_out
            ).toBundle()
        )
    }

    private fun handleFetchBillButtonClick() {
        val phone = binding.etPhone.text.toString().trim()
        // Only emptiness and a minimum length of 10 are checked. For example, "98765" shows the
        // error, while "9876543210" passes, and so would a longer or non-digit string.
        val isPhoneValid = when {
            phone.isEmpty() -> {
                setTextInputError(binding.textInputLayoutPhone, R.string.please_enter_valid_mobile)
                false
            }

            phone.length < 10 -> {
                setTextInputError(binding.textInputLayoutPhone, R.string.please_enter_valid_mobile)
                false
            }

            else -> {
                setTextInputError(binding.textInputLayoutPhone, null)
                true
            }
        }

        // This runs after the phone error has been set, so phone and field errors can appear
        // together. A failing field check stops the request even when the phone is valid.
        if (!adapter.validateInputs()) return

        val inputs = adapter.userInput
        // Inputs map to the request by position: the first five entries fill custParam1 to
        // custParam5Ex in order. With two fields, the third to fifth params are sent as empty
        // strings, and a sixth field would not be sent.
        val custParam1 = inputs.getOrNull(0)?.second ?: ""
        val custParam2Ca = inputs.getOrNull(1)?.second ?: ""
        val custParam3New = inputs.getOrNull(2)?.second ?: ""
        val custParam4 = inputs.getOrNull(3)?.second ?: ""
        val custParam5Ex = inputs.getOrNull(4)?.second ?: ""

        val fetchBill = FetchBill(
            cyn = binding.etPhone.text.toString().trim(),
            opId = this.intent.getStringExtra("selectedOperatorId"),
            custParam1 = custParam1,
            custParam2Ca = custParam2Ca,
            custParam3New = custParam3New,
            custParam4 = custParam4,
            custParam5Ex = custParam5Ex
        )

        // The request is built either way but is sent only when the phone check passed.
        if (isPhoneValid) {
            viewModel.fetchBill(fetchBill)
        }
    }

    private fun handleSubmitClick() {
        val phone = binding.etPhone.text.toString().trim()
        val amount = binding.etAmount.text.toString().trim()
        // Both errors are computed and shown before the adapter check, so a user sees every basic
        // problem at once.
        val phoneError = when {
            phone.isEmpty() -> R.string.please_enter_valid_mobile
            phone.length < 10 -> R.string.please_enter_valid_mobile
            else -> null
        }
        val amountError = when {
            amount.isEmpty() -> R.string.Please_enter_amount
            else -> null
        }

        setTextInputError(binding.textInputLayoutPhone, phoneError)
        setTextInputError(binding.textInputLayoutAmount, amountError)

        val isBasicValid = phoneError == null && amountError == null

        // Adapter validation can block the redirect even when phone and amount are fine.
        if (!adapter.validateInputs()) return  // if adapter validation fails, stop

        if (isBasicValid) {
            handleSubmitClickRedirection()
        }
    }

    private fun handleTextChangeUI() {
        // Typing in either field clears that field's error.
        clearErrorOnTextChange(binding.etPhone, binding.textInputLayoutPhone)
        clearErrorOnTextChange(binding.etAmount, binding.textInputLayoutAmount)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including a return from the details screen.
        hideKeyboard()
    }
}
