/*
 * Wires money transfer: the DMT API service from the shared Retrofit, a factory mapper, and the
 * DmtRepository singleton over three resolved dependencies. It also registers the transfer
 * screen's view model, whose single dependency is resolved by type.
 */
package com.ri.rechargeportal.di

import com.ri.rechargeportal.data.dmt.mapper.DmtMapper
import com.ri.rechargeportal.data.dmt.repository.DmtRepositoryImpl
import com.ri.rechargeportal.data.services.dmt.DmtApiService
import com.ri.rechargeportal.domain.dmt.repository.DmtRepository
import com.ri.rechargeportal.presentation.dmt.viewmodel.MoneyTransferActivityViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val dmtModule = module {
    single { get<Retrofit>().create(DmtApiService::class.java) }
    factory { DmtMapper() }
    single<DmtRepository> { DmtRepositoryImpl(get(), get(), get()) }
    viewModel { MoneyTransferActivityViewModel(get()) }
}
