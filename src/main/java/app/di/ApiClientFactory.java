package app.di;

import android.content.Context;

import app.share3.LocalBgmUploadPresenter;
import com.solnero.androidrecorder.network.repository.net.HttpRepository;
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Builds the LocalBgmUploadPresenter through createLocalBgmUploadPresenter. It takes the same dialog
 * pair as the media models and adds an HttpRepository.
 */
public abstract class ApiClientFactory implements Factory {
    public static LocalBgmUploadPresenter provideLocalBgmUploadPresenter(Context context, HttpRepository repository, OkCancelDialog okCancelDialog, TaskProcessingDialog processingDialog) {
        return Preconditions.checkNotNull(ViewModelCreators.INSTANCE.createLocalBgmUploadPresenter(context, repository, okCancelDialog, processingDialog));
    }
}
