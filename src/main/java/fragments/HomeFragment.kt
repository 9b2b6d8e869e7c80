/*
 * Makes home.HomeFragment usable under the fragments package.
 */
package fragments

typealias HomeFragment = home.HomeFragment
