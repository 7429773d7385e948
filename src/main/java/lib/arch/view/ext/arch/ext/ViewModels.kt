/*
 * Gets an activity's view model through Koin, keeping it in the owner's ViewModelStore so it lasts
 * across configuration changes. The owner's creation extras and Koin scope are passed along, so
 * the matching definition, such as one of App's viewModel initializers, can build it. The
 * qualifier and parameters pass through unchanged.
 */
package lib.arch.view.ext.arch.ext

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

object ViewModels {

    @OptIn(KoinInternalApi::class)
    /** The owner's view model of [clazz], made by its Koin definition the first time. */
    fun <T : ViewModel> getViewModel(
        owner: ComponentActivity,
        clazz: KClass<T>,
        qualifier: Qualifier?,
        parameters: ParametersDefinition?
    ): T = resolveViewModel(
        clazz,
        owner.viewModelStore,
        extras = owner.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = owner.getKoinScope(),
        parameters = parameters
    )
}
