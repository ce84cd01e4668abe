/*
 * Declares four profile and password view models and nothing else. Every dependency they take must
 * come from definitions in the other loaded modules.
 */
package com.ri.rechargeportal.di

import com.ri.rechargeportal.presentation.changepassword.ChangeTPinViewModel
import com.ri.rechargeportal.presentation.changepassword.ChangePasswordViewModel
import com.ri.rechargeportal.presentation.profile.ProfileFragmentViewmodel
import com.ri.rechargeportal.presentation.profile.personaldetails.PersonalDetailsViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

val profileModule = module {
    viewModel { ProfileFragmentViewmodel(get()) }
    viewModel { ChangePasswordViewModel(get()) }
    viewModel { ChangeTPinViewModel(get(), get()) }
    viewModel { PersonalDetailsViewModel(get(), get()) }
}
