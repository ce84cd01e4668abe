/*
 * Koin singletons that the other modules resolve: the preference store, Moshi with Kotlin
 * reflection support, an OkHttp client with the logout interceptor, and Retrofit built on top of
 * them.
 */
package com.ri.rechargeportal.di

import com.ri.rechargeportal.R
import com.ri.rechargeportal.data.services.interceptor.LogoutInterceptor
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

val appModule = module {
    single { PreferenceHelper.getInstance(androidContext()) }
    single { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }
    single { OkHttpClient.Builder().addInterceptor(LogoutInterceptor(androidContext())).build() }
    single {
        // The base URL comes from a string resource. get() resolves the client to the OkHttpClient
        // single above and the converter's instance to the Moshi single.
        Retrofit.Builder().baseUrl(androidContext().getString(R.string.base_url)).client(get())
            .addConverterFactory(MoshiConverterFactory.create(get())).build()
    }
}
