package app.di;

import android.content.Context;

import app.share3.LocalBgmUploadPresenter;
import com.solnero.androidrecorder.network.repository.net.HttpRepository;
import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;

import app.util.Preconditions;
import app.inject.Injectable;

/**
 * Builds the LocalBgmUploadPresenter through createRepositoryViewModel. It takes the same dialog
 * pair as the media models and adds an HttpRepository.
 */
public final class ApiClientFactory implements Injectable {
    public static LocalBgmUploadPresenter provideApiClient(Context context, HttpRepository repository, OkCancelDialog okCancelDialog, TaskProcessingDialog processingDialog) {
        return Preconditions.checkNotNull(ViewModelCreators.INSTANCE.createRepositoryViewModel(context, repository, okCancelDialog, processingDialog));
    }
}
