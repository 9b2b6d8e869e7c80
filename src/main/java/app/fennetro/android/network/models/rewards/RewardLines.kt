/*
 * A key and value pair of strings, each nullable.
 */
package app.fennetro.android.network.models.rewards

class RewardLines(var key: String? = null, var value: String? = null)
