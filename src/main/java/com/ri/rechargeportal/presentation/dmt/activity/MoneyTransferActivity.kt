/*
 * Shows the remitter named in the launching intent together with their beneficiary list, and lets
 * the user add, verify, pay or delete beneficiaries. onCreate places the layout inside the base
 * screen's container, fills the header and remitter fields, attaches the list adapter and observes
 * two view-model streams. The list is fetched in onResume, not in onCreate. Adapter callbacks
 * reach the handlers below, which mostly confirm with a dialog before calling the view model.
 * Results come back through uiState, and the route it carries is cleared with onRouted once it has
 * been acted on.
 */
package com.ri.rechargeportal.presentation.dmt.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import com.ri.rechargeportal.R
import com.ri.rechargeportal.databinding.ActivityMoneyTransferBinding
import com.ri.rechargeportal.domain.dmt.model.BeneficiaryListDataItem
import com.ri.rechargeportal.domain.dmt.model.RemitterDetailsData
import com.ri.rechargeportal.domain.dmt.model.VerifyBeneficiaryRequest
import com.ri.rechargeportal.presentation.base.BaseActivity
import com.ri.rechargeportal.presentation.dmt.adapter.BeneficiaryListAdapter
import com.ri.rechargeportal.presentation.dmt.viewmodel.MoneyTransferActivityViewModel
import com.ri.rechargeportal.presentation.notification.NotificationActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class MoneyTransferActivity : BaseActivity() {
    private lateinit var binding: ActivityMoneyTransferBinding
    private val viewModel: MoneyTransferActivityViewModel by viewModel()
    /**
     * Built lazily, on first access in setUpRecyclerView, so the listener and preferenceHelper are
     * captured then rather than when the activity object is constructed.
     */
    private val adapter: BeneficiaryListAdapter by lazy {
        // Forwards the per-item actions of the list back to this screen
        BeneficiaryListAdapter(object : BeneficiaryListAdapter.OnBeneficiaryActionListener {
            override fun onVerifyClick(item: BeneficiaryListDataItem) = handleVerifyClick(item)
            override fun onTransferClick(item: BeneficiaryListDataItem) = handleTransferClick(item)
            override fun onDeleteClick(item: BeneficiaryListDataItem) = handleDeleteClick(item)
        }, preferenceHelper)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMoneyTransferBinding.inflate(layoutInflater)
        // The screen's own views sit inside the base activity's detailContainer rather than
        // replacing the whole content view.
        binding.root.also { baseBinding.detailContainer.addView(it) }
        // Pull-to-refresh is turned off; the list is reloaded only in onResume and after a
        // deletion is acknowledged.
        baseBinding.swipeToRefresh.isEnabled = false
        initHeader()
        initClickListeners()
        init()
        setUpRecyclerView()
        // Observers are registered after the adapter is attached, so the first list emission has
        // somewhere to go.
        viewModel.uiState.observe(this) { handleUiState(it) }
        viewModel.beneficiaryDetailsUiState.observe(this) { handleBeneficiaryDetailsUiState(it) }
    }

    /**
     * Every emission runs all three handlers, so loading, error and route are re-applied together
     * even when only one of them changed.
     */
    private fun handleUiState(uiState: MoneyTransferActivityViewModel.UiState) {
        handleLoading(uiState.loading)
        showErrorDialog(uiState.error)
        handleRoute(uiState.route)
    }

    /**
     * A null route means nothing is pending. onRouted runs after whichever branch matched, so a
     * re-delivered state, for example after rotation, does not reopen a screen or dialog.
     */
    private fun handleRoute(route: MoneyTransferActivityViewModel.Route?) {
        route?.let {
            when (it) {
                is MoneyTransferActivityViewModel.Route.AddBeneficiary -> {
                    Intent(this, AddBeneficiaryActivity::class.java).apply {
                        // The same typeKey and MOBILE_NUMBER extras this screen received are
                        // passed on unchanged.
                        putExtra("typeKey", intent.getStringExtra("typeKey"))
                        putExtra("MOBILE_NUMBER", intent.getStringExtra("MOBILE_NUMBER"))
                    }.also { intent ->
                        startActivity(
                            intent,
                            ActivityOptionsCompat.makeCustomAnimation(
                                this, R.anim.slide_in, R.anim.slide_out
                            ).toBundle()
                        )
                    }
                }

                is MoneyTransferActivityViewModel.Route.Verify -> handleSuccessMessage(
                    it.accountOwnerName
                )

                is MoneyTransferActivityViewModel.Route.Delete -> handleDeleteMessageDialog(it.message)
            }.also { viewModel.onRouted() }
        }
    }

    /**
     * The dialog is not cancelable, so only the OK button closes it, and its window is made
     * transparent so the inflated layout's own background shows. The text is the label, a newline,
     * a down arrow, a newline and the name; a null name is concatenated as the text "null".
     */
    private fun handleSuccessMessage(accountOwnerName: String?) {
        LayoutInflater.from(this).inflate(R.layout.success_dialog_layout, null).apply {
            val dialog = AlertDialog.Builder(this@MoneyTransferActivity)
                .setView(this).setCancelable(false).create().also { alertDialog ->
                    alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                }
            findViewById<AppCompatTextView>(R.id.tvSuccessMessage).text =
                getString(R.string.name_as_per_your_account) + "\n" + "\u2193" + "\n" + accountOwnerName
            findViewById<MaterialButton>(R.id.btnOk).setOnClickListener { dialog.dismiss() }
            dialog.show()
        }
    }

    /**
     * Reuses the success layout. Pressing OK reloads the list with the intent's mobile number and
     * type before dismissing, so the deleted entry drops out.
     */
    private fun handleDeleteMessageDialog(message: String?) {
        LayoutInflater.from(this).inflate(R.layout.success_dialog_layout, null).apply {
            val dialog = AlertDialog.Builder(this@MoneyTransferActivity)
                .setView(this).setCancelable(false).create().also { alertDialog ->
                    alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                }
            findViewById<AppCompatTextView>(R.id.tvSuccessMessage).text = message
            findViewById<MaterialButton>(R.id.btnOk).setOnClickListener {
                viewModel.getBeneficiaryList(
                    intent.getStringExtra("MOBILE_NUMBER"),
                    intent.getStringExtra("typeKey")
                )
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    /**
     * A null or empty list hides the recycler and shows the not-found text. Nothing is submitted
     * in that case, so the adapter keeps its previous items while hidden.
     */
    private fun handleBeneficiaryDetailsUiState(uiState: MoneyTransferActivityViewModel.BeneficiaryDetailsUiState) {
        val isEmpty = uiState.beneficiaryList.isNullOrEmpty()
        binding.rvBeneficiaryRecycler.isVisible = !isEmpty
        binding.tvNotFound.isVisible = isEmpty
        if (!isEmpty) {
            adapter.submitList(uiState.beneficiaryList)
        }
    }

    private fun setUpRecyclerView() {
        binding.rvBeneficiaryRecycler.adapter = adapter
    }

    private fun initHeader() {
        binding.header.tvHeaderTitle.text = getString(R.string.Money_Transfer)
    }

    private fun initClickListeners() {
        binding.header.apply {
            ivBack.setOnClickListener { this@MoneyTransferActivity.onBackPressedDispatcher.onBackPressed() }
            flSupport.setOnClickListener { this@MoneyTransferActivity.openSupportDialog() }
            ivWhatsappIcon.setOnClickListener { this@MoneyTransferActivity.onClickWhatsApp() }
            ivNotificationIcon.setOnClickListener {
                this@MoneyTransferActivity.handleRedirection(
                    NotificationActivity()
                )
            }
        }
        binding.btnAddBeneficiary.setOnClickListener { viewModel.onAddBeneficiaryClick() }
    }

    private fun init() {
        // REMITTER_DATA is read separately for each field. If it is absent, name and mobile get
        // null text and the limit line reads "₹null"; a limit of 25000 shows "₹25000".
        binding.tvName.text = intent.getParcelableExtra<RemitterDetailsData>("REMITTER_DATA")?.name
        binding.tvMobileNumber.text = intent.getParcelableExtra<RemitterDetailsData>("REMITTER_DATA")?.mobile
        binding.tvAvailableLimit.text = "\u20B9${intent.getParcelableExtra<RemitterDetailsData>("REMITTER_DATA")?.limit}"
    }

    /**
     * The location lookup starts before the dialog appears, and the request uses whatever latitude
     * and longitude hold when Yes is tapped. The charge is shown through toInt, so 3.75 appears as
     * "₹3", and missing service details appear as "₹null".
     */
    private fun handleVerifyClick(item: BeneficiaryListDataItem) {
        getCurrentLocation()
        showAlertDialog(
            getString(R.string.Confirmation),
            "${getString(R.string.are_you_sure_you_want_to_verify_this_beneficiary_account)}\n\n${
                getString(
                    R.string.verification_charge
                )
            } : \u20B9${preferenceHelper.getDMT2ServiceDetails()?.verificationCharge?.toInt()}",
            getString(R.string.Yes),
            getString(R.string.No),
            {
                // The remitter mobile comes from the REMITTER_DATA parcel, not the MOBILE_NUMBER
                // extra used for list loading; the other fields come from the tapped item.
                VerifyBeneficiaryRequest(
                    intent.getParcelableExtra<RemitterDetailsData>("REMITTER_DATA")?.mobile,
                    item.beneficiaryName,
                    item.bankID,
                    item.accountNo,
                    item.ifscCode,
                    "",
                    item.beneficiaryID,
                    latitude,
                    longitude,
                    intent.getStringExtra("typeKey"),
                    item.bankName
                ).also {
                    viewModel.verifyBeneficiaryDetails(it)
                }
            }
        )
    }

    private fun handleTransferClick(item: BeneficiaryListDataItem) {
        Intent(this, TransferActivity::class.java).apply {
            putExtra("BENEFICIARY_DATA", item)
            // The cast to Parcelable? picks the Parcelable overload of putExtra, so the remitter
            // parcel is forwarded as received.
            putExtra("REMITTER_DATA", intent.getParcelableExtra("REMITTER_DATA") as Parcelable?)
            putExtra("typeKey", intent.getStringExtra("typeKey"))
            putExtra("utilityBal", intent.getStringExtra("utilityBal"))
        }.also {
            startActivity(
                it, ActivityOptionsCompat.makeCustomAnimation(
                    this, R.anim.slide_in, R.anim.slide_out
                ).toBundle()
            )
        }
    }

    private fun handleDeleteClick(item: BeneficiaryListDataItem) {
        showAlertDialog(
            getString(R.string.Alert),
            getString(R.string.are_you_sure_you_want_to_delete_this_beneficiary_account),
            getString(R.string.Yes),
            getString(R.string.No),
            {
                // Its outcome returns as a Delete route, whose dialog then triggers the list
                // reload.
                viewModel.deleteBeneficiaryDetails(
                    intent.getParcelableExtra<RemitterDetailsData>("REMITTER_DATA")?.mobile,
                    item.beneficiaryID,
                    "",
                    "",
                    intent.getStringExtra("typeKey"),
                )
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, which covers the first load and picks up beneficiaries added
        // on AddBeneficiaryActivity once the user returns.
        viewModel.getBeneficiaryList(
            intent.getStringExtra("MOBILE_NUMBER"),
            intent.getStringExtra("typeKey")
        )
    }

}
