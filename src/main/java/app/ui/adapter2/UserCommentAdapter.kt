/*
 * Shows a fixed set of seven user comments in a RecyclerView, each row pairing a drawable with a
 * title string and a body string. The rows are added once in init and never change afterwards, so
 * getItemCount always reports seven. onCreateViewHolder inflates a bound row layout with the
 * context passed to the constructor, and onBindViewHolder fills that row from the entry at the
 * given position.
 */
package app.ui.adapter2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidrecorder.R
import com.solnero.androidrecorder.network.beans.other.UserCommentBean
import app.databinding.ItemUserCommentBinding

class UserCommentAdapter(mContext: Context) :
    RecyclerView.Adapter<UserCommentAdapter.CommentViewHolder>() {
    private val context = mContext
    /**
     * Stores only resource ids; the actual text and image are resolved when a row is bound, not
     * when the list is built.
     */
    private val items: MutableList<UserCommentBean> = ArrayList()
    class CommentViewHolder(var binding: ItemUserCommentBinding) : RecyclerView.ViewHolder(binding.root)

    init {
        // The order of these add calls is the display order, so this entry is position 0 and the
        // seventh is position 6.
        items.add(UserCommentBean(
            R.drawable.icon_vip_comment_1,
            R.string.vip_user_comment_data_1_title,
            R.string.vip_user_comment_data_1))
        items.add(UserCommentBean(
            R.drawable.icon_vip_comment_2,
            R.string.vip_user_comment_data_2_title,
            R.string.vip_user_comment_data_2))
        items.add(UserCommentBean(
            R.drawable.icon_vip_comment_3,
            R.string.vip_user_comment_data_3_title,
            R.string.vip_user_comment_data_3))
        items.add(UserCommentBean(
            R.drawable.icon_vip_comment_4,
            R.string.vip_user_comment_data_4_title,
            R.string.vip_user_comment_data_4))
        items.add(UserCommentBean(
            R.drawable.icon_vip_comment_5,
            R.string.vip_user_comment_data_5_title,
            R.string.vip_user_comment_data_5))
        items.add(UserCommentBean(
            R.drawable.icon_vip_comment_6,
            R.string.vip_user_comment_data_6_title,
            R.string.vip_user_comment_data_6))
        items.add(UserCommentBean(
            R.drawable.icon_vip_comment_7,
            R.string.vip_user_comment_data_7_title,
            R.string.vip_user_comment_data_7))
    }

    /**
     * RecyclerView passes a position in 0 until getItemCount, so indexing items directly stays in
     * range.
     */
    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        val item = items[position]
        holder.binding.icon.setImageResource(item.imgId)
        holder.binding.title.setText(item.titleId)
        holder.binding.content.setText(item.contentId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself; passing parent
        // still lets the item layout's own layout params apply.
        val binding = ItemUserCommentBinding.inflate(LayoutInflater.from(context), parent, false)
        return CommentViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

}
