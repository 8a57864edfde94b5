/*
 * Builds the whole application object graph once, in the constructor, by chaining factory
 * providers. Each provider is passed the providers it depends on. The AppComponentDependencies
 * accessors and the inject methods for background and messaging services only call get() on these
 * stored providers, or hand them to a members injector. Anything wrapped in DoubleCheck is created
 * lazily on first get() and then shared: the bus, preferences, content DAO, API, repository and id
 * generator. An instance of this class is meant to live for the whole process, held by the
 * Application.
 */
package com.google.android.apps.secrets.component;

import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;

import com.google.android.apps.secrets.data.AssetPrefetcherFactory;
import com.google.android.apps.secrets.data.DataBundleFactory;
import com.google.android.apps.secrets.data.ImagePreloaderFactory;
import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.data.api.AuthInterceptorFactory;
import com.google.android.apps.secrets.data.api.ContentApi;
import com.google.android.apps.secrets.data.local.AppPreferences;
import com.google.android.apps.secrets.data.local.AppPreferencesFactory;
import com.google.android.apps.secrets.data.local.ContentDao;
import com.google.android.apps.secrets.data.local.ContentDaoFactory;
import com.google.android.apps.secrets.data.local.ContentDatabaseHelper;
import com.google.android.apps.secrets.data.local.ContentDatabaseHelperFactory;
import com.google.android.apps.secrets.data.local.mapping.ContentConverterFactory;
import com.google.android.apps.secrets.data.local.mapping.ContentMapper;
import com.google.android.apps.secrets.data.local.mapping.ContentMapperFactory;
import com.google.android.apps.secrets.data.local.mapping.ExternalMapperFactory;
import com.google.android.apps.secrets.data.local.mapping.TagMapper;
import com.google.android.apps.secrets.data.local.mapping.TagMapperFactory;
import com.google.android.apps.secrets.data.local.mapping.VideoMapperFactory;
import com.google.android.apps.secrets.data.service.ClearUserDataService;
import com.google.android.apps.secrets.data.service.ClearUserDataServiceMembersInjector;
import com.google.android.apps.secrets.data.service.CompletedStateService;
import com.google.android.apps.secrets.data.service.CompletedStateServiceMembersInjector;
import com.google.android.apps.secrets.data.service.DismissFeaturedCardService;
import com.google.android.apps.secrets.data.service.DismissFeaturedCardServiceMembersInjector;
import com.google.android.apps.secrets.data.service.DismissedStateService;
import com.google.android.apps.secrets.data.service.DismissedStateServiceMembersInjector;
import com.google.android.apps.secrets.data.service.RateContentService;
import com.google.android.apps.secrets.data.service.RateContentServiceMembersInjector;
import com.google.android.apps.secrets.data.service.ReadStateService;
import com.google.android.apps.secrets.data.service.ReadStateServiceMembersInjector;
import com.google.android.apps.secrets.data.service.SavedContentService;
import com.google.android.apps.secrets.data.service.SavedContentServiceMembersInjector;
import com.google.android.apps.secrets.data.service.SyncSavedContentService;
import com.google.android.apps.secrets.data.service.SyncSavedContentServiceMembersInjector;
import com.google.android.apps.secrets.di.module.ApplicationContextFactory;
import com.google.android.apps.secrets.di.module.ApplicationModule;
import com.google.android.apps.secrets.di.module.CacheDirFactory;
import com.google.android.apps.secrets.di.module.DataStoreFactory;
import com.google.android.apps.secrets.di.module.FcmDispatcherFactory;
import com.google.android.apps.secrets.di.module.FcmHelperFactory;
import com.google.android.apps.secrets.di.module.FirebaseAnalyticsFactory;
import com.google.android.apps.secrets.di.module.HelperFactory;
import com.google.android.apps.secrets.di.module.JobSchedulerFactory;
import com.google.android.apps.secrets.di.module.NotificationManagerFactory;
import com.google.android.apps.secrets.fcm.FcmMessageListenerService;
import com.google.android.apps.secrets.fcm.FcmMessageListenerServiceMembersInjector;
import com.google.android.apps.secrets.fcm.FcmRegistrationService;
import com.google.android.apps.secrets.fcm.FcmRegistrationServiceMembersInjector;
import com.google.android.apps.secrets.fcm.IdGenerator;
import com.google.android.apps.secrets.fcm.IdGeneratorProvider;
import com.google.android.apps.secrets.fcm.NotificationChannels;
import com.google.android.apps.secrets.fcm.TokenRefreshService;
import com.google.android.apps.secrets.fcm.TokenRefreshService_MembersInjector;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.AnalyticsHelperFactory;
import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.helpers.RxBusFactory;

import javax.inject.Provider;

/**
 * Application-wide dependency graph, wired by hand from ApplicationModule and the app-level
 * factories. The bus, the preferences, the database access, the API and the repository are
 * created once (DoubleCheck) and shared by every screen and service; the rest is built on each
 * get(), as the factories do.
 */
public final class ApplicationComponent implements AppComponentDependencies {
  /**
   * Each field is a final Provider that the constructor assigns exactly once. Java therefore
   * rejects any use before its assignment, which fixes the order of the constructor's statements.
   */
  private final Provider<Context> contextProvider;
  private final Provider<RxBus> rxBusProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<AppPreferences> appPreferencesProvider;
  private final Provider<NotificationChannels> notificationChannelsProvider;
  /**
   * Wrapped in DoubleCheck, so every service, screen and accessor that asks for the repository
   * gets the same object.
   */
  private final Provider<SecretsRepository> secretsRepositoryProvider;
  private final Provider<JobScheduler> jobSchedulerProvider;
  private final Provider<NotificationManager> notificationManagerProvider;
  private final Provider<NetworkChecker> networkCheckerProvider;
  private final Provider<IdGenerator> idGeneratorProvider;

  public ApplicationComponent(ApplicationModule module) {
    // Assigned first because preferences, the database helper and the image preloader all take
    // this provider.
    contextProvider = ApplicationContextFactory.create(module);
    // DoubleCheck makes a single bus: the auth interceptor, the repository and the state services
    // must publish and listen on the same instance.
    rxBusProvider = DoubleCheck.provider(RxBusFactory.create());
    // Not wrapped in DoubleCheck, so whether analyticsHelper() reuses an object depends only on
    // the factory.
    analyticsHelperProvider =
        AnalyticsHelperFactory.create(FirebaseAnalyticsFactory.create(module));
    appPreferencesProvider = DoubleCheck.provider(AppPreferencesFactory.create(contextProvider));
    // Plain factory with no caching; the content mapper and the DAO each call get() on it, so they
    // may hold different mapper objects.
    Provider<TagMapper> tagMapperProvider = TagMapperFactory.create();
    // One content mapper provider feeds the mapper, converter, external and video factories below;
    // without DoubleCheck each may get its own instance.
    Provider<ContentMapper> contentMapperProvider = ContentMapperFactory.create(tagMapperProvider);
    // The DAO and the mappers and database helper behind it are built on the first get(), not
    // here. The no-op members injector means the helper gets nothing injected beyond its
    // constructor arguments.
    Provider<ContentDao> contentDaoProvider =
        DoubleCheck.provider(
            ContentDaoFactory.create(
                ContentDatabaseHelperFactory.create(
                    MembersInjectors.<ContentDatabaseHelper>noOp(), contextProvider),
                tagMapperProvider,
                contentMapperProvider,
                ContentConverterFactory.create(contentMapperProvider),
                ExternalMapperFactory.create(contentMapperProvider),
                VideoMapperFactory.create(contentMapperProvider)));
    // The API is built on first use from the module, an auth interceptor that takes the shared
    // bus, and the module's cache directory. DoubleCheck keeps one client, so its cache and
    // interceptor are shared.
    Provider<ContentApi> contentApiProvider =
        DoubleCheck.provider(
            DataStoreFactory.create(
                module, AuthInterceptorFactory.create(rxBusProvider), CacheDirFactory.create(module)));
    // Assigned before the repository, which takes it as its last argument, and also exposed
    // through notificationChannels().
    notificationChannelsProvider = FcmDispatcherFactory.create(module);
    // Nothing in the repository's chain runs until the first get(). It then pulls the API, DAO,
    // preferences, bus, FCM helper, prefetcher and notification channels in that argument order.
    // That order must match DataBundleFactory.create.
    secretsRepositoryProvider =
        DoubleCheck.provider(
            DataBundleFactory.create(
                contentApiProvider,
                contentDaoProvider,
                appPreferencesProvider,
                rxBusProvider,
                FcmHelperFactory.create(module),
                AssetPrefetcherFactory.create(ImagePreloaderFactory.create(contextProvider)),
                notificationChannelsProvider));
    // These three come straight from the module with no caching; each accessor call goes through
    // the factory again.
    jobSchedulerProvider = JobSchedulerFactory.create(module);
    notificationManagerProvider = NotificationManagerFactory.create(module);
    networkCheckerProvider = HelperFactory.create(module);
    // One generator for the app, so notification ids do not repeat while the process lives.
    idGeneratorProvider = DoubleCheck.provider(IdGeneratorProvider.provider());
  }

  /**
   * Same object on every call because rxBusProvider is a DoubleCheck.
   */
  @Override public RxBus rxBus() {
    return rxBusProvider.get();
  }

  @Override public AnalyticsHelper analyticsHelper() {
    return analyticsHelperProvider.get();
  }

  /**
   * The first call here, or the first service injection, triggers building the API client, DAO and
   * repository, so it may take noticeably longer than later calls.
   */
  @Override public SecretsRepository secretsRepository() {
    return secretsRepositoryProvider.get();
  }

  @Override public JobScheduler jobScheduler() {
    return jobSchedulerProvider.get();
  }

  @Override public NotificationManager notificationManager() {
    return notificationManagerProvider.get();
  }

  @Override public NotificationChannels notificationChannels() {
    return notificationChannelsProvider.get();
  }

  @Override public NetworkChecker networkChecker() {
    return networkCheckerProvider.get();
  }

  @Override public Context context() {
    return contextProvider.get();
  }

  /**
   * Every inject method builds a fresh members injector and fills the service's fields from the
   * stored providers. The repository and bus are still the shared instances.
   */
  public void inject(ClearUserDataService service) {
    ClearUserDataServiceMembersInjector.create(secretsRepositoryProvider).injectMembers(service);
  }

  public void inject(CompletedStateService service) {
    CompletedStateServiceMembersInjector.create(secretsRepositoryProvider, rxBusProvider)
        .injectMembers(service);
  }

  public void inject(DismissedStateService service) {
    DismissedStateServiceMembersInjector.create(secretsRepositoryProvider, rxBusProvider)
        .injectMembers(service);
  }

  public void inject(ReadStateService service) {
    ReadStateServiceMembersInjector.create(secretsRepositoryProvider, rxBusProvider)
        .injectMembers(service);
  }

  public void inject(RateContentService service) {
    RateContentServiceMembersInjector.create(secretsRepositoryProvider, rxBusProvider)
        .injectMembers(service);
  }

  /**
   * Takes the notification manager as well as the repository and bus; the argument order must
   * match the injector's create signature.
   */
  public void inject(SavedContentService service) {
    SavedContentServiceMembersInjector.create(
            secretsRepositoryProvider, notificationManagerProvider, rxBusProvider)
        .injectMembers(service);
  }

  public void inject(DismissFeaturedCardService service) {
    DismissFeaturedCardServiceMembersInjector.create(secretsRepositoryProvider)
        .injectMembers(service);
  }

  public void inject(SyncSavedContentService service) {
    SyncSavedContentServiceMembersInjector.create(secretsRepositoryProvider, rxBusProvider)
        .injectMembers(service);
  }

  /**
   * Gets the process-wide IdGenerator, so notifications posted by separate service instances draw
   * ids from one sequence.
   */
  public void inject(FcmMessageListenerService service) {
    FcmMessageListenerServiceMembersInjector.create(
            idGeneratorProvider, notificationManagerProvider, secretsRepositoryProvider)
        .injectMembers(service);
  }

  /**
   * Takes the shared preferences instance alongside the repository.
   */
  public void inject(FcmRegistrationService service) {
    FcmRegistrationServiceMembersInjector.create(secretsRepositoryProvider, appPreferencesProvider)
        .injectMembers(service);
  }

  /**
   * The injector class uses an underscore in its name, unlike its siblings, so that exact name is
   * required here.
   */
  public void inject(TokenRefreshService service) {
    TokenRefreshService_MembersInjector.create(secretsRepositoryProvider).injectMembers(service);
  }
}
