package app.netcheck

/**
 * The Retrofit service that ServiceFactory.createNetworkCheckService builds on the network-check
 * client (StorageRepositoryFactory provides it). No caller asks it for a request, so it declares none.
 */
interface NetworkCheckService
