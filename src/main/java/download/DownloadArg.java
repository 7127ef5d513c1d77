package download;

/**
 * What one URL download is about: the address fetched and the file it is written to. Handed to
 * every DownloadListener callback.
 */
public class DownloadArg {

    private final String urlStr;
    private final String filePath;

    public DownloadArg(String urlStr, String filePath) {
        this.urlStr = urlStr;
        this.filePath = filePath;
    }

    public String getUrlStr() {
        return urlStr;
    }

    public String getFilePath() {
        return filePath;
    }
}
