/*
 * Builds the app's object graph in the shape Hilt's runtime expects, then hands ready-made objects
 * to each screen through field setters. The Builder produces the singleton component. It keeps
 * app-wide objects in memoizing providers that construct nothing until first asked, and
 * inject(application) is their first consumer. Hilt then walks down the nested builders and
 * components (retained, activity, fragment, view and ViewModel). Each holds a reference to the
 * singleton component, so per-screen objects are built fresh on every inject call while the
 * memoized ones are reused. ViewModels are resolved by class name: viewModelKeys() lists the names
 * routed through Hilt, and the ViewModel component's map must hold a provider under each of those
 * same names.
 */
package com.solnero.androidrecorder;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import app.base.ActivityComponent;
import app.base.ApplicationFieldInjector;
import app.base.DialogComponent;
import app.base.FragmentComponent;
import app.base.ServiceComponent;
import app.base.ViewComponent;
import app.core.ResourceProvider;
import app.di.AppModule;
import app.di.DialogModule;
import app.di.UtilsFactory;
import app.settings.LaunchPrefs;
import storage.StoragePathProvider;
import storage.StoragePathProviderImpl;
import app.background.BackgroundTaskManager;
import app.di.AccountInfoServiceFactory;
import app.di.UploadRepositoryFactory;
import app.core.AppInfo;
import app.di.ApiAdapterFactory;
import app.net.ApiServiceManager;
import app.rx.ResponseTransformers;
import app.rx.SchedulerTransformers;
import app.translate3.TranslateRepository;
import com.solnero.androidrecorder.network.request.pay.VipInfoRequest;
import com.solnero.androidrecorder.module.start.activity.GuideBActivity;
import com.solnero.androidrecorder.module.start.activity.GuideBActivityFactoryInjector;
import com.solnero.androidrecorder.module.start.activity.GuideBActivityInjector;
import com.solnero.androidrecorder.module.start.activity.WelcomeAppViewModel;
import com.solnero.androidrecorder.module.start.activity.WelcomeAppViewModelProvider;
import com.solnero.androidrecorder.module.start.activity.WelcomeNewActivity;
import com.solnero.androidrecorder.module.start.activity.WelcomeNewActivityInjector;
import com.solnero.androidrecorder.module.start.activity.WelcomeViewModel;
import com.solnero.androidrecorder.module.start.activity.WelcomeViewModelProvider;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * The application's Dagger component, written by hand in the shape Dagger and Hilt 2.44 generate
 * (no annotation processor runs in this build). It is the SingletonC of the Hilt component tree:
 * Hilt_AudioCovertApplication builds it through builder().applicationContextModule(...).build()
 * and injects the application through AppInjector. The nested classes are the other components
 * that the Hilt runtime reaches through its entry points:
 * ActivityComponentManager -> ActivityRetainedComponentManager -> retainedComponentBuilder()
 * -> ActivityRetainedCImpl.activityComponentBuilder() -> ActivityCImpl (activity inject methods,
 * the ViewModel factory for DefaultViewModelFactories.getActivityFactory) ->
 * fragmentComponentBuilder() -> FragmentCImpl. ViewModelCImpl holds the map of @HiltViewModel
 * providers that HiltViewModelFactory reads.
 *
 * Singleton bindings are held in DoubleCheck providers, so each is made once per component.
 */
public final class DaggerAppComponent extends ServiceComponent
    implements FragmentGetContextFix.FragmentGetContextFixEntryPoint {

  /**
   * Required by the builder. context() reads the application context from this module on every
   * call, so every provider and inject method that needs a Context depends on this module having
   * been passed to the builder.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Holds the module the builder received, or a new AppModule when none was set. The upload
   * repository provider and the voice-changer recorder's record config both read this same
   * instance.
   */
  private final AppModule appModule;

  private final DialogModule dialogModule;

  /**
   * Handed to every nested builder and component, so they reuse this instance's memoized providers
   * instead of building their own copies.
   */
  private final DaggerAppComponent singletonC = this;

  /**
   * Built once per component at its first get(). The application, the pay models, the cashier
   * screen and the renewal dialog all receive this one instance.
   */
  private final Provider<LaunchPrefs> launchPrefsProvider;

  /**
   * ResourceProvider over the application context, memoized so that ViewModels, dialogs and the
   * audio tools all see one instance per component.
   */
  private final Provider<ResourceProvider> resourceProvider;

  /**
   * The storage path provider that every FileNameBuilder in this component wraps. It also goes to
   * the OCR image processor, MainActivity and several ViewModels, and it is one instance per
   * component.
   */
  private final Provider<StoragePathProvider> storagePathProvider;

  /**
   * Shared by soLibRepo and WelcomeAppViewModel. Because it is memoized, both see the same loader
   * object.
   */
  private final Provider<media.SoLibraryLoader> soLibraryLoader;

  /**
   * Built at its first get() from the context, the shared loader and the coroutine scope
   * CoreModule returns. The welcome, main-fragment and tools view models all read this one
   * repository.
   */
  private final Provider<media.SoLibRepo> soLibRepo;

  /**
   * Memoized upload repository. The application receives it wrapped in DoubleCheck.lazy, so the
   * repository and its network dependencies are not built until the application first asks for it.
   */
  private final Provider<BackgroundTaskManager> backgroundTaskManagerProvider;

  /**
   * Only Builder.build() calls this. Each provider assigned below wraps a lambda, so nothing is
   * constructed here. Objects are made at the first get() on whatever thread asks, and DoubleCheck
   * makes every later get() return that same object.
   */
  private DaggerAppComponent(ApplicationContextModule applicationContextModule, AppModule appModule,
      DialogModule dialogModule) {
    this.applicationContextModule = applicationContextModule;
    this.appModule = appModule;
    this.dialogModule = dialogModule;
    // LaunchPrefs keeps its values in the "sound_word" preferences store.
    this.launchPrefsProvider = DoubleCheck.provider(() -> new LaunchPrefs(UtilsFactory.provideUtils()));
    this.resourceProvider = DoubleCheck.provider(() -> new ResourceProvider(context()));
    this.soLibraryLoader = DoubleCheck.provider(() -> new media.SoLibraryLoader(context()));
    // Java accepts a lambda that reads a blank final field by simple name only after that field is
    // definitely assigned. That is why soLibraryLoader is assigned before soLibRepo, and
    // resourceProvider before backgroundTaskManagerProvider; reordering these lines would not
    // compile.
    this.soLibRepo = DoubleCheck.provider(() -> new media.SoLibRepo(context(), soLibraryLoader.get(),
        app.di.CoreModule.INSTANCE.provideCoroutineScope()));
    this.storagePathProvider = DoubleCheck.provider(() -> new StoragePathProviderImpl());
    // The lambda captures the appModule parameter. At its first get() it builds a new
    // TranslateRepository and a new VipInfoRequest, so only the resource provider is shared with
    // the rest of the component.
    this.backgroundTaskManagerProvider = DoubleCheck.provider(() -> UploadRepositoryFactory.provideUploadRepository(
        appModule, context(), translateRepository(), app.di.AccountRepositoryFactory.provideTransientDataProvider(appModule),
        resourceProvider.get(), vipInfoRequest()));
  }

  /**
   * Entry point for the application's Hilt base class. Builder.build() decides which modules are
   * required and which fall back to defaults.
   */
  public static Builder builder() {
    return new Builder();
  }

  /** The application context, from the ApplicationContextModule the application passed in. */
  dorbevan.DorbeVanLoader dorbeVanLoader() {
    // Each call makes a new repository. It shares only the memoized resource and storage path
    // providers, and it asks DatabaseModule for the DAO session again.
    audiorepository.AudioRepository audioRepository = new audiorepository.AudioRepository(resourceProvider.get(),
        storagePathProvider.get(), com.solnero.androidrecorder.function.db.DatabaseModule.INSTANCE.provideDaoSession(),
        kotlinx.coroutines.Dispatchers.getIO());
    // Unscoped: each WelcomeViewModel the map creates calls this method, so each gets a new loader
    // over a new audio repository and a new chat repository.
    return new dorbevan.DorbeVanLoader(resourceProvider.get(), storagePathProvider.get(), audioRepository,
        new aichat.AIChatRepo(), kotlinx.coroutines.Dispatchers.getIO());
  }

  /**
   * Not memoized: every call asks the ApplicationContextModule factory again. The provider lambdas
   * in the field initializers call it only at get() time. Those initializers run before the
   * constructor body assigns applicationContextModule, and deferring the call is what keeps them
   * from reading it unset.
   */
  Context context() {
    return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
  }

  /** The translation repository over the base-URL client's TranslateApi. */
  TranslateRepository translateRepository() {
    // Unscoped: each call builds a new repository with new transformers and a new AppInfo. The
    // upload repository, the simultaneous interpretation screen and TranslateViewModel each
    // receive their own.
    return new TranslateRepository(ApiAdapterFactory.provideTranslateApi(), new SchedulerTransformers(),
        new ResponseTransformers(), new AppInfo());
  }

  /** Refreshes the member profile through the account service on the primary client. */
  VipInfoRequest vipInfoRequest() {
    // Unscoped: each call makes a new request and a new account service over the Retrofit instance
    // ApiServiceManager holds at that moment. The user tab and the account security screen each
    // receive their own.
    return new VipInfoRequest(
        AccountInfoServiceFactory.provideAccountInfoService(ApiServiceManager.getInstance().getRetrofit()),
        new SchedulerTransformers(), new ResponseTransformers());
  }

  // ---- view event bus ----
  /** The one view-event bus: ViewModels post navigation and toasts to it, their screens observe it. */
  final Provider<app.events.ViewEventBus> viewEventBus = DoubleCheck.provider(app.events.ViewEventBus::new);

  // ---- floating subtitles windows ----
  /** The record & transcribe floating subtitles window: one for the app (the Application, the screen and its settings share it). */
  final Provider<com.solnero.androidrecorder.filesystem.RecordAndTranslatingFSManager> recordFsManager =
      DoubleCheck.provider(() -> new com.solnero.androidrecorder.filesystem.RecordAndTranslatingFSManager(context()));
  /** The simultaneous interpretation floating subtitles window: one for the app. */
  final Provider<com.solnero.androidrecorder.filesystem.SimInterpretationFSManager> simFsManager =
      DoubleCheck.provider(() -> new com.solnero.androidrecorder.filesystem.SimInterpretationFSManager(context()));

  // ---- recording sharing and audio to text ----
  /** Share links of a recording: public links and private (code-protected) links, on the share service. */
  app.share4.AudioShareViewModel audioShareViewModel() {
    // One share service, one response transformer and one scheduler transformer are made per call.
    // Both uploaders below share them, while each uploader gets its own task creator, block
    // uploader, poller, link request and info modifier.
    app.cloud.ShareApi api = app.di.HistoryRepositoryFactory.provideShareService();
    ResponseTransformers rt = new ResponseTransformers();
    SchedulerTransformers st = new SchedulerTransformers();
    // The public and private uploaders are wired identically; only the uploader class differs.
    // Each call returns a new view model, and both AudioReviewViewModel and the files tab call
    // this method, so they never share one.
    return new app.share4.AudioShareViewModel(
        new app.share4.PublicShareUploader(new app.share4.ShareUploadTaskCreator(api, rt, st),
            new app.share4.ShareFileUploader(new app.share4.ShareFileBlockUploadReq(st)), new app.share4.ShareResultPoller(api, rt, st),
            new app.share4.ShareLinkRequest(rt, st, api), new app.share4.ShareInfoModifier(api, rt, st)),
        new app.share4.PrivateShareUploader(new app.share4.ShareUploadTaskCreator(api, rt, st),
            new app.share4.ShareFileUploader(new app.share4.ShareFileBlockUploadReq(st)), new app.share4.ShareResultPoller(api, rt, st),
            new app.share4.ShareLinkRequest(rt, st, api), new app.share4.ShareInfoModifier(api, rt, st)));
  }

  /**
   * Audio to text of a recording (upload, task state, SRT download), files converted first where needed.
   * The ffmpeg-kit stand-in runs Debian's ffmpeg, so it counts as loaded; it takes no font directories.
   */
  app.share3.MediaSrtTranscriber mediaSrtTranscriber() {
    // Each call builds its own transcoder from the IO dispatcher, an always-true supplier and a
    // no-op two-argument callback. Every MediaTranscoder in this component receives those same
    // three arguments.
    app.share3.MediaSrtTranscriber transcriber = new app.share3.MediaSrtTranscriber(
        new app.media.transcode.MediaTranscoder(kotlinx.coroutines.Dispatchers.getIO(), () -> true, (c, d) -> { }));
    // Assigned before the return, so no caller ever holds the transcriber without its data
    // provider.
    transcriber.transientDataProvider = app.core.UseCaseRegistry.Companion.getInstance();
    return transcriber;
  }

  // ---- video subtitles and text to speech ----
  /**
   * Video subtitles: the recognizer's results (RecognizeResultCase) go to the subtitle screen through
   * a registry of its own, since the files tab takes them out of the app-wide one as they arrive.
   */
  final app.core.UseCaseRegistry videoSubtitleResults = new app.core.UseCaseRegistry();

  /** Text to speech: the illegal-character rules (fetched from the backend, kept in the "calnotro" preferences). */
  final Provider<tts.repository.TtsIllegalCharRepository> ttsIllegalCharRepository = DoubleCheck.provider(() ->
      new tts.repository.TtsIllegalCharRepository(
          app.di.OcrServiceFactory.provideTtsIllegalCharApi(app.di.NetworkModule.INSTANCE.provideBaseRetrofit()),
          app.di.NetworkModule.INSTANCE.provideErrorHandler(app.di.NetworkModule.INSTANCE.provideErrorManager()),
          new app.calnotro.rules.IllegalCharRuleStore(com.welbevel.utilslib.utils.SpUtils.getInstance("calnotro"),
              new com.google.gson.Gson())));

  /** The filter that applies those rules to the text before it is spoken. */
  final Provider<app.calnotro.rules.IllegalCharFilter> illegalCharFilter = DoubleCheck.provider(() ->
      new app.calnotro.rules.IllegalCharFilter(ttsIllegalCharRepository.get()));

  /** The text-to-speech backend repository (speakers, music, synthesis). */
  final Provider<com.solnero.androidrecorder.network.repository.net.HttpRepository> ttsHttpRepository = DoubleCheck.provider(() -> {
    // Runs once, at the first get(). The background music, sound effect and play-voice view models
    // and the local music upload presenter all share the repository built here.
    com.solnero.androidrecorder.network.repository.net.SingleModule module =
        com.solnero.androidrecorder.network.repository.net.SingleModule.INSTANCE;
    return module.provideUserRepository(module.provideNormalService(), module.provideLocalService(),
        module.provideText2VoiceService(), module.provideOcpcService(), module.provideSpeakerService());
  });

  // ---- OCR and image compression ----
  /**
   * OCR: the image is prepared (rotated, cropped, compressed) and read by the server, at once
   * (quickocr) or, for a long image, through the split-upload task (uploadpar, uploadfile, taskstate).
   */
  ocr.usecase.PerformOcrUseCase performOcrUseCase() {
    // One IO dispatcher shared by the quick, upload, file and task-state use cases and by
    // PerformOcrUseCase itself.
    kotlinx.coroutines.CoroutineDispatcher io = kotlinx.coroutines.Dispatchers.getIO();
    // A single repository serves both the quick path and the three steps of the long-image path,
    // so both go through one API service, one ApiClient and the same mappers.
    app.ocr.repository.OcrRepositoryImpl repository = new app.ocr.repository.OcrRepositoryImpl(
        app.di.ApiServiceFactory.provideOcrApiService(ApiServiceManager.getInstance().getRetrofit()),
        new network.ApiClient(new app.api.error.ErrorEventChannel()), new app.ocr.mapper2.OcrResultMapper(),
        new app.ocr.mapper2.UploadParMapper(), new app.ocr.mapper2.UploadFileMapper(),
        new app.ocr.mapper2.TaskStateMapper(), new com.google.gson.Gson());
    // Unscoped: each call builds a new use case tree and a new image processor, and through
    // imageCompressor() a new compressor. ImageCropViewModel calls this every time the map creates
    // one.
    return new ocr.usecase.PerformOcrUseCase(new ocr.usecase.QuickOcrUseCase(repository, io),
        new ocr.usecase.LongImageOcrUseCase(new ocr.usecase.UploadParUseCase(repository, io),
            new ocr.usecase.UploadFileUseCase(repository, io), new ocr.usecase.TaskStateUseCase(repository, io), io),
        new app.image2.ImageProcessor(storagePathProvider.get(), imageCompressor()), io);
  }

  /**
   * Image compression routed by engine and strategy. Only the Compressor library's engine is
   * wired: the FFmpeg engine needs MediaTranscoder's validator and font setup, which have no
   * implementation in the tree, and SystemApiEngine stays out of the build.
   */
  app.compress.Compressor imageCompressor() {
    // One output resolver per compressor, given to the Compressor library's engine.
    app.output.DefaultOutputResolver resolver = new app.output.DefaultOutputResolver();
    // The engine map is keyed by CompressorType, and only COMPRESSOR gets an entry here. It is
    // therefore the only engine RoutingCompressor receives from this method.
    Map<image.compression.CompressorType, image.compression.CompressionEngine> engines = new HashMap<>();
    engines.put(image.compression.CompressorType.COMPRESSOR,
        new compressor.CompressorEngine(context(), kotlinx.coroutines.Dispatchers.getIO(), resolver));
    // One strategy per CompressMode. Each call creates new strategy objects and new maps, so no
    // two compressors share state through them.
    Map<media.compress.CompressMode, media.compress.CompressStrategy> strategies = new HashMap<>();
    strategies.put(media.compress.CompressMode.QUALITY_ONLY, new media.compress.QualityOnlyStrategy());
    strategies.put(media.compress.CompressMode.SCALE, new media.compress.ScaleStrategy());
    strategies.put(media.compress.CompressMode.RESIZE_THEN_QUALITY, new media.compress.ResizeThenQualityStrategy());
    // RoutingCompressor picks from these two maps. Adding an engine or mode means adding a put()
    // here under the matching key.
    return new app.compress.RoutingCompressor(engines, strategies);
  }

  // ---- sign-in ----
  private volatile app.prefs.LoginTypeStore loginTypeStore;

  /** The last sign-in method, kept in the app's shared preferences; one per process. */
  @Override
  public app.prefs.LoginTypeStore loginTypeStore() {
    // Double-checked locking. The volatile field makes a store published by one thread visible to
    // the others. The second null check inside the lock stops two threads that both passed the
    // first check from each building a store.
    if (loginTypeStore == null) {
      // Locks on the component itself, so it shares a monitor with any other synchronized (this)
      // block on this component.
      synchronized (this) {
        if (loginTypeStore == null) loginTypeStore = new app.prefs.LoginTypeStore(UtilsFactory.provideUtils());
      }
    }
    // Once set, the field is never reassigned, so FastLoginActivity and every sign-in model built
    // here read the same store.
    return loginTypeStore;
  }

  /**
   * Runs once, from the application's Hilt base class. The three get() calls below build the
   * floating window managers and LaunchPrefs now if nothing has yet, so later screens receive
   * these same instances.
   */
  @Override
  public void inject(AudioCovertApplication application) {
    // Only the lazy handle is created here. The upload repository, with its translate repository
    // and VIP info request, is built at the application's first get() on that handle, and later
    // gets return the same repository.
    ApplicationFieldInjector.injectCallbackProvider(application, DoubleCheck.lazy(backgroundTaskManagerProvider));
    ApplicationFieldInjector.injectRecordFsManager(application, recordFsManager.get());
    ApplicationFieldInjector.injectSimFsManager(application, simFsManager.get());
    ApplicationFieldInjector.injectFileManager(application, launchPrefsProvider.get());
  }

  /** No module disables Hilt's fragment getContext() fix, so the set is empty. */
  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    // Hilt reads this multibinding to choose its fragment context behaviour. A set with no element
    // leaves Hilt's default in place.
    return Collections.emptySet();
  }

  /**
   * Each call returns a new builder. Hilt's retained component manager keeps the component built
   * from it for as long as the activity's retained store lives.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(singletonC);
  }

  /**
   * Services still get a component: ServiceCBuilder checks the service and returns an empty
   * ServiceCImpl.
   */
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder(singletonC);
  }

  /**
   * Used as builder(), then the setters, then build(). Each setter returns this, so the calls
   * chain.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private AppModule appModule;

    private DialogModule dialogModule;

    private Builder() {
    }

    /**
     * Required. A null argument fails here with the NullPointerException from checkNotNull, and
     * never calling this makes build() throw.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Optional: when this is never called, build() makes a new AppModule.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Optional as well: build() makes a new DialogModule when none was set.
     */
    public Builder dialogModule(DialogModule dialogModule) {
      this.dialogModule = Preconditions.checkNotNull(dialogModule);
      return this;
    }

    public DaggerAppComponent build() {
      // Throws IllegalStateException when applicationContextModule was never set, before any
      // provider is created.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (dialogModule == null) {
        this.dialogModule = new DialogModule();
      }
      // Each build() makes a new component with its own providers. A second component would
      // therefore hold a second copy of every memoized object.
      return new DaggerAppComponent(applicationContextModule, appModule, dialogModule);
    }
  }

  /**
   * Hilt asks for one of these when an activity needs a new retained component. It holds only the
   * singleton component and passes it to the component it builds.
   */
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final DaggerAppComponent singletonC;

    private ActivityRetainedCBuilder(DaggerAppComponent singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ActivityRetainedCImpl build() {
      return new ActivityRetainedCImpl(singletonC);
    }
  }

  /** ActivityRetainedC: lives as long as the activity's retained ViewModel store. */
  private static final class ActivityRetainedCImpl extends FragmentComponent {
    /**
     * The singleton component, passed down to ActivityCBuilder so activity components can reach
     * the app-wide providers.
     */
    private final DaggerAppComponent singletonC;

    /**
     * Self reference handed to child builders, so activity components know which retained
     * component they belong to.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private final Provider<ActivityRetainedLifecycle> lifecycleProvider;

    private ActivityRetainedCImpl(DaggerAppComponent singletonC) {
      this.singletonC = singletonC;
      // ActivityRetainedComponentManager casts this back to RetainedLifecycleImpl when the
      // retained store is cleared, so it must be the instance the factory makes.
      this.lifecycleProvider = DoubleCheck.provider(
          ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());
    }

    /**
     * Each activity instance inside this retained scope gets a new builder bound to this same
     * retained component.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonC, activityRetainedCImpl);
    }

    /**
     * DoubleCheck returns the same lifecycle object on every call for this retained component.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycleProvider.get();
    }
  }

  /**
   * Collects the activity Hilt passes in and builds one ActivityCImpl for it.
   */
  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final DaggerAppComponent singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(DaggerAppComponent singletonC, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // A null activity fails here with a NullPointerException.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityCImpl build() {
      // Throws IllegalStateException when activity() was never called before build().
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonC, activityRetainedCImpl, activity);
    }
  }

  /**
   * The class names of the ViewModels that HiltViewModelFactory builds (the @HiltViewModel keys).
   * A ViewModel asked for under another name goes to the default factory.
   */
  private static Set<String> viewModelKeys() {
    // Built anew on every call, and the HashSet drops any name added twice. Each name here must
    // also be a key of ViewModelCImpl.getHiltViewModelMap. A name only here sends its ViewModel to
    // Hilt's factory, where no provider answers for it. A name only in the map is never looked up.
    Set<String> keys = new HashSet<>();
    keys.add(WelcomeAppViewModelProvider.getViewModelName());
    keys.add(WelcomeViewModelProvider.getViewModelName());
    keys.add(app.injection.UserViewModelKey.getUserViewModelKey());
    keys.add(app.injection.MainFragmentViewModelKey.getMainFragmentViewModelKey());
    // ---- shared dialogs ----
    keys.add("com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagViewModel");
    // ---- record screens ----
    keys.add(com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModelNameProvider.getViewModelName());
    // ---- audio review and proofreading ----
    keys.add(com.solnero.androidrecorder.module.record.activity.AudioReviewViewModelNameProvider.getAudioReviewViewModelName());
    keys.add(com.solnero.androidrecorder.module.record.activity.ProofEditViewModelNameProvider.getProofEditViewModelName());
    // ---- audio tools ----
    keys.add(com.solnero.androidrecorder.module.record.activity.WaveViewModelNameProvider.getWaveViewModelName());
    // ---- text to speech, dubbing, video subtitles and media pickers ----
    keys.add(calnotro.CalnoTroViewModelKey.getViewModelKey());
    keys.add(com.solnero.androidrecorder.module.file.activity.SpeakerNewViewModelNames.getViewModelName());
    // A literal name must equal the ViewModel's fully qualified class name exactly, and the same
    // literal must key its provider in the map. Both lookups compare plain strings, so a typo in
    // either place breaks the match.
    keys.add("com.solnero.androidrecorder.module.record.presenter.BackGroundVoiceViewModel");
    keys.add(com.solnero.androidrecorder.network.repository.PlayVoiceViewModel_HiltModules.KeyModule.provide());
    keys.add(app.share3.SoundEffectViewModelKeyProvider.getClassName());
    keys.add("com.solnero.androidrecorder.videosubtitle.review.VideoSubReviewViewModel");
    keys.add("com.solnero.androidrecorder.videosubtitle.craft.VideoSubCraftViewModel");
    keys.add("com.solnero.androidrecorder.feature.media.video.ui.VideoSelectViewModel");
    keys.add(com.solnero.androidrecorder.feature.media.ui.MediaSelectViewModelKey.getViewModelKey());
    // ---- OCR, image pickers and file search ----
    keys.add(com.solnero.androidrecorder.feature.ocr.presentation.ImageCropViewModelKey.getViewModelKey());
    keys.add(com.solnero.androidrecorder.feature.ocr.presentation.OcrResultViewModelKey.getViewModelKey());
    keys.add("com.solnero.androidrecorder.feature.media.image.ui.ImageSelectViewModel");
    keys.add(com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch.FileSearchViewModelKey.key());
    keys.add(com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch.FileSearchFolderViewModelKey.key());
    keys.add(com.solnero.androidrecorder.module.main.activity.ImageAlbumViewModelKeyProvider.getKey());
    return keys;
  }

  /** ActivityC: one per activity instance; holds the activity inject methods. */
  private static final class ActivityCImpl extends ActivityComponent
      implements HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint {
    private final DaggerAppComponent singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    /**
     * The activity Hilt passed to the builder. Every dialog, model and view model built below that
     * needs a Context or an Activity takes this one.
     */
    private final Activity activity;

    private ActivityCImpl(DaggerAppComponent singletonC, ActivityRetainedCImpl activityRetainedCImpl,
        Activity activity) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activity = activity;
    }

    /**
     * Each call returns a new internal factory over a fresh key set and a new ViewModel builder.
     * The fragment components return this same method's result for their own ViewModel requests.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
          new ViewModelCBuilder(singletonC, activityRetainedCImpl));
    }

    /**
     * Returns a fresh set from viewModelKeys() on each call.
     */
    @Override
    public Set<String> getViewModelKeys() {
      return viewModelKeys();
    }

    /**
     * Each call returns a new builder that holds the singleton component and this activity's
     * retained component.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonC, activityRetainedCImpl);
    }

    /**
     * A new builder per fragment. It holds this activity component, so fragment inject methods can
     * reach the activity and its ViewModel factory.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Hilt's view component manager reaches this through ViewComponentBuilderEntryPoint. The
     * builder it returns only checks the view.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public void injectWelcomeNewActivity(WelcomeNewActivity welcomeNewActivity) {
      // WelcomeNewActivity has no injected fields; its ViewModels come from the factory above.
    }

    @Override
    public void injectGuideBActivity(GuideBActivity guideBActivity) {
      // A new UserSourceOcpcRequest per injected activity; GuideActivity below gets its own in the
      // same way.
      GuideBActivityFactoryInjector.injectFactory(guideBActivity, new app.request.UserSourceOcpcRequest());
    }

    @Override
    public void injectGuideActivity(com.solnero.androidrecorder.module.start.activity.GuideActivity guideActivity) {
      com.solnero.androidrecorder.module.start.activity.GuideActivityFactoryInjector.injectFactory(guideActivity, new app.request.UserSourceOcpcRequest());
    }

    // ---- MainActivity ----
    @Override
    public void injectMainActivity(com.solnero.androidrecorder.module.main.activity.MainActivity mainActivity) {
      // The component-wide storage path provider goes in as the recorder holder, not a new one.
      com.solnero.androidrecorder.module.main.activity.MainActivityFieldInjector.injectRecorderHolder(mainActivity, singletonC.storagePathProvider.get());
      com.solnero.androidrecorder.module.main.activity.MainActivityFieldInjector.injectEventHolder(mainActivity, new audio.SystemAudioSelector());
      com.solnero.androidrecorder.module.main.activity.MainActivityFieldInjector.injectSettingsHolder(mainActivity, new audio.SettingsHolder());
      // The helpers run first and build new objects on every call, so a recreated MainActivity
      // gets new models. Only the component-wide objects those models wrap carry over.
      injectMainActivityAccountModels(mainActivity);
      injectMainActivityToTextModels(mainActivity);
      // One transcoder (one FFmpeg queue) for the import, video, auto-split and video-to-audio models, as the file manager's.
      app.media.transcode.MediaTranscoder mainTranscoder = new app.media.transcode.MediaTranscoder(kotlinx.coroutines.Dispatchers.getIO(), () -> true, (c, d) -> { });
      // A file shared from another app is imported (transcoded to MP3) with its cancel and progress dialogs on this activity.
      com.solnero.androidrecorder.module.main.activity.MainActivityFieldInjector.injectImportAudioModel(mainActivity,
          app.di.ImportAudioModelFactory.provideImportAudioModel(activity,
              new com.solnero.androidrecorder.view.dialog.OkCancelDialog(activity),
              new com.solnero.androidrecorder.module.record.dialog.SimpleProcessingDialog(activity),
              new app.files.FileNameBuilder(singletonC.storagePathProvider.get()),
              mainTranscoder));
      // The recovery model builds its own transcoder; it does not use mainTranscoder.
      injectMainActivityRecovery(mainActivity); // abnormal-exit recovery
      // A shared video's sound track is extracted into a recording.
      com.solnero.androidrecorder.module.main.activity.MainActivityFieldInjector.injectImportVideoModel(mainActivity,
          app.di.ImportVideoModelFactory.provideImportVideoModel(activity,
              new com.solnero.androidrecorder.view.dialog.OkCancelDialog(activity),
              new com.solnero.androidrecorder.module.record.dialog.TaskProgressDialog(activity, true),
              mainTranscoder));
      // Same activity and same transcoder as the import models above, so auto-split work goes
      // through that one transcoder.
      com.solnero.androidrecorder.module.main.activity.MainActivityFieldInjector.injectAutoSplitModel(mainActivity,
          app.di.AutoSplitModelFactory.provideAutoSplitModel(activity, mainTranscoder));
      com.solnero.androidrecorder.module.main.activity.MainActivityFieldInjector.injectVideoToAudioModel(mainActivity,
          app.di.VideoToAudioModelFactory.provideVideoToAudioModel(activity,
              new app.files.FileNameBuilder(singletonC.storagePathProvider.get()), mainTranscoder));
      // injectCallbackHolder (VisitDateStore) and injectNavigationHolder (TokenCheckRequest) wait for
      // their providers in app/di; the other setters are called above (see MainActivityFieldInjector).
    }
    // ---- record screens ----
    @Override
    public void inject(com.solnero.androidrecorder.module.record.activity.RecorderActivity recorderActivity) {
      // One settings object is given to both the settings helper and the view model, so the two
      // hold the same instance.
      app.prefs3.RecorderSettings settings = new app.prefs3.RecorderSettings();
      com.solnero.androidrecorder.module.record.activity.RecorderActivityInjector.setSettingsHelper(recorderActivity, settings);
      // AppSettings comes from its process-wide getInstance. The FileNameBuilder is new and wraps
      // the component's storage path provider.
      com.solnero.androidrecorder.module.record.activity.RecorderActivityInjector.setViewModel(recorderActivity,
          new com.solnero.androidrecorder.module.record.activity.RecorderViewModel(activity, app.prefs3.AppSettings.getInstance(), settings,
              new app.files.FileNameBuilder(singletonC.storagePathProvider.get())));
    }

    @Override
    public void injectTextSizeSetActivity(com.solnero.androidrecorder.module.other.activity.TextSizeSetActivity textSizeSetActivity) {
      // These are the same floating window managers the application received in
      // inject(application), memoized by the singleton component.
      com.solnero.androidrecorder.module.other.activity.TextSizeSetActivityFieldInjector.setRecordFSManager(textSizeSetActivity, singletonC.recordFsManager.get());
      com.solnero.androidrecorder.module.other.activity.TextSizeSetActivityFieldInjector.setSimFSManager(textSizeSetActivity, singletonC.simFsManager.get());
    }

    @Override
    public void inject(com.solnero.androidrecorder.module.record.activity.RecordSettingActivity recordSettingActivity) {
      // This screen gets a new RecorderSettings object, not the one RecorderActivity holds.
      com.solnero.androidrecorder.module.record.activity.RecordSettingActivityInjector.setSettingsHelper(recordSettingActivity, new app.prefs3.RecorderSettings());
      com.solnero.androidrecorder.module.record.activity.RecordSettingActivityInjector.setRecordFsManager(recordSettingActivity, singletonC.recordFsManager.get());
      com.solnero.androidrecorder.module.record.activity.RecordSettingActivityInjector.setSimFsManager(recordSettingActivity, singletonC.simFsManager.get());
    }

    @Override
    public void injectPrompterSetActivity(com.solnero.androidrecorder.module.record.activity.recorderPrompt.PrompterSetActivity prompterSetActivity) {
      // Prompt preferences bound to this activity and built per injection.
      com.solnero.androidrecorder.module.record.activity.recorderPrompt.PrompterSetActivityFieldInjector.injectRecorderPromptPrefs(prompterSetActivity, new prefs.textsize.RecorderPromptPrefs(activity));
    }

    @Override
    public void injectRecorderPromptActivity(com.solnero.androidrecorder.module.record.activity.recorderPrompt.RecorderPromptActivity recorderPromptActivity) {
      // settings and promptPrefs are each made once here. Both go to the activity's fields and to
      // the view model, so the two hold the same objects.
      app.prefs3.RecorderSettings settings = new app.prefs3.RecorderSettings();
      prefs.textsize.RecorderPromptPrefs promptPrefs = new prefs.textsize.RecorderPromptPrefs(activity);
      // A new document-to-text model, built with dialogs on this activity.
      com.solnero.androidrecorder.module.record.activity.recorderPrompt.RecorderPromptActivityFieldInjector.injectFileToTextModel(recorderPromptActivity, fileToTextModel());
      com.solnero.androidrecorder.module.record.activity.recorderPrompt.RecorderPromptActivityFieldInjector.injectRecorderPromptPrefs(recorderPromptActivity, promptPrefs);
      com.solnero.androidrecorder.module.record.activity.recorderPrompt.RecorderPromptActivityFieldInjector.injectRecorderSettings(recorderPromptActivity, settings);
      com.solnero.androidrecorder.module.record.activity.recorderPrompt.RecorderPromptActivityFieldInjector.injectSystemImageSelector(recorderPromptActivity, new selector.SystemImageSelector());
      com.solnero.androidrecorder.module.record.activity.recorderPrompt.RecorderPromptActivityFieldInjector.injectSystemOtherFileSelector(recorderPromptActivity, new selector.SystemOtherFileSelector());
      // ServerClock and AppSettings are process-wide instances, while the file name builder is
      // new.
      com.solnero.androidrecorder.module.record.activity.recorderPrompt.RecorderPromptActivityFieldInjector.injectViewModel(recorderPromptActivity,
          app.di.RecorderPromptViewModelFactory.provideRecorderPromptViewModel(activity, app.prefs3.AppSettings.getInstance(), settings,
              app.config.ServerClock.getInstance(), promptPrefs, new app.files.FileNameBuilder(singletonC.storagePathProvider.get())));
    }

    @Override
    public void injectActivity(com.solnero.androidrecorder.module.record.activity.translate.TranslateActivity translateActivity) {
      // The component-wide event bus. TranslateViewModel from the map gets the same bus, so events
      // the model posts reach this screen.
      com.solnero.androidrecorder.module.record.activity.translate.TranslateActivityFieldSetter.setService(translateActivity, singletonC.viewEventBus.get());
    }

    @Override
    public void injectActivity(com.solnero.androidrecorder.module.record.activity.simInterpretation.SimultaneousInterpretationActivity interpretationActivity) {
      // One settings object, given both as the activity's listener and to the view model.
      app.prefs3.RecorderSettings settings = new app.prefs3.RecorderSettings();
      com.solnero.androidrecorder.module.record.activity.simInterpretation.SimultaneousInterpretationActivityFieldSetter.setListener(interpretationActivity, settings);
      com.solnero.androidrecorder.module.record.activity.simInterpretation.SimultaneousInterpretationActivityFieldSetter.setFsManager(interpretationActivity, singletonC.simFsManager.get());
      // The translator combines an offline translator built from the application context, a new
      // TranslateRepository from translateRepository() and a country picker.
      com.solnero.androidrecorder.module.record.activity.simInterpretation.SimultaneousInterpretationActivityFieldSetter.setViewModel(interpretationActivity,
          new com.solnero.androidrecorder.module.record.activity.simInterpretation.SimInterpretationViewModel(activity, settings,
              app.prefs3.AppSettings.getInstance(), app.config.ServerClock.getInstance(),
              app.translate2.TranslatorFactory.INSTANCE.createTranslator(
                  app.translate2.TranslatorFactory.INSTANCE.createOfflineTranslator(activity.getApplicationContext()),
                  singletonC.translateRepository(), app.translate2.TranslatorFactory.INSTANCE.createCountryPicker()),
              new app.files.FileNameBuilder(singletonC.storagePathProvider.get())));
    }
    /** MainActivity's abnormal-exit recovery: a recording's leftover PCM becomes a listed recording at start. */
    private void injectMainActivityRecovery(com.solnero.androidrecorder.module.main.activity.MainActivity mainActivity) {
      // A separate transcoder from mainTranscoder; the dialogs passed in are bound to this
      // activity.
      com.solnero.androidrecorder.module.main.activity.MainActivityFieldInjector.injectAbnormalExitPcmViewModel(mainActivity,
          app.di.AbnormalExitPcmViewModelFactory.provideAbnormalExitPcmViewModel(activity,
              new com.solnero.androidrecorder.view.dialog.OkCancelDialog(activity),
              new com.solnero.androidrecorder.module.record.dialog.PcmProgressDialog(activity),
              new app.files.FileNameBuilder(singletonC.storagePathProvider.get()),
              new app.media.transcode.MediaTranscoder(kotlinx.coroutines.Dispatchers.getIO(), () -> true, (c, d) -> { })));
    }
    // ---- audio review, proofreading, document and video to text ----
    /** Proofreading: nothing to inject (its view model comes from the ViewModel map above). */
    @Override
    public void inject(com.solnero.androidrecorder.module.record.activity.ProofEditActivity proofEditActivity) {
    }

    @Override
    public void inject(com.solnero.androidrecorder.module.record.activity.AudioReviewActivity audioReviewActivity) {
      // The dialogs view model is built for this activity with the memoized resource provider.
      // AudioReviewFragment later reads the activity's audioReviewDialogsViewModel field instead
      // of building its own.
      com.solnero.androidrecorder.module.record.activity.AudioReviewActivityInjector.setViewModel(audioReviewActivity,
          app.di.AudioReviewDialogsViewModelFactory.provideAudioReviewDialogsViewModel(activity, singletonC.resourceProvider.get()));
      // The component-wide storage path provider is handed in as the dialog handler.
      com.solnero.androidrecorder.module.record.activity.AudioReviewActivityInjector.setDialogHandler(audioReviewActivity, singletonC.storagePathProvider.get());
      // A new sign-in model per injection. Its login type store is the component-wide one from
      // loginTypeStore().
      com.solnero.androidrecorder.module.record.activity.AudioReviewActivityInjector.setLoginModel(audioReviewActivity, loginModel());
      // This AutoSplitModel is constructed directly with its own transcoder, while MainActivity's
      // goes through AutoSplitModelFactory.
      com.solnero.androidrecorder.module.record.activity.AudioReviewActivityInjector.setAutoSplitModel(audioReviewActivity,
          new com.solnero.androidrecorder.module.main.util.AutoSplitModel(activity,
              new app.media.transcode.MediaTranscoder(kotlinx.coroutines.Dispatchers.getIO(), () -> true, (c, d) -> { })));
    }

    /** Document to text (txt read here; eb, pdf, doc/docx through the server's task), with its progress and cancel dialogs. */
    com.solnero.androidrecorder.network.request.filetotxt.FileToTextModel fileToTextModel() {
      // Each call builds a new model, with a new service created from the base Retrofit client, a
      // new PDF encryption checker and new dialogs on this activity. RecorderPromptActivity,
      // MainActivity and DocumentImportActivity each call it.
      return app.di.FileToTextModelFactory.provideFileToTextModel(activity,
          app.di.NetworkModule.INSTANCE.provideBaseRetrofit().create(app.filetotext.FileToTextService.class),
          new app.pdf.PdfEncryptionChecker(), app.core.UseCaseRegistry.Companion.getInstance(),
          new com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog(activity, true),
          new com.solnero.androidrecorder.view.dialog.OkCancelDialog(activity));
    }

    /** Video to text: the video's sound track extracted (ffmpeg) into a new recording that opens in the files tab. */
    com.solnero.androidrecorder.module.main.util.VideoToTextModel videoToTextModel() {
      // Each call creates its own transcoder and file name builder, so the video-to-text model
      // never shares a transcoder with its caller's other models.
      return app.di.ViewModelCreators.INSTANCE.createVideoToTextModel(activity,
          new app.files.FileNameBuilder(singletonC.storagePathProvider.get()),
          new app.media.transcode.MediaTranscoder(kotlinx.coroutines.Dispatchers.getIO(), () -> true, (c, d) -> { }));
    }

    /** MainActivity's document-to-text and video-to-text models. */
    private void injectMainActivityToTextModels(com.solnero.androidrecorder.module.main.activity.MainActivity mainActivity) {
      // Called from injectMainActivity after the account models; the same helper is what
      // DocumentImportActivity and RecorderPromptActivity call.
      com.solnero.androidrecorder.module.main.activity.MainActivityFieldInjector.injectFileToTextModel(mainActivity, fileToTextModel());
      com.solnero.androidrecorder.module.main.activity.MainActivityFieldInjector.injectVideoToTextModel(mainActivity, videoToTextModel());
    }
    // ---- audio tools ----
    /**
     * The audio tools' file-select view model (format conversion, vocal/accompaniment extraction,
     * reverse, channel separation), for the picker and the speaker picker that observes it.
     */
    private com.solnero.androidrecorder.module.file.activity.AudioFileSelectViewModel audioFileSelectViewModel() {
      // One name builder shared by the conversion, extraction, playback and stereo separation
      // models and by the view model itself.
      app.files.FileNameBuilder names = new app.files.FileNameBuilder(singletonC.storagePathProvider.get());
      // Each call builds the whole model set anew. The audio tools picker, the speaker picker,
      // both background music pickers and the sound effects screen call it, so each screen gets
      // its own view model and its own conversion transcoder.
      return app.di.ViewModelCreators.INSTANCE.createAudioFileSelectViewModel(activity, app.core.UseCaseRegistry.Companion.getInstance(),
              new app.callavio.AudioConversionModel(activity,
                  new com.solnero.androidrecorder.module.main.dialog.AudioFormatSelectDialog(activity),
                  new com.solnero.androidrecorder.view.dialog.OkCancelDialog(activity),
                  new com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog(activity, true), names,
                  new app.media.transcode.MediaTranscoder(kotlinx.coroutines.Dispatchers.getIO(), () -> true, (c, d) -> { })),
              new app.callavio.CallaVioModel(activity,
                  new com.solnero.androidrecorder.view.dialog.OkCancelDialog(activity),
                  new com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog(activity, true), names),
              new com.solnero.androidrecorder.module.main.util.AudioPlayBackModel(activity,
                  new com.solnero.androidrecorder.view.dialog.OkCancelDialog(activity),
                  new com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog(activity, true), names),
              new app.callavio.AudioStereoSeparationModel(activity,
                  new com.solnero.androidrecorder.view.dialog.OkCancelDialog(activity),
                  new com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog(activity, true), names),
              names);
    }
    /**
     * The audio tools' file picker: its view model with format conversion, vocal/accompaniment extraction
     * (the backend's separation task) and the in-place tools (reverse, channel separation), the sort dialog and the auto-split model (ffmpeg through the ffmpeg-kit stand-in).
     */
    @Override
    public void injectAudioFileSelectActivity(com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivity a) {
      // The view model comes first; the sort dialog and auto-split model below are independent of
      // it.
      com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivityFieldInjector.injectAudioFileSelectViewModel(a,
          audioFileSelectViewModel());
      com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivityFieldInjector.injectSortStyleDialog(a,
          new com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog(activity));
      // The auto-split model has its own transcoder, separate from the conversion model's inside
      // the view model.
      com.solnero.androidrecorder.module.file.activity.AudioFileSelectActivityFieldInjector.injectAutoSplitModel(a,
          new com.solnero.androidrecorder.module.main.util.AutoSplitModel(activity,
              new app.media.transcode.MediaTranscoder(kotlinx.coroutines.Dispatchers.getIO(), () -> true, (c, d) -> { })));
    }
    /** Volume adjustment: file names and the volume export model (its progress and cancel dialogs). */
    @Override
    public void inject(com.solnero.androidrecorder.module.record.activity.AudioVolumeActivity a) {
      // The FileNameBuilder goes in as the presenter. The export model below receives only dialogs
      // bound to this activity, and no transcoder.
      com.solnero.androidrecorder.module.record.activity.AudioVolumeActivityInjector.setPresenter(a,
          new app.files.FileNameBuilder(singletonC.storagePathProvider.get()));
      com.solnero.androidrecorder.module.record.activity.AudioVolumeActivityInjector.setModel(a,
          new com.solnero.androidrecorder.module.main.util.AudioVolumeModel(activity,
              new com.solnero.androidrecorder.view.dialog.OkCancelDialog(activity),
              new com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog(activity, true)));
    }
    /** Fade in/out: file names and the fade export model (its progress and cancel dialogs). */
    @Override
    public void inject(com.solnero.androidrecorder.module.record.activity.AudioFadeinoutActivity a) {
      // Same two-step wiring as the volume screen: names as the presenter, then a model holding
      // this activity's dialogs.
      com.solnero.androidrecorder.module.record.activity.AudioFadeinoutActivityInjector.setPresenter(a,
          new app.files.FileNameBuilder(singletonC.storagePathProvider.get()));
      com.solnero.androidrecorder.module.record.activity.AudioFadeinoutActivityInjector.setModel(a,
          new com.solnero.androidrecorder.module.main.util.AudioFadeinoutModel(activity,
              new com.solnero.androidrecorder.view.dialog.OkCancelDialog(activity),
              new com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog(activity, true)));
    }
    /** Stereo surround: file names and the surround export model (its progress and cancel dialogs). */
    @Override
    public void inject(com.solnero.androidrecorder.module.record.activity.AudioStereoSurroundActivity a) {
      // Same wiring as the volume and fade screens, with the surround export model.
      com.solnero.androidrecorder.module.record.activity.AudioStereoSurroundActivityInjector.setPresenter(a,
          new app.files.FileNameBuilder(singletonC.storagePathProvider.get()));
      com.solnero.androidrecorder.module.record.activity.AudioStereoSurroundActivityInjector.setModel(a,
          new com.solnero.androidrecorder.module.main.util.AudioStereoSurroundModel(activity,
              new com.solnero.androidrecorder.view.dialog.OkCancelDialog(activity),
              new com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog(activity, true)));
    }
    /** Audio compression: file names and the compression export model (its progress and cancel dialogs). */
    @Override
    public void inject(com.solnero.androidrecorder.module.record.activity.AudioCompressionActivity a) {
      // Same wiring again: names as the presenter, then the compression model with this activity's
      // dialogs.
      com.solnero.androidrecorder.module.record.activity.AudioCompressionActivityInjector.setPresenter(a,
          new app.files.FileNameBuilder(singletonC.storagePathProvider.get()));
      com.solnero.androidrecorder.module.record.activity.AudioCompressionActivityInjector.setModel(a,
          new com.solnero.androidrecorder.module.main.util.AudioCompressionModel(activity,
              new com.solnero.androidrecorder.view.dialog.OkCancelDialog(activity),
              new com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog(activity, true)));
    }
    /** Change voice: file names and the voice export model (its presets, progress and cancel dialogs). */
    @Override
    public void inject(com.solnero.androidrecorder.module.record.activity.AudioChangeVoiceActivity a) {
      com.solnero.androidrecorder.module.record.activity.AudioChangeVoiceActivityInjector.setPresenter(a,
          new app.files.FileNameBuilder(singletonC.storagePathProvider.get()));
      // Unlike the other export models, this one also receives the registry from
      // UseCaseRegistry.getInstance() and the memoized resource provider.
      com.solnero.androidrecorder.module.record.activity.AudioChangeVoiceActivityInjector.setModel(a,
          new com.solnero.androidrecorder.module.main.util.AudioChangeVoiceModel(activity,
              new com.solnero.androidrecorder.view.dialog.OkCancelDialog(activity),
              new com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog(activity, true),
              app.core.UseCaseRegistry.getInstance(), singletonC.resourceProvider.get()));
    }
    /** Speed and tone: file names and the speed/tone export model (its progress and cancel dialogs). */
    @Override
    public void inject(com.solnero.androidrecorder.module.record.activity.AudioSpeedToneChangeActivity a) {
      // Names as the presenter, then the speed and tone model with this activity's dialogs.
      com.solnero.androidrecorder.module.record.activity.AudioSpeedToneChangeActivityInjector.setPresenter(a,
          new app.files.FileNameBuilder(singletonC.storagePathProvider.get()));
      com.solnero.androidrecorder.module.record.activity.AudioSpeedToneChangeActivityInjector.setModel(a,
          new com.solnero.androidrecorder.module.main.util.AudioSpeedToneChangeModel(activity,
              new com.solnero.androidrecorder.view.dialog.OkCancelDialog(activity),
              new com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog(activity, true)));
    }
    /**
     * The merge picker: its view model over the merge list adapter (selection shared with the two tabs),
     * the merge model (ffmpeg concat through the transcoder), the sort dialog and the event bus.
     */
    @Override
    public void injectAudioFilesMergeActivity(com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFilesMergeActivity a) {
      // A new adapter for this screen. Its data provider is set before the view model receives it,
      // so the view model never sees the adapter without one.
      app.adapter4.AudioMergeSelectAdapter listAdapter = new app.adapter4.AudioMergeSelectAdapter(activity);
      listAdapter.transientDataProvider = app.core.UseCaseRegistry.getInstance();
      // The view model and the activity's own fields share the memoized event bus and resource
      // provider, so events the view model posts reach this activity.
      com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFilesMergeActivityFieldInjector.injectViewModel(a,
          app.di.AudioFileMergeViewModelFactory.provideAudioFileMergeViewModel(activity,
              singletonC.resourceProvider.get(), listAdapter, singletonC.viewEventBus.get(), app.core.UseCaseRegistry.getInstance()));
      // The merge model gets its own transcoder and its own file name builder.
      com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFilesMergeActivityFieldInjector.injectAudiosMergeModel(a,
          app.di.AudiosMergeModelFactory.provideAudiosMergeModel(activity,
              new com.solnero.androidrecorder.view.dialog.OkCancelDialog(activity),
              new com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog(activity, true),
              new app.files.FileNameBuilder(singletonC.storagePathProvider.get()),
              new app.media.transcode.MediaTranscoder(kotlinx.coroutines.Dispatchers.getIO(), () -> true, (c, d) -> { })));
      com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFilesMergeActivityFieldInjector.injectSortStyleSelectDialog(a,
          new com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog(activity));
      // The same memoized resource provider the view model received above.
      com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFilesMergeActivityFieldInjector.injectResourceProvider(a,
          singletonC.resourceProvider.get());
      com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFilesMergeActivityFieldInjector.injectViewEventBus(a,
          singletonC.viewEventBus.get());
    }
    /**
     * The merge list's search screen: its view model over a list adapter of its own (the merge list's
     * selection comes over through TransientMergeListUseCase) and the event bus it finishes through.
     */
    @Override
    public void injectAudioFileMergeSearchActivity(com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFileMergeSearchActivity a) {
      // The search screen builds its own adapter instead of reusing the merge screen's, and sets
      // its data provider before handing it on.
      app.adapter4.AudioMergeSelectAdapter listAdapter = new app.adapter4.AudioMergeSelectAdapter(activity);
      listAdapter.transientDataProvider = app.core.UseCaseRegistry.getInstance();
      // The view model and the activity field below receive the same memoized bus, which the
      // screen finishes through.
      com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFileMergeSearchActivityFieldInjector.injectViewModel(a,
          app.di.AudioFileMergeSearchViewModelFactory.provideAudioFileMergeSearchViewModel(singletonC.viewEventBus.get(),
              listAdapter, app.core.UseCaseRegistry.getInstance()));
      com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFileMergeSearchActivityFieldInjector.injectViewEventBus(a,
          singletonC.viewEventBus.get());
    }
    /** Audio mixing: file names and the mixing export model (its progress and cancel dialogs). */
    @Override
    public void inject(com.solnero.androidrecorder.module.record.activity.AudioMixingActivity a) {
      com.solnero.androidrecorder.module.record.activity.AudioMixingActivityInjector.setPresenter(a,
          new app.files.FileNameBuilder(singletonC.storagePathProvider.get()));
      // The mixing model is built through its factory with this activity's dialogs; it receives no
      // transcoder here.
      com.solnero.androidrecorder.module.record.activity.AudioMixingActivityInjector.setModel(a,
          app.di.AudioMixingModelFactory.provideAudioMixingModel(activity,
              new com.solnero.androidrecorder.view.dialog.OkCancelDialog(activity),
              new com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog(activity, true)));
    }
    /** Audio split: the split model (ffmpeg cut of the two parts through the transcoder; its progress and cancel dialogs). */
    @Override
    public void inject(com.solnero.androidrecorder.module.record.activity.AudioSplitActivity a) {
      // The split model receives names and a transcoder, but no presenter is set on this screen.
      com.solnero.androidrecorder.module.record.activity.AudioSplitActivityInjector.setModel(a,
          app.di.AudioSplitModelFactory.provideAudioSplitModel(activity,
              new com.solnero.androidrecorder.view.dialog.OkCancelDialog(activity),
              new com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog(activity, true),
              new app.files.FileNameBuilder(singletonC.storagePathProvider.get()),
              new app.media.transcode.MediaTranscoder(kotlinx.coroutines.Dispatchers.getIO(), () -> true, (c, d) -> { })));
    }
    /** Audio cut: file names and the cut model (alvaza export of the kept range; its progress and cancel dialogs). */
    @Override
    public void inject(com.solnero.androidrecorder.module.record.activity.AudioEditorActivity a) {
      com.solnero.androidrecorder.module.record.activity.AudioEditorActivityInjector.setPresenter(a,
          new app.files.FileNameBuilder(singletonC.storagePathProvider.get()));
      // The cut model gets a transcoder but no file name builder; names reach the activity only as
      // the presenter.
      com.solnero.androidrecorder.module.record.activity.AudioEditorActivityInjector.setModel(a,
          app.di.AudioCutModelFactory.provideAudioCutModel(activity,
              new com.solnero.androidrecorder.view.dialog.OkCancelDialog(activity),
              new com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog(activity, true),
              new app.media.transcode.MediaTranscoder(kotlinx.coroutines.Dispatchers.getIO(), () -> true, (c, d) -> { })));
    }
    /** Stereo synthesis: file names and the synthesis export model (its progress and cancel dialogs). */
    @Override
    public void injectActivity(com.solnero.androidrecorder.module.record.activity.translate.AudioStereoSynthesisActivity a) {
      // Names as the audio service, then the synthesis model with this activity's dialogs.
      com.solnero.androidrecorder.module.record.activity.translate.AudioStereoSynthesisActivityFieldSetter.setAudioService(a,
          new app.files.FileNameBuilder(singletonC.storagePathProvider.get()));
      com.solnero.androidrecorder.module.record.activity.translate.AudioStereoSynthesisActivityFieldSetter.setSynthesisModel(a,
          app.di.AudioStereoSynthesisModelFactory.provideAudioStereoSynthesisModel(activity,
              new com.solnero.androidrecorder.view.dialog.OkCancelDialog(activity),
              new com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog(activity, true)));
    }
    // ---- video subtitles, dubbing and text to speech ----
    /** Video subtitles: the registry its recognizer reports to (the view model comes from the ViewModel map). */
    @Override
    public void inject(com.solnero.androidrecorder.videosubtitle.review.VideoSubReviewActivity videoSubReviewActivity) {
      // The registry made once per component. The map's VideoSubReviewViewModel provider binds its
      // recognizer to this same object, which is how results reach this screen.
      videoSubReviewActivity.setTransientDataProvider(singletonC.videoSubtitleResults);
    }
    /** The subtitle editor: the output file names its title is checked against (the view model comes from the ViewModel map). */
    @Override
    public void inject(com.solnero.androidrecorder.videosubtitle.craft.VideoSubCraftActivity a) {
      // A new name builder over the component's storage paths.
      a.setFileNameBuilder(new app.files.FileNameBuilder(singletonC.storagePathProvider.get()));
    }
    /** The video picker: video to text, video to audio, AI video summary, and the transcoder of its merges. */
    @Override
    public void inject(com.solnero.androidrecorder.module.record.activity.MediaVideoSelectActivity a) {
      // One transcoder serves the dialog handler, the video-to-audio model and the AI summary
      // model below.
      app.media.transcode.MediaTranscoder transcoder = new app.media.transcode.MediaTranscoder(kotlinx.coroutines.Dispatchers.getIO(), () -> true, (c, d) -> { });
      com.solnero.androidrecorder.module.record.activity.MediaVideoSelectActivityInjector.setDialogHandler(a, transcoder);
      // videoToTextModel() creates its own transcoder and name builder, so video to text does not
      // share the ones made here.
      com.solnero.androidrecorder.module.record.activity.MediaVideoSelectActivityInjector.setVideoToTextModel(a, videoToTextModel());
      // One name builder shared by the video-to-audio and AI summary models.
      app.files.FileNameBuilder names = new app.files.FileNameBuilder(singletonC.storagePathProvider.get());
      com.solnero.androidrecorder.module.record.activity.MediaVideoSelectActivityInjector.setVideoToAudioModel(a,
          app.di.VideoToAudioModelFactory.provideVideoToAudioModel(activity, names, transcoder));
      com.solnero.androidrecorder.module.record.activity.MediaVideoSelectActivityInjector.setAIVideoSummaryModel(a,
          new com.solnero.androidrecorder.module.main.util.AIVideoSummaryModel(activity, names, transcoder));
    }
    /** The picker's preview pages: nothing to inject. */
    @Override
    public void inject(com.solnero.androidrecorder.feature.media.ui.MediaPreviewActivity a) {
    }
    /** Video dubbing: output file names and the transcoder of its mixes. */
    @Override
    public void inject(com.solnero.androidrecorder.module.record.activity.DubbingActivity a) {
      // Names as the presenter; the transcoder below is new for this screen.
      com.solnero.androidrecorder.module.record.activity.DubbingActivityInjector.setPresenter(a,
          new app.files.FileNameBuilder(singletonC.storagePathProvider.get()));
      com.solnero.androidrecorder.module.record.activity.DubbingActivityInjector.setDialogHandler(a,
          new app.media.transcode.MediaTranscoder(kotlinx.coroutines.Dispatchers.getIO(), () -> true, (c, d) -> { }));
    }
    /** Photo dubbing: output file names and the transcoder that makes the picture + sound video. */
    @Override
    public void inject(com.solnero.androidrecorder.module.record.activity.ImageDubbingActivity a) {
      // Same wiring as the video dubbing screen: new names, then a new transcoder.
      com.solnero.androidrecorder.module.record.activity.ImageDubbingActivityInjector.setPresenter(a,
          new app.files.FileNameBuilder(singletonC.storagePathProvider.get()));
      com.solnero.androidrecorder.module.record.activity.ImageDubbingActivityInjector.setDialogHandler(a,
          new app.media.transcode.MediaTranscoder(kotlinx.coroutines.Dispatchers.getIO(), () -> true, (c, d) -> { }));
    }
    /** A recording's video share page: the WeChat share model and the transcoder that makes the picture + sound video. */
    @Override
    public void inject(com.solnero.androidrecorder.module.record.activity.VideoShareActivity a) {
      // The share model is set as the dialog handler and the transcoder as the share helper.
      com.solnero.androidrecorder.module.record.activity.VideoShareActivityInjector.setDialogHandler(a,
          new app.share.WeChatShareModel());
      com.solnero.androidrecorder.module.record.activity.VideoShareActivityInjector.setShareHelper(a,
          new app.media.transcode.MediaTranscoder(kotlinx.coroutines.Dispatchers.getIO(), () -> true, (c, d) -> { }));
    }
    /** The dubbed video's player and share page: the WeChat share model. */
    @Override
    public void inject(com.solnero.androidrecorder.module.record.activity.DubbingVideoActivity a) {
      // Only the share model is set here; this screen gets no transcoder.
      com.solnero.androidrecorder.module.record.activity.DubbingVideoActivityInjector2.setDialogHandler(a,
          new app.share.WeChatShareModel());
    }
    /** The dubbing picker: the transcoder of its picture + audio merges. */
    @Override
    public void inject(com.solnero.androidrecorder.module.record.activity.MediaSelectActivity a) {
      // A new transcoder per injection.
      com.solnero.androidrecorder.module.record.activity.MediaSelectActivityInjector.setDialogHandler(a,
          new app.media.transcode.MediaTranscoder(kotlinx.coroutines.Dispatchers.getIO(), () -> true, (c, d) -> { }));
    }
    /** Text to speech: file names, the server check before opening speakers/music/templates, the music-closed flag. */
    @Override
    public void inject(com.solnero.androidrecorder.module.record.activity.CalnoTroActivity calnoTroActivity) {
      com.solnero.androidrecorder.module.record.activity.CalnoTroActivityInjector.setPresenter(calnoTroActivity,
          new app.files.FileNameBuilder(singletonC.storagePathProvider.get()));
      // A new network check request per injection.
      com.solnero.androidrecorder.module.record.activity.CalnoTroActivityInjector.setTtsHandler(calnoTroActivity,
          new netcheck.NetworkCheckRequest());
      // The store is built over SpUtils.getInstance("calnotro"), the same store name the illegal
      // character rules use.
      com.solnero.androidrecorder.module.record.activity.CalnoTroActivityInjector.setSpeechService(calnoTroActivity,
          new app.calnotro.rules.MusicCloseStore(com.welbevel.utilslib.utils.SpUtils.getInstance("calnotro")));
    }
    /** The speaker picker: the file-select view model it observes (built as for the audio tools' picker). */
    @Override
    public void injectSpeakerSetNewActivity(com.solnero.androidrecorder.module.file.activity.SpeakerSetNewActivity a) {
      // The speaker picker gets a full file-select view model of its own, not the audio tools
      // picker's instance.
      com.solnero.androidrecorder.module.file.activity.SpeakerSetNewActivityFieldInjector.injectAudioFileSelectViewModel(a,
          audioFileSelectViewModel());
    }
    /** Background music: the closed-music flag and the file-select view model (as for the audio tools' picker). */
    @Override
    public void injectSelectAudioBgActivity(com.solnero.androidrecorder.module.file.activity.SelectAudioBgActivity a) {
      // A new store over the same "calnotro" preferences name as CalnoTroActivity's, so both read
      // one preference store.
      com.solnero.androidrecorder.module.file.activity.SelectAudioBgActivityFieldInjector.injectRequest(a,
          new app.calnotro.rules.MusicCloseStore(com.welbevel.utilslib.utils.SpUtils.getInstance("calnotro")));
      com.solnero.androidrecorder.module.file.activity.SelectAudioBgActivityFieldInjector.injectAudioFileSelectViewModel(a,
          audioFileSelectViewModel());
    }
    /** Local background music: the upload presenter (backend, cancel and progress dialogs), the sort dialog, the file-select view model. */
    @Override
    public void injectSelectLocalBgAudioActivity(com.solnero.androidrecorder.module.file.activity.SelectLocalBgAudioActivity a) {
      // The presenter uses the component-wide text-to-speech repository and dialogs bound to this
      // activity.
      com.solnero.androidrecorder.module.file.activity.SelectLocalBgAudioActivityFieldInjector.injectCallback(a,
          new app.share3.LocalBgmUploadPresenter(activity, singletonC.ttsHttpRepository.get(),
              new com.solnero.androidrecorder.view.dialog.OkCancelDialog(activity),
              new com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog(activity, true)));
      com.solnero.androidrecorder.module.file.activity.SelectLocalBgAudioActivityFieldInjector.injectSortStyleDialog(a,
          new com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog(activity));
      com.solnero.androidrecorder.module.file.activity.SelectLocalBgAudioActivityFieldInjector.injectAudioFileSelectViewModel(a,
          audioFileSelectViewModel());
    }
    /** The speaker search has no injected fields. */
    @Override
    public void injectAnchorSearchActivity(com.solnero.androidrecorder.module.file.activity.AnchorSearchActivity a) {
    }
    /** Sound effects: the file-select view model (as for the audio tools' picker). */
    @Override
    public void injectSoundEffectActivity(com.solnero.androidrecorder.module.file.activity.SoundEffectActivity a) {
      com.solnero.androidrecorder.module.file.activity.SoundEffectActivityFieldInjector.injectAudioFileSelectViewModel(a,
          audioFileSelectViewModel());
    }
    // ---- file management, import, OCR and file search ----
    @Override
    public void injectFileCloudSaveActivity(com.solnero.androidrecorder.module.file.activity.FileCloudSaveActivity fileCloudSaveActivity) {
      // Three new cloud requests per injection: the file list, the search and the deletion.
      com.solnero.androidrecorder.module.file.activity.FileCloudSaveActivityFieldInjector.injectCloudRequest(fileCloudSaveActivity, new com.solnero.androidrecorder.network.request.cloud.CloudFileListRequest());
      com.solnero.androidrecorder.module.file.activity.FileCloudSaveActivityFieldInjector.injectFileRequest(fileCloudSaveActivity, new com.solnero.androidrecorder.network.request.cloud.CloudSearchListRequest());
      com.solnero.androidrecorder.module.file.activity.FileCloudSaveActivityFieldInjector.injectDeleteRequest(fileCloudSaveActivity, new com.solnero.androidrecorder.network.request.cloud.delete.CloudFileDeleteRequest());
    }

    /**
     * The file manager's import (each file transcoded to MP3, with its cancel and progress dialogs on
     * this activity) and its auto-split of audio over the import limit.
     */
    @Override
    public void inject(com.solnero.androidrecorder.module.record.activity.FileManagerActivity fileManagerActivity) {
      // One transcoder serves both the import model and the auto-split model.
      app.media.transcode.MediaTranscoder transcoder = new app.media.transcode.MediaTranscoder(
          kotlinx.coroutines.Dispatchers.getIO(), () -> true, (c, d) -> { });
      com.solnero.androidrecorder.module.record.activity.FileManagerActivityInjector.setImportAudioModel(fileManagerActivity,
          app.di.ImportAudioModelFactory.provideImportAudioModel(activity,
              new com.solnero.androidrecorder.view.dialog.OkCancelDialog(activity),
              new com.solnero.androidrecorder.module.record.dialog.SimpleProcessingDialog(activity),
              new app.files.FileNameBuilder(singletonC.storagePathProvider.get()), transcoder));
      com.solnero.androidrecorder.module.record.activity.FileManagerActivityInjector.setAutoSplitModel(fileManagerActivity,
          app.di.AutoSplitModelFactory.provideAutoSplitModel(activity, transcoder));
    }

    /** One-click import: the same import and auto-split models as the file manager, on this activity. */
    @Override
    public void injectImportAudioActivity(com.solnero.androidrecorder.module.file.activity.ImportAudioActivity importAudioActivity) {
      // As in the file manager, one transcoder serves both models.
      app.media.transcode.MediaTranscoder transcoder = new app.media.transcode.MediaTranscoder(
          kotlinx.coroutines.Dispatchers.getIO(), () -> true, (c, d) -> { });
      com.solnero.androidrecorder.module.file.activity.ImportAudioActivityFieldInjector.injectImportAudioModel(importAudioActivity,
          app.di.ImportAudioModelFactory.provideImportAudioModel(activity,
              new com.solnero.androidrecorder.view.dialog.OkCancelDialog(activity),
              new com.solnero.androidrecorder.module.record.dialog.SimpleProcessingDialog(activity),
              new app.files.FileNameBuilder(singletonC.storagePathProvider.get()), transcoder));
      com.solnero.androidrecorder.module.file.activity.ImportAudioActivityFieldInjector.injectAutoSplitModel(importAudioActivity,
          app.di.AutoSplitModelFactory.provideAutoSplitModel(activity, transcoder));
      // The memoized resource provider goes in as the handler.
      com.solnero.androidrecorder.module.file.activity.ImportAudioActivityFieldInjector.injectHandler(importAudioActivity,
          singletonC.resourceProvider.get());
    }

    /** Overseas-channel import screen: the one-click import's import model, on this activity. */
    @Override
    public void injectGoogleImportAudioActivity(com.solnero.androidrecorder.module.file.activity.GoogleImportAudioActivity googleImportAudioActivity) {
      // Only the import model is set here; this screen gets no auto-split model.
      app.media.transcode.MediaTranscoder transcoder = new app.media.transcode.MediaTranscoder(
          kotlinx.coroutines.Dispatchers.getIO(), () -> true, (c, d) -> { });
      com.solnero.androidrecorder.module.file.activity.GoogleImportAudioActivityFieldInjector.injectImportAudioModel(googleImportAudioActivity,
          app.di.ImportAudioModelFactory.provideImportAudioModel(activity,
              new com.solnero.androidrecorder.view.dialog.OkCancelDialog(activity),
              new com.solnero.androidrecorder.module.record.dialog.SimpleProcessingDialog(activity),
              new app.files.FileNameBuilder(singletonC.storagePathProvider.get()), transcoder));
    }

    /** "Import selected": the one-click import's models on this activity, and the list's view model. */
    @Override
    public void inject(com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleActivity importMultipleActivity) {
      // One transcoder for the import and auto-split models.
      app.media.transcode.MediaTranscoder transcoder = new app.media.transcode.MediaTranscoder(
          kotlinx.coroutines.Dispatchers.getIO(), () -> true, (c, d) -> { });
      com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleActivityMembersInjector.injectImportAudioModel(importMultipleActivity,
          app.di.ImportAudioModelFactory.provideImportAudioModel(activity,
              new com.solnero.androidrecorder.view.dialog.OkCancelDialog(activity),
              new com.solnero.androidrecorder.module.record.dialog.SimpleProcessingDialog(activity),
              new app.files.FileNameBuilder(singletonC.storagePathProvider.get()), transcoder));
      com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleActivityMembersInjector.injectAutoSplitModel(importMultipleActivity,
          app.di.AutoSplitModelFactory.provideAutoSplitModel(activity, transcoder));
      // The bus goes to both the activity and the view model, so the view model's requests reach
      // this screen.
      com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleActivityMembersInjector.injectViewEventBus(importMultipleActivity,
          singletonC.viewEventBus.get());
      com.solnero.androidrecorder.module.file.activity.importMultiple.ImportMultipleActivityMembersInjector.injectViewModel(importMultipleActivity,
          app.di.ViewModelCreators.INSTANCE.createImportMultipleViewModel(singletonC.viewEventBus.get(),
              singletonC.resourceProvider.get(), app.core.UseCaseRegistry.Companion.getInstance()));
    }

    /** The folder picker of the batch page's "move": its add-folder dialog on this activity. */
    @Override
    public void injectSelectFolderActivity(com.solnero.androidrecorder.module.file.activity.SelectFolderActivity selectFolderActivity) {
      // A new add-folder dialog bound to this activity.
      com.solnero.androidrecorder.module.file.activity.SelectFolderActivityFieldInjector.injectDialog(selectFolderActivity,
          new com.solnero.androidrecorder.view.dialog.RenameFolderDialog2(activity));
    }

    /** The OCR crop screen: its view model comes from the ViewModel map (ImageCropViewModelKey). */
    @Override
    public void inject(com.solnero.androidrecorder.feature.ocr.presentation.ImageCropActivity imageCropActivity) {
    }

    /** The OCR result screen: the share model its Word/PDF/text export goes through. */
    @Override
    public void inject(com.solnero.androidrecorder.feature.ocr.presentation.OcrResultActivity ocrResultActivity) {
      // A new DialogModule per injection. Its sharer and the exporter are built the same way
      // FragmentCImpl.shareDispatcher builds them.
      app.di.DialogModule module = new app.di.DialogModule();
      com.solnero.androidrecorder.feature.ocr.presentation.OcrResultActivityFieldInjector.injectOcrResultActivityField(ocrResultActivity,
          app.di.ShareDispatcherFactory.provideSharePdfPresenter(module,
              new app.share3.PdfExporter(activity, new com.solnero.androidrecorder.network.request.ocr.pdf.TextToPdfModel(
                  new com.solnero.androidrecorder.network.request.ocr.pdf.TextToPdfRequest())),
              module.provideSharer(), new com.solnero.androidrecorder.network.request.ocr.pdf.PdfTextLoader()));
    }

    /** The album picker of image to text/audio and "scan again": its view model comes from the ViewModel map. */
    @Override
    public void inject(com.solnero.androidrecorder.module.record.activity.MediaImageSelectActivity mediaImageSelectActivity) {
    }

    /** The album picker's full-size picture preview: nothing to inject. */
    @Override
    public void inject(com.solnero.androidrecorder.module.record.activity.PhotoPreviewActivity photoPreviewActivity) {
    }

    /** File search: the event bus its view model's finish/start requests come through (view model from the map). */
    @Override
    public void inject(com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch.FileSearchActivity fileSearchActivity) {
      // The activity and the map's FileSearchViewModel share one bus.
      com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch.FileSearchActivityMembersInjector.injectViewEventBus(fileSearchActivity,
          singletonC.viewEventBus.get());
    }

    /** Search inside one folder (opened from a folder row of the file search): the same event bus. */
    @Override
    public void inject(com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch.FileSearchFolderActivity fileSearchFolderActivity) {
      // The same bus the map's FileSearchFolderViewModel receives.
      com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch.FileSearchFolderActivityMembersInjector.injectViewEventBus(fileSearchFolderActivity,
          singletonC.viewEventBus.get());
    }

    /** Document import: the file-to-text model and the system image / document pickers. */
    @Override
    public void injectDocumentImportActivity(com.solnero.androidrecorder.module.file.activity.DocumentImportActivity documentImportActivity) {
      // A new document-to-text model and new image and other-file selectors per injection.
      com.solnero.androidrecorder.module.file.activity.DocumentImportActivityFieldInjector.injectFileToTextModel(documentImportActivity, fileToTextModel());
      com.solnero.androidrecorder.module.file.activity.DocumentImportActivityFieldInjector.injectRequest(documentImportActivity, new selector.SystemImageSelector());
      com.solnero.androidrecorder.module.file.activity.DocumentImportActivityFieldInjector.injectListener(documentImportActivity, new selector.SystemOtherFileSelector());
    }

    /** The older album picker: the event bus its view model's start/finish requests come through. */
    @Override
    public void injectImageAlbumActivity(com.solnero.androidrecorder.module.main.activity.ImageAlbumActivity imageAlbumActivity) {
      // The memoized bus goes in as the data provider.
      com.solnero.androidrecorder.module.main.activity.ImageAlbumActivityFieldInjector.injectDataProvider(imageAlbumActivity,
          singletonC.viewEventBus.get());
    }
    // ---- account, sign-in, pay and other screens ----
    /** MainActivity's account fields: the sign-in model the Me tab's one-key requests go through. */
    private void injectMainActivityAccountModels(com.solnero.androidrecorder.module.main.activity.MainActivity mainActivity) {
      // A new sign-in model; its login type store is the component-wide one.
      com.solnero.androidrecorder.module.main.activity.MainActivityFieldInjector.injectLoginModel(mainActivity, loginModel());
      com.solnero.androidrecorder.module.main.activity.MainActivityFieldInjector.injectSessionHolder(mainActivity, new app.auth.OneKeyAuthViewModel());
      // payModel() builds a new BasePayModel for this activity. LaunchPrefs is the component-wide
      // instance, also handed to that pay model.
      com.solnero.androidrecorder.module.main.activity.MainActivityFieldInjector.injectPayViewModel(mainActivity,
          app.di.PayViewModelFactory.providePayViewModel(activity, payModel(), singletonC.launchPrefsProvider.get()));
      // The repository and filter are the component-wide ones, and the filter wraps that same
      // repository, so the rules held by one are the rules applied by the other.
      com.solnero.androidrecorder.module.main.activity.MainActivityFieldInjector.injectMainViewModel(mainActivity,
          app.di.MainViewModelFactory.provideMainViewModel(activity, new com.solnero.androidrecorder.module.buy.dialog.NewCouponDialog(activity),
              app.prefs3.AppSettings.getInstance(), app.prefs3.UserSession.getInstance(), new netcheck.NetworkCheckRequest(), new app.request.UserRepo(),
              new app.domaincheck.DomainCheckUseCase(new app.domain.DomainChecker()), singletonC.storagePathProvider.get(),
              singletonC.ttsIllegalCharRepository.get(), singletonC.illegalCharFilter.get()));
    }

    /** The pay model of one screen (billing answers unpaid). */
    private com.solnero.androidrecorder.module.buy.activity.BasePayModel payModel() {
      // Every collaborator is new for this activity except the process-wide session, settings, A/B
      // manager and registry and the memoized LaunchPrefs. PayRequest receives the same session
      // instance.
      return new com.solnero.androidrecorder.module.buy.activity.BasePayModel(
          activity, app.prefs3.UserSession.getInstance(), app.prefs3.AppSettings.getInstance(),
          app.prefs3.AbTestManager.AbTestManagerCompanion.getInstance(), app.core.UseCaseRegistry.getInstance(),
          new com.solnero.androidrecorder.view.progressbar.ProgressDialogB(activity),
          new com.solnero.androidrecorder.network.request.pay.PayRequest(app.prefs3.UserSession.getInstance()),
          new com.solnero.androidrecorder.network.request.pay.PayResultRequest(),
          new com.solnero.androidrecorder.module.buy.activity.AliPayHelper(activity),
          new com.solnero.androidrecorder.module.buy.activity.WeChatPayHelper(activity),
          new com.solnero.androidrecorder.view.dialog.DefaultTipDialog(activity), singletonC.launchPrefsProvider.get());
    }

    /** The sign-in model of one screen: one-key (stand-in, unavailable), QQ, WeChat, and the progress dialog. */
    private com.solnero.androidrecorder.network.request.login.LoginModel loginModel() {
      // The single store from loginTypeStore(), handed to the two collaborators below that take
      // it.
      app.prefs.LoginTypeStore store = singletonC.loginTypeStore();
      // One registry reference, given both to the factory and to the auth helper.
      app.core.UseCaseRegistry registry = app.core.UseCaseRegistry.getInstance();
      // Each call builds every collaborator fresh and binds it to this activity, so two screens
      // never share a sign-in model or its progress dialog.
      return app.di.LoginModelFactory.provideLoginModel(activity, registry,
          new com.solnero.androidrecorder.network.request.login.AliAuthManager(activity),
          new com.solnero.androidrecorder.network.request.login.qq.QqLoginModel(activity, store),
          new com.solnero.androidrecorder.network.request.login.wx.WeChatAuthHelper(activity, registry),
          new com.solnero.androidrecorder.network.request.login.LoginAccelerateRequest(store),
          new com.solnero.androidrecorder.network.request.login.BindAccelerateRequest(),
          new com.solnero.androidrecorder.view.progressbar.ProgressDialogB(activity));
    }

    /** Record & transcribe: its view model (recorder settings, session, app settings, file names), the sign-in model, settings and names. */
    @Override
    public void inject(com.solnero.androidrecorder.module.record.activity.RecordAndTranslatingActivity recordAndTranslatingActivity) {
      // names and settings are each built once and shared by the activity's fields and the view
      // model.
      app.files.FileNameBuilder names = new app.files.FileNameBuilder(singletonC.storagePathProvider.get());
      app.prefs3.RecorderSettings settings = new app.prefs3.RecorderSettings();
      com.solnero.androidrecorder.module.record.activity.RecordAndTranslatingActivityInjector.setPresenter(recordAndTranslatingActivity, names);
      com.solnero.androidrecorder.module.record.activity.RecordAndTranslatingActivityInjector.setLoginModel(recordAndTranslatingActivity, loginModel());
      com.solnero.androidrecorder.module.record.activity.RecordAndTranslatingActivityInjector.setSettingsHelper(recordAndTranslatingActivity, settings);
      com.solnero.androidrecorder.module.record.activity.RecordAndTranslatingActivityInjector.setFsManager(recordAndTranslatingActivity, singletonC.recordFsManager.get()); // the floating window
      com.solnero.androidrecorder.module.record.activity.RecordAndTranslatingActivityInjector.setViewModel(recordAndTranslatingActivity,
          app.di.RecordAndTranslatingViewModelFactory.provideRecordAndTranslatingViewModel(activity, settings,
              app.prefs3.UserSession.getInstance(), app.prefs3.AppSettings.getInstance(), names));
    }

    /** The voice-changer recorder: its view model (recorder config, settings, file names) and the effect dialog (DialogModule). */
    @Override
    public void injectVoiceChangerRecorderActivity(com.solnero.androidrecorder.module.record.activity.recorder.VoiceChangerRecorderActivity voiceChangerRecorderActivity) {
      // One DialogModule provides the adapter, the asset copier and the dialog built from them.
      app.di.DialogModule module = new app.di.DialogModule();
      com.solnero.androidrecorder.module.record.activity.recorder.VoiceChangerRecorderActivityFieldInjector.injectSelectRecordEffectDialog(voiceChangerRecorderActivity,
          module.provideSelectRecordEffectDialog(module.provideRecordAdapter(activity), new audio2.AudioPlayer(), module.provideAssetFileCopy(activity)));
      // The record config comes from the component's AppModule, the instance the builder kept or
      // created.
      com.solnero.androidrecorder.module.record.activity.recorder.VoiceChangerRecorderActivityFieldInjector.injectViewModel(voiceChangerRecorderActivity,
          app.di.VERecorderViewModelFactory.provideVERecorderViewModel(activity, app.di.SettingsFactory.provideRecordConfig(singletonC.appModule),
              app.config.ServerClock.getInstance(), new app.prefs3.RecorderSettings(), app.prefs3.UserSession.getInstance(),
              app.prefs3.AppSettings.getInstance(), new app.files.FileNameBuilder(singletonC.storagePathProvider.get())));
    }

    /**
     * Builds the SMS sign-in requests and sets the store and sign-in model.
     */
    @Override
    public void inject(com.solnero.androidrecorder.module.login.activity.FastLoginActivity fastLoginActivity) {
      // One pair of transformers shared by both SMS requests. Each request gets its own account
      // service from the factory.
      app.rx.SchedulerTransformers schedulers = new app.rx.SchedulerTransformers();
      app.rx.ResponseTransformers responses = new app.rx.ResponseTransformers();
      // The component-wide store, the same one the sign-in model below reads.
      com.solnero.androidrecorder.module.login.activity.FastLoginActivityMembersInjector.injectLoginTypeStore(fastLoginActivity, singletonC.loginTypeStore());
      com.solnero.androidrecorder.module.login.activity.FastLoginActivityMembersInjector.injectLoginModel(fastLoginActivity, loginModel());
      com.solnero.androidrecorder.module.login.activity.FastLoginActivityMembersInjector.injectSmsLoginRequest(fastLoginActivity,
          new com.solnero.androidrecorder.network.request.login.sms.SmsLoginRequest(
              AccountInfoServiceFactory.provideAccountInfoService(ApiServiceManager.getInstance().getRetrofit()), schedulers, responses));
      com.solnero.androidrecorder.module.login.activity.FastLoginActivityMembersInjector.injectSmsLoginSafeRequest(fastLoginActivity,
          new com.solnero.androidrecorder.network.request.login.sms.SmsLoginSafeRequest(
              AccountInfoServiceFactory.provideAccountInfoService(ApiServiceManager.getInstance().getRetrofit()), schedulers, responses));
    }

    @Override
    public void inject(com.solnero.androidrecorder.module.log.activity.LogActivity logActivity) {
      // The registry from UseCaseRegistry.getInstance() as the data provider.
      com.solnero.androidrecorder.module.log.activity.LogActivityMembersInjector.injectTransientDataProvider(logActivity, app.core.UseCaseRegistry.getInstance());
    }

    /**
     * Hilt still calls this for the activity, but nothing is set.
     */
    @Override
    public void injectSystemPermissionManagerActivity(com.solnero.androidrecorder.module.other.activity.SystemPermissionManagerActivity systemPermissionManagerActivity) {
      // no injected fields
    }

    @Override
    public void inject(com.solnero.androidrecorder.module.login.activity.FastBindActivity fastBindActivity) {
      // Here a single account service serves both bind requests, unlike the SMS sign-in screen.
      app.rx.SchedulerTransformers schedulers = new app.rx.SchedulerTransformers();
      app.rx.ResponseTransformers responses = new app.rx.ResponseTransformers();
      app.request.AccountInfoService service = AccountInfoServiceFactory.provideAccountInfoService(ApiServiceManager.getInstance().getRetrofit());
      com.solnero.androidrecorder.module.login.activity.FastBindActivityMembersInjector.injectLoginModel(fastBindActivity, loginModel());
      com.solnero.androidrecorder.module.login.activity.FastBindActivityMembersInjector.injectBindAccountReq(fastBindActivity,
          new com.solnero.androidrecorder.network.request.login.sms.BindAccountRequest(service, schedulers, responses));
      com.solnero.androidrecorder.module.login.activity.FastBindActivityMembersInjector.injectBindAccountSafeReq(fastBindActivity,
          new com.solnero.androidrecorder.network.request.login.sms.SafeBindAccountRequest(service, schedulers, responses));
    }

    @Override
    public void injectAccountSecurityActivity(com.solnero.androidrecorder.module.other.activity.AccountSecurityActivity accountSecurityActivity) {
      // A new sign-in model, and a new VipInfoRequest from the singleton component set as the pay
      // model.
      com.solnero.androidrecorder.module.other.activity.AccountSecurityActivityFieldInjector.setLoginModel(accountSecurityActivity, loginModel());
      com.solnero.androidrecorder.module.other.activity.AccountSecurityActivityFieldInjector.setPayModel(accountSecurityActivity, singletonC.vipInfoRequest());
    }

    /** The cashier: its view model over the pay model (billing answers unpaid), sign-in model, keep-pay dialog, lists. */
    @Override
    public void inject(com.solnero.androidrecorder.module.buy.activity.PayLocalActivity payLocalActivity) {
      // Fetched once and given to both the view model factory and the billing helper slot.
      LaunchPrefs prefs = singletonC.launchPrefsProvider.get();
      // Built once and passed to the view model factory.
      com.solnero.androidrecorder.module.buy.activity.BasePayModel payModel = payModel();
      com.solnero.androidrecorder.module.buy.activity.PayLocalActivityFieldSetters.setPayViewModel(payLocalActivity,
          app.di.PayViewModelFactory.providePayViewModel(activity, payModel, prefs));
      com.solnero.androidrecorder.module.buy.activity.PayLocalActivityFieldSetters.setLoginModel(payLocalActivity, loginModel());
      com.solnero.androidrecorder.module.buy.activity.PayLocalActivityFieldSetters.setPayCallback(payLocalActivity,
          new com.solnero.androidrecorder.module.buy.activity.KeepPayHelper(activity));
      com.solnero.androidrecorder.module.buy.activity.PayLocalActivityFieldSetters.setLoadingDialog(payLocalActivity,
          new com.solnero.androidrecorder.view.dialog.DefaultTipDialog(activity));
      // The comment and VIP detail adapters fill the result and state handler slots, each bound to
      // this activity.
      com.solnero.androidrecorder.module.buy.activity.PayLocalActivityFieldSetters.setPaymentResultHandler(payLocalActivity,
          new app.ui.adapter2.UserCommentAdapter(activity));
      com.solnero.androidrecorder.module.buy.activity.PayLocalActivityFieldSetters.setPaymentStateHandler(payLocalActivity,
          new app.ui.adapter2.VipDetailAdapter(activity));
      com.solnero.androidrecorder.module.buy.activity.PayLocalActivityFieldSetters.setBillingHelper(payLocalActivity, prefs);
    }

    /** Edit user info: the basic-info read, and the gender/birthday, nickname and avatar changes (api/v4 stand-in routes). */
    @Override
    public void inject(com.solnero.androidrecorder.module.login.activity.EditUserInfoActivity editUserInfoActivity) {
      // One service and one pair of transformers shared by all four requests and repositories
      // below.
      app.rx.SchedulerTransformers schedulers = new app.rx.SchedulerTransformers();
      app.rx.ResponseTransformers responses = new app.rx.ResponseTransformers();
      app.request.AccountInfoService service = AccountInfoServiceFactory.provideAccountInfoService(ApiServiceManager.getInstance().getRetrofit());
      com.solnero.androidrecorder.module.login.activity.EditUserInfoActivityMembersInjector.injectUserBaseInfoReq(editUserInfoActivity,
          new app.request.UserBaseInfoReq(service, schedulers, responses));
      com.solnero.androidrecorder.module.login.activity.EditUserInfoActivityMembersInjector.injectUserBaseInfoRepository(editUserInfoActivity,
          new app.request.UserBaseInfoRepository(service, schedulers, responses));
      com.solnero.androidrecorder.module.login.activity.EditUserInfoActivityMembersInjector.injectNicknameRepository(editUserInfoActivity,
          new app.request.NicknameRepository(service, schedulers, responses));
      com.solnero.androidrecorder.module.login.activity.EditUserInfoActivityMembersInjector.injectAvatarRepository(editUserInfoActivity,
          new app.request.AvatarRepository(service, schedulers, responses));
    }
    /** Multi-speaker proofreading: its view model. */
    @Override
    public void inject(com.solnero.androidrecorder.module.record.activity.MultProofEditActivity multProofEditActivity) {
      // The view model factory gets this activity and the registry.
      com.solnero.androidrecorder.module.record.activity.MultProofEditActivityInjector.setViewModel(multProofEditActivity,
          app.di.MultProofEditViewModelFactory.provideMultProofEditViewModel(activity, app.core.UseCaseRegistry.getInstance()));
    }
  }

  /**
   * Collects one fragment and builds a FragmentCImpl that can reach its activity's component.
   */
  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final DaggerAppComponent singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(DaggerAppComponent singletonC, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // A null fragment fails here with a NullPointerException.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentCImpl build() {
      // Throws IllegalStateException when fragment() was never called before build().
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /** FragmentC: one per fragment or dialog fragment; holds their inject methods. */
  private static final class FragmentCImpl extends DialogComponent {
    private final DaggerAppComponent singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * The fragment Hilt passed. The inject methods call requireActivity() on it, which throws
     * IllegalStateException if the fragment is not attached at that moment.
     */
    private final Fragment fragment;

    private FragmentCImpl(DaggerAppComponent singletonC, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, Fragment fragment) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragment = fragment;
    }

    /**
     * Fragments share their activity's ViewModel routing: this returns the activity component's
     * factory, built over the same key set.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    // ---- the four tabs of MainActivity ----
    @Override
    public void injectSelectRecordEffectDialog(com.solnero.androidrecorder.module.main.dialog.SelectRecordEffectDialog dialog) {
      // The effect dialog takes all it needs through its constructor (DialogModule).
    }

    /**
     * ctx is taken once from the hosting activity and used by the dialogs below. The action menu
     * gets its data provider and is wired into the file operate dialog before that dialog is
     * handed to the fragment.
     */
    @Override
    public void inject(com.solnero.androidrecorder.module.main.fragment.FileFragment fileFragment) {
      android.content.Context ctx = fragment.requireActivity();
      // A new playback controller per injection.
      app.injection.FileFragmentInjectors.setTaskHandler(fileFragment, new app.playback.PlaybackController());
      com.solnero.androidrecorder.module.main.dialog.FileOperateSelectDialog fileOperateDialog =
          com.solnero.androidrecorder.module.main.dialog.FileOperateSelectDialogFactory.create(ctx);
      // The menu view model, configured before it is injected into the dialog.
      com.solnero.androidrecorder.module.main.dialog.FileActionMenu fileActionMenu =
          com.solnero.androidrecorder.module.main.dialog.FileOperateSelectDialogViewModelFactory.create();
      com.solnero.androidrecorder.module.main.dialog.FileOperateSelectDialogViewModelFieldInjector.injectTransientDataProvider(fileActionMenu, app.core.UseCaseRegistry.getInstance());
      com.solnero.androidrecorder.module.main.dialog.FileOperateSelectDialogFieldInjector.injectViewModel(fileOperateDialog, fileActionMenu);
      com.solnero.androidrecorder.module.main.dialog.FileOperateSelectDialogFieldInjector.injectTransientDataProvider(fileOperateDialog, app.core.UseCaseRegistry.getInstance());
      com.solnero.androidrecorder.module.main.dialog.FileOperateSelectDialogFieldInjector.injectProfileUserInfo(fileOperateDialog, app.prefs3.UserSession.getInstance());
      app.injection.FileFragmentInjectors.setFileOperateDialog(fileFragment, fileOperateDialog);
      app.injection.FileFragmentInjectors.setFolderOperateDialog(fileFragment, new com.solnero.androidrecorder.module.main.dialog.FolderOperateSelectDialog(ctx));
      app.injection.FileFragmentInjectors.setSortStyleDialog(fileFragment, new com.solnero.androidrecorder.module.main.dialog.SortStyleSelectDialog(ctx));
      // requireActivity() returns the same activity as ctx, so this dialog shares ctx's activity.
      app.injection.FileFragmentInjectors.setAudioDialog(fileFragment, new com.solnero.androidrecorder.view.dialog.RenameFolderDialog2(fragment.requireActivity()));
      app.injection.FileFragmentInjectors.setProgressDialog(fileFragment, new com.solnero.androidrecorder.view.progressbar.ProgressDialogB(ctx));
      app.injection.FileFragmentInjectors.setSettings(fileFragment, app.prefs3.UserSession.getInstance());
      app.injection.FileFragmentInjectors.setHelperService(fileFragment, app.core.UseCaseRegistry.getInstance());
      // The adapter and its menu helper share the same activity context and registry.
      app.injection.FileFragmentInjectors.setPresenter(fileFragment,
          new app.language2.FileAdapter(ctx, new app.ui.filemenu.FileMenuHelper(ctx, app.core.UseCaseRegistry.getInstance())));
      // The three helpers run last, and each adds more fields to the same fragment.
      injectFileFragmentShareAndConvert(fileFragment);
      injectFileFragmentCloudUpload(fileFragment);
      injectFileFragmentMainViewModel(fileFragment);
      // The dialogs of view/dialog and ViewEventBus wait
      // for their providers; the other setters are called above (see FileFragmentInjectors).
    }

    @Override
    public void inject(com.solnero.androidrecorder.module.main.fragment.MainFragment mainFragment) {
      // Every dialog here is bound to the hosting activity.
      android.content.Context ctx = fragment.requireActivity();
      app.injection.MainFragmentInjectors.setDialog(mainFragment, new com.solnero.androidrecorder.view.dialog.DefaultTipDialog(ctx));
      app.injection.MainFragmentInjectors.setOnlineServiceDialog(mainFragment, new com.solnero.androidrecorder.view.dialog.OnlineServiceDialog(ctx));
      app.injection.MainFragmentInjectors.setProvider(mainFragment, app.prefs3.AppSettings.getInstance());
      app.injection.MainFragmentInjectors.setHelper(mainFragment, app.core.UseCaseRegistry.getInstance());
      // The renewal reminder chain is built last, in its own helper.
      injectMainFragmentVipReminder(mainFragment);
    }

    @Override
    public void inject(com.solnero.androidrecorder.module.main.fragment.ToolsFragment toolsFragment) {
      android.content.Context ctx = fragment.requireActivity();
      app.injection.ToolsFragmentInjectors.setDialog(toolsFragment, new com.solnero.androidrecorder.view.dialog.DefaultTipDialog(ctx));
      app.injection.ToolsFragmentInjectors.setOnlineServiceDialog(toolsFragment, new com.solnero.androidrecorder.view.dialog.OnlineServiceDialog(ctx));
      app.injection.ToolsFragmentInjectors.setSettings(toolsFragment, app.prefs3.UserSession.getInstance());
      app.injection.ToolsFragmentInjectors.setHelperService(toolsFragment, app.core.UseCaseRegistry.getInstance());
      // The tools view model takes the application context from the singleton component, not the
      // activity, along with the memoized so library repository.
      app.injection.ToolsFragmentInjectors.setToolsViewModel(toolsFragment, app.di.ToolsFragmentViewModelFactory.provideToolsFragmentViewModel(
          singletonC.context(), app.core.UseCaseRegistry.getInstance(), singletonC.soLibRepo.get()));
      // Built like MainActivity's and the files tab's main view model, with the same
      // component-wide illegal character repository and filter, but with a new coupon dialog on
      // this fragment's activity.
      app.injection.ToolsFragmentInjectors.setMainViewModel(toolsFragment, app.di.ViewModelCreators.INSTANCE.createMainViewModel(
          ctx, new com.solnero.androidrecorder.module.buy.dialog.NewCouponDialog(ctx), app.prefs3.AppSettings.getInstance(),
          app.prefs3.UserSession.getInstance(), new netcheck.NetworkCheckRequest(), new app.request.UserRepo(),
          new app.domaincheck.DomainCheckUseCase(new app.domain.DomainChecker()), singletonC.storagePathProvider.get(),
          singletonC.ttsIllegalCharRepository.get(), singletonC.illegalCharFilter.get()));
    }

    @Override
    public void inject(com.solnero.androidrecorder.module.main.fragment.UserFragment userFragment) {
      // A new AppInfo, and a new VipInfoRequest from the singleton component.
      app.injection.UserFragmentInjectors.setUserInfo(userFragment, new AppInfo());
      app.injection.UserFragmentInjectors.setPayRequest(userFragment, singletonC.vipInfoRequest());
      app.injection.UserFragmentInjectors.setHelperService(userFragment, app.core.UseCaseRegistry.getInstance());
      // The memoized bus goes in as the config, the same one UserViewModel from the map receives.
      app.injection.UserFragmentInjectors.setConfig(userFragment, singletonC.viewEventBus.get());
      app.injection.UserFragmentInjectors.setOnlineServiceDialog(userFragment,
          new com.solnero.androidrecorder.view.dialog.OnlineServiceDialog(fragment.requireActivity()));
      // The basic-info request is added last, in its own helper.
      injectUserFragmentBaseInfo(userFragment);
    }
    // ---- shared dialogs ----
    @Override
    public void injectFrameFlagDialog(com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagDialog frameFlagDialog) {
      // Fields are assigned directly. The map's FrameFlagViewModel gets the same bus and resource
      // provider.
      frameFlagDialog.transientDataProvider = app.core.UseCaseRegistry.getInstance();
      frameFlagDialog.eventBusProvider = singletonC.viewEventBus.get();
      frameFlagDialog.resourceProvider = singletonC.resourceProvider.get();
    }
    // ---- sharing and the review page ----
    /** The files tab's share links and audio to text of a recording. */
    private void injectFileFragmentShareAndConvert(com.solnero.androidrecorder.module.main.fragment.FileFragment fileFragment) {
      // audioShareViewModel() and mediaSrtTranscriber() each return new objects, so the files tab
      // does not share them with AudioReviewViewModel.
      app.injection.FileFragmentInjectors.setUploader(fileFragment, singletonC.audioShareViewModel());
      app.injection.FileFragmentInjectors.setFileCallback(fileFragment, singletonC.mediaSrtTranscriber());
      // A new share dispatcher over the hosting activity.
      app.injection.FileFragmentInjectors.setFileAdapter(fileFragment, shareDispatcher(fragment.requireActivity()));
      // The format conversion model (the same one the audio tools' picker gets).
      android.content.Context ctx = fragment.requireActivity();
      // This conversion model has its own transcoder and name builder.
      app.injection.FileFragmentInjectors.setFileLoader(fileFragment, new app.callavio.AudioConversionModel(ctx,
          new com.solnero.androidrecorder.module.main.dialog.AudioFormatSelectDialog(ctx),
          new com.solnero.androidrecorder.view.dialog.OkCancelDialog(ctx),
          new com.solnero.androidrecorder.module.record.dialog.TaskProcessingDialog(ctx, true),
          new app.files.FileNameBuilder(singletonC.storagePathProvider.get()),
          new app.media.transcode.MediaTranscoder(kotlinx.coroutines.Dispatchers.getIO(), () -> true, (c, d) -> { })));
    }

    /** Sharing a recording's text (txt file, or Word/PDF made by the server) through the system share sheet. */
    app.share3.ShareDispatcher shareDispatcher(android.content.Context ctx) {
      // Each call makes a new DialogModule and a new exporter. The AI tabs, the transcript tab and
      // the files tab each call this with their activity.
      app.di.DialogModule module = new app.di.DialogModule();
      return app.di.ShareDispatcherFactory.provideSharePdfPresenter(module,
          new app.share3.PdfExporter(ctx, new com.solnero.androidrecorder.network.request.ocr.pdf.TextToPdfModel(
              new com.solnero.androidrecorder.network.request.ocr.pdf.TextToPdfRequest())),
          module.provideSharer(), new com.solnero.androidrecorder.network.request.ocr.pdf.PdfTextLoader());
    }

    /**
     * In these methods the parameter named fragment hides the component's fragment field, so every
     * use inside refers to the injected fragment itself.
     */
    @Override
    public void inject(com.solnero.androidrecorder.module.record.fragment.AISummaryFragment fragment) {
      injectBaseAIFragment(fragment);
    }

    /**
     * Both AI tabs go through one helper because they share BaseAIFragment's fields.
     */
    @Override
    public void inject(com.solnero.androidrecorder.module.record.fragment.AIPolishFragment fragment) {
      injectBaseAIFragment(fragment);
    }

    /** The review page's AI tabs: their tip dialog and the sharer of the AI text. */
    private void injectBaseAIFragment(com.solnero.androidrecorder.module.record.fragment.BaseAIFragment fragment) {
      // ctx comes from the AI fragment passed in; it throws IllegalStateException if that fragment
      // is detached.
      android.content.Context ctx = fragment.requireActivity();
      inject.BaseAIFragmentInjector.setDialog(fragment, new com.solnero.androidrecorder.view.dialog.DefaultTipDialog(ctx));
      inject.BaseAIFragmentInjector.setCallback(fragment, shareDispatcher(ctx));
    }

    /** The review page's transcript tab: the page's dialogs, the text sharer, the platform sharer, the share progress. */
    @Override
    public void inject(com.solnero.androidrecorder.module.record.fragment.AudioReviewFragment fragment) {
      // The cast throws ClassCastException unless the hosting activity is an AudioReviewActivity.
      // The fragment then receives whatever that activity's audioReviewDialogsViewModel field
      // holds, so the activity's own inject must already have run.
      android.app.Activity ctx = fragment.requireActivity();
      com.solnero.androidrecorder.module.record.activity.AudioReviewDialogsViewModel dialogs =
          ((com.solnero.androidrecorder.module.record.activity.AudioReviewActivity) ctx).audioReviewDialogsViewModel;
      inject.AudioReviewFragmentInjector.setViewModel(fragment, dialogs);
      // A new share dispatcher over the same activity.
      inject.AudioReviewFragmentInjector.setCallback(fragment, shareDispatcher(ctx));
      inject.AudioReviewFragmentInjector.setStateListener(fragment, new app.share4.ShareManager());
      inject.AudioReviewFragmentInjector.setProgressDialog(fragment, new com.solnero.androidrecorder.view.progressbar.ProgressDialogB(ctx));
    }
    // ---- audio tools ----
    /**
     * Each tab of the merge picker gets a view model of its own over its own list adapter (the binding
     * is unscoped), so each tab lists its own files; the screen hands both tabs its one selection.
     */
    @Override
    public void inject(com.solnero.androidrecorder.module.file.fragment.ExternalAudioMergeFragment f) {
      // Each merge tab gets the registry as its presenter and its own view model.
      app.ui.injector.ExternalAudioMergeFieldSetter.setPresenter(f, app.core.UseCaseRegistry.getInstance());
      app.ui.injector.ExternalAudioMergeFieldSetter.setViewModel(f, mergeTabViewModel(f.requireActivity()));
    }
    @Override
    public void inject(com.solnero.androidrecorder.module.file.fragment.FileLibraryMergeFragment f) {
      // Same wiring as the external audio tab, with a separate view model.
      app.ui.injector.FileLibraryMergeFieldSetter.setPresenter(f, app.core.UseCaseRegistry.getInstance());
      app.ui.injector.FileLibraryMergeFieldSetter.setViewModel(f, mergeTabViewModel(f.requireActivity()));
    }
    /**
     * Each call builds a new adapter through DataStoreModule and injects its loader. It then
     * builds a new view model over that adapter with the shared resource provider and bus.
     */
    private com.solnero.androidrecorder.module.record.activity.audioFileMerge.AudioFileMergeViewModel mergeTabViewModel(android.app.Activity ctx) {
      app.adapter4.AudioMergeSelectAdapter listAdapter = app.adapter4.DataStoreModule.provideAudioMergeSelectAdapter(ctx);
      app.adapter4.DataStoreInjector.injectLoader(listAdapter, app.core.UseCaseRegistry.getInstance());
      return app.di.AudioFileMergeViewModelFactory.provideAudioFileMergeViewModel(ctx,
          singletonC.resourceProvider.get(), listAdapter, singletonC.viewEventBus.get(), app.core.UseCaseRegistry.getInstance());
    }
    // ---- text to speech ----
    /** One speaker category's list: the tip shown when a speaker does not read the text's language. */
    @Override
    public void inject(com.solnero.androidrecorder.module.file.fragment.SpeakerSetNewFragment f) {
      // activityCImpl.activity is the activity this fragment's activity component was built for,
      // reached through the parent component rather than requireActivity().
      app.ui.injector.SpeakerSetNewFieldSetter.setDialog(f,
          new com.solnero.androidrecorder.view.dialog.DefaultTipDialog(activityCImpl.activity));
    }
    // ---- cloud upload and import ----
    /** The files tab's cloud upload of a recording (the cloud client's ShareService). */
    private void injectFileFragmentCloudUpload(com.solnero.androidrecorder.module.main.fragment.FileFragment fileFragment) {
      // A new DialogModule and a cloud repository over a new upload service per injection.
      app.injection.FileFragmentInjectors.setUploadRequest(fileFragment,
          app.di.CloudUploadFactory.provideCloudUploader(new app.di.DialogModule(), fragment.requireActivity(),
              app.core.UseCaseRegistry.getInstance(),
              app.di.TaskRepositoryFactory.provideCloudRepository(app.di.ServiceFactory.INSTANCE.createCloudUploadService())));
    }

    /** A source tab of the one-click import screen: its "too short" tip dialog. */
    @Override
    public void inject(com.solnero.androidrecorder.module.file.fragment.ImportAudioVpFragment importAudioVpFragment) {
      // The field is assigned directly, with a dialog on the hosting activity.
      importAudioVpFragment.mDefaultTipDialog = new com.solnero.androidrecorder.view.dialog.DefaultTipDialog(fragment.requireActivity());
    }
    // ---- account and VIP ----
    /** The main tab's VIP renewal reminder: helper -> dialog -> reminder view model (user's VIP end, server clock, show window). */
    private void injectMainFragmentVipReminder(com.solnero.androidrecorder.module.main.fragment.MainFragment mainFragment) {
      // One module instance builds the reminder, the dialog and the presenter in that order, each
      // step taking the previous step's result.
      app.di.DialogModule module = new app.di.DialogModule();
      com.solnero.androidrecorder.module.buy.dialog.VipReminderViewModel reminderViewModel =
          app.di.PurchaseHelperFactory.providePurchaseHelper(module, app.prefs3.UserSession.getInstance(),
              app.config.ServerClock.getInstance(), module.provideVipReminderSp(singletonC.context()));
      com.solnero.androidrecorder.module.buy.dialog.VipRenewalDialog dialog =
          app.di.VipRenewalDialogFactory.provideVipRenewalDialog(module, reminderViewModel, singletonC.launchPrefsProvider.get());
      app.injection.MainFragmentInjectors.setBuyDialog(mainFragment, app.di.VipRenewalPresenterFactory.providePresenter(module, dialog));
    }

    /** The me tab's basic-info request (api/v4/membasicinfo). */
    private void injectUserFragmentBaseInfo(com.solnero.androidrecorder.module.main.fragment.UserFragment userFragment) {
      // A new account service per injection.
      app.request.AccountInfoService service = AccountInfoServiceFactory.provideAccountInfoService(ApiServiceManager.getInstance().getRetrofit());
      app.injection.UserFragmentInjectors.setAccountProvider(userFragment,
          new app.request.UserBaseInfoReq(service, new app.rx.SchedulerTransformers(), new app.rx.ResponseTransformers()));
    }

    /** The file tab's main view model (as the tools tab gets it). */
    private void injectFileFragmentMainViewModel(com.solnero.androidrecorder.module.main.fragment.FileFragment fileFragment) {
      // Built with the same arguments the tools tab uses; only the coupon dialog's context
      // differs.
      android.content.Context ctx = fragment.requireActivity();
      app.injection.FileFragmentInjectors.setMainViewModel(fileFragment, app.di.ViewModelCreators.INSTANCE.createMainViewModel(
          ctx, new com.solnero.androidrecorder.module.buy.dialog.NewCouponDialog(ctx), app.prefs3.AppSettings.getInstance(),
          app.prefs3.UserSession.getInstance(), new netcheck.NetworkCheckRequest(), new app.request.UserRepo(),
          new app.domaincheck.DomainCheckUseCase(new app.domain.DomainChecker()), singletonC.storagePathProvider.get(),
          singletonC.ttsIllegalCharRepository.get(), singletonC.illegalCharFilter.get()));
    }

    /** The renewal dialog is built by DialogModule with everything it needs; it has no injected fields. */
    @Override
    public void inject(com.solnero.androidrecorder.module.buy.dialog.VipRenewalDialog vipRenewalDialog) {
    }
  }

  /**
   * Collects the view Hilt passes in; the component it builds holds nothing.
   */
  private static final class ViewCBuilder implements ViewComponentBuilder {
    private final DaggerAppComponent singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(DaggerAppComponent singletonC, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // A null view fails here with a NullPointerException.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ViewCImpl build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      // The view is checked for presence but is not passed on.
      return new ViewCImpl();
    }
  }

  /** ViewC: no view of this app is an injection target, so it has no inject methods. */
  private static final class ViewCImpl extends ViewComponent {
  }

  /**
   * Hilt sets both the saved state handle and the lifecycle before build().
   */
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final DaggerAppComponent singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(DaggerAppComponent singletonC, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // A null handle fails here with a NullPointerException.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // A null lifecycle fails here in the same way.
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ViewModelCImpl build() {
      // Either value missing makes build() throw IllegalStateException.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonC, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * ViewModelC: made by HiltViewModelFactory for each ViewModel it creates. Its map gives, under
   * each @HiltViewModel class name, the provider that builds a new instance.
   */
  private static final class ViewModelCImpl
      implements dagger.hilt.android.components.ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    private final DaggerAppComponent singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final SavedStateHandle savedStateHandle;

    private final ViewModelLifecycle viewModelLifecycle;

    private ViewModelCImpl(DaggerAppComponent singletonC, ActivityRetainedCImpl activityRetainedCImpl,
        SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandle;
      this.viewModelLifecycle = viewModelLifecycle;
    }

    /**
     * Each call builds a new map of new providers, and each provider's get() constructs a new
     * ViewModel. The only objects shared between ViewModels are the ones from singletonC's
     * memoized providers. Every key here should also appear in viewModelKeys().
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      Map<String, Provider<ViewModel>> map = new HashMap<>();
      // Gets the memoized so library repository and loader, the same loader that repository was
      // built with.
      map.put(WelcomeAppViewModelProvider.getViewModelName(), () -> new WelcomeAppViewModel(
          singletonC.soLibRepo.get(), singletonC.soLibraryLoader.get()));
      // dorbeVanLoader() gives each new WelcomeViewModel a new loader.
      map.put(WelcomeViewModelProvider.getViewModelName(), () -> new WelcomeViewModel(singletonC.context(),
          singletonC.dorbeVanLoader(), singletonC.storagePathProvider.get()));
      map.put(app.injection.UserViewModelKey.getUserViewModelKey(), () -> new com.solnero.androidrecorder.module.main.fragment.UserViewModel(
          singletonC.context(), singletonC.resourceProvider.get(), app.core.UseCaseRegistry.getInstance(), new AppInfo(),
          singletonC.viewEventBus.get(), new app.request.UserRepo()));
      // ctx and registry are fetched once per ViewModel creation and shared by the view model, the
      // adapter and its menu helper.
      map.put(app.injection.MainFragmentViewModelKey.getMainFragmentViewModelKey(), () -> {
        android.content.Context ctx = singletonC.context();
        app.core.UseCaseRegistry registry = app.core.UseCaseRegistry.getInstance();
        return new com.solnero.androidrecorder.module.main.fragment.MainFragmentViewModel(ctx, registry,
            new app.language2.HistoryFileAdapter(ctx, new app.ui.filemenu.FileMenuHelper(ctx, registry)),
            singletonC.soLibRepo.get(), new audiorepository.AudioRepository(singletonC.resourceProvider.get(),
                singletonC.storagePathProvider.get(), com.solnero.androidrecorder.function.db.DatabaseModule.INSTANCE.provideDaoSession(),
                kotlinx.coroutines.Dispatchers.getIO()), new app.playback.PlaybackController());
      });
      // ---- shared dialogs ----
      map.put("com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagViewModel", () -> new com.solnero.androidrecorder.view.progressbar.frameFlagDialog.FrameFlagViewModel(
          app.core.UseCaseRegistry.getInstance(), singletonC.viewEventBus.get(), singletonC.resourceProvider.get()));
      // ---- record screens ----
      // Voice translate: speech recognized per speaker, the line translated by the API host, its speech played.
      map.put(com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModelNameProvider.getViewModelName(),
          () -> new com.solnero.androidrecorder.module.record.activity.translate.TranslateViewModel(singletonC.context(),
              app.core.UseCaseRegistry.getInstance(), singletonC.viewEventBus.get(), singletonC.resourceProvider.get(),
              singletonC.translateRepository(), new audioplayer.HdExoPlayerWrapper(), new tts.TtsTranslator(),
              new com.solnero.androidrecorder.module.record.activity.translate.ShotVoiceMapper(singletonC.resourceProvider.get()),
              new netcheck.NetworkCheckRequest()));
      // ---- audio review and proofreading ----
      map.put(com.solnero.androidrecorder.module.record.activity.AudioReviewViewModelNameProvider.getAudioReviewViewModelName(),
          () -> new com.solnero.androidrecorder.module.record.activity.AudioReviewViewModel(
              app.prefs3.UserSession.getInstance(), singletonC.mediaSrtTranscriber(), singletonC.audioShareViewModel(),
              new aichat.AIChatRepo()));
      // ProofEditViewModel needs only the registry.
      map.put(com.solnero.androidrecorder.module.record.activity.ProofEditViewModelNameProvider.getProofEditViewModelName(),
          () -> new com.solnero.androidrecorder.module.record.activity.ProofEditViewModel(app.core.UseCaseRegistry.getInstance()));
      // ---- audio tools ----
      // The wave screens' waveform: decoded with ffmpeg (through the ffmpeg-kit stand-in) on IO.
      map.put(com.solnero.androidrecorder.module.record.activity.WaveViewModelNameProvider.getWaveViewModelName(), () -> {
        // One transcoder serves the view model and every DrawingWaveData its factory lambda
        // creates; a new view model gets a new transcoder.
        app.media.transcode.MediaTranscoder transcoder = new app.media.transcode.MediaTranscoder(kotlinx.coroutines.Dispatchers.getIO(), () -> true, (c, d) -> { });
        // The lambda takes the audio file, cache directory and cache name and returns a new wave
        // data object on each call, all on the IO dispatcher.
        return new com.solnero.androidrecorder.module.record.activity.WaveViewModel(singletonC.context(), transcoder,
            (audioFile, cacheDir, cacheName) -> new com.solnero.mediakits.ffmpegextent.DrawingWaveData(audioFile, cacheDir, cacheName,
                transcoder, kotlinx.coroutines.Dispatchers.getIO()),
            kotlinx.coroutines.Dispatchers.getIO());
      });
      // ---- text to speech, dubbing, video subtitles and media pickers ----
      map.put(calnotro.CalnoTroViewModelKey.getViewModelKey(), () -> new com.solnero.androidrecorder.feature.calnotro.ui.CalnoTroViewModel(
          singletonC.illegalCharFilter.get()));
      // SingleModule builds a new repository for this view model, separate from the memoized
      // ttsHttpRepository.
      map.put(com.solnero.androidrecorder.module.file.activity.SpeakerNewViewModelNames.getViewModelName(), () -> {
        com.solnero.androidrecorder.network.repository.net.SingleModule module =
            com.solnero.androidrecorder.network.repository.net.SingleModule.INSTANCE;
        // One LanguagePreferences shared by the translate repository and the view model.
        app.prefs2.LanguagePreferences languages = new app.prefs2.LanguagePreferences(com.blankj.utilcode.util.SPUtils.getInstance());
        return new com.solnero.androidrecorder.module.file.activity.SpeakerNewViewModel(singletonC.context(),
            module.provideUserRepository(module.provideNormalService(), module.provideLocalService(),
                module.provideText2VoiceService(), module.provideOcpcService(), module.provideSpeakerService()),
            new app.translate.TranslateRepository(
                app.di.NetworkModule.INSTANCE.provideBaseRetrofit().create(service.TranslateService.class),
                new network.ApiClient(new app.api.error.ErrorEventChannel()), new translate.TranslateMapper(), languages),
            new app.translate.mapper.TranslateUmMapper(), languages);
      });
      // Background music of text to speech: the music list by category, and the preview player.
      map.put("com.solnero.androidrecorder.module.record.presenter.BackGroundVoiceViewModel",
          () -> new com.solnero.androidrecorder.module.record.presenter.BackGroundVoiceViewModel(singletonC.ttsHttpRepository.get()));
      // PlayVoiceViewModel is made through its factory with the shared text-to-speech repository.
      map.put(com.solnero.androidrecorder.network.repository.PlayVoiceViewModel_HiltModules.KeyModule.provide(),
          () -> com.solnero.androidrecorder.network.repository.PlayVoiceViewModel_Factory.newInstance(singletonC.ttsHttpRepository.get()));
      // Sound effects of text to speech: the categories and the effects of each.
      map.put(app.share3.SoundEffectViewModelKeyProvider.getClassName(),
          () -> new com.solnero.androidrecorder.module.record.presenter.SoundEffectViewModel(singletonC.ttsHttpRepository.get()));
      // Video subtitles: sound track extraction and burning (ffmpeg), recognition into an SRT (the
      // audio-to-SRT task of the backend), the entries kept in the subtitle table.
      map.put("com.solnero.androidrecorder.videosubtitle.review.VideoSubReviewViewModel", () -> {
        // The transcoder serves both the recognizer and the view model.
        app.media.transcode.MediaTranscoder transcoder = new app.media.transcode.MediaTranscoder(kotlinx.coroutines.Dispatchers.getIO(), () -> true, (c, d) -> { });
        app.share3.AudioToSrtManager recognizer = app.share3.BackGroundVoiceViewModelFactory.create(transcoder);
        // The recognizer's callback is bound to the component-wide videoSubtitleResults registry,
        // the one VideoSubReviewActivity receives, before the view model gets the recognizer.
        app.share3.BackGroundVoiceViewModelBinder.bindCallback(recognizer, singletonC.videoSubtitleResults);
        return new com.solnero.androidrecorder.videosubtitle.review.VideoSubReviewViewModel(recognizer,
            new subtitle.SrtSubRepo(subtitle.SrtFileHandlerFactory.INSTANCE.createSrtFileHandler(singletonC.context()),
                new subtitle.SubtitleEntityMapper(),
                new subtitle.SubtitleDbManager(com.solnero.androidrecorder.function.db.DatabaseModule.INSTANCE.provideDaoSession())),
            new app.files.FileNameBuilder(singletonC.storagePathProvider.get()), transcoder);
      });
      // The subtitle editor: the same subtitle table and SRT file as the video subtitle screen.
      map.put("com.solnero.androidrecorder.videosubtitle.craft.VideoSubCraftViewModel", () ->
          new com.solnero.androidrecorder.videosubtitle.craft.VideoSubCraftViewModel(
              new subtitle.SrtSubRepo(subtitle.SrtFileHandlerFactory.INSTANCE.createSrtFileHandler(singletonC.context()),
                  new subtitle.SubtitleEntityMapper(),
                  new subtitle.SubtitleDbManager(com.solnero.androidrecorder.function.db.DatabaseModule.INSTANCE.provideDaoSession())),
              new app.media.transcode.MediaTranscoder(kotlinx.coroutines.Dispatchers.getIO(), () -> true, (c, d) -> { })));
      // The video picker's videos and albums, read from the MediaStore.
      map.put("com.solnero.androidrecorder.feature.media.video.ui.VideoSelectViewModel",
          () -> new com.solnero.androidrecorder.feature.media.video.ui.VideoSelectViewModel(
              new media.repository.MediaRepository(singletonC.context().getContentResolver())));
      // The dubbing picker's videos and photos, read from the MediaStore.
      map.put(com.solnero.androidrecorder.feature.media.ui.MediaSelectViewModelKey.getViewModelKey(),
          () -> new com.solnero.androidrecorder.feature.media.ui.MediaSelectViewModel(
              new media.repository.MediaRepository(singletonC.context().getContentResolver())));
      // ---- OCR, image pickers and file search ----
      map.put(com.solnero.androidrecorder.feature.ocr.presentation.ImageCropViewModelKey.getViewModelKey(),
          () -> new com.solnero.androidrecorder.feature.ocr.presentation.ImageCropViewModel(singletonC.context(),
              app.core.UseCaseRegistry.getInstance(), singletonC.performOcrUseCase(),
              app.di.OcrResultMapperFactory.provideOcrResultMapper(), singletonC.storagePathProvider.get(),
              singletonC.imageCompressor(), new ocrprefs.OcrSpManager(singletonC.context())));
      // OcrResultViewModel takes no constructor arguments.
      map.put(com.solnero.androidrecorder.feature.ocr.presentation.OcrResultViewModelKey.getViewModelKey(),
          () -> new com.solnero.androidrecorder.feature.ocr.presentation.OcrResultViewModel());
      // The album picker's pictures, read from the MediaStore.
      map.put("com.solnero.androidrecorder.feature.media.image.ui.ImageSelectViewModel",
          () -> new com.solnero.androidrecorder.feature.media.image.ui.ImageSelectViewModel(
              new media.repository.MediaRepository(singletonC.context().getContentResolver())));
      // File search: names, transcripts and subtitles of the recordings in the database.
      map.put(com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch.FileSearchViewModelKey.key(),
          () -> new com.solnero.androidrecorder.module.file.activity.fileSearch.fileSearch.FileSearchViewModel(
              singletonC.resourceProvider.get(), new app.di.AppModule().provideSearchFileRepository(),
              singletonC.viewEventBus.get()));
      // Search inside the folder the file search registered (FileSearchEnterUseCase).
      map.put(com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch.FileSearchFolderViewModelKey.key(),
          () -> new com.solnero.androidrecorder.module.file.activity.fileSearch.folderSearch.FileSearchFolderViewModel(
              new app.di.AppModule().provideSearchFileRepository(), singletonC.viewEventBus.get(),
              app.core.UseCaseRegistry.getInstance()));
      // The older album picker: the device's pictures grouped by album.
      map.put(com.solnero.androidrecorder.module.main.activity.ImageAlbumViewModelKeyProvider.getKey(),
          () -> new com.solnero.androidrecorder.module.main.activity.ImageAlbumViewModel(singletonC.context(),
              singletonC.viewEventBus.get(), app.core.UseCaseRegistry.getInstance()));
      return map;
    }
  }

  /**
   * Collects the service Hilt passes in; the component it builds holds nothing.
   */
  private static final class ServiceCBuilder implements ServiceComponentBuilder {
    private final DaggerAppComponent singletonC;

    private Service service;

    private ServiceCBuilder(DaggerAppComponent singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // A null service fails here with a NullPointerException.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ServiceCImpl build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      // The service is checked for presence and then dropped.
      return new ServiceCImpl();
    }
  }

  /** ServiceC: no service of this app is an injection target, so it has no inject methods. */
  private static final class ServiceCImpl
      implements dagger.hilt.android.components.ServiceComponent, GeneratedComponent {
  }
}
