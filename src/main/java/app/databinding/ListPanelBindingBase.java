package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Data binding of fragment_local_pay_vip_detail, the cashier's VIP privilege panel (implemented by
 * ListPanelBinding2): its header art, the header's backdrop, the privilege list and the panel itself.
 */
public abstract class ListPanelBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView header;
    @NonNull
    public final ImageView headerBackdrop;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout listPanel;

    protected ListPanelBindingBase(Object bindingComponent, View root, int localFieldCount,
            ImageView header, ImageView headerBackdrop, RecyclerView recyclerView, LinearLayout listPanel) {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        this.headerBackdrop = headerBackdrop;
        this.recyclerView = recyclerView;
        this.listPanel = listPanel;
    }
}
