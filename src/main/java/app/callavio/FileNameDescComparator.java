/*
 * Orders FileExtItem records by the name part of getFilePath in reverse case-sensitive order, by
 * swapping the compareTo operands; a null item on either side counts as equal.
 */
package app.callavio;

import com.solnero.androidrecorder.data.items.FileExtItem;

import java.io.File;
import java.util.Comparator;

public class FileNameDescComparator implements Comparator<FileExtItem> {

    @Override
    public int compare(FileExtItem file1, FileExtItem file2) {
        if (file1 == null || file2 == null) {
            return 0;
        }
        return new File(file2.getFilePath()).getName().compareTo(new File(file1.getFilePath()).getName());
    }
}
