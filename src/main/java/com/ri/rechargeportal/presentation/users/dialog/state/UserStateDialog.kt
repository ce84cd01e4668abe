/*
 * Full-screen state picker that lists the states it was given, labelled by name without loading
 * anything, and passes the chosen state to the callback.
 */
package com.ri.rechargeportal.presentation.users.dialog.state

import com.ri.rechargeportal.domain.profile.model.StateItem
import com.ri.rechargeportal.presentation.users.dialog.SelectListDialog

class UserStateDialog(private val states: List<StateItem> = emptyList(), onStateSelected: (StateItem) -> Unit = {}) :
    SelectListDialog<StateItem>({ it.name }, onStateSelected) {
    override suspend fun load() = states
}
