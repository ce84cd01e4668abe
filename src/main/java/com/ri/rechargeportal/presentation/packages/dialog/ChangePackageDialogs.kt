/*
 * Two selection dialogs for the change-package screen. One lists the caller's users by firm name;
 * the other lists package slabs that match a user type. Each loads its items from UsersRepository
 * in load and treats a null data list as empty.
 */
package com.ri.rechargeportal.presentation.packages.dialog

import com.ri.rechargeportal.domain.users.model.UserItem
import com.ri.rechargeportal.domain.users.model.packages.PackageSlab
import com.ri.rechargeportal.domain.users.repository.UsersRepository
import com.ri.rechargeportal.presentation.users.dialog.SelectListDialog
import org.koin.android.ext.android.get

class UsersDialogForChangePackage(onUserSelected: (UserItem) -> Unit = {}) :
    SelectListDialog<UserItem>({ it.firmName }, onUserSelected) {
    override suspend fun load() = get<UsersRepository>().getMyUsers().data.orEmpty()
}

/** A Distributor takes "Reseller" packages. */
class PackagesDialogForChangePackage(private val userType: String? = null, onSlabSelected: (PackageSlab) -> Unit = {}) :
    SelectListDialog<PackageSlab>({ it.slabName }, onSlabSelected) {
    override suspend fun load(): List<PackageSlab> {
        // For example, userType "Distributor" keeps packages whose packageUserType is "Reseller".
        // Any other type, including null, is matched as it is.
        val type = if (userType == "Distributor") "Reseller" else userType
        return get<UsersRepository>().getUserPackages().data.orEmpty()
            .filter { it.packageUserType == type }.map { PackageSlab(it.id, it.packageName) }
    }
}
