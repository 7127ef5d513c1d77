/*
 * Stores the RecorderPromptPrefs instance into PrompterSetActivity's package-visible field named
 * fontSizeSpSetter.
 */
package com.solnero.androidrecorder.module.record.activity.recorderPrompt;

import prefs.textsize.RecorderPromptPrefs;

public final class PrompterSetActivityFieldInjector {
    public static void injectRecorderPromptPrefs(PrompterSetActivity activity, RecorderPromptPrefs recorderPromptPrefs) {
        activity.fontSizeSpSetter = recorderPromptPrefs;
    }
}
