package app.language2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import app.launcher.ResourceUtils
import app.prefs3.LanguageManager
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.data.items.LanguageBean

/**
 * The language list of the language picker dialog: one row per language (flag and name, in the
 * user's language), in the order given; the list is expected sorted by sortLetters so the side
 * bar can jump to the first language of a letter.
 */
open class CountryAdapter(
    private val list: List<LanguageBean>,
    private val languageManager: LanguageManager
) : BaseAdapter() {

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): LanguageBean = list[position]

    override fun getItemId(position: Int): Long = position.toLong()

    /** Position of the first language whose sort letter is [letter], or -1. */
    fun getPositionForLetter(letter: Char): Int {
        return list.indexOfFirst { it.sortLetters?.uppercase()?.firstOrNull() == letter.uppercaseChar() }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.language_child_item, parent, false)
        val bean = list[position]
        view.findViewById<TextView>(R.id.tv_item_name).text = languageManager.getLanguageName(parent.context, bean)
        view.findViewById<ImageView>(R.id.iv_item_flag).setImageResource(ResourceUtils.getDrawableId(bean.flagId))
        return view
    }
}
