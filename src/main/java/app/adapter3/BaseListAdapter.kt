/*
 * Abstract RecyclerView adapter base that also implements StateContainer for its subclasses.
 */
package app.adapter3

import androidx.recyclerview.widget.RecyclerView
import state.StateContainer

abstract class BaseListAdapter<VH : RecyclerView.ViewHolder>
    : RecyclerView.Adapter<VH>(), StateContainer {

}
