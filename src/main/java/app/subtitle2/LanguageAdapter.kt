/*
 * Lists recognition languages and lets the user pick one. setLanguages fills the list.
 * onBindViewHolder labels each row from its text resource name and marks the row equal to
 * RecognizeLanguageManager's selected language. A tap runs selectLanguage, which flags the bean,
 * registers a RecognizeLanguageSetUseCase and redraws every row.
 */
package app.subtitle2

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RelativeItemBinding2
import app.language.RecognizeLanguageManager
import app.core.UseCaseRegistry
import app.util.TextResources
import app.prefs3.AppContext
import com.solnero.androidrecorder.data.usecase.RecognizeLanguageSetUseCase
import com.solnero.androidrecorder.network.beans.local.RecognizeLanguageBean
import com.mobile.auth.R

class LanguageAdapter : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    companion object {
    }

    private val languages = mutableListOf<RecognizeLanguageBean>()
    /**
     * Holds at most one bean after any selectLanguage call; it records whose isSelected flag to
     * reset next time, while row highlighting reads dataUtil instead.
     */
    private val selectedLanguages = mutableListOf<RecognizeLanguageBean>()
    private val dataUtil = RecognizeLanguageManager()
    private fun selectLanguage(bean: RecognizeLanguageBean) {
        selectedLanguages.forEach { it.isSelected = false }
        selectedLanguages.clear()
        bean.isSelected = true
        selectedLanguages.add(bean)
        // The choice is passed on by registering the use case; on rebind, rows are recoloured from
        // getSelectedLanguage, not from selectedLanguages.
        val useCase = RecognizeLanguageSetUseCase(bean)
        UseCaseRegistry.getInstance().registerUseCase(useCase)
        notifyDataSetChanged() // 通知UI刷新
    }
    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        if (position >= itemCount) {
            return
        }
        val languageBean = languages[position]
        TextResources.setTextByResNameDefault(
            holder.binding.label,
            languageBean.textId
        )
        val selectedLanguage = dataUtil.getSelectedLanguage()
        // Compared with ==, which calls equals on RecognizeLanguageBean, so whether a separate
        // instance matches depends on that class's equals.
        if (selectedLanguage == languageBean) {
            holder.binding.label.setTextColor(
                ContextCompat.getColor(AppContext.context, R.color.colorAccent)
            )
            holder.binding.icon.visibility = View.VISIBLE
        } else {
            holder.binding.label.setTextColor(Color.parseColor("#333333"))
            holder.binding.icon.visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            selectLanguage(languageBean)
        }
    }

    override fun getItemCount(): Int = languages.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        return LanguageViewHolder(RelativeItemBinding2.inflate(LayoutInflater.from(parent.context),parent,false)
            )
    }

    class LanguageViewHolder(val binding: RelativeItemBinding2) : RecyclerView.ViewHolder(binding.root) {

    }
    /**
     * Replaces all rows; a null list throws at the !! before anything is added, after the old rows
     * were already cleared.
     */
    fun setLanguages(languages: List<RecognizeLanguageBean>?) {
        this.languages.clear()
        this.languages.addAll(languages!!)
        notifyDataSetChanged()
    }
}
