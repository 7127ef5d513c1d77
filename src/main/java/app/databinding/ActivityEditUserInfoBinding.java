/*
 * Holds the title bar, avatar and four edit rows of the user info layout, each found once by id in
 * the constructor. The only way in is inflate, which inflates the layout with no parent and leaves
 * attaching the root to the caller.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solnero.androidrecorder.R;
import com.solnero.androidrecorder.view.RectificationCommItemView;

import databinding.AudioSelectTitleBarBinding;

/** View binding of activity_edit_user_info (EditUserInfoActivity): title bar, avatar, and the avatar, nickname, gender and birthday rows. */
public final class ActivityEditUserInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AudioSelectTitleBarBinding titleBar;
    @NonNull
    public final ImageView ivHead;
    @NonNull
    public final TextView tvChangeImg;
    @NonNull
    public final RectificationCommItemView btnEditHeadImg;
    @NonNull
    public final RectificationCommItemView btnEditNickName;
    @NonNull
    public final RectificationCommItemView btnEditGender;
    @NonNull
    public final RectificationCommItemView btnEditBirthday;

    /**
     * Every field is filled from findViewById on the fresh root.
     */
    private ActivityEditUserInfoBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The included title bar is wrapped in its own AudioSelectTitleBarBinding.
        this.titleBar = AudioSelectTitleBarBinding.bind(rootView.findViewById(R.id.edit_user_title_bar));
        this.ivHead = rootView.findViewById(R.id.edit_user_iv_head);
        this.tvChangeImg = rootView.findViewById(R.id.edit_user_tv_change_img);
        this.btnEditHeadImg = rootView.findViewById(R.id.edit_user_head_img);
        this.btnEditNickName = rootView.findViewById(R.id.edit_user_nick_name);
        this.btnEditGender = rootView.findViewById(R.id.edit_user_gender);
        this.btnEditBirthday = rootView.findViewById(R.id.edit_user_birthday);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout's root must be a LinearLayout, or the cast throws ClassCastException.
        return new ActivityEditUserInfoBinding((LinearLayout) inflater.inflate(R.layout.activity_edit_user_info, null, false));
    }
}
