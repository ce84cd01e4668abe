package com.ri.rechargeportal.di

import org.koin.dsl.module

val loginModule = module {
}
