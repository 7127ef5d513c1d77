/*
 * Adds a private SparseArray view cache to a RecyclerView view holder. The cache starts empty.
 */
package app.ui.holder

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class SparseViewHolder(view: View) : RecyclerView.ViewHolder(view){
    private val viewCache: SparseArray<View> = SparseArray()
}
