package app.base;

import com.solnero.androidrecorder.feature.media.ui.MediaPreviewActivityComponent;
import com.solnero.androidrecorder.feature.ocr.presentation.ImageCropActivityComponent;
import com.solnero.androidrecorder.feature.ocr.presentation.OcrResultActivityComponent;
import com.solnero.androidrecorder.module.buy.activity.PayLocalActivityInjector;
import com.solnero.androidrecorder.module.file.activity.AnchorSearchActivityInjector;
import com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivityInjector;
import com.solnero.androidrecorder.module.file.activity.DocumentImportActivityInjector;
import com.solnero.androidrecorder.module.file.activity.FileCloudSaveActivityInjector;
import com.solnero.androidrecorder.module.file.activity.GoogleImportAudioActivityInjector;
import com.solnero.androidrecorder.module.file.activity.ImportAudioActivityInjector;
import com.solnero.androidrecorder.module.file.activity.SelectAudioBgActivityInjector;
import com.solnero.androidrecorder.module.file.activity.SelectFolderActivityInjector;
import com.solnero.androidrecorder.module.file.activity.SelectLocalBgAudioActivityInjector;
import com.solnero.androidrecorder.module.file.activity.SoundEffectActivityInjector;
import com.solnero.androidrecorder.module.file.activity.SpeakerSetNewActivityInjector;
import com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch.FileSearchActivityInjector;
import com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch.FileSearchFolderActivityInjector;
import com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleActivityInjector;
import com.solnero.androidrecorder.module.log.activity.LogActivityInjector;
import com.solnero.androidrecorder.module.login.activity.EditUserInfoActivityInjector;
import com.solnero.androidrecorder.module.login.activity.FastBindActivityInjector;
import com.solnero.androidrecorder.module.login.activity.FastLoginActivityInjector;
import com.solnero.androidrecorder.module.main.activity.ImageAlbumActivityInjector;
import com.solnero.androidrecorder.module.main.activity.MainActivityInjector;
import com.solnero.androidrecorder.module.other.activity.AccountSecurityActivityInjector;
import com.solnero.androidrecorder.module.other.activity.SystemPermissionManagerActivityInjector;
import com.solnero.androidrecorder.module.other.activity.TextSizeSetActivityInjector;
import com.solnero.androidrecorder.module.record.activity.AudioChangeVoiceActivityMemberInjector;
import com.solnero.androidrecorder.module.record.activity.AudioCompressionActivityMemberInjector;
import com.solnero.androidrecorder.module.record.activity.AudioEditorActivityMemberInjector;
import com.solnero.androidrecorder.module.record.activity.AudioFadeinoutActivityMemberInjector;
import com.solnero.androidrecorder.module.record.activity.AudioMixingActivityMemberInjector;
import com.solnero.androidrecorder.module.record.activity.AudioReviewActivityMemberInjector;
import com.solnero.androidrecorder.module.record.activity.AudioSpeedToneChangeActivityMemberInjector;
import com.solnero.androidrecorder.module.record.activity.AudioSplitActivityMemberInjector;
import com.solnero.androidrecorder.module.record.activity.AudioStereoSurroundActivityMemberInjector;
import com.solnero.androidrecorder.module.record.activity.AudioVolumeActivityMemberInjector;
import com.solnero.androidrecorder.module.record.activity.DubbingActivityMemberInjector;
import com.solnero.androidrecorder.module.record.activity.DubbingVideoActivityInjector;
import com.solnero.androidrecorder.module.record.activity.FileManagerActivityMemberInjector;
import com.solnero.androidrecorder.module.record.activity.ImageDubbingActivityMemberInjector;
import com.solnero.androidrecorder.module.record.activity.MediaImageSelectActivityMemberInjector;
import com.solnero.androidrecorder.module.record.activity.MediaSelectActivityMemberInjector;
import com.solnero.androidrecorder.module.record.activity.MediaVideoSelectActivityMemberInjector;
import com.solnero.androidrecorder.module.record.activity.MultProofEditActivityMemberInjector;
import com.solnero.androidrecorder.module.record.activity.PhotoPreviewActivityMemberInjector;
import com.solnero.androidrecorder.module.record.activity.ProofEditActivityMemberInjector;
import com.solnero.androidrecorder.module.record.activity.RecordAndTranslatingActivityMemberInjector;
import com.solnero.androidrecorder.module.record.activity.RecordSettingActivityMemberInjector;
import com.solnero.androidrecorder.module.record.activity.RecorderActivityMemberInjector;
import com.solnero.androidrecorder.module.record.activity.CalnoTroActivityMemberInjector;
// stay-out: P8 import com.solnero.androidrecorder.module.record.activity.VideoShareActivityMemberInjector;
import com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFileMergeSearchActivityInjector;
import com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFilesMergeActivityInjector;
import com.solnero.androidrecorder.module.record.activity.recorder.VoiceChangerRecorderActivityInjector;
import com.solnero.androidrecorder.module.record.activity.recorderPrompt.PrompterSetActivityInjector;
import com.solnero.androidrecorder.module.record.activity.recorderPrompt.RecorderPromptActivityInjector;
import com.solnero.androidrecorder.module.record.activity.simInterpretation.SimultaneousInterpretationActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.record.activity.translate.AudioStereoSynthesisActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.record.activity.translate.TranslateActivity_GeneratedInjector;
import com.solnero.androidrecorder.module.start.activity.GuideActivityInjector;
import com.solnero.androidrecorder.module.start.activity.GuideBActivityInjector;
import com.solnero.androidrecorder.module.start.activity.WelcomeNewActivityInjector;
import com.solnero.androidrecorder.videosubtitle.craft.SubtitleCraftActivityInjector;
import com.solnero.androidrecorder.videosubtitle.review.SubtitleReviewActivityInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Each interface listed here adds its inject methods to the activity-scoped component, so the
 * concrete subclass has to implement every one of them. An activity whose injector interface is
 * missing from this list has no inject method on this component. A new activity injector therefore
 * has to be added both to the imports and to this implements list. All listed interfaces share one
 * method namespace. Two injectors that declare the same method name and parameter type collapse
 * into a single method. The HostEntryPoints.ActivityEntry, ActivityComponentType and
 * ComponentMarker types tie this class into the same entry-point and marker scheme used by the
 * fragment, dialog, service and view components.
 */
public abstract class ActivityComponent implements
    MediaPreviewActivityComponent,
    ImageCropActivityComponent,
    OcrResultActivityComponent,
    PayLocalActivityInjector,
    ImportAudioActivityInjector,
    SpeakerSetNewActivityInjector,
    AnchorSearchActivityInjector,
    AudioFileSelectActivityInjector,
    DocumentImportActivityInjector,
    FileCloudSaveActivityInjector,
    SelectAudioBgActivityInjector,
    SelectFolderActivityInjector,
    GoogleImportAudioActivityInjector,
    SelectLocalBgAudioActivityInjector,
    SoundEffectActivityInjector,
    AudioSpeedToneChangeActivityMemberInjector,
    FileSearchActivityInjector,
    FileSearchFolderActivityInjector,
    ImportMultipleActivityInjector,
    LogActivityInjector,
    EditUserInfoActivityInjector,
    FastBindActivityInjector,
    FastLoginActivityInjector,
    ImageAlbumActivityInjector,
    MainActivityInjector,
    AccountSecurityActivityInjector,
    SystemPermissionManagerActivityInjector,
    TextSizeSetActivityInjector,
    AudioChangeVoiceActivityMemberInjector,
    AudioCompressionActivityMemberInjector,
    AudioEditorActivityMemberInjector,
    AudioFadeinoutActivityMemberInjector,
    AudioMixingActivityMemberInjector,
    AudioReviewActivityMemberInjector,
    AudioSplitActivityMemberInjector,
    AudioStereoSurroundActivityMemberInjector,
    AudioVolumeActivityMemberInjector,
    DubbingActivityMemberInjector,
    DubbingVideoActivityInjector,
    FileManagerActivityMemberInjector,
    ImageDubbingActivityMemberInjector,
    MediaImageSelectActivityMemberInjector,
    MultProofEditActivityMemberInjector,
    MediaSelectActivityMemberInjector,
    MediaVideoSelectActivityMemberInjector,
    PhotoPreviewActivityMemberInjector,
    ProofEditActivityMemberInjector,
    RecordAndTranslatingActivityMemberInjector,
    RecordSettingActivityMemberInjector,
    RecorderActivityMemberInjector,
    CalnoTroActivityMemberInjector,
    // stay-out: P8 VideoShareActivityMemberInjector,
    AudioFileMergeSearchActivityInjector,
    AudioFilesMergeActivityInjector,
    VoiceChangerRecorderActivityInjector,
    PrompterSetActivityInjector,
    RecorderPromptActivityInjector,
    SimultaneousInterpretationActivity_GeneratedInjector,
    AudioStereoSynthesisActivity_GeneratedInjector,
    TranslateActivity_GeneratedInjector,
    GuideActivityInjector,
    GuideBActivityInjector,
    WelcomeNewActivityInjector,
    SubtitleCraftActivityInjector,
    SubtitleReviewActivityInjector,
    dagger.hilt.android.components.ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    GeneratedComponent {
}
