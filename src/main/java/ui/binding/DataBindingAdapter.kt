/*
 * Data binding adapters that push boolean model state into widgets: a checkbox's checked flag, a
 * speed option's text color and background, and any view's selected flag for state-list drawables.
 */
package ui.binding

import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.util.Logger
import com.solnero.androidrecorder.R

object DataBindingAdapter {


    @BindingAdapter("onCheckChanged")
    @JvmStatic
    fun isChecked(view: CheckBox, checked: Boolean) {
        // Logged at error level on every bind, then the value is written straight to the checkbox.
        Logger.e("DataBindingAdapter","isChecked checked:$checked")
        view.isChecked = checked
    }

    @BindingAdapter("isSeekSelected")
    @JvmStatic
    fun isSeekSelected(view: TextView, selected: Boolean) {
        Logger.log("DataBindingAdapter","isSeekSelected selected:$selected")
        // Text color and background are switched together, so each branch sets both and no
        // half-applied style remains.
        if (selected) {
            view.setTextColor(Color.parseColor("#1675FE"))
            view.setBackgroundResource(R.drawable.shape_tv_changespeed_selected)
        } else {
            view.setTextColor(Color.parseColor("#ff898c9a"))
            view.setBackgroundResource(R.drawable.text_bing_w_i_tv_itembg)
        }
    }

    @BindingAdapter("is_selected")
    @JvmStatic
    fun setSelectedState(view: View, selected: Boolean) {
        view.isSelected = selected
    }

}
