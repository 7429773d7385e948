/*
 * Builds a SettingsViewModel from the SettingsRepository found in the given Koin scope.
 */
package app.di.modules

import app.data.repository.SettingsRepository
import com.app.viewmodel.SettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SettingsViewModelInitializer : (Scope, ParametersHolder) -> SettingsViewModel {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SettingsViewModel {
        // Parameters go unused; if the scope has no SettingsRepository, get throws.
        return SettingsViewModel(
            scope.get<SettingsRepository>(SettingsRepository::class)
        )
    }
}
