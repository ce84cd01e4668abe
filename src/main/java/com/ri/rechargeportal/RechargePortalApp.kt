package com.ri.rechargeportal

import android.app.Application
import com.ri.rechargeportal.di.appModule
import com.ri.rechargeportal.di.billModule
import com.ri.rechargeportal.di.dataModule
import com.ri.rechargeportal.di.dmtModule
import com.ri.rechargeportal.di.profileModule
import com.ri.rechargeportal.di.usersModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/** The app's start: creates, through Koin, everything the screens inject. */
class RechargePortalApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // Robolectric makes an Application per test; a fresh Koin for each keeps them apart.
        stopKoin()
        startKoin {
            androidContext(this@RechargePortalApp)
            modules(appModule, dataModule, usersModule, dmtModule, billModule, profileModule)
        }
    }
}
