/*
 * Orders FileExtItem records by createTime, smallest value first, via Long.compare; when either
 * item is null the pair counts as equal and 0 is returned.
 */
package app.callavio;

import com.solnero.androidrecorder.data.items.FileExtItem;

import java.util.Comparator;

public class CreateTimeAscComparator implements Comparator<FileExtItem> {

    @Override
    public int compare(FileExtItem file1, FileExtItem file2) {
        if (file1 == null || file2 == null) {
            return 0;
        }
        return Long.compare(file1.createTime, file2.createTime);
    }
}
