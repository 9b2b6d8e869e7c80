/*
 * Makes network.NetworkStatusHandler usable under the connectivity package.
 */
package connectivity

typealias NetworkStatusHandler = network.NetworkStatusHandler
