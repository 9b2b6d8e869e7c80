/*
 * Writes translated text into a holder: type 0 or 1 sets nameView, and any other type sets
 * metaView.
 */
package u

class TextSetCallback(val holder: LineItemViewHolder,val type: Int) : (String)-> Unit
{
    override fun invoke(text: String) {
        when(type)
        {
            0->holder.nameView.text =  text
            1->holder.nameView.setText(text)
            else->holder.metaView.setText(text)
        }
    }

}
