/*
 * Shows the current user's own users as a searchable list. It reuses the select-list dialog layout
 * inside the base activity's container and adds the common header above it. Rows read firm name,
 * user type and package name separated by dots, and tapping a row does nothing. The list is loaded
 * once through showList on this activity's lifecycle scope; a null result or a failure leaves the
 * list empty and shows "not found".
 */
package com.ri.rechargeportal.presentation.users

import android.os.Bundle
import com.ri.rechargeportal.R
import com.ri.rechargeportal.databinding.CustomDialogForSelectListItemBinding
import com.ri.rechargeportal.databinding.HeaderLayoutBinding
import com.ri.rechargeportal.domain.users.model.UserItem
import com.ri.rechargeportal.domain.users.repository.UsersRepository
import com.ri.rechargeportal.presentation.base.BaseActivity
import com.ri.rechargeportal.presentation.users.dialog.showList
import org.koin.android.ext.android.inject

class MyUsersActivity : BaseActivity() {
    private val usersRepository: UsersRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = CustomDialogForSelectListItemBinding.inflate(layoutInflater)
        val header = HeaderLayoutBinding.inflate(layoutInflater)
        // Index 0 places the header above the search box and list.
        binding.root.addView(header.root, 0)
        baseBinding.detailContainer.addView(binding.root)
        // Pull-to-refresh is turned off; nothing reloads the list after onCreate.
        baseBinding.swipeToRefresh.isEnabled = false
        header.tvHeaderTitle.text = getString(R.string.users_my_users)
        header.ivBack.setOnClickListener { finish() }
        binding.ivClosed.setOnClickListener { finish() }
        // The empty lambda leaves rows without an action.
        binding.showList<UserItem>(this, { "${it.firmName} · ${it.userType} · ${it.packageName}" }, {}) {
            usersRepository.getMyUsers().data.orEmpty()
        }
    }
}
