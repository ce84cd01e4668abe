/*
 * Shows a fetched bill for one operator and customer, lets the user confirm or edit the amount and
 * enter a PIN, then submits a recharge and routes on its result. All input comes from the
 * launching intent: the bill Data, a key-value field list, the operator name, id and image, the
 * customer number, a typed amount and balances. onCreate subscribes to the view model's uiState,
 * then sets up the header, listeners, list and bill fields. The confirm button builds MakeRecharge
 * from the amount, the PIN and the field list by position. Each uiState emission drives loading,
 * error dialogs and navigation.
 */
package com.ri.rechargeportal.presentation.operators.fetchbill

import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityOptionsCompat
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.ri.rechargeportal.R
import com.ri.rechargeportal.databinding.ActivityFetchBillDetailsBinding
import com.ri.rechargeportal.domain.operators.model.fetchBill.Data
import com.ri.rechargeportal.domain.operators.model.fetchBill.KeyValueModel
import com.ri.rechargeportal.domain.operators.model.recharge.MakeRecharge
import com.ri.rechargeportal.presentation.addfund.AddFundOnlineActivity
import com.ri.rechargeportal.presentation.base.BaseActivity
import com.ri.rechargeportal.presentation.dashboard.DashboardActivity
import com.ri.rechargeportal.presentation.extensions.hide
import com.ri.rechargeportal.presentation.notification.NotificationActivity
import com.ri.rechargeportal.presentation.operators.MobileAndDTHRechargeActivityViewModel
import com.ri.rechargeportal.presentation.operators.fetchbill.adapter.KeyValueAdapter
import com.ri.rechargeportal.presentation.recharge.activity.MobileRechargeStatusActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class FetchBillDetailsActivity : BaseActivity() {

    private lateinit var binding: ActivityFetchBillDetailsBinding
    private val viewModel: MobileAndDTHRechargeActivityViewModel by viewModel()
    private val keyValueAdapter by lazy { KeyValueAdapter() }
    /**
     * Tracks whether the amount field accepts typing. It starts false, so the first tap on the end
     * icon makes the field editable and each later tap flips it back.
     */
    private var isEditable = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFetchBillDetailsBinding.inflate(layoutInflater)
        // The screen's layout goes inside the base activity's container rather than being set as
        // the content view, and that base layout's pull-to-refresh is turned off here.
        baseBinding.detailContainer.addView(binding.root)
        baseBinding.swipeToRefresh.isEnabled = false
        // handleUiState runs for each state the view model emits while this activity is at least
        // started.
        viewModel.uiState.observe(this) { handleUiState(it) }
        init()
        initHeader()
        initClickListeners()
        setUpRecyclerView()
        // API 33 and above use the typed extra getter and older versions the deprecated one. A
        // missing extra gives null, which handleFetchBillDetails accepts.
        handleFetchBillDetails(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("fetchBillDetails", Data::class.java)
            } else {
                @Suppress("DEPRECATION") intent.getParcelableExtra("fetchBillDetails")
            }
        )
        handleTextChangeUI()
    }

    private fun init() {
        binding.tvWelcomeText.text = preferenceHelper.storedNewsText
        binding.tvWelcomeText.isSelected = true
        // The PIN input shows only when the stored preference is exactly "Yes".
        // onMakeRechargeClick applies the same check, so a hidden PIN is never validated.
        binding.textInputLayoutTPin.visibility =
            if (preferenceHelper.storedAskPIN == "Yes") View.VISIBLE else View.GONE
        val billLabelViews =
            listOf(
                binding.tvCustomerNameText,
                binding.tvBillDateText,
                binding.tvBillNumberText,
                binding.tvDueDateText,
                binding.tvBillAmountText
            )
        val billValueViews =
            listOf(
                binding.tvCustomerName, binding.tvBillDate, binding.tvBillNumber, binding.tvDueDate, binding.tvBillAmount
            )
        // The extra defaults to true, so the five bill label/value rows show unless the caller
        // passes false, which hides all of them.
        if (intent.getBooleanExtra("isClick", true)) {
            billLabelViews.forEach { it.visibility = View.VISIBLE }
            billValueViews.forEach { it.visibility = View.VISIBLE }
        } else {
            billLabelViews.forEach { it.visibility = View.GONE }
            billValueViews.forEach { it.visibility = View.GONE }
        }
    }

    private fun initHeader() {
        binding.header.apply {
            tvHeaderTitle.text = getString(R.string.Recharge_Details)
            ivLogoutIcon.hide()
            ivWhatsappIcon.hide()
            ivNotificationIcon.hide()
        }
    }

    private fun initClickListeners() {
        binding.header.ivBack.apply { setOnClickListener { onBackPressedDispatcher.onBackPressed() } }
        binding.header.flSupport.apply { setOnClickListener { openSupportDialog() } }
        binding.header.ivWhatsappIcon.apply { setOnClickListener { onClickWhatsApp() } }
        binding.header.ivNotificationIcon.apply { setOnClickListener { handleRedirection(NotificationActivity()) } }
        binding.btnMakeRecharge.setOnClickListener { onMakeRechargeClick() }
        // A tap counts as hitting the end icon when its x is at or past width minus end padding
        // minus icon width. For example, with width 600, padding 24 and icon 48, the limit is 528:
        // x=540 toggles editing, while x=500 falls through to normal handling.
        binding.etTotalAmount.setOnTouchListener { view, event ->
            val editText = view as AppCompatEditText

            if (event.action == MotionEvent.ACTION_UP) {
                // Index 2 of compoundDrawables is the right-hand drawable. If none is set, the tap
                // is passed on unchanged.
                val drawableEnd = editText.compoundDrawables[2]
                if (drawableEnd != null) {
                    val drawableWidth = drawableEnd.bounds.width()
                    val touchAreaEnd = editText.width - editText.paddingEnd - drawableWidth

                    if (event.x >= touchAreaEnd) {
                        isEditable = !isEditable
                        editText.apply {
                            isFocusable = isEditable
                            isFocusableInTouchMode = isEditable
                            isClickable = isEditable
                            // TYPE_NULL stops the soft keyboard from editing the field while it is
                            // read-only.
                            inputType =
                                if (isEditable) InputType.TYPE_CLASS_TEXT else InputType.TYPE_NULL
                            // The end icon becomes the close icon while editing and the edit icon
                            // while read-only, so the same spot always toggles back.
                            setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                if (isEditable) R.drawable.ic_close_icon else R.drawable.ic_edit_profile_icon,
                                0
                            )
                        }
                        if (isEditable) {
                            // Puts the cursor after the existing amount. Null text gives position
                            // 0.
                            editText.setSelection(editText.text?.length ?: 0)
                            binding.etTotalAmount.setBackgroundResource(R.drawable.ic_edittext_rounded_border)
                        } else {
                            binding.etTotalAmount.setBackgroundResource(R.drawable.ic_edittext_rounded_border_read_only)
                        }
                        // Consuming the toggling tap keeps it from also focusing the field. Every
                        // other event returns false so default touch handling still runs.
                        return@setOnTouchListener true
                    }
                }
            }
            false
        }
    }

    private fun setUpRecyclerView() {
        binding.rvInputFieldsRecycler.adapter = keyValueAdapter
        // Get the List
        val recyclerViewList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra("fieldDataList", KeyValueModel::class.java)
        } else {
            @Suppress("DEPRECATION") intent.getParcelableArrayListExtra("fieldDataList")
        }
        // A missing field list becomes an empty list, so the adapter shows no rows instead of
        // failing.
        keyValueAdapter.submitList(recyclerViewList ?: ArrayList())
    }


    /**
     * Shows a non-cancelable dialog with the given message. Its OK button dismisses it and returns
     * to the dashboard through handleFinishAnimationWithBack.
     */
    private fun openSuccessDialog(message: String) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.success_dialog_layout, null)
        val alertDialog = AlertDialog.Builder(this).setView(dialogView).setCancelable(false)
            .create()
        // A transparent window background lets the inflated layout's own shape show.
        alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val tvSuccessMessage = dialogView.findViewById<AppCompatTextView>(R.id.tvSuccessMessage)
        tvSuccessMessage.text = message
        dialogView.findViewById<MaterialButton>(R.id.btnOk).setOnClickListener {
            alertDialog.dismiss()
            handleFinishAnimationWithBack(DashboardActivity())
        }
        alertDialog.show()
    }

    /**
     * When fetchBillDetails is null, the name, dates and bill number are set to null text. The
     * amount then follows the empty-amount branch below.
     */
    private fun handleFetchBillDetails(fetchBillDetails: Data?) {
        binding.tvBillerName.text = intent.getStringExtra("selectedOperatorName")
        binding.tvCustomerNumber.text = intent.getStringExtra("customerNumber")
        binding.tvCustomerName.text = fetchBillDetails?.name
        binding.tvBillDate.text = fetchBillDetails?.billDate
        binding.tvBillNumber.text = fetchBillDetails?.billNo
        binding.tvDueDate.text = fetchBillDetails?.dueDate
        // An empty or null bill amount shows "0" and prefills the editable field from the
        // "typedAmount" extra. Otherwise both get the bill amount. For example, amount "450" gives
        // "450" twice, while amount "" with typedAmount "200" gives "0" and "200".
        if (fetchBillDetails?.amount.isNullOrEmpty()) {
            binding.tvBillAmount.text = "0"
            binding.etTotalAmount.setText(intent.getStringExtra("typedAmount"))
        } else {
            binding.tvBillAmount.text = fetchBillDetails.amount
            binding.etTotalAmount.setText(fetchBillDetails.amount)
        }

    }

    private fun onMakeRechargeClick() {
        // Get Values
        val amount = binding.etTotalAmount.text.toString().trim()
        val tPin = binding.etTPin.text.toString().trim()

        // Validation
        val errorAmount = if (amount.isEmpty()) R.string.Please_enter_amount else null
        // The PIN is checked only when the stored ask-PIN preference is exactly "Yes", matching
        // when its input is shown in init. Anything but four characters is rejected.
        val errorTpin = if (preferenceHelper.storedAskPIN == "Yes") {
            when {
                tPin.isEmpty() -> R.string.Please_enter_valid_pin
                tPin.length != 4 -> R.string.Please_enter_valid_pin
                else -> null
            }
        } else null

        // Both layouts are updated before the success check, so each field shows its own message
        // in the same pass.
        setTextInputError(binding.textInputLayoutTotalAmount, errorAmount)
        setTextInputError(binding.textInputLayoutTPin, errorTpin)

        // On Success
        if (errorAmount == null && errorTpin == null) {
            // The confirmation dialog is built only after both checks pass. It cannot be cancelled
            // by tapping outside, only by Cancel or Confirm.
            val dialogView = LayoutInflater.from(this).inflate(R.layout.confirm_recharge_dialog_layout, null)
            val alertDialog = AlertDialog.Builder(this).setView(dialogView).setCancelable(false)
                .create()
            alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            val ivOperatorImage = dialogView.findViewById<AppCompatImageView>(R.id.ivOperatorImage)
            val tvAmount = dialogView.findViewById<AppCompatTextView>(R.id.tvAmount)
            val tvType = dialogView.findViewById<AppCompatTextView>(R.id.tvType)
            val tvMobileNumber = dialogView.findViewById<AppCompatTextView>(R.id.tvMobileNumber)
            // The operator image comes from a URL extra. Both a failed load and a null URL show
            // the app logo.
            Glide.with(this).load(intent.getStringExtra("selectedOperatorImg"))
                .error(R.drawable.logo).fallback(R.drawable.logo).into(ivOperatorImage)
            // The dialog shows the untrimmed field text after the rupee sign, while the request
            // below sends the trimmed value.
            tvAmount.text = "Amount : \u20B9" + binding.etTotalAmount.text.toString()
            tvType.text = intent.getStringExtra("selectedOperatorName")
            tvMobileNumber.text = intent.getStringExtra("customerNumber")
            dialogView.findViewById<MaterialButton>(R.id.btnCancel).setOnClickListener {
                alertDialog.dismiss()
            }
            dialogView.findViewById<MaterialButton>(R.id.btnConfirm).setOnClickListener {
                // Entries 0 to 4 of the field list map by position to customerName, accountNo,
                // customerCycle, billDate and dueDate. A missing list, a short list or a null
                // value gives "". For example, a two-entry list leaves customerCycle, billDate and
                // dueDate empty. tpin is the value captured at validation time.
                val body = MakeRecharge(
                    customerNumber = intent.getStringExtra("customerNumber"),
                    amount = binding.etTotalAmount.text.toString().trim(),
                    serviceId = intent.getStringExtra("selectedOperatorId"),
                    rechargeType = preferenceHelper.storedRechargeTypeKey,
                    customerName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableArrayListExtra("fieldDataList", KeyValueModel::class.java)?.getOrNull(0)?.value
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getParcelableArrayListExtra<KeyValueModel>("fieldDataList")?.getOrNull(0)?.value
                    } ?: "",
                    accountNo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableArrayListExtra("fieldDataList", KeyValueModel::class.java)?.getOrNull(1)?.value
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getParcelableArrayListExtra<KeyValueModel>("fieldDataList")?.getOrNull(1)?.value
                    } ?: "",
                    customerCycle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableArrayListExtra("fieldDataList", KeyValueModel::class.java)?.getOrNull(2)?.value
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getParcelableArrayListExtra<KeyValueModel>("fieldDataList")?.getOrNull(2)?.value
                    } ?: "",
                    billDate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableArrayListExtra("fieldDataList", KeyValueModel::class.java)?.getOrNull(3)?.value
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getParcelableArrayListExtra<KeyValueModel>("fieldDataList")?.getOrNull(3)?.value
                    } ?: "",
                    dueDate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getParcelableArrayListExtra("fieldDataList", KeyValueModel::class.java)?.getOrNull(4)?.value
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getParcelableArrayListExtra<KeyValueModel>("fieldDataList")?.getOrNull(4)?.value
                    } ?: "",
                    tpin = tPin
                )
                // The request goes out before the dialog closes, and its outcome returns only
                // through uiState.
                viewModel.makeRecharge(body)
                alertDialog.dismiss()
            }
            alertDialog.show()
        }
    }

    /**
     * All three handlers run on every emission, so one state can show loading, an error and
     * trigger navigation together.
     */
    private fun handleUiState(uiState: MobileAndDTHRechargeActivityViewModel.UiState) {
        handleLoading(uiState.loading)
        showErrorDialog(uiState.error)
        handleRechargeStatus(uiState)
    }

    private fun handleRechargeStatus(uiState: MobileAndDTHRechargeActivityViewModel.UiState) {
        // A "Pending" status opens the status screen with the operator image and rechargeId.
        // finish removes this screen so Back does not return to it.
        if (uiState.status == "Pending") {
            startActivity(
                Intent(this, MobileRechargeStatusActivity::class.java).apply {
                    putExtra("selectedOperatorImg", intent.getStringExtra("selectedOperatorImg"))
                    putExtra("rechargeId", uiState.rechargeId)
                },
                ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in, R.anim.slide_out)
                    .toBundle()
            )
            finish()
        } else if (uiState.status == "PaymentGateway" && preferenceHelper.storedSAFORef == "Yes") {
            // A "PaymentGateway" status opens the add-fund screen only when the stored preference
            // is "Yes". It forwards the balances, the gateway amount and encData, and this screen
            // stays open. Any other status leaves the screen as it is.
            startActivity(
                Intent(this, AddFundOnlineActivity::class.java).apply {
                    putExtra("mainBal", intent.getStringExtra("mainBal"))
                    putExtra("utilityBal", intent.getStringExtra("utilityBal"))
                    putExtra("selectedOperatorImg", intent.getStringExtra("selectedOperatorImg"))
                    putExtra("PAYMENT_GATEWAY_FLOW", "Yes")
                    putExtra("PAYMENT_GATEWAY_FLOW_AMOUNT", uiState.amount)
                    putExtra("PAYMENT_GATEWAY_FLOW_DATA", uiState.encData)
                },
                ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in, R.anim.slide_out)
                    .toBundle()
            )
        }
    }

    /**
     * Typing in the PIN or amount field clears that field's validation error.
     */
    private fun handleTextChangeUI() {
        clearErrorOnTextChange(binding.etTPin, binding.textInputLayoutTPin)
        clearErrorOnTextChange(binding.etTotalAmount, binding.textInputLayoutTotalAmount)
    }

    override fun onResume() {
        super.onResume()
        // The keyboard is hidden every time this screen comes back to the foreground.
        hideKeyboard()
    }


}
