// Stand-in for Matisse (com.zhihu.android:matisse, not served): the items picked so far, kept
// across recreation in the saved state ("state_selection", "state_collection_type").
package com.zhihu.matisse.internal.model;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PathUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class SelectedItemCollection {

    public static final String STATE_SELECTION = "state_selection";
    public static final String STATE_COLLECTION_TYPE = "state_collection_type";

    private final Context context;
    private LinkedHashSet<Item> items = new LinkedHashSet<>();
    private int collectionType;

    public SelectedItemCollection(Context context) {
        this.context = context;
    }

    public void onCreate(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        ArrayList<Item> saved = bundle.getParcelableArrayList(STATE_SELECTION);
        items = saved == null ? new LinkedHashSet<>() : new LinkedHashSet<>(saved);
        collectionType = bundle.getInt(STATE_COLLECTION_TYPE, 0);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList(STATE_SELECTION, new ArrayList<>(items));
        outState.putInt(STATE_COLLECTION_TYPE, collectionType);
    }

    public Bundle getDataWithBundle() {
        Bundle bundle = new Bundle();
        onSaveInstanceState(bundle);
        return bundle;
    }

    public void overwrite(ArrayList<Item> selected, int type) {
        collectionType = selected == null || selected.isEmpty() ? 0 : type;
        items = selected == null ? new LinkedHashSet<>() : new LinkedHashSet<>(selected);
    }

    /** Adds the item, or takes it out when it is already picked; answers whether it is now picked. */
    public boolean toggle(Item item) {
        // This toggle never changes collectionType and checks no limit, while Matisse's add and
        // remove update the type to image, video or mixed as items come and go.
        if (items.remove(item)) {
            return false;
        }
        items.add(item);
        return true;
    }

    public boolean isSelected(Item item) {
        return items.contains(item);
    }

    public List<Item> asList() {
        return new ArrayList<>(items);
    }

    public List<Uri> asListOfUri() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (Item item : items) {
            uris.add(item.getContentUri());
        }
        return uris;
    }

    public List<String> asListOfString() {
        ArrayList<String> paths = new ArrayList<>();
        for (Item item : items) {
            paths.add(PathUtils.getPath(context, item.getContentUri()));
        }
        return paths;
    }

    public int count() {
        return items.size();
    }
}
