/*
 * The points applied, kept as a string that starts at zero.
 */
package app.fennetro.android.network.models.rewards

class RewardPointsDetails(var appliedPoints: String = "0")
