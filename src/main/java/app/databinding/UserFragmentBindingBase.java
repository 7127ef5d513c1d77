/*
 * Holds the views of a data-bound user screen as public final fields and leaves the two variable
 * setters to a subclass, which stores the fragment and view model in the protected fields for its
 * binding expressions. A subclass passes every view up through the one constructor here, and the
 * fields are fixed from then on.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidrecorder.module.main.fragment.UserFragment;
import com.solnero.androidrecorder.module.main.fragment.UserViewModel;
import com.solnero.androidrecorder.view.scrollview.OverScrollLayout;

/**
 * Data binding base for fragment_usercenter (the "me" tab). UserFragmentBinding fills it; the views
 * carry the names UserFragment reads. The VIP card is the included user_icons layout.
 */
public abstract class UserFragmentBindingBase extends ViewDataBinding {
    public final ImageView ivVipBadge;

    public final ImageView ivUserImage;

    public final ConstraintLayout layoutUserId;

    /**
     * A binding of its own rather than a view, so the card's inner views are reached through its
     * fields.
     */
    public final UserFragmentBinding2 layoutVipCard;

    public final RecyclerView recyclerView;

    public final FrameLayout rootFrame;

    public final TextView layoutBindAccount;

    public final TextView tvUserId;

    public final TextView tvVipStatus;

    public final TextView tvUserName;

    public final TextView tvPreLoginType;

    /**
     * Null until setFragment runs, as Java leaves object fields; the same holds for mViewModel
     * until setViewModel runs.
     */
    protected UserFragment mFragment;

    protected UserViewModel mViewModel;

    /**
     * Arguments are positional and several share a type, four ImageViews and five TextViews, so
     * swapping two still compiles yet wires the wrong view to a field.
     */
    protected UserFragmentBindingBase(Object bindingComponent, View root, int localFieldCount,
            Guideline guidelineEnd, Guideline guidelineStart, ImageView ivVipBadge, ImageView ivUserBackground,
            ImageView ivUserImage, ImageView ivHeaderBackground, ConstraintLayout layoutUserId,
            UserFragmentBinding2 layoutVipCard, OverScrollLayout overScrollLayout, RecyclerView recyclerView,
            FrameLayout rootFrame, TextView layoutBindAccount, TextView tvUserId, TextView tvVipStatus,
            TextView tvUserName, TextView tvPreLoginType) {
        // localFieldCount tells ViewDataBinding how many observable fields to track for change
        // listeners.
        super(bindingComponent, root, localFieldCount);
        this.ivVipBadge = ivVipBadge;
        this.ivUserImage = ivUserImage;
        this.layoutUserId = layoutUserId;
        this.layoutVipCard = layoutVipCard;
        this.recyclerView = recyclerView;
        this.rootFrame = rootFrame;
        this.layoutBindAccount = layoutBindAccount;
        this.tvUserId = tvUserId;
        this.tvVipStatus = tvVipStatus;
        this.tvUserName = tvUserName;
        this.tvPreLoginType = tvPreLoginType;
    }

    public abstract void setFragment(UserFragment fragment);

    public abstract void setViewModel(UserViewModel viewModel);
}
