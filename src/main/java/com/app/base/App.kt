package com.app.base

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import app.data.repository.FeedbackRepository
import app.data.repository.ProfileRepository
import app.data.repository.SettingsRepository
import app.di.modules.AppModule
import app.di.modules.FirstSingleFunction
import app.di.modules.SecondSingleFunction
import app.di.modules.ViewModelInitializerOne
import app.di.modules.ViewModelInitializerThree
import app.di.modules.ViewModelInitializerTwo
import app.di.modules.ViewModelModule
import app.core.service.remote.ServiceClient
import com.yl.bus.yizha.R
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
        startKoin {
            androidContext(this@App)
            modules(AppModule, ViewModelModule, module {
                single { ServiceClient(androidContext().getString(R.string.service_url)) }
                single(definition = FirstSingleFunction)
                single(definition = SecondSingleFunction)
                single { FeedbackRepository(get()) }
                single { SettingsRepository() }
                single { ProfileRepository() }
                viewModel(definition = ViewModelInitializerOne)
                viewModel(definition = ViewModelInitializerTwo)
                viewModel(definition = ViewModelInitializerThree)
            })
        }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context
    }
}
