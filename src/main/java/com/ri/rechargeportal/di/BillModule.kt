/*
 * Registers the recharge API service from the shared Retrofit and the bill payment repository as a
 * singleton bound to its interface. It also registers two recharge screen view models, each built
 * for its owner with its dependency resolved by type.
 */
package com.ri.rechargeportal.di

import com.ri.rechargeportal.data.recharge.repository.BillPaymentRepositoryImpl
import com.ri.rechargeportal.data.services.recharge.RechargeApiService
import com.ri.rechargeportal.domain.recharge.repository.BillPaymentRepository
import com.ri.rechargeportal.presentation.operators.MobileAndDTHRechargeActivityViewModel
import com.ri.rechargeportal.presentation.operators.fetchbill.FetchBillActivityViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val billModule = module {
    single { get<Retrofit>().create(RechargeApiService::class.java) }
    // Three dependencies, each resolved by the type its constructor parameter declares.
    single<BillPaymentRepository> { BillPaymentRepositoryImpl(get(), get(), get()) }
    viewModel { FetchBillActivityViewModel(get()) }
    viewModel { MobileAndDTHRechargeActivityViewModel(get()) }
}
