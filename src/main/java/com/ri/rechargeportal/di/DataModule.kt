/*
 * Registers the auth, dashboard and profile API services, the mappers, and the repositories for
 * login, settings, password, PIN, profile, operators, wallet, ledger, complaints and PAN
 * activation. Services and repositories are singletons, so one instance serves every screen. The
 * mappers and the two use cases are factories, built anew at each injection. Each get() resolves
 * by the type of the constructor parameter it fills, so the order of declarations does not matter.
 * Every needed type must still be registered in some loaded module, such as Retrofit and
 * PreferenceHelper from the app module.
 */
package com.ri.rechargeportal.di

import com.ri.rechargeportal.data.accountledger.mapper.AccountLedgerMapper
import com.ri.rechargeportal.data.accountledger.repository.AccountLedgerRepositoryImpl
import com.ri.rechargeportal.data.addfund.mapper.GenerateGatewayTransactionMapper
import com.ri.rechargeportal.data.changepassword.repository.ChangePasswordRepositoryImpl
import com.ri.rechargeportal.data.changetpin.repository.ChangeTPinRepositoryImpl
import com.ri.rechargeportal.data.changetpin.repository.GenerateTPinRepositoryImpl
import com.ri.rechargeportal.data.complain.mapper.PendingComplainsMapper
import com.ri.rechargeportal.data.complain.mapper.SolvedComplainsMapper
import com.ri.rechargeportal.data.complain.repository.PendingComplainsRepositoryImpl
import com.ri.rechargeportal.data.complain.repository.SolvedComplainsRepositoryImpl
import com.ri.rechargeportal.data.login.mapper.DefaultSettingsResponseMapper
import com.ri.rechargeportal.data.login.mapper.LoginResponseMapper
import com.ri.rechargeportal.data.login.repository.DefaultSettingsRepositoryImpl
import com.ri.rechargeportal.data.login.repository.LoginRepositoryImpl
import com.ri.rechargeportal.data.movetowallet.mapper.ExchangeSettingsMapper
import com.ri.rechargeportal.data.movetowallet.repository.ExchangeSettingsRepositoryImpl
import com.ri.rechargeportal.data.movetowallet.repository.ExchangeWalletRepositoryImpl
import com.ri.rechargeportal.data.operators.mapper.OperatorByNumberMapper
import com.ri.rechargeportal.data.operators.mapper.OperatorMapper
import com.ri.rechargeportal.data.operators.mapper.checkDetails.CheckDetailsMapper
import com.ri.rechargeportal.data.operators.mapper.roffer.ROfferMapper
import com.ri.rechargeportal.data.operators.repository.OperatorByNumberRepositoryImpl
import com.ri.rechargeportal.data.operators.repository.OperatorRepositoryImpl
import com.ri.rechargeportal.data.operators.repository.checkDetails.CheckDetailsRepositoryImpl
import com.ri.rechargeportal.data.pancard.repository.PancardActivationRepositoryImpl
import com.ri.rechargeportal.data.profile.mapper.BanksMapper
import com.ri.rechargeportal.data.profile.mapper.CertificateMapper
import com.ri.rechargeportal.data.profile.mapper.ProfileDetailMapper
import com.ri.rechargeportal.data.profile.mapper.StatesMapper
import com.ri.rechargeportal.data.profile.repository.BankRepositoryImpl
import com.ri.rechargeportal.data.profile.repository.CachedProfileDetailsRepositoryImpl
import com.ri.rechargeportal.data.profile.repository.CertificateRepositoryImpl
import com.ri.rechargeportal.data.profile.repository.ProfileDetailsRepositoryImpl
import com.ri.rechargeportal.data.profile.repository.StateRepositoryImpl
import com.ri.rechargeportal.data.quickSummary.mapper.TodayQuickSummaryMapper
import com.ri.rechargeportal.data.quickSummary.repository.TodayQuickSummaryRepositoryImpl
import com.ri.rechargeportal.data.recharge.mapper.RechargeTransactionDetailsMapper
import com.ri.rechargeportal.data.recharge.repository.RechargeTransactionDetailsRepositoryImpl
import com.ri.rechargeportal.data.services.auth.AuthApiService
import com.ri.rechargeportal.data.services.dashboard.DashBoardApiService
import com.ri.rechargeportal.data.services.profile.ProfileApiService
import com.ri.rechargeportal.domain.accountLedger.repository.AccountLedgerRepository
import com.ri.rechargeportal.domain.changeTpin.repository.ChangeTPinRepository
import com.ri.rechargeportal.domain.changeTpin.repository.GenerateTPinRepository
import com.ri.rechargeportal.domain.changepassword.repository.ChangePasswordRepository
import com.ri.rechargeportal.domain.complain.repository.PendingComplainsRepository
import com.ri.rechargeportal.domain.complain.repository.SolvedComplainsRepository
import com.ri.rechargeportal.domain.login.repository.DefaultSettingsRepository
import com.ri.rechargeportal.domain.login.repository.LoginRepository
import com.ri.rechargeportal.domain.login.usecase.DefaultSettingsUseCase
import com.ri.rechargeportal.domain.login.usecase.LoginUseCase
import com.ri.rechargeportal.domain.moveToWallet.repository.ExchangeSettingsRepository
import com.ri.rechargeportal.domain.moveToWallet.repository.ExchangeWalletRepository
import com.ri.rechargeportal.domain.operators.repository.OperatorByNumberRepository
import com.ri.rechargeportal.domain.operators.repository.OperatorRepository
import com.ri.rechargeportal.domain.operators.repository.checkDetails.CheckDetailsRepository
import com.ri.rechargeportal.domain.pancard.repository.PancardActivationRepository
import com.ri.rechargeportal.domain.profile.repository.BankRepository
import com.ri.rechargeportal.domain.profile.repository.CachedProfileDetailsRepository
import com.ri.rechargeportal.domain.profile.repository.CertificateRepository
import com.ri.rechargeportal.domain.profile.repository.ProfileDetailsRepository
import com.ri.rechargeportal.domain.profile.repository.StateRepository
import com.ri.rechargeportal.domain.quickSummary.repository.TodayQuickSummaryRepository
import com.ri.rechargeportal.domain.recharge.repository.RechargeTransactionDetailsRepository
import org.koin.dsl.module
import retrofit2.Retrofit

val dataModule = module {
    // The explicit type argument is needed because create is called on the result; it picks the
    // Retrofit single. Retrofit builds a proxy implementation of the interface, and the single
    // keeps that proxy for reuse.
    single { get<Retrofit>().create(AuthApiService::class.java) }
    single { get<Retrofit>().create(DashBoardApiService::class.java) }
    single { get<Retrofit>().create(ProfileApiService::class.java) }

    // As factories, mappers are never shared: each repository that asks for one gets its own fresh
    // instance.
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

    // Bound only under the interface type, so consumers must request LoginRepository; a request
    // for LoginRepositoryImpl itself finds no definition. The same holds for every repository
    // below.
    single<LoginRepository> { LoginRepositoryImpl(get()) }
    // Koin singles are created lazily on first request, so a dependency missing here fails with a
    // resolution error when this repository is first injected, not at startup.
    single<DefaultSettingsRepository> { DefaultSettingsRepositoryImpl(get(), get()) }
    // Factory: each injection builds a new use case and resolves its two dependencies again at
    // that moment.
    factory { LoginUseCase(get(), get()) }
    factory { DefaultSettingsUseCase(get(), get()) }
    single<ChangePasswordRepository> { ChangePasswordRepositoryImpl(get(), get()) }
    single<ChangeTPinRepository> { ChangeTPinRepositoryImpl(get(), get()) }
    single<GenerateTPinRepository> { GenerateTPinRepositoryImpl(get(), get()) }
    // The number of get() calls must match the constructor's parameter count. Each one resolves by
    // the declared parameter type, so two parameters of the same type would get the same instance.
    single<BankRepository> { BankRepositoryImpl(get(), get(), get()) }
    single<StateRepository> { StateRepositoryImpl(get(), get(), get()) }
    single<CertificateRepository> { CertificateRepositoryImpl(get(), get(), get()) }
    single<CachedProfileDetailsRepository> { CachedProfileDetailsRepositoryImpl(get()) }
    // Takes four resolved dependencies, the most of any definition in this module.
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
