/*
 * Renders a list of FileItemKt entries as rows that show each item's name and image resource. Each
 * row layout is inflated once, and its icon and label views are cached in a ViewHolder kept in the
 * row's tag. Recycled rows reuse that holder, so the views are looked up only once.
 */
package app.filemanager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.network.beans.FileItemKt

class FileItemAdapter(context: Context, private val layoutId: Int, stringList: List<FileItemKt>) :
  ArrayAdapter<FileItemKt?>(context, layoutId, stringList) {
  inner class ViewHolder {
    var label: TextView? = null
    var icon: ImageView? = null
  }

  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    val item = getItem(position)
    val holder: ViewHolder
    val view: View
    // A null convertView means there is no recycled row, so a new one is inflated and its views
    // are looked up once.
    if (convertView == null) {
      holder = ViewHolder()
      // The parent supplies layout params only, and attachToRoot is false. The list attaches the
      // returned row itself.
      view = LayoutInflater.from(context).inflate(layoutId, parent, false)
      holder.icon = view.findViewById<View>(R.id.imageview_icon) as ImageView
      holder.label = view.findViewById<View>(R.id.textview_label) as TextView
      view.tag = holder
    } else {
      view = convertView
      // A recycled row was built by this adapter, so its tag already holds the ViewHolder.
      holder = convertView.tag as ViewHolder
    }
    holder.label!!.text = item!!.name
    holder.icon!!.setImageResource(item.image)
    return view
  }
}
