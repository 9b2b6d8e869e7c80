/*
 * A selectable option's name and checked state, readable from Java both as fields and through
 * getters.
 */
package app.fennetro.android.network.models.checkoutFields

class MultipleOptionData(@JvmField var name: String, checked: Boolean) {
    @JvmField var isSelected = checked

    fun getName() = name
    fun isSelected() = isSelected
}
