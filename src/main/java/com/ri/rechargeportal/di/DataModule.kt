package com.ri.rechargeportal.di

import com.ri.rechargeportal.data.accountledger.mapper.*
import com.ri.rechargeportal.data.accountledger.repository.*
import com.ri.rechargeportal.data.addfund.mapper.*
import com.ri.rechargeportal.data.changepassword.repository.*
import com.ri.rechargeportal.data.changetpin.repository.*
import com.ri.rechargeportal.data.complain.mapper.*
import com.ri.rechargeportal.data.complain.repository.*
import com.ri.rechargeportal.data.login.mapper.*
import com.ri.rechargeportal.data.login.repository.*
import com.ri.rechargeportal.data.movetowallet.mapper.*
import com.ri.rechargeportal.data.movetowallet.repository.*
import com.ri.rechargeportal.data.operators.mapper.*
import com.ri.rechargeportal.data.operators.mapper.checkDetails.*
import com.ri.rechargeportal.data.operators.mapper.roffer.*
import com.ri.rechargeportal.data.operators.repository.*
import com.ri.rechargeportal.data.operators.repository.checkDetails.*
import com.ri.rechargeportal.data.pancard.repository.*
import com.ri.rechargeportal.data.profile.mapper.*
import com.ri.rechargeportal.data.profile.repository.*
import com.ri.rechargeportal.data.quickSummary.mapper.*
import com.ri.rechargeportal.data.quickSummary.repository.*
import com.ri.rechargeportal.data.recharge.mapper.*
import com.ri.rechargeportal.data.recharge.repository.*
import com.ri.rechargeportal.data.services.auth.AuthApiService
import com.ri.rechargeportal.data.services.dashboard.DashBoardApiService
import com.ri.rechargeportal.data.services.profile.ProfileApiService
import com.ri.rechargeportal.domain.accountLedger.repository.*
import com.ri.rechargeportal.domain.changeTpin.repository.*
import com.ri.rechargeportal.domain.changepassword.repository.*
import com.ri.rechargeportal.domain.complain.repository.*
import com.ri.rechargeportal.domain.login.repository.*
import com.ri.rechargeportal.domain.login.usecase.*
import com.ri.rechargeportal.domain.moveToWallet.repository.*
import com.ri.rechargeportal.domain.operators.repository.*
import com.ri.rechargeportal.domain.operators.repository.checkDetails.*
import com.ri.rechargeportal.domain.pancard.repository.*
import com.ri.rechargeportal.domain.profile.repository.*
import com.ri.rechargeportal.domain.quickSummary.repository.*
import com.ri.rechargeportal.domain.recharge.repository.*
import org.koin.dsl.module
import retrofit2.Retrofit

val dataModule = module {
    single { get<Retrofit>().create(AuthApiService::class.java) }
    single { get<Retrofit>().create(DashBoardApiService::class.java) }
    single { get<Retrofit>().create(ProfileApiService::class.java) }

    factory { AccountLedgerMapper() }
    factory { PendingComplainsMapper() }
    factory { SolvedComplainsMapper() }
    factory { ExchangeSettingsMapper() }
    factory { OperatorByNumberMapper() }
    factory { OperatorMapper() }
    factory { CheckDetailsMapper() }
    factory { ROfferMapper() }
    factory { BanksMapper() }
    factory { CertificateMapper() }
    factory { ProfileDetailMapper() }
    factory { StatesMapper() }
    factory { TodayQuickSummaryMapper() }
    factory { RechargeTransactionDetailsMapper() }
    factory { GenerateGatewayTransactionMapper() }
    factory { LoginResponseMapper() }
    factory { DefaultSettingsResponseMapper() }

    single<LoginRepository> { LoginRepositoryImpl(get()) }
    single<DefaultSettingsRepository> { DefaultSettingsRepositoryImpl(get(), get()) }
    factory { LoginUseCase(get(), get()) }
    factory { DefaultSettingsUseCase(get(), get()) }
    single<ChangePasswordRepository> { ChangePasswordRepositoryImpl(get(), get()) }
    single<ChangeTPinRepository> { ChangeTPinRepositoryImpl(get(), get()) }
    single<GenerateTPinRepository> { GenerateTPinRepositoryImpl(get(), get()) }
    single<BankRepository> { BankRepositoryImpl(get(), get(), get()) }
    single<StateRepository> { StateRepositoryImpl(get(), get(), get()) }
    single<CertificateRepository> { CertificateRepositoryImpl(get(), get(), get()) }
    single<CachedProfileDetailsRepository> { CachedProfileDetailsRepositoryImpl(get()) }
    single<ProfileDetailsRepository> { ProfileDetailsRepositoryImpl(get(), get(), get(), get()) }
    single<OperatorRepository> { OperatorRepositoryImpl(get(), get(), get()) }
    single<OperatorByNumberRepository> { OperatorByNumberRepositoryImpl(get(), get(), get()) }
    single<CheckDetailsRepository> { CheckDetailsRepositoryImpl(get(), get(), get()) }
    single<RechargeTransactionDetailsRepository> { RechargeTransactionDetailsRepositoryImpl(get(), get(), get()) }
    single<ExchangeSettingsRepository> { ExchangeSettingsRepositoryImpl(get(), get(), get()) }
    single<ExchangeWalletRepository> { ExchangeWalletRepositoryImpl(get(), get()) }
    single<TodayQuickSummaryRepository> { TodayQuickSummaryRepositoryImpl(get(), get(), get()) }
    single<AccountLedgerRepository> { AccountLedgerRepositoryImpl(get(), get(), get()) }
    single<PendingComplainsRepository> { PendingComplainsRepositoryImpl(get(), get(), get()) }
    single<SolvedComplainsRepository> { SolvedComplainsRepositoryImpl(get(), get(), get()) }
    single<PancardActivationRepository> { PancardActivationRepositoryImpl(get(), get()) }
}
