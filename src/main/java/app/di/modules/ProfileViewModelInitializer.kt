/*
 * Builds a ProfileViewModel from the ProfileRepository found in the given Koin scope.
 */
package app.di.modules

import app.data.repository.ProfileRepository
import com.app.viewmodel.ProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProfileViewModelInitializer : (Scope, ParametersHolder) -> ProfileViewModel {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ProfileViewModel {
        // Parameters go unused; if the scope has no ProfileRepository, get throws.
        return ProfileViewModel(
            scope.get<ProfileRepository>(ProfileRepository::class)
        )
    }
}
