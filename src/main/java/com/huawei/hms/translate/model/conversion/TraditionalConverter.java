/*
 * Converts text for the zh-HK or zh-TW language tags using one of two SpeakerNumListener objects,
 * each filled by loadHk or loadTw from four dictionary asset paths. convert uses an object only
 * after its load method has finished and set the matching ready flag. Before that, or for any
 * other tag, the content comes back unchanged. Each load method replaces the object made in the
 * constructor, so callers must call loadHk or loadTw before zh-HK or zh-TW conversion takes
 * effect.
 */
package com.huawei.hms.translate.model.conversion;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class TraditionalConverter {
    /**
     * Stays false until loadHk returns, so convert never uses an hkTrie whose load has not
     * finished.
     */
    private boolean hkReady = false;
    private SpeakerNumListener hkTrie;
    private boolean twReady = false;
    private SpeakerNumListener twTrie;

    public TraditionalConverter() {
        this.hkTrie = new SpeakerNumListener();
        this.twTrie = new SpeakerNumListener();
    }

    /**
     * Tags must match exactly; for example "zh-hk" or "zh-Hant-HK" falls through and returns
     * content unchanged.
     */
    public String convert(String language, String content) {
        if (this.hkReady && "zh-HK".equals(language)) {
            return this.hkTrie.convert(content);
        }
        if (this.twReady && "zh-TW".equals(language)) {
            return this.twTrie.convert(content);
        }
        return content;
    }

    public void loadTw(Context ctx) {
        this.twTrie = new SpeakerNumListener();
        Log.d("z", "begin create S2T Trie");
        this.twTrie.init();
        // The shared script and word lists are passed together with their zh-TW lists, in this
        // order.
        List<String> twFiles = Arrays.asList(new String[]{"traditionalSimpleTransDict/script/s2t.txt", "traditionalSimpleTransDict/script/s2t_zhtw.txt", "traditionalSimpleTransDict/word/s2t.txt", "traditionalSimpleTransDict/word/s2t_zhtw.txt"});
        this.twTrie.load(ctx, twFiles);
        Log.d("z", "end create S2T Trie");
        // Set last, so convert switches to twTrie only after init and load have both returned.
        this.twReady = true;
    }

    public void loadHk(Context ctx) {
        this.hkTrie = new SpeakerNumListener();
        Log.d("z", "begin create S2T Trie");
        this.hkTrie.init();
        List<String> hkFiles = Arrays.asList(new String[]{"traditionalSimpleTransDict/script/s2t.txt", "traditionalSimpleTransDict/script/s2t_zhhk.txt", "traditionalSimpleTransDict/word/s2t.txt", "traditionalSimpleTransDict/word/s2t_zhhk.txt"});
        this.hkTrie.load(ctx, hkFiles);
        Log.d("z", "end create S2T Trie");
        this.hkReady = true;
    }

    public boolean isTwReady() {
        return this.twReady;
    }

    public boolean isHkReady() {
        return this.hkReady;
    }
}
