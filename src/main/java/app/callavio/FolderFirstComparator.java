/*
 * Puts items whose isDbFolder() is true before all others. Two items of the same kind, or a null,
 * compare equal, so a stable sort keeps their earlier relative order within each group.
 */
package app.callavio;

import com.solnero.androidrecorder.data.items.FileExtItem;

import java.util.Comparator;

public class FolderFirstComparator implements Comparator<FileExtItem> {

    @Override
    public int compare(FileExtItem file1, FileExtItem file2) {
        if (file1 == null || file2 == null) {
            return 0;
        }
        if (file1.isDbFolder() && !file2.isDbFolder()) {
            return -1;
        } else if (file2.isDbFolder() && !file1.isDbFolder()) {
            return 1;
        } else {
            return 0;
        }
    }
}
