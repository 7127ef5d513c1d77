/*
 * Builds a SelectRecordEffectDialog through DialogModule from a SoundEffectAdapter, an AudioPlayer
 * and an AudioAssetCopier. The adapter is the type ContextServiceFactory returns.
 */
package app.di;

import com.solnero.androidrecorder.module.main.dialog.SelectRecordEffectDialog;

import app.callavio.AudioAssetCopier;
import app.language2.SoundEffectAdapter;
import audio2.AudioPlayer;
import dagger.internal.Preconditions;

public final class SelectRecordEffectDialogFactory {
    public static SelectRecordEffectDialog provideSelectRecordEffectDialog(DialogModule module, SoundEffectAdapter adapter, AudioPlayer player, AudioAssetCopier assetCopier) {
        // A null dialog throws NullPointerException.
        return Preconditions.checkNotNull(module.provideSelectRecordEffectDialog(adapter, player, assetCopier));
    }
}
