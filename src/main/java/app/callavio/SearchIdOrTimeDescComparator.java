/*
 * Orders SearchFileItem results by the boxed id of their FileExtItem, descending, and falls back
 * to descending createTime for any pair where an id is missing.
 */
package app.callavio;

import com.solnero.androidrecorder.data.items.SearchFileItem;

import java.util.Comparator;

public class SearchIdOrTimeDescComparator implements Comparator<SearchFileItem> {

    @Override
    public int compare(SearchFileItem file1, SearchFileItem file2) {
        if (file1 == null || file2 == null) {
            return 0;
        }
        // One null id is enough to switch the whole pair to createTime order.
        if (file1.getFileExtItem().id == null || file2.getFileExtItem().id == null) {
            return Long.compare(file2.getFileExtItem().createTime, file1.getFileExtItem().createTime);
        }
        // Both ids are non-null here, so unboxing them for Long.compare cannot throw.
        return Long.compare(file2.getFileExtItem().id, file1.getFileExtItem().id);
    }
}
