/*
 * Gives Koin a factory function that builds a ClientManager around the ServiceClient resolved from
 * the calling scope.
 */
package app.di.modules

import app.core.service.ClientManager
import app.core.service.remote.ServiceClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ClientManagerSingleFunction :
	(
		Scope,
		ParametersHolder
	) -> ClientManager {
	override fun invoke(
		scope: Scope,
		params: ParametersHolder
	): ClientManager {
		// Null qualifier and parameters select the unqualified ServiceClient definition, and the
		// incoming params go unused.
		return ClientManager(scope.get(ServiceClient::class, null, null))
	}
}
