/*
 * Abstract adapter base with an empty body that only narrows BaseListAdapter's view holder type to
 * RecyclerView.ViewHolder.
 */
package adapter

import androidx.recyclerview.widget.RecyclerView
import app.adapter3.BaseListAdapter

abstract class BaseRecyclerAdapter<VH : RecyclerView.ViewHolder>: BaseListAdapter<VH>() {

}
