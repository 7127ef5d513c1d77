// Stand-in for the "alvaza" SDK's export helpers (vendor binary, not served): reverseAudio hands on to
// Debian's ffmpeg (areverse filter) on a background thread; the listener hears it on the main thread.
package com.alvaza.utils;

import android.os.Handler;
import android.os.Looper;

import com.alvaza.BaseVirtual;
import com.alvaza.listener.ExportListener;

public final class ExportUtils {
    private ExportUtils() {
    }

    public static void reverseAudio(String srcPath, String destPath, ExportListener listener) {
        Thread t = new Thread(() -> {
            if (listener != null) onMain(listener::onExportStart);
            int result = BaseVirtual.RESULT_FAILED;
            try {
                Process p = new ProcessBuilder(System.getProperty("ffmpeg.binary", "ffmpeg"), "-nostdin", "-y",
                        "-i", srcPath, "-af", "areverse", destPath).redirectErrorStream(true).start();
                p.getInputStream().transferTo(java.io.OutputStream.nullOutputStream());
                if (p.waitFor() == 0) result = BaseVirtual.RESULT_SUCCESS;
            } catch (Exception ignored) {
            }
            final int end = result;
            if (listener != null) {
                onMain(() -> {
                    listener.onExporting(1000, 1000);
                    listener.onExportEnd(end, 1000, destPath);
                });
            }
        }, "alvaza-reverse");
        t.setDaemon(true);
        t.start();
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
