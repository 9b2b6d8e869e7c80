package home

import app.fennetro.android.databinding.FragmentTransactionBinding

/**
 * Actualiza labels localizados.
 * Modo 0 actualiza tvHome
 * Modos 1 y 3 actualizan tvMessage
 * Los demás modos actualizan tvTransactionLabel
 */
class TransactionLabelSetter(private val fragment: TransactionFragment, private val mode: Int) : Function1<String, Unit> {
    /**
     * Any mode other than 0, 1 or 3 falls through to the transaction label.
     */
    override fun invoke(text: String) {
        when (mode) {
            0 -> {
                (fragment.binding as FragmentTransactionBinding).tvHome.setText(text)
            }
            1, 3 -> {
                (fragment.binding as FragmentTransactionBinding).tvMessage.setText(text)
            }
            else -> {
                (fragment.binding as FragmentTransactionBinding).tvTransactionLabel.setText(text)
            }
        }
    }
}
