/*
 * Abstract data-binding base for a share selection layout. It holds final references to cancel and
 * confirm texts, a title, a divider, two Flow helpers and eight LinearLayoutCompat share targets.
 * It also holds two bindable values, a ShareSelectViewModel and a ShareToItemClickListener. A
 * concrete subclass passes the views in through the constructor and implements both setters.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidrecorder.view.dialog.share.ShareSelectViewModel;
import com.solnero.androidrecorder.view.dialog.share.ShareToItemClickListener;

public abstract class ShareSelectBinding2 extends ViewDataBinding {
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView confirmText;
    @NonNull
    public final Flow bottomFlow;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Flow topFlow;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayoutCompat linkLayout;
    @Bindable
    protected ShareSelectViewModel mViewModel;
    @NonNull
    public final LinearLayoutCompat wechatLayout;
    @NonNull
    public final LinearLayoutCompat qqLayout;
    /**
     * Bindable like mViewModel; its value reaches the binding through setShareItem.
     */
    @Bindable
    protected ShareToItemClickListener mShareItem;
    @NonNull
    public final LinearLayoutCompat weiboLayout;
    @NonNull
    public final LinearLayoutCompat saveLayout;

    @NonNull
    public final LinearLayoutCompat moreLayout;

    @NonNull
    public final LinearLayoutCompat posterLayout;

    public final LinearLayoutCompat copyLayout;

    /**
     * Eight LinearLayoutCompat parameters follow cancelText in a fixed order that differs from the
     * field order. Because they share a type, two arguments passed in swapped order compile but
     * attach the wrong layouts to the fields.
     */
    protected ShareSelectBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , TextView cancelText
            , LinearLayoutCompat linkLayout, LinearLayoutCompat saveLayout, LinearLayoutCompat wechatLayout, LinearLayoutCompat qqLayout
            , LinearLayoutCompat weiboLayout, LinearLayoutCompat moreLayout, LinearLayoutCompat copyLayout, LinearLayoutCompat posterLayout
            , View divider, Flow bottomFlow, Flow topFlow, TextView confirmText, TextView titleText) {
        // _localFieldCount sets how many observable slots the base class reserves for the
        // subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.bottomFlow = bottomFlow;
        this.titleText = titleText;
        this.topFlow = topFlow;
        this.divider = divider;
        this.linkLayout = linkLayout;
        this.wechatLayout = wechatLayout;
        this.qqLayout = qqLayout;
        this.weiboLayout = weiboLayout;
        this.saveLayout = saveLayout;
        this.moreLayout = moreLayout;
        this.posterLayout = posterLayout;
        this.copyLayout = copyLayout;
    }

    /**
     * Abstract; the subclass decides how the view model is stored and rebound.
     */
    public abstract void setViewModel(@Nullable ShareSelectViewModel viewModel);

    public abstract void setShareItem(@Nullable ShareToItemClickListener shareItem);


}
