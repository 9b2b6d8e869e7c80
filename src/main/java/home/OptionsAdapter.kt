package home

import android.content.Context
import android.widget.ArrayAdapter

/** A select field's options, one text row each. */
class OptionsAdapter(context: Context, layout: Int, options: List<String>) : ArrayAdapter<String>(context, layout, options)
