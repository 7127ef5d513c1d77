/*
 * Single-item adapter that always inflates the empty-view layout and binds nothing, so whatever
 * item is set, the same static view is shown.
 */
package ui.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter4.BaseSingleItemAdapter
import app.ui.holder.SparseViewHolder
import com.solnero.androidrecorder.R

class ItemAdapter : BaseSingleItemAdapter<Any, SparseViewHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): SparseViewHolder {
        // Passing false keeps the view detached, so the parent supplies layout params and the
        // RecyclerView adds the view itself.
        return SparseViewHolder(LayoutInflater.from(context).inflate(R.layout.view_empty, parent, false))
    }

    override fun onBindViewHolder(holder: SparseViewHolder, item: Any?) {
    }
}
