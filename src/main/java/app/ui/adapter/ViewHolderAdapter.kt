/*
 * Abstract list adapter that adds only a view-holder type parameter to BaseListAdapter.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import app.adapter3.BaseListAdapter

abstract class ViewHolderAdapter<VH : RecyclerView.ViewHolder> : BaseListAdapter<VH>() {
}
