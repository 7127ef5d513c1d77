/*
 * Shows text materials as an accordion list in which a tap leaves at most one entry expanded.
 * Tapping a row flips its isExpand flag, and collapseOthers clears the flag on every other bean
 * and rebinds all rows. updateExpandState then swaps the row's icon and visible text view at once.
 * Tapping the title instead hands the bean and its position to the optional listener.
 */
package app.adapter4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RecordInfoBinding
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.network.beans.text.TextMaterialResult

class TextMaterialAdapter(private val listener: TextMaterialClickListener?) :
    RecyclerView.Adapter<TextMaterialAdapter.TextMaterialViewHolder>() {

    class TextMaterialViewHolder(mBinding: RecordInfoBinding) : RecyclerView.ViewHolder(mBinding.root) {

        val binding: RecordInfoBinding = mBinding
    }

    private val mList = ArrayList<TextMaterialResult.DataBean.TextMaterialBean>()

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Clears every expanded flag and rebinds all rows.
     */
    fun collapseAll() {
        mList.forEach {
            if (it.isExpand) {
                it.isExpand = false
            }
        }
        notifyDataSetChanged()
    }
    /**
     * list must not be null. mList is cleared first, so a null argument leaves the list empty and
     * then throws NullPointerException.
     */
    fun setBeans(list :List<TextMaterialResult.DataBean.TextMaterialBean>?) {
        mList.clear()
        mList.addAll(list!!)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: TextMaterialViewHolder, position: Int) {
        if (position >= mList.size) {
            return
        }
        val bean =  mList[position]
        holder.binding.statusView.apply {
            text = bean.name
        }
        holder.binding.detailView.apply {
            text = bean.content
        }
        holder.binding.subtitleView.apply {
            text = bean.content
        }
        // The flag is flipped before collapseOthers runs, and the tapped bean is skipped by
        // identity. For example, tapping an expanded row leaves every row collapsed.
        holder.itemView.setOnClickListener {
            bean.isExpand = !bean.isExpand
            collapseOthers(bean)
            updateExpandState(holder,bean)
        }
        holder.binding.titleView.setOnClickListener {
            // Does nothing when the adapter was built with a null listener.
            listener?.onTextMaterialClick(bean,position)
        }
        updateExpandState(holder,bean)
    }

    private fun collapseOthers( bean :TextMaterialResult.DataBean.TextMaterialBean) {
        mList.forEach {
            // Compares by identity (!==), so a bean that is equal but distinct is still collapsed.
            if (bean !== it) {
                if (it.isExpand) {
                    it.isExpand = false
                }
            }
        }
        notifyDataSetChanged()
    }

    private fun updateExpandState(holder: TextMaterialViewHolder, bean: TextMaterialResult.DataBean.TextMaterialBean) {
        // An expanded row shows subtitleView with the collapsed icon and hides detailView; a
        // collapsed row does the reverse. Both views carry the same content text.
        if (bean.isExpand) {
            holder.binding.iconImage.apply {
                setBackgroundResource(R.drawable.collapsed_icon)
            }
            holder.binding.detailView.apply {
                visibility = View.GONE
            }
            holder.binding.subtitleView.apply {
                visibility = View.VISIBLE
            }
        } else {
            holder.binding.iconImage.apply {
                setBackgroundResource(R.drawable.expand_icon)
            }
            holder.binding.detailView.apply {
                visibility = View.VISIBLE
            }
            holder.binding.subtitleView.apply {
                visibility = View.GONE
            }
        }
    }


    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TextMaterialViewHolder {
        return TextMaterialViewHolder(
            RecordInfoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }


    interface TextMaterialClickListener {
        fun onTextMaterialClick(bean :TextMaterialResult.DataBean.TextMaterialBean, position: Int)
    }


}
