package app.di;

import android.content.Context;

import com.solnero.androidrecorder.module.record.activity.recorder.VERecorderViewModel;

import app.prefs3.AppSettings;
import app.prefs3.RecorderSettings;
import app.prefs3.UserSession;
import app.recorder.RecordConfig;
import app.config.ServerClock;
import app.files.FileNameBuilder;
import app.util.Preconditions;
import app.inject.Injectable;

/**
 * Seven inputs are forwarded unchanged and in order to ViewModelCreators. RecordConfig comes from
 * SettingsFactory and AppSettings from ConfigSourceFactory, so both AppModule providers run before
 * this one.
 */
public final class VERecorderViewModelFactory implements Injectable {
    public static VERecorderViewModel provideVERecorderViewModel(Context context, RecordConfig recordConfig, ServerClock serverClock, RecorderSettings recorderSettings, UserSession userSession, AppSettings appSettings, FileNameBuilder fileNameBuilder) {
        return Preconditions.checkNotNull(ViewModelCreators.INSTANCE.createVERecorderViewModel(context, recordConfig, serverClock, recorderSettings, userSession, appSettings, fileNameBuilder));
    }
}
