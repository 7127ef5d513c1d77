/*
 * Orders SearchFileItem results by the name part of their wrapped FileExtItem's path in reverse
 * case-sensitive order. Null results count as equal, but getFileExtItem() must not return null.
 */
package app.callavio;

import com.solnero.androidrecorder.data.items.SearchFileItem;

import java.io.File;
import java.util.Comparator;

public class SearchFileNameDescComparator implements Comparator<SearchFileItem> {

    @Override
    public int compare(SearchFileItem file1, SearchFileItem file2) {
        if (file1 == null || file2 == null) {
            return 0;
        }
        return new File(file2.getFileExtItem().getFilePath()).getName().compareTo(new File(file1.getFileExtItem().getFilePath()).getName());
    }
}
