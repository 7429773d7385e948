/*
 * Takes a ServiceClient as a constructor parameter, but declares no body or members.
 */
package app.core.service

import app.core.service.remote.ServiceClient

class ClientService(client: ServiceClient)
