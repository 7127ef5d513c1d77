/*
 * Picks how many parallel connections a download uses from its file size alone, ignoring method,
 * URL and path.
 */
package app.net.http;

import com.liulishuo.filedownloader.util.FileDownloadHelper;

public class FileSizeClassifier implements FileDownloadHelper.ConnectionCountAdapter {

    /**
     * 通过文件大小给文件分类  1M 5M 50M 100M 100M+
     */
    @Override
    public int determineConnectionCount(int method, String url, String filePath, long fileSize) {
        // The bounds are exclusive, so exactly 1048576 bytes yields 2, and 60 MiB yields 4.
        if (fileSize < 1024 * 1024) {
            return 1;
        } else if (fileSize < 5 * 1024 * 1024) {
            return 2;
        } else if (fileSize < 50 * 1024 * 1024) {
            return 3;
        } else if (fileSize < 100 * 1024 * 1024) {
            return 4;
        } else {
            return 5;
        }
    }
}
