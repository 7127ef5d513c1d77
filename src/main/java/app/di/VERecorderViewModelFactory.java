/*
 * Supplies a VERecorderViewModel from ViewModelCreators, forwarding a context, RecordConfig,
 * ServerClock, RecorderSettings, UserSession, AppSettings and FileNameBuilder in that order.
 */
package app.di;

import android.content.Context;

import com.solnero.androidrecorder.module.record.activity.recorder.VERecorderViewModel;

import app.prefs3.AppSettings;
import app.prefs3.RecorderSettings;
import app.prefs3.UserSession;
import app.recorder.RecordConfig;
import app.config.ServerClock;
import app.files.FileNameBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class VERecorderViewModelFactory implements Factory {
    /**
     * The RecordConfig is the type SettingsFactory returns. Adding an input means changing this
     * signature and the creator call at the same position.
     */
    public static VERecorderViewModel provideVERecorderViewModel(Context context, RecordConfig recordConfig, ServerClock serverClock, RecorderSettings recorderSettings, UserSession userSession, AppSettings appSettings, FileNameBuilder fileNameBuilder) {
        // A null view model throws NullPointerException.
        return Preconditions.checkNotNull(ViewModelCreators.INSTANCE.createVERecorderViewModel(context, recordConfig, serverClock, recorderSettings, userSession, appSettings, fileNameBuilder));
    }
}
