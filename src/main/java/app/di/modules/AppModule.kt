/*
 * Declares two Koin modules: one registers five services as lazily created singletons, the other
 * builds MainViewModel with a constructor argument resolved from the container.
 */
package app.di.modules

import app.data.services.CommonService
import app.data.services.CoreService
import app.data.services.MainService
import app.data.services.SharedService
import app.data.services.support.SupportService
import com.app.ui.MainViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val AppModule = module {
    single { SupportService() }
    single { CoreService() }
    single { SharedService() }
    single { CommonService() }
    single { MainService() }
}

val ViewModelModule = module {
    // get() resolves by the parameter's type, so a matching definition must be in a loaded module
    // or creation fails.
    viewModel { MainViewModel(get()) }
}
