// Stand-in for Huawei HMS ML Kit's on-device translator (not reachable here). With both languages'
// models on the device (downloaded into p.ModelStore; English and Chinese come with the SDK), a text
// is translated by Debian's apertium where a pair for the two languages is installed (as the backend
// stand-in does: apertium-eng-spa, English to Spanish); other pairs get the plain stand-in the
// backend stand-in also gives, each line marked with the target language ("[fr] text"); without the
// models the task fails.
package com.huawei.hms.mlsdk.translate.local;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.model.download.p.ModelStore;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

public class MLLocalTranslator {
    private final MLLocalTranslateSetting setting;

    public MLLocalTranslator(MLLocalTranslateSetting setting) {
        this.setting = setting;
    }

    public Task<String> asyncTranslate(String text) {
        Task<String> task = new Task<>();
        String src = setting.getSourceLangCode();
        String dst = setting.getTargetLangCode();
        if (!onDevice(src) || !onDevice(dst)) {
            task.setException(new IllegalStateException("the model of " + src + " or " + dst + " is not downloaded"));
            return task;
        }
        String out = apertium(text, src, dst);
        StringBuilder sb = new StringBuilder();
        for (String line : (out != null ? out : text).split("\n", -1)) {
            if (sb.length() > 0) sb.append('\n');
            sb.append(out != null ? line.trim() : line.trim().isEmpty() ? line : "[" + dst + "] " + line.trim());
        }
        task.setResult(sb.toString());
        return task;
    }

    /** The text through apertium's installed pair (modes named by ISO 639-1 or -3 codes: eng-spa, fr-es), or null. */
    private static String apertium(String text, String from, String to) {
        try {
            Process list = new ProcessBuilder("apertium", "-l").redirectErrorStream(true).start();
            List<String> modes = Arrays.asList(new String(list.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim().split("\\s+"));
            list.waitFor();
            for (String f : codes(from)) for (String t : codes(to)) {
                if (!modes.contains(f + "-" + t)) continue;
                Process p = new ProcessBuilder("apertium", "-u", f + "-" + t).redirectError(ProcessBuilder.Redirect.DISCARD).start();
                try (OutputStream os = p.getOutputStream()) { os.write(text.getBytes(StandardCharsets.UTF_8)); }
                String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                return p.waitFor() == 0 ? out : null;
            }
        } catch (IOException | InterruptedException e) {
            // no apertium here: the stand-in
        }
        return null;
    }

    /** A language code (en, zh-HK) as ISO 639-1 and ISO 639-3. */
    private static String[] codes(String lang) {
        String two = lang.toLowerCase(Locale.ROOT).split("[-_]")[0];
        try {
            return new String[]{two, new Locale(two).getISO3Language()};
        } catch (MissingResourceException e) {
            return new String[]{two};
        }
    }

    private static boolean onDevice(String code) {
        return "en".equals(code) || "zh".equals(code) || "zh-HK".equals(code) || ModelStore.model("translate_" + code) != null;
    }

    public void stop() {
    }
}
