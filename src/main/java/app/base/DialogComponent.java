/*
 * Gathers the injector interfaces of dialogs and fragments into one abstract class that extends
 * Hilt's FragmentComponent, so this class, despite its name, is the fragment-scoped component.
 * DefaultViewModelFactories.FragmentEntryPoint gives Hilt default ViewModel factories for those
 * fragments. Hilt's FragmentComponent is written fully qualified because app.base has its own
 * class named FragmentComponent, which the simple name would resolve to.
 */
package app.base;

import inject.AIPolishInjector;
import inject.AISummaryInjector;
import inject.AudioReviewInjector;

import com.solnero.androidrecorder.module.buy.dialog.VipRenewalDialogInjector;
import com.solnero.androidrecorder.module.main.dialog.SelectRecordEffectDialogInjector;
import com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagDialogInjector;

import app.ui.injector.ExternalAudioMergeInjector;
import app.ui.injector.FileLibraryMergeInjector;
import app.ui.injector.ImportAudioVpInjector;
import app.ui.injector.SpeakerSetNewInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.injection.FileFragmentInjector;
import app.injection.MainFragmentInjector;
import app.injection.ToolsFragmentInjector;
import app.injection.UserFragmentInjector;

import dagger.hilt.internal.GeneratedComponent;

public abstract class DialogComponent implements
    VipRenewalDialogInjector,
    ExternalAudioMergeInjector,
    FileLibraryMergeInjector,
    ImportAudioVpInjector,
    SpeakerSetNewInjector,
    SelectRecordEffectDialogInjector,
    FileFragmentInjector,
    MainFragmentInjector,
    ToolsFragmentInjector,
    UserFragmentInjector,
    AIPolishInjector,
    AISummaryInjector,
    AudioReviewInjector,
    FrameFlagDialogInjector,
    dagger.hilt.android.components.FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    GeneratedComponent {
}
