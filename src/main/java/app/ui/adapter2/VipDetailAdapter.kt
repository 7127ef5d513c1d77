/*
 * Lists seven fixed membership benefits in a RecyclerView, each with an icon, a title and a
 * description taken from resources. The entries are created once in init and never change, so the
 * row count stays at seven. Each row view is inflated through view binding in onCreateViewHolder,
 * and onBindViewHolder copies one entry's three resource ids into it.
 */
package app.ui.adapter2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.network.beans.other.VipDetailBean
import app.databinding.ItemVipDetailBinding

class VipDetailAdapter(mContext: Context) :
    RecyclerView.Adapter<VipDetailAdapter.VipDetailViewHolder>() {
    private val context = mContext
    /**
     * Holds resource ids rather than strings; setText and setImageResource resolve them against
     * the current resources at bind time.
     */
    private val items: MutableList<VipDetailBean> = ArrayList()
    class VipDetailViewHolder(val binding: ItemVipDetailBinding) : RecyclerView.ViewHolder(binding.root)

    init {
        // The position of each add call sets where its row appears: transfer first, quality last.
        items.add(VipDetailBean(R.drawable.icon_svip_detail_transfer, R.string.svip_detail_transfer_bao_title, R.string.svip_detail_transfer_data))
        items.add(VipDetailBean(R.drawable.icon_svip_detail_record, R.string.svip_detail_continuous_record_title, R.string.svip_detail_continuous_record_data))
        items.add(VipDetailBean(R.drawable.icon_svip_detail_ad, R.string.svip_detail_ad, R.string.svip_detail_no_ad))
        items.add(VipDetailBean(R.drawable.icon_svip_detail_sync, R.string.svip_detail_unqualified_sync_title, R.string.svip_detail_unqualified_sync_data))
        items.add(VipDetailBean(R.drawable.icon_svip_detail_recognize, R.string.svip_detail_queue_recognize_title, R.string.svip_detail_queue_recognize_data))
        items.add(VipDetailBean(R.drawable.icon_svip_detail_separate, R.string.svip_detail_separate_title, R.string.svip_detail_separate_data))
        items.add(VipDetailBean(R.drawable.icon_svip_detail_quality, R.string.svip_detail_quality, R.string.svip_detail_quality_data))
    }

    /**
     * The position argument always lies within the list, since getItemCount reports its size.
     */
    override fun onBindViewHolder(holder: VipDetailViewHolder, position: Int) {
        val item = items[position]
        holder.binding.icon.setImageResource(item.imgId)
        holder.binding.title.setText(item.titleId)
        holder.binding.content.setText(item.contentId)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VipDetailViewHolder {
        // The row is not attached here; RecyclerView adds it to parent when the row is laid out.
        val binding = ItemVipDetailBinding.inflate(LayoutInflater.from(context), parent, false)
        return VipDetailViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

}
