/*
 * Sets the fragment's flag to true when the value is true; false leaves it unchanged.
 */
package home

internal class BooleanFlagSetter(
    private val fragment: ProductDetailsFragment2,
) : Function1<Any?, Unit> {
     override fun invoke(it: Any?) {
        if (it as Boolean) {
            fragment.flag = true
        }
        return
    }
}
