/*
 * Selection-list adapter for user packages that labels each row with its package name.
 */
package com.ri.rechargeportal.presentation.users.dialog.packages

import com.ri.rechargeportal.domain.users.model.packages.UserPackageItem
import com.ri.rechargeportal.presentation.users.dialog.SelectListAdapter

class UserPackageAdapter(onItemClick: (UserPackageItem) -> Unit) :
    SelectListAdapter<UserPackageItem>({ it.packageName }, onItemClick)
