/*
 * Supplies a FileToTextModel from ViewModelCreators. It forwards, in this order, a context, the
 * file-to-text service, an EncryptionChecker, the use-case registry, a processing dialog and a
 * confirm dialog.
 */
package app.di;

import android.content.Context;

import com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog;
import com.solnero.androidrecorder.network.request.filetotxt.FileToTextModel;
import com.solnero.androidrecorder.view.dialog.OkCancelDialog;

import app.core.UseCaseRegistry;
import app.pdf.EncryptionChecker;
import dagger.internal.Preconditions;
import app.filetotext.FileToTextService;

/**
 * A final class that does not implement Factory and declares only the static provider.
 */
public final class FileToTextModelFactory {
    public static FileToTextModel provideFileToTextModel(Context context, FileToTextService fileToTextService, EncryptionChecker encryptionChecker, UseCaseRegistry useCaseRegistry, TaskProcessingDialog processingDialog, OkCancelDialog okCancelDialog) {
        // checkNotNullFromProvides throws NullPointerException on a null model.
        return Preconditions.checkNotNullFromProvides(ViewModelCreators.INSTANCE.createFileToTextModel(context, fileToTextService, encryptionChecker, useCaseRegistry, processingDialog, okCancelDialog));
    }
}
