/*
 * Wires the users feature: the API service, UsersRepositoryImpl bound as UsersRepository, and the
 * add-user, change-package and package-margin view models.
 */
package com.ri.rechargeportal.di

import com.ri.rechargeportal.data.services.users.UsersApiService
import com.ri.rechargeportal.data.users.repository.UsersRepositoryImpl
import com.ri.rechargeportal.domain.users.repository.UsersRepository
import com.ri.rechargeportal.presentation.packages.ChangeUserPackagesActivityViewModel
import com.ri.rechargeportal.presentation.packages.PackageMarginActivityViewModel
import com.ri.rechargeportal.presentation.users.AddNewUserActivityViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val usersModule = module {
    single { get<Retrofit>().create(UsersApiService::class.java) }
    // Receives the service above and the PreferenceHelper single from the app module; the stored
    // user id is sent with each call.
    single<UsersRepository> { UsersRepositoryImpl(get(), get()) }
    viewModel { AddNewUserActivityViewModel(get(), get(), get()) }
    viewModel { ChangeUserPackagesActivityViewModel(get(), get()) }
    viewModel { PackageMarginActivityViewModel(get()) }
}
