/*
 * Orders SearchFileItem results by the fileSize of their wrapped FileExtItem, largest first. Null
 * results compare equal, and getFileExtItem() must not return null.
 */
package app.callavio;

import com.solnero.androidrecorder.data.items.SearchFileItem;

import java.util.Comparator;

public class SearchFileSizeDescComparator implements Comparator<SearchFileItem> {

    @Override
    public int compare(SearchFileItem file1, SearchFileItem file2) {
        if (file1 == null || file2 == null) {
            return 0;
        }
        return Long.compare(file2.getFileExtItem().fileSize, file1.getFileExtItem().fileSize);
    }
}
