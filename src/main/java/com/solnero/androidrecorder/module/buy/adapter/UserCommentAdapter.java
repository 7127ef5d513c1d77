/*
 * Supplies a RecyclerView with a fixed list of seven comment cards, each made of an image and a
 * title and body string taken from resources. The constructor builds the list once.
 * onCreateViewHolder inflates item_user_comment, and VH binds its three views through ButterKnife.
 * onBindViewHolder then copies the bean at the given position into those views. No method here
 * changes the list after construction, so getItemCount stays at seven.
 */
package com.solnero.androidrecorder.module.buy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.network.beans.other.UserCommentBean;

import java.util.ArrayList;
import java.util.List;

public class UserCommentAdapter extends RecyclerView.Adapter<UserCommentAdapter.VH> {
    /**
     * Holds resource ids rather than loaded images or text; they are resolved only when a row is
     * bound.
     */
    private List<UserCommentBean> beans = new ArrayList<>();
    private Context context;

    public UserCommentAdapter(Context context) {
        this.context = context;

        // The order of these adds is the display order: position 0 shows vip_ms1 with the "one"
        // strings, and position 6 shows vip_ms7 with the "seven" strings.
        beans.add(new UserCommentBean(R.mipmap.vip_ms1,R.string.free_vip_msg_one_title,R.string.free_vip_msg_one_content));
        beans.add(new UserCommentBean(R.mipmap.vip_ms2,R.string.free_vip_msg_two_title,R.string.free_vip_msg_two_content));
        beans.add(new UserCommentBean(R.mipmap.vip_ms3,R.string.free_vip_msg_three_title,R.string.free_vip_msg_three_content));
        beans.add(new UserCommentBean(R.mipmap.vip_ms4,R.string.free_vip_msg_four_title,R.string.free_vip_msg_four_content));
        beans.add(new UserCommentBean(R.mipmap.vip_ms5,R.string.free_vip_msg_five_title,R.string.free_vip_msg_five_content));
        beans.add(new UserCommentBean(R.mipmap.vip_ms6,R.string.free_vip_msg_six_title,R.string.free_vip_msg_six_content));
        beans.add(new UserCommentBean(R.mipmap.vip_ms7,R.string.free_vip_msg_seven_title,R.string.free_vip_msg_seven_content));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        UserCommentBean bean = beans.get(position);
        // Every entry added in the constructor is non-null, so with this list the branch always
        // runs.
        if (bean != null){
            holder.imageView.setImageResource(bean.getImgId());
            holder.tvTitle.setText(bean.getTitleId());
            holder.tvContent.setText(bean.getContentId());
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the item's layout params come from the
        // parent, while adding the row to the parent is left to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_comment,parent,false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    static class VH extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_image)
        ImageView imageView;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        VH(View view) {
            super(view);
            // Binding in the constructor fills the three fields before onBindViewHolder first uses
            // them.
            ButterKnife.bind(this,view);
        }
    }
}
