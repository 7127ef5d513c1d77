/*
 * Keeps the album names in its own list. setItems replaces them and notifies the spinner. Both the
 * closed spinner and its dropdown show each name in the platform's single-text layouts.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/** The album picker's spinner: one text row per album name; getItem gives the name itself. */
class SpinnerAdapter : BaseAdapter() {
    private val items = mutableListOf<String>()

    fun setItems(list: List<String>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    /**
     * Throws for a position outside the list, unlike a lookup that returns null.
     */
    override fun getItem(position: Int): String = items[position]

    /**
     * The position is the id, so ids follow the current order of the list.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view is reused and only its text is reset.
        val view = convertView ?: LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_spinner_item, parent, false)
        (view as TextView).text = items[position]
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_spinner_dropdown_item, parent, false)
        (view as TextView).text = items[position]
        return view
    }
}
