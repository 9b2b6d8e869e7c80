/*
 * Holds the user-action string for a password change.
 */
package home

object Constant {
    const val User_Action_Change_Password = "change_password"
}
