// Stand-in for Huawei HMS ML Kit's model downloader (com.huawei.hms:ml-computer-*, Huawei's own
// repository, not reachable here). Fetches the model from the app's backend stand-in
// (GET <api host>p5/mlmodel/<model name>) instead of Huawei's model server, telling its listener the
// progress and the stored file.
package com.huawei.hms.mlsdk.model.download.p;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class i_2 {

    private final String modelName;
    /** The model's content length (read by the app's reflection helpers). */
    private long e;
    private f_2 h;

    public i_2(String modelName, f_2 listener) {
        this.modelName = modelName;
        this.h = listener;
    }

    /** Runs the download on the calling thread. */
    public void start() {
        File dest = new File(ModelStore.dir(), modelName);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(app.config.UrlConfig.getApiHost() + "p5/mlmodel/" + modelName).openConnection();
            if (c.getResponseCode() != 200) {
                throw new java.io.IOException("model download failed: HTTP " + c.getResponseCode());
            }
            e = c.getContentLengthLong();
            long done = 0;
            try (InputStream in = c.getInputStream(); FileOutputStream out = new FileOutputStream(dest)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    h.a(done, e);
                }
            }
            if (e > 0 && done < e) {
                throw new java.io.IOException("model download incomplete");
            }
        } catch (Exception ex) {
            dest.delete();
            h.a(modelName, ex);
            return;
        }
        h.a(modelName, dest);
    }
}
