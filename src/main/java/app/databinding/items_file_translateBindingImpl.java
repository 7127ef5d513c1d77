/*
 * Connects one row of a translation file list to its TranslateItemViewModel and forwards row
 * clicks to a TranslateViewModel. The item's observable fields (selection, edit and favorite
 * flags, visibility, title, content) are watched through registrations; a change sets a bit in
 * mDirtyFlags and requests a rebind, and executeBindings later reads those bits, re-reads only the
 * affected values and updates only the matching views. Clicks take the opposite path: each
 * listener is a ClickHandler carrying a source id, onClick dispatches on that id, and each handler
 * reads the current item and view model at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import ui.binding.WidgetBindingAdapter;
import callback.ClickHandler;
import com.solnero.androidrecorder.R;
import app.filelist.TranslateItemViewModel;

/**
 * Implements ClickHandler.Listener so that all nine row listeners share one onClick and differ
 * only by the source id they were created with.
 */
public class items_file_translateBindingImpl extends items_file_translateBinding implements ClickHandler.Listener {

    /**
     * No included layouts are declared for this row, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps IDs of views that have no binding expression to slots 15 to 18 of the bindings array;
     * the other slots, 0 to 14, hold the root and the bound views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static
    {
        sViewsWithIds.put(R.id.top_layout, 15);
        sViewsWithIds.put(R.id.item_divider, 16);
        sViewsWithIds.put(R.id.text_three, 17);
        sViewsWithIds.put(R.id.barrier, 18);
    }
    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll overwrites it with
     * 0x100; each bit marks one input whose views need refreshing.
     */
    private long mDirtyFlags = -1L;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Each listener is created once and reused; it is attached to its view only in an
     * executeBindings pass that sees the 0x100 bit.
     */
    private final android.view.View.OnClickListener mCallback18;
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback19;
    private final android.view.View.OnClickListener mCallback17;
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback13;

    /**
     * mapBindings walks the root and fills a 19-slot array, indexes 0 to 18, before the private
     * constructor casts the slots into typed fields.
     */
    public items_file_translateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private items_file_translateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 tells the base class how many local observable slots to keep, matching the slot
        // ids 0 to 6 handled in onFieldChange. The casts must follow the parameter order of
        // items_file_translateBinding, or a field will hold the wrong view.
        super(bindingComponent, root, 7
            , (androidx.constraintlayout.widget.Barrier) bindings[18]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
            , (android.view.View) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        // Each bound view's tag is reset to null now that the view is held in a field.
        this.fileChooseGroup.setTag(null);
        this.fileDeleteGroup.setTag(null);
        this.imageAnimationStart.setTag(null);
        this.imageAnimationStartEnd.setTag(null);
        this.imageFavoriteStart.setTag(null);
        this.imageFavoriteStartEnd.setTag(null);
        this.layoutContainer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textCopyItem.setTag(null);
        this.textDeleteItem.setTag(null);
        this.textEditItem.setTag(null);
        this.textFullscreenItem.setTag(null);
        this.textStart.setTag(null);
        this.textStartMidEnd.setTag(null);
        this.textStartMidStart.setTag(null);
        // Stores this binding on the root view so it can later be retrieved from that view.
        setRootTag(root);
        // listeners
        mCallback18 = new ClickHandler(this, 8);
        // Source ids pair listeners with handlers in onClick: 1 mboundView0, 2
        // imageAnimationStart, 3 imageFavoriteStart, 4 textStartMidEnd, 5 imageFavoriteStartEnd, 6
        // textCopyItem, 7 textEditItem, 8 textDeleteItem, 9 textFullscreenItem.
        mCallback15 = new ClickHandler(this, 5);
        mCallback11 = new ClickHandler(this, 1);
        mCallback19 = new ClickHandler(this, 9);
        mCallback17 = new ClickHandler(this, 7);
        mCallback16 = new ClickHandler(this, 6);
        mCallback14 = new ClickHandler(this, 4);
        mCallback12 = new ClickHandler(this, 2);
        mCallback13 = new ClickHandler(this, 3);
        // Comes last so the fields and listeners the first pass uses already exist.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x100 rather than OR-ing it in; every branch mask in
     * executeBindings contains 0x100, so the next pass re-reads all values, re-registers all
     * observables and reattaches all listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including the gap between invalidateAll and the next
     * executeBindings, which resets the flags to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registers the item as local observable 2 before storing it, so a later notification from the
     * item arrives as slot 2. Bit 0x4 is part of every field mask in executeBindings, so a new
     * item makes the next pass re-read all of its fields.
     */
    @Override
    public void setItem(TranslateItemViewModel Item) {
        updateRegistration(2, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * The view model is not registered as an observable and is read only inside the click
     * handlers, so a new one takes effect on the next click. Its 0x80 bit lies outside every mask
     * in executeBindings, so setting it alone updates no view.
     */
    @Override
    public void setTranslateViewModel(com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel TranslateViewModel) {
        this.mTranslateViewModel = TranslateViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Called by the base class when a registered observable reports a change; localFieldId is the
     * slot given to updateRegistration. Returning true asks for a rebind, while false drops the
     * change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemSelectedDirect((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeItemEditableDirect((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeItem((TranslateItemViewModel) object, fieldId);
            case 3 :
                return onChangeItemContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeItemVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeItemTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeItemFavoriteDirect((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        // A slot id outside 0 to 6 is ignored.
        return false;
    }
    /**
     * Each onChange method sets its bit only for fieldId 0, the library's whole-object
     * notification, which ObservableBoolean and ObservableField send when set; any other property
     * id returns false. Example: item.content being set arrives as slot 3, fieldId 0, and sets
     * 0x8.
     */
    private boolean onChangeItem(TranslateItemViewModel Item, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeItemTitle(androidx.databinding.ObservableField<java.lang.String> ItemTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeItemSelectedDirect(androidx.databinding.ObservableBoolean ItemSelectedDirect, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeItemEditableDirect(androidx.databinding.ObservableBoolean ItemEditableDirect, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeItemFavoriteDirect(androidx.databinding.ObservableBoolean ItemFavoriteDirect, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeItemVisible(androidx.databinding.ObservableBoolean ItemVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeItemContent(androidx.databinding.ObservableField<java.lang.String> ItemContent, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes that arrive during this pass set fresh
        // bits and trigger another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults apply when item or one of its fields is null: false flags become View.GONE and
        // texts are set to null.
        java.lang.String itemTitleGet = null;
        boolean itemVisibleGetValue = false;
        androidx.databinding.ObservableField<java.lang.String> itemTitle = null;
        boolean itemFavoriteDirectGetValue = false;
        boolean itemSelectedDirectGetValue = false;
        boolean itemEditableDirectGetValue = false;
        androidx.databinding.ObservableBoolean itemFavoriteDirect = null;
        java.lang.String itemContentGet = null;
        int itemSelectedDirectViewVISIBLEViewGONE = 0;
        int itemEditableDirectViewVISIBLEViewGONE = 0;
        int itemFavoriteDirectViewVISIBLEViewGONE = 0;
        TranslateItemViewModel item = mItem;
        androidx.databinding.ObservableBoolean itemSelectedDirect = null;
        androidx.databinding.ObservableField<java.lang.String> itemContent = null;
        androidx.databinding.ObservableBoolean itemVisible = null;
        androidx.databinding.ObservableBoolean itemEditableDirect = null;

        // 0x17f covers the item, each of its observed fields and the full-refresh bit, so any pass
        // with values to read enters here.
        if ((dirtyFlags & 0x17fL) != 0) {


            // 0x105 means item, item.selectedDirect or full refresh. Worked case: selectedDirect
            // set to true gives flags 0x1; 0x1 & 0x105 is nonzero, get() returns true and
            // fileChooseGroup becomes VISIBLE, while 0x1 & 0x144 is 0, so fileDeleteGroup is left
            // alone.
            if ((dirtyFlags & 0x105L) != 0) {

                    if (item != null) {
                        // read item.selectedDirect
                        itemSelectedDirect = item.getSelectedDirect();
                    }
                    // Re-registering on every read moves the listener to the current observable
                    // when the item is replaced; a null value drops the registration for slot 0.
                    updateRegistration(0, itemSelectedDirect);


                    if (itemSelectedDirect != null) {
                        // read item.selectedDirect.get()
                        itemSelectedDirectGetValue = itemSelectedDirect.get();
                    }
                if((dirtyFlags & 0x105L) != 0) {
                    if(itemSelectedDirectGetValue) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                    // read item.selectedDirect.get() ? View.VISIBLE : View.GONE
                    itemSelectedDirectViewVISIBLEViewGONE = ((itemSelectedDirectGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Same pattern for the editable flag on slot 1, which drives imageAnimationStartEnd's
            // visibility.
            if ((dirtyFlags & 0x106L) != 0) {

                    if (item != null) {
                        // read item.editableDirect
                        itemEditableDirect = item.getEditableDirect();
                    }
                    updateRegistration(1, itemEditableDirect);


                    if (itemEditableDirect != null) {
                        // read item.editableDirect.get()
                        itemEditableDirectGetValue = itemEditableDirect.get();
                    }
                if((dirtyFlags & 0x106L) != 0) {
                    if(itemEditableDirectGetValue) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                    // read item.editableDirect.get() ? View.VISIBLE : View.GONE
                    itemEditableDirectViewVISIBLEViewGONE = ((itemEditableDirectGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Content and title are read as plain strings with no visibility mapping; masks 0x10c
            // and 0x124 pair each one's own bit with the item bit and 0x100.
            if ((dirtyFlags & 0x10c) != 0) {

                    if (item != null) {
                        // read item.content
                        itemContent = item.getContent();
                    }
                    updateRegistration(3, itemContent);


                    if (itemContent != null) {
                        // read item.content.get()
                        itemContentGet = itemContent.get();
                    }
            }
            // The visible flag is not turned into a visibility constant; the raw boolean goes to
            // the Lottie adapter below.
            if ((dirtyFlags & 0x114) != 0) {

                    if (item != null) {
                        // read item.visible
                        itemVisible = item.getVisible();
                    }
                    updateRegistration(4, itemVisible);


                    if (itemVisible != null) {
                        // read item.visible.get()
                        itemVisibleGetValue = itemVisible.get();
                    }
            }
            if ((dirtyFlags & 0x124) != 0) {

                    if (item != null) {
                        // read item.title
                        itemTitle = item.getTitle();
                    }
                    updateRegistration(5, itemTitle);


                    if (itemTitle != null) {
                        // read item.title.get()
                        itemTitleGet = itemTitle.get();
                    }
            }
            // The favorite flag on slot 6 drives fileDeleteGroup's visibility under mask 0x144.
            if ((dirtyFlags & 0x144) != 0) {

                    if (item != null) {
                        // read item.favoriteDirect
                        itemFavoriteDirect = item.getFavoriteDirect();
                    }
                    updateRegistration(6, itemFavoriteDirect);


                    if (itemFavoriteDirect != null) {
                        // read item.favoriteDirect.get()
                        itemFavoriteDirectGetValue = itemFavoriteDirect.get();
                    }
                if((dirtyFlags & 0x144L) != 0) {
                    if(itemFavoriteDirectGetValue) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                    // read item.favoriteDirect.get() ? View.VISIBLE : View.GONE
                    itemFavoriteDirectViewVISIBLEViewGONE = ((itemFavoriteDirectGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // View updates use the same masks as the reads above, so a view is touched only when the
        // value it shows was recomputed in this pass.
        if ((dirtyFlags & 0x105L) != 0) {

            this.fileChooseGroup.setVisibility(itemSelectedDirectViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x144L) != 0) {

            this.fileDeleteGroup.setVisibility(itemFavoriteDirectViewVISIBLEViewGONE);
        }
        // Listeners are attached only on a full refresh, which the constructor's invalidateAll
        // makes the first pass; later passes leave them in place.
        if ((dirtyFlags & 0x100L) != 0) {

            this.imageAnimationStart.setOnClickListener(mCallback12);
            this.imageFavoriteStart.setOnClickListener(mCallback13);
            this.imageFavoriteStartEnd.setOnClickListener(mCallback15);
            this.mboundView0.setOnClickListener(mCallback11);
            this.textCopyItem.setOnClickListener(mCallback16);
            this.textDeleteItem.setOnClickListener(mCallback18);
            this.textEditItem.setOnClickListener(mCallback17);
            this.textFullscreenItem.setOnClickListener(mCallback19);
            this.textStartMidEnd.setOnClickListener(mCallback14);
        }
        if ((dirtyFlags & 0x114) != 0) {

            // Passes the raw visible flag and two fixed int arguments to the adapter for
            // imageAnimationStart.
            WidgetBindingAdapter.setLottieState(this.imageAnimationStart, itemVisibleGetValue, 2131820591, 2131231703);
        }
        if ((dirtyFlags & 0x106L) != 0) {

            this.imageAnimationStartEnd.setVisibility(itemEditableDirectViewVISIBLEViewGONE);
        }
        // These adapters take the whole item, so they rerun only when the item is replaced,
        // notifies fieldId 0 or everything is invalidated, not when one of its observable fields
        // changes.
        if ((dirtyFlags & 0x104L) != 0) {

            WidgetBindingAdapter.setItemAnimation(this.layoutContainer, item);
            WidgetBindingAdapter.setVisibilityIfNotEmpty(this.textCopyItem, item);
            WidgetBindingAdapter.setVisibilityIfNotEmpty(this.textFullscreenItem, item);
        }
        if ((dirtyFlags & 0x124) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textStart, itemTitleGet);
        }
        if ((dirtyFlags & 0x10c) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textStartMidStart, itemContentGet);
        }
    }
    // callback impls
    private void onRootClick(int sourceId , android.view.View callbackArg_0) {
        // item
        TranslateItemViewModel item = mItem;
        // translateViewModel != null
        boolean translateViewModelJavaLangObjectNull = false;
        // translateViewModel
        com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel translateViewModel = mTranslateViewModel;



        // Handlers read mItem and mTranslateViewModel at click time, not bind time; with no view
        // model set the click does nothing, while a null item is still passed on.
        translateViewModelJavaLangObjectNull = (translateViewModel) != (null);
        if (translateViewModelJavaLangObjectNull) {



            translateViewModel.onItemClick(item);
        }
    }
    private void onAnimationStartClick(int sourceId , android.view.View callbackArg_0) {
        // translateViewModel != null
        boolean translateViewModelJavaLangObjectNull = false;
        // item
        TranslateItemViewModel item = mItem;
        // translateViewModel
        com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel translateViewModel = mTranslateViewModel;



        translateViewModelJavaLangObjectNull = (translateViewModel) != (null);
        if (translateViewModelJavaLangObjectNull) {



            // imageAnimationStart is the only view routed to onStateClick.
            translateViewModel.onStateClick(item);
        }
    }
    private void onFavoriteStartClick(int sourceId , android.view.View callbackArg_0) {
        // translateViewModel != null
        boolean translateViewModelJavaLangObjectNull = false;
        // translateViewModel
        com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel translateViewModel = mTranslateViewModel;
        // item
        TranslateItemViewModel item = mItem;



        translateViewModelJavaLangObjectNull = (translateViewModel) != (null);
        if (translateViewModelJavaLangObjectNull) {



            translateViewModel.onFavoriteClick(item);
        }
    }
    private void onStartMidEndClick(int sourceId , android.view.View callbackArg_0) {
        // translateViewModel != null
        boolean translateViewModelJavaLangObjectNull = false;
        // item
        TranslateItemViewModel item = mItem;
        // translateViewModel
        com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel translateViewModel = mTranslateViewModel;



        translateViewModelJavaLangObjectNull = (translateViewModel) != (null);
        if (translateViewModelJavaLangObjectNull) {



            // Source ids 3 and 4 both reach onFavoriteClick, from imageFavoriteStart and
            // textStartMidEnd.
            translateViewModel.onFavoriteClick(item);
        }
    }
    private void onFavoriteStartEndClick(int sourceId , android.view.View callbackArg_0) {
        // item
        TranslateItemViewModel item = mItem;
        // translateViewModel != null
        boolean translateViewModelJavaLangObjectNull = false;
        // translateViewModel
        com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel translateViewModel = mTranslateViewModel;



        translateViewModelJavaLangObjectNull = (translateViewModel) != (null);
        if (translateViewModelJavaLangObjectNull) {



            // Source ids 1 and 5 both call onItemClick, so tapping imageFavoriteStartEnd acts like
            // tapping the row root.
            translateViewModel.onItemClick(item);
        }
    }
    private void onCopyItemClick(int sourceId , android.view.View callbackArg_0) {
        // translateViewModel != null
        boolean translateViewModelJavaLangObjectNull = false;
        // item
        TranslateItemViewModel item = mItem;
        // translateViewModel
        com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel translateViewModel = mTranslateViewModel;



        translateViewModelJavaLangObjectNull = (translateViewModel) != (null);
        if (translateViewModelJavaLangObjectNull) {



            // Copy, edit, delete and fullscreen all go through onMenuClick and differ only in the
            // EnTranslateMenu constant passed with the item.
            translateViewModel.onMenuClick(com.solnero.androidrecorder.data.enums.EnTranslateMenu.MENU_COPY, item);
        }
    }
    private void onEditItemClick(int sourceId , android.view.View callbackArg_0) {
        // translateViewModel != null
        boolean translateViewModelJavaLangObjectNull = false;
        // item
        TranslateItemViewModel item = mItem;
        // translateViewModel
        com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel translateViewModel = mTranslateViewModel;



        translateViewModelJavaLangObjectNull = (translateViewModel) != (null);
        if (translateViewModelJavaLangObjectNull) {



            translateViewModel.onMenuClick(com.solnero.androidrecorder.data.enums.EnTranslateMenu.MENU_EDIT, item);
        }
    }
    private void onDeleteItemClick(int sourceId , android.view.View callbackArg_0) {
        // translateViewModel != null
        boolean translateViewModelJavaLangObjectNull = false;
        // item
        TranslateItemViewModel item = mItem;
        // translateViewModel
        com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel translateViewModel = mTranslateViewModel;



        translateViewModelJavaLangObjectNull = (translateViewModel) != (null);
        if (translateViewModelJavaLangObjectNull) {



            translateViewModel.onMenuClick(com.solnero.androidrecorder.data.enums.EnTranslateMenu.MENU_DELETE, item);
        }
    }
    private void onFullscreenItemClick(int sourceId , android.view.View callbackArg_0) {
        // translateViewModel != null
        boolean translateViewModelJavaLangObjectNull = false;
        // translateViewModel
        com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel translateViewModel = mTranslateViewModel;
        // item
        TranslateItemViewModel item = mItem;



        translateViewModelJavaLangObjectNull = (translateViewModel) != (null);
        if (translateViewModelJavaLangObjectNull) {



            translateViewModel.onMenuClick(com.solnero.androidrecorder.data.enums.EnTranslateMenu.MENU_FULL_SCREEN, item);
        }
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId selects the handler; any id outside 1 to 9 matches no case and has no effect.
        switch(sourceId) {
            case 8: {
                this.onDeleteItemClick(sourceId , callbackArg_0);
                break;
            }
            case 5: {
                this.onFavoriteStartEndClick(sourceId , callbackArg_0);
                break;
            }
            case 1: {
                this.onRootClick(sourceId , callbackArg_0);
                break;
            }
            case 9: {
                this.onFullscreenItemClick(sourceId , callbackArg_0);
                break;
            }
            case 7: {
                this.onEditItemClick(sourceId , callbackArg_0);
                break;
            }
            case 6: {
                this.onCopyItemClick(sourceId , callbackArg_0);
                break;
            }
            case 4: {
                this.onStartMidEndClick(sourceId , callbackArg_0);
                break;
            }
            case 2: {
                this.onAnimationStartClick(sourceId , callbackArg_0);
                break;
            }
            case 3: {
                this.onFavoriteStartClick(sourceId , callbackArg_0);
                break;
            }
        }
    }
    /* flag mapping
        0x1L: item.selectedDirect
        0x2L: item.editableDirect
        0x4L: item
        0x8L: item.content
        0x10L: item.visible
        0x20L: item.title
        0x40L: item.favoriteDirect
        0x80L: translateViewModel
        0x100L: all (invalidateAll)
        0x200L / 0x400L: item.editableDirect.get() false / true
        0x800L / 0x1000L: item.selectedDirect.get() false / true
        0x2000L / 0x4000L: item.favoriteDirect.get() false / true
    flag mapping end*/
}
