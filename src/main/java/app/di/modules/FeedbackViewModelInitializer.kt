/*
 * Builds a FeedbackViewModel from the FeedbackRepository found in the given Koin scope.
 */
package app.di.modules

import app.data.repository.FeedbackRepository
import com.app.viewmodel.FeedbackViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FeedbackViewModelInitializer : (Scope, ParametersHolder) -> FeedbackViewModel {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): FeedbackViewModel {
        // Parameters go unused; if the scope has no FeedbackRepository, get throws.
        return FeedbackViewModel(
            scope.get<FeedbackRepository>(FeedbackRepository::class)
        )
    }
}
