/*
 * Gives Koin a factory function that builds a ClientService around the ServiceClient resolved from
 * the calling scope.
 */
package app.di.modules

import app.core.service.ClientService
import app.core.service.remote.ServiceClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ClientServiceSingleFunction :
	(
		Scope,
		ParametersHolder
	) -> ClientService {
	override fun invoke(
		scope: Scope,
		params: ParametersHolder
	): ClientService {
		// Null qualifier and parameters select the unqualified ServiceClient definition, and the
		// incoming params go unused.
		return ClientService(scope.get(ServiceClient::class, null, null))
	}
}
