/*
 * The application entry point stores itself in the static context and starts Koin with AppModule,
 * ViewModelModule and an inline module. The inline module builds one ServiceClient from the
 * service_url string. ClientService, ClientManager and FeedbackRepository all resolve that same
 * client. The three view models are registered through their initializer objects, and each
 * initializer pulls its repository from the scope.
 */
package com.app.base

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import app.data.repository.FeedbackRepository
import app.data.repository.ProfileRepository
import app.data.repository.SettingsRepository
import app.di.modules.AppModule
import app.di.modules.ClientManagerSingleFunction
import app.di.modules.ClientServiceSingleFunction
import app.di.modules.FeedbackViewModelInitializer
import app.di.modules.ProfileViewModelInitializer
import app.di.modules.SettingsViewModelInitializer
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
        // This must come before anything reads App.context, such as Prefs, ToastUtils or
        // CityCodeTable.
        context = this
        startKoin {
            androidContext(this@App)
            modules(AppModule, ViewModelModule, module {
                single { ServiceClient(androidContext().getString(R.string.service_url)) }
                single(definition = ClientServiceSingleFunction)
                single(definition = ClientManagerSingleFunction)
                // get() resolves the single ServiceClient defined above.
                single { FeedbackRepository(get()) }
                single { SettingsRepository() }
                single { ProfileRepository() }
                viewModel(definition = FeedbackViewModelInitializer)
                viewModel(definition = SettingsViewModelInitializer)
                viewModel(definition = ProfileViewModelInitializer)
            })
        }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context
    }
}
