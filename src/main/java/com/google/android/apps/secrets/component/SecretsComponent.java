/*
 * Builds the app's presenters, adapters and helpers with Dagger providers and members injectors,
 * then fills the injectable fields of activities, fragments and custom views. A Builder takes one
 * AppComponentDependencies. initialize turns each of its accessors into a Provider that reads the
 * accessor again on every get() and rejects null. It then builds the presenter providers, wrapping
 * most of them in DoubleCheck so that each of those presenters is created once per
 * SecretsComponent. activityComponent and fragmentComponent each return a fresh subcomponent that
 * builds context-bound helpers from its module and combines them with the shared presenter
 * providers into members injectors. Callers build the component, ask it for a subcomponent, and
 * pass each target object to that subcomponent's inject method.
 */
package com.google.android.apps.secrets.component;

import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.di.module.ActivityContextFactory;
import com.google.android.apps.secrets.di.module.ActivityModule;
import com.google.android.apps.secrets.di.module.FragmentContextFactory;
import com.google.android.apps.secrets.di.module.FragmentModule;
import com.google.android.apps.secrets.fcm.NotificationChannels;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.helpers.ServiceChecker;
import com.google.android.apps.secrets.helpers.ServiceCheckerFactory;
import com.google.android.apps.secrets.ui.article.ArticleActivity;
import com.google.android.apps.secrets.ui.article.ArticleActivity_MembersInjector;
import com.google.android.apps.secrets.ui.article.ArticleExamplesAdapter;
import com.google.android.apps.secrets.ui.article.ArticleExamplesAdapter_Factory;
import com.google.android.apps.secrets.ui.article.ArticleFragment;
import com.google.android.apps.secrets.ui.article.ArticleFragmentMembersInjector;
import com.google.android.apps.secrets.ui.article.ArticlePresenter;
import com.google.android.apps.secrets.ui.article.ArticlePresenterFactory;
import com.google.android.apps.secrets.ui.article.text.ArticleTextFormatter;
import com.google.android.apps.secrets.ui.article.text.ArticleTextFormatterFactory;
import com.google.android.apps.secrets.ui.article.text.SpannedTextBuilderFactory;
import com.google.android.apps.secrets.ui.article.widget.ArticleExamplesView;
import com.google.android.apps.secrets.ui.article.widget.ArticleExamplesViewMembersInjector;
import com.google.android.apps.secrets.ui.article.widget.ArticleTagsView;
import com.google.android.apps.secrets.ui.article.widget.ArticleTagsViewMembersInjector;
import com.google.android.apps.secrets.ui.article.widget.RelatedContentView;
import com.google.android.apps.secrets.ui.article.widget.RelatedContentViewMembersInjector;
import com.google.android.apps.secrets.ui.base.ActivityMembersInjector;
import com.google.android.apps.secrets.ui.base.BaseActivity;
import com.google.android.apps.secrets.ui.common.AppNavigator;
import com.google.android.apps.secrets.ui.common.AppNavigatorFactory;
import com.google.android.apps.secrets.ui.common.ErrorView;
import com.google.android.apps.secrets.ui.common.ErrorView_MembersInjector;
import com.google.android.apps.secrets.ui.common.EventSubscriber;
import com.google.android.apps.secrets.ui.common.EventSubscriberFactory;
import com.google.android.apps.secrets.ui.common.RetryHandler;
import com.google.android.apps.secrets.ui.common.RetryHandlerFactory;
import com.google.android.apps.secrets.ui.content.ContentActionsMenuFactory;
import com.google.android.apps.secrets.ui.content.ContentAdapter;
import com.google.android.apps.secrets.ui.content.ContentAdapterFactory;
import com.google.android.apps.secrets.ui.content.ContentAdapterMembersInjector;
import com.google.android.apps.secrets.ui.content.ContentLayoutHelper;
import com.google.android.apps.secrets.ui.content.ContentLayoutHelper2;
import com.google.android.apps.secrets.ui.content.ContentLayoutHelperFactory;
import com.google.android.apps.secrets.ui.content.ContentLayoutHelperFactory2;
import com.google.android.apps.secrets.ui.content.ContentNavigator;
import com.google.android.apps.secrets.ui.content.ContentNavigatorFactory;
import com.google.android.apps.secrets.ui.content.ContentPresenter;
import com.google.android.apps.secrets.ui.content.ContentPresenterFactory;
import com.google.android.apps.secrets.ui.content.GridContentAdapter;
import com.google.android.apps.secrets.ui.content.GridContentAdapterFactory;
import com.google.android.apps.secrets.ui.content.GridContentAdapterMembersInjector;
import com.google.android.apps.secrets.ui.content.ReadStateSubscriber;
import com.google.android.apps.secrets.ui.content.ReadStateSubscriberFactory;
import com.google.android.apps.secrets.ui.content.ShareHelper;
import com.google.android.apps.secrets.ui.content.ShareHelperFactory;
import com.google.android.apps.secrets.ui.content.widget.ContentGroupCardView;
import com.google.android.apps.secrets.ui.content.widget.ContentGroupCardView_MembersInjector;
import com.google.android.apps.secrets.ui.explore.ExploreAdapter;
import com.google.android.apps.secrets.ui.explore.ExploreAdapter_Factory;
import com.google.android.apps.secrets.ui.explore.ExploreFragment;
import com.google.android.apps.secrets.ui.explore.ExploreFragment_MembersInjector;
import com.google.android.apps.secrets.ui.explore.ExplorePresenter;
import com.google.android.apps.secrets.ui.explore.ExplorePresenter_Factory;
import com.google.android.apps.secrets.ui.externalcontent.ExternalContentFragment;
import com.google.android.apps.secrets.ui.externalcontent.ExternalContentFragment_MembersInjector;
import com.google.android.apps.secrets.ui.externalcontent.ExternalContentPresenter;
import com.google.android.apps.secrets.ui.externalcontent.ExternalContentPresenter_Factory;
import com.google.android.apps.secrets.ui.foryou.ForYouAdapter;
import com.google.android.apps.secrets.ui.foryou.ForYouAdapterFactory;
import com.google.android.apps.secrets.ui.foryou.ForYouAdapterMembersInjector;
import com.google.android.apps.secrets.ui.foryou.ForYouFragment;
import com.google.android.apps.secrets.ui.foryou.ForYouFragmentMembersInjector;
import com.google.android.apps.secrets.ui.foryou.ForYouPresenter;
import com.google.android.apps.secrets.ui.foryou.ForYouPresenterFactory;
import com.google.android.apps.secrets.ui.foryou.widget.FeaturedCardView;
import com.google.android.apps.secrets.ui.foryou.widget.FeaturedCardView_MembersInjector;
import com.google.android.apps.secrets.ui.foryou.widget.FooterButtonsView;
import com.google.android.apps.secrets.ui.foryou.widget.FooterButtonsView_MembersInjector;
import com.google.android.apps.secrets.ui.guide.GuideAdapter;
import com.google.android.apps.secrets.ui.guide.GuideAdapter_Factory;
import com.google.android.apps.secrets.ui.guide.GuideFragment;
import com.google.android.apps.secrets.ui.guide.GuideFragment_MembersInjector;
import com.google.android.apps.secrets.ui.guide.GuidePresenter;
import com.google.android.apps.secrets.ui.guide.GuidePresenter_Factory;
import com.google.android.apps.secrets.ui.guide.widget.GuideFeaturedContentMembersInjector;
import com.google.android.apps.secrets.ui.guide.widget.GuideFeaturedContentView;
import com.google.android.apps.secrets.ui.home.BestPracticeGuideAdapter;
import com.google.android.apps.secrets.ui.home.BestPracticeGuideAdapterFactory;
import com.google.android.apps.secrets.ui.home.HomeAdapter;
import com.google.android.apps.secrets.ui.home.HomeAdapterFactory;
import com.google.android.apps.secrets.ui.home.HomeFragment;
import com.google.android.apps.secrets.ui.home.HomeFragmentMembersInjector;
import com.google.android.apps.secrets.ui.home.HomePresenter;
import com.google.android.apps.secrets.ui.home.HomePresenterFactory;
import com.google.android.apps.secrets.ui.home.widget.BestPracticeGuideView;
import com.google.android.apps.secrets.ui.home.widget.BestPracticeGuideView_MembersInjector;
import com.google.android.apps.secrets.ui.main.MainActivity;
import com.google.android.apps.secrets.ui.main.MainActivityMembersInjector;
import com.google.android.apps.secrets.ui.main.MainPresenter;
import com.google.android.apps.secrets.ui.main.MainPresenter_Factory;
import com.google.android.apps.secrets.ui.notifications.NotificationsActivity;
import com.google.android.apps.secrets.ui.notifications.NotificationsActivity_MembersInjector;
import com.google.android.apps.secrets.ui.notifications.NotificationsPresenter;
import com.google.android.apps.secrets.ui.notifications.NotificationsPresenter_Factory;
import com.google.android.apps.secrets.ui.offline.OfflinePresenter;
import com.google.android.apps.secrets.ui.offline.OfflinePresenter_Factory;
import com.google.android.apps.secrets.ui.offline.OfflineView;
import com.google.android.apps.secrets.ui.offline.OfflineView_MembersInjector;
import com.google.android.apps.secrets.ui.saved.SavedActivity;
import com.google.android.apps.secrets.ui.saved.SavedActivity_MembersInjector;
import com.google.android.apps.secrets.ui.saved.SavedPresenter;
import com.google.android.apps.secrets.ui.saved.SavedPresenter_Factory;
import com.google.android.apps.secrets.ui.search.SearchActivity;
import com.google.android.apps.secrets.ui.search.SearchActivity_MembersInjector;
import com.google.android.apps.secrets.ui.search.SearchPresenter;
import com.google.android.apps.secrets.ui.search.SearchPresenter_Factory;
import com.google.android.apps.secrets.ui.settings.SettingsActivity;
import com.google.android.apps.secrets.ui.settings.SettingsActivityMembersInjector;
import com.google.android.apps.secrets.ui.settings.SettingsFragment;
import com.google.android.apps.secrets.ui.settings.SettingsFragmentMembersInjector;
import com.google.android.apps.secrets.ui.settings.SettingsPresenter;
import com.google.android.apps.secrets.ui.settings.SettingsPresenter_Factory;
import com.google.android.apps.secrets.ui.settings2.SettingsActivity_MembersInjector;
import com.google.android.apps.secrets.ui.settings2.SettingsFragment_MembersInjector;
import com.google.android.apps.secrets.ui.settings2.SettingsPresenterFactory;
import com.google.android.apps.secrets.ui.tag.GuideTagActivity;
import com.google.android.apps.secrets.ui.tag.GuideTagActivity_MembersInjector;
import com.google.android.apps.secrets.ui.tag.SingleContentTagActivity;
import com.google.android.apps.secrets.ui.tag.SingleContentTagActivity_MembersInjector;
import com.google.android.apps.secrets.ui.tag.TagActivity;
import com.google.android.apps.secrets.ui.tag.TagActivity_MembersInjector;
import com.google.android.apps.secrets.ui.tag.TagContentFragment;
import com.google.android.apps.secrets.ui.tag.TagContentFragment_MembersInjector;
import com.google.android.apps.secrets.ui.tag.TagContentPresenter;
import com.google.android.apps.secrets.ui.tag.TagContentPresenter_Factory;
import com.google.android.apps.secrets.ui.tag.TagPresenter;
import com.google.android.apps.secrets.ui.tag.TagPresenter2;
import com.google.android.apps.secrets.ui.tag.TagPresenter_Factory;
import com.google.android.apps.secrets.ui.tag.TagPresenter_Factory2;
import com.google.android.apps.secrets.ui.tag.TagView2;
import com.google.android.apps.secrets.ui.tagcloud.TagCloudFragment;
import com.google.android.apps.secrets.ui.tagcloud.TagCloudFragment_MembersInjector;
import com.google.android.apps.secrets.ui.tagcloud.TagCloudPresenter;
import com.google.android.apps.secrets.ui.tagcloud.TagCloudPresenter_Factory;
import com.google.android.apps.secrets.ui.termsprivacy.DeleteAccountPresenter;
import com.google.android.apps.secrets.ui.termsprivacy.DeleteAccountPresenter_Factory;
import com.google.android.apps.secrets.ui.termsprivacy.TermsAndPrivacyActivity;
import com.google.android.apps.secrets.ui.termsprivacy.TermsAndPrivacyActivity_MembersInjector;
import com.google.android.apps.secrets.ui.topiccloud.TopicCloudFragment;
import com.google.android.apps.secrets.ui.topiccloud.TopicCloudFragment_MembersInjector;
import com.google.android.apps.secrets.ui.topiccloud.TopicCloudPresenter;
import com.google.android.apps.secrets.ui.topiccloud.TopicCloudPresenter_Factory;
import com.google.android.apps.secrets.ui.welcome.WelcomeActivity;
import com.google.android.apps.secrets.ui.welcome.WelcomeActivityInjector;
import com.google.android.apps.secrets.ui.welcome.WelcomePresenter;
import com.google.android.apps.secrets.ui.welcome.WelcomePresenterFactory;
import com.google.android.apps.secrets.ui.welcome.WelcomeScreen;

import javax.inject.Provider;

/**
 * Holds one Provider field per dependency or presenter that the activity and fragment
 * subcomponents share. Every field is assigned only in initialize, which the constructor runs, so
 * all fields are set before activityComponent or fragmentComponent can be called. Because the
 * subcomponents read these fields through SecretsComponent.this, the DoubleCheck-wrapped
 * presenters are shared across all subcomponents made from one instance.
 */
public final class SecretsComponent implements ConfigPersistentComponent {
  private Provider<TagCloudPresenter> tagCloudPresenterProvider;

  private Provider<TopicCloudPresenter> topicCloudPresenterProvider;

  private Provider<HomePresenter> homePresenterProvider;

  private Provider<GuidePresenter> guidePresenterProvider;

  private Provider<ExternalContentPresenter> externalContentPresenterProvider;

  /**
   * Supplies the RxBus from the dependencies. It feeds base activity injection, the event and
   * read-state subscribers, several presenters and most activity injectors.
   */
  private Provider<RxBus> resourcesProvider;

  /**
   * Supplies the AnalyticsHelper. It is passed to many fragment, activity, adapter and view
   * injectors, and to the main, article and content presenters.
   */
  private Provider<AnalyticsHelper> accountServiceProvider;

  /**
   * Supplies the SecretsRepository. Every presenter factory called here takes it, including the
   * per-subcomponent content and offline presenters, so the presenters all read data through this
   * one accessor.
   */
  private Provider<SecretsRepository> dataServiceProvider;

  private Provider<MainPresenter> mainPresenterProvider;

  private Provider<JobScheduler> jobSchedulerProvider;

  private Provider<NotificationManager> notificationManagerProvider;

  /**
   * Supplies NotificationChannels. Only the MainActivity and WelcomeActivity injectors take it.
   */
  private Provider<NotificationChannels> fcmServiceProvider;

  private Provider<WelcomePresenter<WelcomeScreen>> welcomePresenterProvider;

  /**
   * Cached TagPresenter2 for TagView2. Both the TagActivity and SingleContentTagActivity injectors
   * receive this provider.
   */
  private Provider<TagPresenter2<TagView2>> tagPresenterProvider;

  /**
   * Supplies the NetworkChecker. It goes to many presenters and to the article, settings,
   * notifications and saved injectors.
   */
  private Provider<NetworkChecker> preferencesProvider;

  /**
   * Cached TagPresenter, a different type from the TagPresenter2 above. Only the GuideTagActivity
   * injector takes it.
   */
  private Provider<TagPresenter> tagPresenterImplProvider;

  /**
   * Context taken from the dependencies. Both inner subcomponents declare their own
   * contextProvider field, which shadows this one, so they reach it only as
   * SecretsComponent.this.contextProvider.
   */
  private Provider<Context> contextProvider;

  /**
   * Cached DeleteAccountPresenter, injected into TermsAndPrivacyActivity.
   */
  private Provider<DeleteAccountPresenter> termsPresenterProvider;

  private Provider<SearchPresenter> searchPresenterProvider;

  private Provider<NotificationsPresenter> notificationsPresenterProvider;

  /**
   * EventSubscriber provider built from the RxBus provider. Unlike the presenter providers, it is
   * not wrapped in DoubleCheck, so this component does no caching of its own for it.
   */
  private Provider<EventSubscriber> savedPresenterFactory;

  /**
   * ServiceChecker provider built from the dependencies' context. The saved and home presenters
   * take it.
   */
  private Provider<ServiceChecker> savedRepositoryProvider;

  private Provider<SavedPresenter> savedPresenterProvider;

  /**
   * ArticleTextFormatter provider. Only the article presenter takes it.
   */
  private Provider<ArticleTextFormatter> articleRepositoryProvider;

  private Provider<ArticlePresenter> articlePresenterProvider;

  private Provider<ExplorePresenter> explorePresenterProvider;

  private Provider<TagContentPresenter> tagContentPresenterProvider;

  private Provider<ForYouPresenter> forYouPresenterProvider;

  private Provider<SettingsPresenter> settingsPresenterProvider;

  /**
   * Presenter from the settings2 package. It is a distinct type from the settings
   * SettingsPresenter above, so the two are built and cached separately.
   */
  private Provider<com.google.android.apps.secrets.ui.settings2.SettingsPresenter>
      settings2PresenterProvider;

  /**
   * Private, so a component can only be made through Builder.build. That method rejects a missing
   * dependency before it gets here.
   */
  private SecretsComponent(Builder builder) {
    // Runs only when Java assertions are enabled. build always passes its own builder, so the
    // check cannot fail on that path.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns an empty builder. initialize must be called on it before build, or build throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters throughout this method. Each provider field is read at the moment it is passed
   * to a factory, so a field assigned after its first use would hand null to that factory. For
   * example, mainPresenterProvider needs the three providers assigned just above it. The provider
   * built for each dependency accessor keeps a reference to the builder's current
   * AppComponentDependencies, so changing the builder after build does not affect this component.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The RxBus, analytics and repository providers come first because the main presenter, built
    // next, needs all three.
    this.resourcesProvider = new ResourcesProvider(builder.appComponentDependencies);

    this.accountServiceProvider = new AccountServiceProvider(builder.appComponentDependencies);

    this.dataServiceProvider = new DataServiceProvider(builder.appComponentDependencies);

    // DoubleCheck.provider caches the first get() result, so one MainPresenter exists per
    // SecretsComponent. It is shared by every activity subcomponent made from this component. The
    // noOp injector means nothing is injected into the presenter beyond its factory arguments.
    this.mainPresenterProvider =
        DoubleCheck.provider(
            MainPresenter_Factory.create(
                MembersInjectors.<MainPresenter>noOp(),
                this.dataServiceProvider,
                this.resourcesProvider,
                this.accountServiceProvider));

    // JobScheduler from the dependencies. The MainActivity, SavedActivity and both settings
    // fragment injectors take it.
    this.jobSchedulerProvider = new JobSchedulerProvider(builder.appComponentDependencies);

    // NotificationManager from the dependencies. The MainActivity and ArticleActivity injectors
    // take it.
    this.notificationManagerProvider =
        new NotificationManagerProvider(builder.appComponentDependencies);

    this.fcmServiceProvider = new FcmServiceProvider(builder.appComponentDependencies);

    // The welcome presenter depends on the repository only. It is cached like the other
    // presenters.
    this.welcomePresenterProvider =
        DoubleCheck.provider(
            WelcomePresenterFactory.create(
                MembersInjectors.<WelcomePresenter<WelcomeScreen>>noOp(),
                this.dataServiceProvider));

    // Because this provider is cached, TagActivity and SingleContentTagActivity receive the same
    // TagPresenter2 instance when both are injected from subcomponents of one SecretsComponent.
    this.tagPresenterProvider =
        DoubleCheck.provider(
            TagPresenter_Factory2.create(
                MembersInjectors.<TagPresenter2<TagView2>>noOp(), this.dataServiceProvider));

    // The NetworkChecker provider must be assigned here, before the tag, search and notifications
    // presenter factories below take it.
    this.preferencesProvider = new PreferencesProvider(builder.appComponentDependencies);

    // Takes the NetworkChecker provider assigned just above.
    this.tagPresenterImplProvider =
        DoubleCheck.provider(
            TagPresenter_Factory.create(
                MembersInjectors.<TagPresenter>noOp(),
                this.dataServiceProvider,
                this.preferencesProvider));

    // The dependencies' context must be set before the ServiceChecker and ArticleTextFormatter
    // factories below, which both take it.
    this.contextProvider = new ContextProvider(builder.appComponentDependencies);

    // Stored in termsPresenterProvider but builds a DeleteAccountPresenter from the repository
    // alone.
    this.termsPresenterProvider =
        DoubleCheck.provider(
            DeleteAccountPresenter_Factory.create(
                MembersInjectors.<DeleteAccountPresenter>noOp(), this.dataServiceProvider));

    // Search presenter from the repository and NetworkChecker. The search activity's injector
    // receives it.
    this.searchPresenterProvider =
        DoubleCheck.provider(
            SearchPresenter_Factory.create(
                MembersInjectors.<SearchPresenter>noOp(),
                this.dataServiceProvider,
                this.preferencesProvider));

    // The notifications presenter uses the same two inputs as search. It is cached separately.
    this.notificationsPresenterProvider =
        DoubleCheck.provider(
            NotificationsPresenter_Factory.create(
                MembersInjectors.<NotificationsPresenter>noOp(),
                this.dataServiceProvider,
                this.preferencesProvider));

    // The RxBus-backed EventSubscriber must exist before the saved, article, explore, tag content,
    // for-you and home presenter factories, which all take it.
    this.savedPresenterFactory = EventSubscriberFactory.create(this.resourcesProvider);

    // ServiceChecker built from the dependencies' context. The saved and home presenters take it.
    this.savedRepositoryProvider = ServiceCheckerFactory.create(this.contextProvider);

    // Needs both providers built on the two previous lines. Moving them below would pass null
    // here.
    this.savedPresenterProvider =
        DoubleCheck.provider(
            SavedPresenter_Factory.create(
                MembersInjectors.<SavedPresenter>noOp(),
                this.dataServiceProvider,
                this.savedPresenterFactory,
                this.resourcesProvider,
                this.savedRepositoryProvider));

    // SpannedTextBuilderFactory.create() takes no arguments. The formatter combines it with the
    // dependencies' context. The result is not cached here, so the article presenter factory gets
    // whatever this provider yields.
    this.articleRepositoryProvider =
        ArticleTextFormatterFactory.create(
            SpannedTextBuilderFactory.create(), this.contextProvider);

    // The article presenter has six inputs: repository, analytics, text formatter, RxBus, event
    // subscriber and NetworkChecker. The formatter provider from the line above must already be
    // set.
    this.articlePresenterProvider =
        DoubleCheck.provider(
            ArticlePresenterFactory.create(
                MembersInjectors.<ArticlePresenter>noOp(),
                this.dataServiceProvider,
                this.accountServiceProvider,
                this.articleRepositoryProvider,
                this.resourcesProvider,
                this.savedPresenterFactory,
                this.preferencesProvider));

    // Explore, tag content and for-you presenters share the same three inputs but are cached
    // separately, so each presenter type gets its own instance.
    this.explorePresenterProvider =
        DoubleCheck.provider(
            ExplorePresenter_Factory.create(
                MembersInjectors.<ExplorePresenter>noOp(),
                this.dataServiceProvider,
                this.savedPresenterFactory,
                this.preferencesProvider));

    this.tagContentPresenterProvider =
        DoubleCheck.provider(
            TagContentPresenter_Factory.create(
                MembersInjectors.<TagContentPresenter>noOp(),
                this.dataServiceProvider,
                this.savedPresenterFactory,
                this.preferencesProvider));

    this.forYouPresenterProvider =
        DoubleCheck.provider(
            ForYouPresenterFactory.create(
                MembersInjectors.<ForYouPresenter>noOp(),
                this.dataServiceProvider,
                this.savedPresenterFactory,
                this.preferencesProvider));

    // Settings presenter from the repository and RxBus. The settings fragment injector takes it.
    this.settingsPresenterProvider =
        DoubleCheck.provider(
            SettingsPresenter_Factory.create(
                MembersInjectors.<SettingsPresenter>noOp(),
                this.dataServiceProvider,
                this.resourcesProvider));

    // Same inputs as the previous presenter but a different class. The settings2 fragment injector
    // receives this one.
    this.settings2PresenterProvider =
        DoubleCheck.provider(
            SettingsPresenterFactory.create(
                MembersInjectors
                    .<com.google.android.apps.secrets.ui.settings2.SettingsPresenter>noOp(),
                this.dataServiceProvider,
                this.resourcesProvider));

    // Tag cloud and topic cloud presenters each need only the repository.
    this.tagCloudPresenterProvider =
        DoubleCheck.provider(
            TagCloudPresenter_Factory.create(
                MembersInjectors.<TagCloudPresenter>noOp(), this.dataServiceProvider));

    this.topicCloudPresenterProvider =
        DoubleCheck.provider(
            TopicCloudPresenter_Factory.create(
                MembersInjectors.<TopicCloudPresenter>noOp(), this.dataServiceProvider));

    // The home presenter takes five inputs, the most of any presenter here. It relies on the
    // ServiceChecker and EventSubscriber providers built earlier in this method.
    this.homePresenterProvider =
        DoubleCheck.provider(
            HomePresenterFactory.create(
                MembersInjectors.<HomePresenter>noOp(),
                this.dataServiceProvider,
                this.resourcesProvider,
                this.preferencesProvider,
                this.savedRepositoryProvider,
                this.savedPresenterFactory));

    // Guide presenter from the repository and NetworkChecker. The guide fragment injector takes
    // it.
    this.guidePresenterProvider =
        DoubleCheck.provider(
            GuidePresenter_Factory.create(
                MembersInjectors.<GuidePresenter>noOp(),
                this.dataServiceProvider,
                this.preferencesProvider));

    // Built last. No other presenter here depends on it, so its position only has to follow the
    // repository and NetworkChecker providers.
    this.externalContentPresenterProvider =
        DoubleCheck.provider(
            ExternalContentPresenter_Factory.create(
                MembersInjectors.<ExternalContentPresenter>noOp(),
                this.dataServiceProvider,
                this.preferencesProvider));
  }

  /**
   * Every call creates a new activity subcomponent. Its constructor rejects a null module and
   * builds all its injectors at once, so the result is ready for inject calls immediately.
   */
  @Override
  public ActivityComponent activityComponent(ActivityModule activityModule) {
    return new ActivityComponentImpl(activityModule);
  }

  /**
   * Every call creates a new fragment subcomponent around the given module. Its injectors mix that
   * module's context-bound helpers with this component's shared presenter providers.
   */
  @Override
  public FragmentComponent fragmentComponent(FragmentModule fragmentModule) {
    return new FragmentComponentImpl(fragmentModule);
  }

  /**
   * Collects the single required dependency before build.
   */
  public static final class Builder {
    /**
     * Stays null until initialize is called. build checks it for null.
     */
    private AppComponentDependencies appComponentDependencies;

    /**
     * Private, so builders come only from SecretsComponent.builder().
     */
    private Builder() {}

    /**
     * Throws IllegalStateException naming the missing type if initialize(...) was never called.
     * Every call builds a new SecretsComponent with its own set of singleton presenters, so two
     * builds never share presenters.
     */
    public ConfigPersistentComponent build() {
      if (appComponentDependencies == null) {
        throw new IllegalStateException(
            AppComponentDependencies.class.getCanonicalName() + " must be set");
      }
      return new SecretsComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on a null argument, so a null can
     * never be stored. A second call replaces the earlier value. Returning this allows
     * builder().initialize(deps).build().
     */
    public Builder initialize(AppComponentDependencies appComponentDependencies) {
      this.appComponentDependencies = Preconditions.checkNotNull(appComponentDependencies);
      return this;
    }
  }

  /**
   * Adapts the rxBus() accessor to a Provider. Nothing is cached: each get() calls the accessor
   * again.
   */
  private static class ResourcesProvider implements Provider<RxBus> {
    private final AppComponentDependencies appComponentDependencies;

    ResourcesProvider(AppComponentDependencies appComponentDependencies) {
      this.appComponentDependencies = appComponentDependencies;
    }

    @Override
    public RxBus get() {
      // If rxBus() returns null, get() throws NullPointerException with this message instead of
      // passing null on to a presenter or injector. The other six dependency providers below
      // follow the same rule.
      return Preconditions.checkNotNull(
          appComponentDependencies.rxBus(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts analyticsHelper(), reading it again on every get().
   */
  private static class AccountServiceProvider implements Provider<AnalyticsHelper> {
    private final AppComponentDependencies appComponentDependencies;

    AccountServiceProvider(AppComponentDependencies appComponentDependencies) {
      this.appComponentDependencies = appComponentDependencies;
    }

    @Override
    public AnalyticsHelper get() {
      return Preconditions.checkNotNull(
          appComponentDependencies.analyticsHelper(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts secretsRepository(). It is read again on every get(), so the cached presenters capture
   * whatever instance the accessor returns when each one is first created.
   */
  private static class DataServiceProvider implements Provider<SecretsRepository> {
    private final AppComponentDependencies appComponentDependencies;

    DataServiceProvider(AppComponentDependencies appComponentDependencies) {
      this.appComponentDependencies = appComponentDependencies;
    }

    @Override
    public SecretsRepository get() {
      return Preconditions.checkNotNull(
          appComponentDependencies.secretsRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts jobScheduler(), read again on every get() and never allowed to be null.
   */
  private static class JobSchedulerProvider implements Provider<JobScheduler> {
    private final AppComponentDependencies appComponentDependencies;

    JobSchedulerProvider(AppComponentDependencies appComponentDependencies) {
      this.appComponentDependencies = appComponentDependencies;
    }

    @Override
    public JobScheduler get() {
      return Preconditions.checkNotNull(
          appComponentDependencies.jobScheduler(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts notificationManager() in the same way as the other dependency providers.
   */
  private static class NotificationManagerProvider
      implements Provider<NotificationManager> {
    private final AppComponentDependencies appComponentDependencies;

    NotificationManagerProvider(AppComponentDependencies appComponentDependencies) {
      this.appComponentDependencies = appComponentDependencies;
    }

    @Override
    public NotificationManager get() {
      return Preconditions.checkNotNull(
          appComponentDependencies.notificationManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Stored in fcmServiceProvider but adapts notificationChannels().
   */
  private static class FcmServiceProvider implements Provider<NotificationChannels> {
    private final AppComponentDependencies appComponentDependencies;

    FcmServiceProvider(AppComponentDependencies appComponentDependencies) {
      this.appComponentDependencies = appComponentDependencies;
    }

    @Override
    public NotificationChannels get() {
      return Preconditions.checkNotNull(
          appComponentDependencies.notificationChannels(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Stored in preferencesProvider but adapts networkChecker().
   */
  private static class PreferencesProvider implements Provider<NetworkChecker> {
    private final AppComponentDependencies appComponentDependencies;

    PreferencesProvider(AppComponentDependencies appComponentDependencies) {
      this.appComponentDependencies = appComponentDependencies;
    }

    @Override
    public NetworkChecker get() {
      return Preconditions.checkNotNull(
          appComponentDependencies.networkChecker(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapts context() from the dependencies. It is used by the ServiceChecker, ArticleTextFormatter
   * and both content presenter providers.
   */
  private static class ContextProvider implements Provider<Context> {
    private final AppComponentDependencies appComponentDependencies;

    ContextProvider(AppComponentDependencies appComponentDependencies) {
      this.appComponentDependencies = appComponentDependencies;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          appComponentDependencies.context(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Inner class, so each instance reads the enclosing SecretsComponent's providers through
   * SecretsComponent.this. Every fragmentComponent call builds a fresh set of injectors and
   * local providers around its FragmentModule, while presenters come from the enclosing component
   * and are shared.
   */
  private final class FragmentComponentImpl implements FragmentComponent {
    /**
     * Each field below is set only in initialize, which the constructor calls, so none is null
     * once construction returns.
     */
    private MembersInjector<GuideFragment> guideFragmentMembersInjector;

    private MembersInjector<ExternalContentFragment>
        externalContentFragmentMembersInjector;

    /**
     * Context from this fragment's module. It shadows the outer contextProvider.
     */
    private Provider<Context> contextProvider;

    /**
     * Retry handler built on the fragment context. Several fragment injectors share this provider,
     * but it is not cached, so each injector may receive its own handler.
     */
    private Provider<RetryHandler> retryHandlerProvider;

    private Provider<ShareHelper> shareHelperProvider;

    private MembersInjector<ArticleFragment> articleFragmentMembersInjector;

    private Provider<ExploreAdapter> exploreAdapterProvider;

    private MembersInjector<ExploreFragment> exploreFragmentMembersInjector;

    private MembersInjector<ContentAdapter> contentAdapterMembersInjector;

    /**
     * Built from the members injector above, so that injector must be assigned first.
     */
    private Provider<ContentAdapter> contentAdapterProvider;

    /**
     * Built on the dependencies' context rather than the fragment's, and not cached. Each
     * ContentLayoutHelper2 it feeds can therefore get a fresh ContentPresenter.
     */
    private Provider<ContentPresenter> contentPresenterProvider;

    private Provider<ReadStateSubscriber> readStateSubscriberProvider;

    private Provider<ContentNavigator> contentNavigatorProvider;

    /**
     * Combines the fragment context with the content presenter, read-state subscriber and
     * navigator. The tag content and for-you fragments use it.
     */
    private Provider<ContentLayoutHelper2> contentLayoutHelper2Provider;

    private MembersInjector<TagContentFragment> tagContentFragmentMembersInjector;

    private MembersInjector<ForYouAdapter> forYouAdapterMembersInjector;

    private Provider<ForYouAdapter> forYouAdapterProvider;

    private MembersInjector<ForYouFragment> forYouFragmentMembersInjector;

    private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;

    private Provider<AppNavigator> appNavigatorProvider;

    private MembersInjector<com.google.android.apps.secrets.ui.settings2.SettingsFragment>
        settings2FragmentMembersInjector;

    private MembersInjector<TagCloudFragment> tagCloudFragmentMembersInjector;

    private MembersInjector<TopicCloudFragment> topicCloudFragmentMembersInjector;

    private Provider<HomeAdapter> homeAdapterProvider;

    private MembersInjector<HomeFragment> homeFragmentMembersInjector;

    private Provider<GuideAdapter> guideAdapterProvider;

    /**
     * Final and assigned before initialize runs, because initialize reads it to build the context
     * provider.
     */
    private final FragmentModule fragmentModule;

    private FragmentComponentImpl(FragmentModule fragmentModule) {

      // checkNotNull throws NullPointerException on a null module before any provider is built, so
      // a half-initialized subcomponent is never returned.
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {

      // Must come first: the retry handler, share helper, navigators and layout helper below are
      // all built on this context.
      this.contextProvider = FragmentContextFactory.create(fragmentModule);

      this.retryHandlerProvider = RetryHandlerFactory.create(contextProvider);

      this.shareHelperProvider = ShareHelperFactory.create(contextProvider);

      // Mixes shared, cached providers (analytics, article presenter, NetworkChecker) with
      // fragment-local ones (retry handler, share helper). A fresh actions-menu factory is created
      // for this injector.
      this.articleFragmentMembersInjector =
          ArticleFragmentMembersInjector.create(
              SecretsComponent.this.accountServiceProvider,
              SecretsComponent.this.articlePresenterProvider,
              SecretsComponent.this.preferencesProvider,
              ContentActionsMenuFactory.create(),
              retryHandlerProvider,
              shareHelperProvider);

      // Explore adapters need no member injection, hence the noOp injector.
      this.exploreAdapterProvider =
          ExploreAdapter_Factory.create(MembersInjectors.<ExploreAdapter>noOp());

      this.exploreFragmentMembersInjector =
          ExploreFragment_MembersInjector.create(
              SecretsComponent.this.accountServiceProvider,
              exploreAdapterProvider,
              SecretsComponent.this.explorePresenterProvider,
              retryHandlerProvider,
              SecretsComponent.this.resourcesProvider);

      // The content adapter's injector supplies analytics and an actions menu. It must exist
      // before the adapter factory on the next step receives it.
      this.contentAdapterMembersInjector =
          ContentAdapterMembersInjector.create(
              SecretsComponent.this.accountServiceProvider,
              ContentActionsMenuFactory.create());

      this.contentAdapterProvider =
          ContentAdapterFactory.create(contentAdapterMembersInjector);

      // Its first argument is the outer, dependencies-wide context, while the navigator and layout
      // helper below use this fragment's context.
      this.contentPresenterProvider =
          ContentPresenterFactory.create(
              SecretsComponent.this.contextProvider,
              SecretsComponent.this.dataServiceProvider,
              SecretsComponent.this.resourcesProvider,
              SecretsComponent.this.preferencesProvider,
              SecretsComponent.this.accountServiceProvider,
              shareHelperProvider);

      // Read-state subscriber built from the RxBus.
      this.readStateSubscriberProvider =
          ReadStateSubscriberFactory.create(SecretsComponent.this.resourcesProvider);

      // Navigator built from the fragment context and analytics.
      this.contentNavigatorProvider =
          ContentNavigatorFactory.create(
              contextProvider, SecretsComponent.this.accountServiceProvider);

      // Must follow the presenter, subscriber and navigator providers above. If it came earlier it
      // would receive null for them.
      this.contentLayoutHelper2Provider =
          ContentLayoutHelperFactory2.create(
              contextProvider,
              contentPresenterProvider,
              readStateSubscriberProvider,
              contentNavigatorProvider);

      // The tag content fragment gets the shared cached presenter plus fragment-local adapter,
      // layout helper and retry handler.
      this.tagContentFragmentMembersInjector =
          TagContentFragment_MembersInjector.create(
              SecretsComponent.this.accountServiceProvider,
              contentAdapterProvider,
              SecretsComponent.this.tagContentPresenterProvider,
              contentLayoutHelper2Provider,
              retryHandlerProvider);

      // The for-you adapter has its own members injector, built like the content adapter's, so it
      // must precede the for-you adapter factory.
      this.forYouAdapterMembersInjector =
          ForYouAdapterMembersInjector.create(
              SecretsComponent.this.accountServiceProvider,
              ContentActionsMenuFactory.create());

      this.forYouAdapterProvider =
          ForYouAdapterFactory.create(forYouAdapterMembersInjector);

      // ForYouFragment receives the navigator directly as well as inside the layout helper. Each
      // get() on the uncached navigator provider may therefore yield separate instances.
      this.forYouFragmentMembersInjector =
          ForYouFragmentMembersInjector.create(
              SecretsComponent.this.accountServiceProvider,
              SecretsComponent.this.forYouPresenterProvider,
              forYouAdapterProvider,
              contentLayoutHelper2Provider,
              retryHandlerProvider,
              contentNavigatorProvider);

      // The settings fragment takes only shared providers and no fragment-local helper.
      this.settingsFragmentMembersInjector =
          SettingsFragmentMembersInjector.create(
              SecretsComponent.this.accountServiceProvider,
              SecretsComponent.this.preferencesProvider,
              SecretsComponent.this.settingsPresenterProvider,
              SecretsComponent.this.jobSchedulerProvider);

      // App navigator on the fragment context. Only the settings2 fragment injector below takes
      // it.
      this.appNavigatorProvider = AppNavigatorFactory.create(contextProvider);

      // Like the settings injector above, but with the settings2 presenter plus the retry handler
      // and app navigator.
      this.settings2FragmentMembersInjector =
          SettingsFragment_MembersInjector.create(
              SecretsComponent.this.accountServiceProvider,
              SecretsComponent.this.preferencesProvider,
              SecretsComponent.this.settings2PresenterProvider,
              SecretsComponent.this.jobSchedulerProvider,
              retryHandlerProvider,
              appNavigatorProvider);

      // The tag cloud fragment gets only its presenter and the RxBus, with no analytics.
      this.tagCloudFragmentMembersInjector =
          TagCloudFragment_MembersInjector.create(
              SecretsComponent.this.tagCloudPresenterProvider,
              SecretsComponent.this.resourcesProvider);

      // The topic cloud fragment's only injected dependency is its cached presenter.
      this.topicCloudFragmentMembersInjector =
          TopicCloudFragment_MembersInjector.create(
              SecretsComponent.this.topicCloudPresenterProvider);

      // Home adapters need no member injection.
      this.homeAdapterProvider = HomeAdapterFactory.create(MembersInjectors.<HomeAdapter>noOp());

      this.homeFragmentMembersInjector =
          HomeFragmentMembersInjector.create(
              SecretsComponent.this.accountServiceProvider,
              SecretsComponent.this.homePresenterProvider,
              homeAdapterProvider);

      // Guide adapters likewise use a noOp injector.
      this.guideAdapterProvider =
          GuideAdapter_Factory.create(MembersInjectors.<GuideAdapter>noOp());

      this.guideFragmentMembersInjector =
          GuideFragment_MembersInjector.create(
              SecretsComponent.this.accountServiceProvider,
              SecretsComponent.this.guidePresenterProvider,
              retryHandlerProvider,
              guideAdapterProvider);

      // Built last. Nothing else here depends on it.
      this.externalContentFragmentMembersInjector =
          ExternalContentFragment_MembersInjector.create(
              SecretsComponent.this.accountServiceProvider,
              SecretsComponent.this.externalContentPresenterProvider);
    }

    /**
     * Each inject call delegates to an injector built once in initialize. Injecting the same
     * fragment again refills its members, with presenters coming from the shared cached providers.
     */
    @Override
    public void inject(ArticleFragment articleFragment) {
      articleFragmentMembersInjector.injectMembers(articleFragment);
    }

    /**
     * This overload is named injectMembers rather than inject, so callers must use that name for
     * ExploreFragment.
     */
    @Override
    public void injectMembers(ExploreFragment exploreFragment) {
      exploreFragmentMembersInjector.injectMembers(exploreFragment);
    }

    @Override
    public void inject(TagContentFragment tagContentFragment) {
      tagContentFragmentMembersInjector.injectMembers(tagContentFragment);
    }

    @Override
    public void inject(ForYouFragment forYouFragment) {
      forYouFragmentMembersInjector.injectMembers(forYouFragment);
    }

    /**
     * Overload for the settings package fragment. The settings2 fragment has a separate overload
     * taking its fully qualified type.
     */
    @Override
    public void inject(SettingsFragment settingsFragment) {
      settingsFragmentMembersInjector.injectMembers(settingsFragment);
    }

    @Override
    public void inject(
        com.google.android.apps.secrets.ui.settings2.SettingsFragment settingsFragment) {
      settings2FragmentMembersInjector.injectMembers(settingsFragment);
    }

    @Override
    public void inject(TagCloudFragment tagCloudFragment) {
      tagCloudFragmentMembersInjector.injectMembers(tagCloudFragment);
    }

    @Override
    public void inject(TopicCloudFragment topicCloudFragment) {
      topicCloudFragmentMembersInjector.injectMembers(topicCloudFragment);
    }

    @Override
    public void inject(HomeFragment homeFragment) {
      homeFragmentMembersInjector.injectMembers(homeFragment);
    }

    @Override
    public void inject(GuideFragment guideFragment) {
      guideFragmentMembersInjector.injectMembers(guideFragment);
    }

    /**
     * ExternalContentFragment receives only analytics and its cached presenter.
     */
    @Override
    public void inject(
        ExternalContentFragment externalContentFragment) {
      externalContentFragmentMembersInjector.injectMembers(externalContentFragment);
    }
  }

  /**
   * Inner class, like the fragment subcomponent, so it reads the outer providers through
   * SecretsComponent.this. Each activityComponent call builds a fresh set of injectors around its
   * ActivityModule. Custom views such as ArticleExamplesView and OfflineView are also injected
   * through this activity subcomponent.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    private MembersInjector<NotificationsActivity> notificationsActivityMembersInjector;

    private MembersInjector<SavedActivity> savedActivityMembersInjector;

    private Provider<ArticleExamplesAdapter> articleExamplesAdapterProvider;

    private MembersInjector<ArticleExamplesView> articleExamplesViewMembersInjector;

    private MembersInjector<ArticleTagsView> articleTagsViewMembersInjector;

    private MembersInjector<RelatedContentView> relatedContentViewMembersInjector;

    private MembersInjector<ErrorView> errorViewMembersInjector;

    private Provider<OfflinePresenter> offlinePresenterProvider;

    private MembersInjector<OfflineView> offlineViewMembersInjector;

    private MembersInjector<FooterButtonsView> footerButtonsViewMembersInjector;

    private MembersInjector<FeaturedCardView> featuredCardViewMembersInjector;

    private Provider<BestPracticeGuideAdapter> bestPracticeGuideAdapterProvider;

    private MembersInjector<BestPracticeGuideView> bestPracticeGuideViewMembersInjector;

    private MembersInjector<GuideFeaturedContentView>
        guideFeaturedContentViewMembersInjector;

    private MembersInjector<ContentGroupCardView> contentGroupCardViewMembersInjector;

    /**
     * Injects only the RxBus into BaseActivity.
     */
    private MembersInjector<BaseActivity> baseActivityMembersInjector;

    /**
     * Activity context from the module. It shadows the outer contextProvider.
     */
    private Provider<Context> contextProvider;

    private Provider<RetryHandler> retryHandlerProvider;

    private Provider<AppNavigator> appNavigatorProvider;

    private Provider<ShareHelper> shareHelperProvider;

    private MembersInjector<MainActivity> mainActivityMembersInjector;

    private MembersInjector<ArticleActivity> articleActivityMembersInjector;

    private MembersInjector<WelcomeActivity> welcomeActivityMembersInjector;

    private MembersInjector<TagActivity> tagActivityMembersInjector;

    private MembersInjector<SingleContentTagActivity> singleContentTagActivityMembersInjector;

    private MembersInjector<GridContentAdapter> gridContentAdapterMembersInjector;

    private Provider<GridContentAdapter> gridContentAdapterProvider;

    /**
     * Like its fragment counterpart, built on the outer dependencies' context and not cached.
     */
    private Provider<ContentPresenter> contentPresenterProvider;

    private Provider<ReadStateSubscriber> readStateSubscriberProvider;

    private Provider<ContentNavigator> contentNavigatorProvider;

    /**
     * ContentLayoutHelper is built without a context. It is used with the grid adapter by
     * GuideTagActivity, SavedActivity and ContentGroupCardView.
     */
    private Provider<ContentLayoutHelper> contentLayoutHelperProvider;

    private MembersInjector<GuideTagActivity> guideTagActivityMembersInjector;

    private MembersInjector<SettingsActivity> settingsActivityMembersInjector;

    private MembersInjector<com.google.android.apps.secrets.ui.settings2.SettingsActivity>
        settings2ActivityMembersInjector;

    private MembersInjector<TermsAndPrivacyActivity> termsAndPrivacyActivityMembersInjector;

    /**
     * ContentLayoutHelper2, which takes the activity context. It is used with the list adapter by
     * SearchActivity and RelatedContentView.
     */
    private Provider<ContentLayoutHelper2> contentLayoutHelper2Provider;

    private MembersInjector<ContentAdapter> contentAdapterMembersInjector2;

    private Provider<ContentAdapter> contentAdapterProvider;

    private MembersInjector<SearchActivity> searchActivityMembersInjector;

    /**
     * Assigned before initialize, which reads it for the context provider.
     */
    private final ActivityModule activityModule;

    private ActivityComponentImpl(ActivityModule activityModule) {

      // A null module throws NullPointerException here, before initialize touches it.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {

      this.baseActivityMembersInjector =
          ActivityMembersInjector.create(SecretsComponent.this.resourcesProvider);

      // Must precede the retry handler, app navigator, share helper, navigators and layout helper
      // below, which all take this context.
      this.contextProvider = ActivityContextFactory.create(activityModule);

      this.retryHandlerProvider = RetryHandlerFactory.create(contextProvider);

      this.appNavigatorProvider = AppNavigatorFactory.create(contextProvider);

      this.shareHelperProvider = ShareHelperFactory.create(contextProvider);

      // MainActivity takes nine providers. Shared ones include the cached main presenter and
      // system services; the retry handler, app navigator and share helper are local to this
      // activity subcomponent.
      this.mainActivityMembersInjector =
          MainActivityMembersInjector.create(
              SecretsComponent.this.resourcesProvider,
              SecretsComponent.this.accountServiceProvider,
              SecretsComponent.this.mainPresenterProvider,
              retryHandlerProvider,
              appNavigatorProvider,
              SecretsComponent.this.jobSchedulerProvider,
              shareHelperProvider,
              SecretsComponent.this.notificationManagerProvider,
              SecretsComponent.this.fcmServiceProvider);

      // ArticleActivity receives only the RxBus and NotificationManager.
      this.articleActivityMembersInjector =
          ArticleActivity_MembersInjector.create(
              SecretsComponent.this.resourcesProvider,
              SecretsComponent.this.notificationManagerProvider);

      // WelcomeActivity combines the cached welcome presenter with notification channels and
      // analytics.
      this.welcomeActivityMembersInjector =
          WelcomeActivityInjector.create(
              SecretsComponent.this.resourcesProvider,
              SecretsComponent.this.accountServiceProvider,
              SecretsComponent.this.welcomePresenterProvider,
              SecretsComponent.this.fcmServiceProvider);

      // Both tag activity injectors receive the same cached tagPresenterProvider, so within one
      // SecretsComponent they share one TagPresenter2.
      this.tagActivityMembersInjector =
          TagActivity_MembersInjector.create(
              SecretsComponent.this.resourcesProvider,
              SecretsComponent.this.accountServiceProvider,
              SecretsComponent.this.tagPresenterProvider);

      this.singleContentTagActivityMembersInjector =
          SingleContentTagActivity_MembersInjector.create(
              SecretsComponent.this.resourcesProvider,
              SecretsComponent.this.accountServiceProvider,
              SecretsComponent.this.tagPresenterProvider);

      // The grid adapter's members injector must exist before the grid adapter factory on the next
      // step takes it.
      this.gridContentAdapterMembersInjector =
          GridContentAdapterMembersInjector.create(
              SecretsComponent.this.accountServiceProvider,
              ContentActionsMenuFactory.create());

      this.gridContentAdapterProvider =
          GridContentAdapterFactory.create(gridContentAdapterMembersInjector);

      // Same construction as in the fragment subcomponent, but paired here with this activity's
      // share helper.
      this.contentPresenterProvider =
          ContentPresenterFactory.create(
              SecretsComponent.this.contextProvider,
              SecretsComponent.this.dataServiceProvider,
              SecretsComponent.this.resourcesProvider,
              SecretsComponent.this.preferencesProvider,
              SecretsComponent.this.accountServiceProvider,
              shareHelperProvider);

      this.readStateSubscriberProvider =
          ReadStateSubscriberFactory.create(SecretsComponent.this.resourcesProvider);

      this.contentNavigatorProvider =
          ContentNavigatorFactory.create(
              contextProvider,
              SecretsComponent.this.accountServiceProvider);

      // Takes no context, unlike ContentLayoutHelperFactory2. It must follow the presenter,
      // subscriber and navigator providers it combines.
      this.contentLayoutHelperProvider =
          ContentLayoutHelperFactory.create(
              contentPresenterProvider, readStateSubscriberProvider, contentNavigatorProvider);

      // GuideTagActivity uses the TagPresenter provider, not the TagPresenter2 given to the other
      // tag activities, together with the grid adapter and ContentLayoutHelper.
      this.guideTagActivityMembersInjector =
          GuideTagActivity_MembersInjector.create(
              SecretsComponent.this.resourcesProvider,
              SecretsComponent.this.accountServiceProvider,
              SecretsComponent.this.tagPresenterImplProvider,
              retryHandlerProvider,
              gridContentAdapterProvider,
              contentLayoutHelperProvider);

      // Both settings activities need only the RxBus and analytics.
      this.settingsActivityMembersInjector =
          SettingsActivityMembersInjector.create(
              SecretsComponent.this.resourcesProvider,
              SecretsComponent.this.accountServiceProvider);

      this.settings2ActivityMembersInjector =
          SettingsActivity_MembersInjector.create(
              SecretsComponent.this.resourcesProvider,
              SecretsComponent.this.accountServiceProvider);

      // TermsAndPrivacyActivity gets the cached DeleteAccountPresenter.
      this.termsAndPrivacyActivityMembersInjector =
          TermsAndPrivacyActivity_MembersInjector.create(
              SecretsComponent.this.resourcesProvider,
              SecretsComponent.this.termsPresenterProvider);

      // Built on the same presenter, subscriber and navigator providers as ContentLayoutHelper,
      // plus the activity context. It must come after them.
      this.contentLayoutHelper2Provider =
          ContentLayoutHelperFactory2.create(
              contextProvider,
              contentPresenterProvider,
              readStateSubscriberProvider,
              contentNavigatorProvider);

      // Separate members injector for list content adapters. It must precede the adapter factory
      // on the next step.
      this.contentAdapterMembersInjector2 =
          ContentAdapterMembersInjector.create(
              SecretsComponent.this.accountServiceProvider,
              ContentActionsMenuFactory.create());

      this.contentAdapterProvider =
          ContentAdapterFactory.create(contentAdapterMembersInjector2);

      // SearchActivity needs ContentLayoutHelper2 and the list adapter, so it must follow both
      // assignments above it.
      this.searchActivityMembersInjector =
          SearchActivity_MembersInjector.create(
              SecretsComponent.this.resourcesProvider,
              contentLayoutHelper2Provider,
              contentAdapterProvider,
              SecretsComponent.this.searchPresenterProvider,
              retryHandlerProvider,
              SecretsComponent.this.accountServiceProvider);

      // NotificationsActivity gets its cached presenter and the NetworkChecker.
      this.notificationsActivityMembersInjector =
          NotificationsActivity_MembersInjector.create(
              SecretsComponent.this.resourcesProvider,
              SecretsComponent.this.notificationsPresenterProvider,
              SecretsComponent.this.preferencesProvider);

      // SavedActivity takes nine providers, including the grid adapter, ContentLayoutHelper and
      // navigator built earlier in this method.
      this.savedActivityMembersInjector =
          SavedActivity_MembersInjector.create(
              SecretsComponent.this.resourcesProvider,
              SecretsComponent.this.accountServiceProvider,
              SecretsComponent.this.savedPresenterProvider,
              gridContentAdapterProvider,
              contentLayoutHelperProvider,
              retryHandlerProvider,
              SecretsComponent.this.jobSchedulerProvider,
              SecretsComponent.this.preferencesProvider,
              contentNavigatorProvider);

      // Example adapters need no member injection.
      this.articleExamplesAdapterProvider =
          ArticleExamplesAdapter_Factory.create(MembersInjectors.<ArticleExamplesAdapter>noOp());

      this.articleExamplesViewMembersInjector =
          ArticleExamplesViewMembersInjector.create(
              SecretsComponent.this.accountServiceProvider,
              articleExamplesAdapterProvider);

      this.articleTagsViewMembersInjector =
          ArticleTagsViewMembersInjector.create(
              SecretsComponent.this.accountServiceProvider);

      // RelatedContentView reuses the list adapter and ContentLayoutHelper2 providers built for
      // SearchActivity.
      this.relatedContentViewMembersInjector =
          RelatedContentViewMembersInjector.create(
              contentAdapterProvider, contentLayoutHelper2Provider);

      this.errorViewMembersInjector =
          ErrorView_MembersInjector.create(SecretsComponent.this.accountServiceProvider);

      // Unlike the outer presenters, OfflinePresenter is not wrapped in DoubleCheck and is built
      // per activity subcomponent, so nothing caches it here.
      this.offlinePresenterProvider =
          OfflinePresenter_Factory.create(
              MembersInjectors.<OfflinePresenter>noOp(),
              SecretsComponent.this.dataServiceProvider,
              SecretsComponent.this.resourcesProvider);

      this.offlineViewMembersInjector =
          OfflineView_MembersInjector.create(
              SecretsComponent.this.accountServiceProvider, offlinePresenterProvider);

      this.footerButtonsViewMembersInjector =
          FooterButtonsView_MembersInjector.create(
              SecretsComponent.this.accountServiceProvider);

      // FeaturedCardView receives both the app navigator and the content navigator, each built on
      // the activity context.
      this.featuredCardViewMembersInjector =
          FeaturedCardView_MembersInjector.create(
              appNavigatorProvider,
              SecretsComponent.this.accountServiceProvider,
              contentNavigatorProvider);

      // Best-practice guide adapters need no member injection.
      this.bestPracticeGuideAdapterProvider =
          BestPracticeGuideAdapterFactory.create(
              MembersInjectors.<BestPracticeGuideAdapter>noOp());

      this.bestPracticeGuideViewMembersInjector =
          BestPracticeGuideView_MembersInjector.create(
              SecretsComponent.this.accountServiceProvider,
              bestPracticeGuideAdapterProvider);

      // GuideFeaturedContentView receives only analytics.
      this.guideFeaturedContentViewMembersInjector =
          GuideFeaturedContentMembersInjector.create(
              SecretsComponent.this.accountServiceProvider);

      // ContentGroupCardView uses the same grid adapter and ContentLayoutHelper pairing as
      // GuideTagActivity and SavedActivity.
      this.contentGroupCardViewMembersInjector =
          ContentGroupCardView_MembersInjector.create(
              gridContentAdapterProvider,
              contentLayoutHelperProvider,
              SecretsComponent.this.accountServiceProvider);
    }

    /**
     * Java chooses overloads by static type, so passing any activity through a BaseActivity
     * reference lands here and fills only the RxBus member.
     */
    @Override
    public void inject(BaseActivity baseActivity) {
      baseActivityMembersInjector.injectMembers(baseActivity);
    }

    @Override
    public void inject(MainActivity mainActivity) {
      mainActivityMembersInjector.injectMembers(mainActivity);
    }

    @Override
    public void inject(ArticleActivity articleActivity) {
      articleActivityMembersInjector.injectMembers(articleActivity);
    }

    @Override
    public void inject(WelcomeActivity welcomeActivity) {
      welcomeActivityMembersInjector.injectMembers(welcomeActivity);
    }

    /**
     * Named injectTo rather than inject for both tag activities, so callers must use that name.
     */
    @Override
    public void injectTo(TagActivity tagActivity) {
      tagActivityMembersInjector.injectMembers(tagActivity);
    }

    @Override
    public void injectTo(
        SingleContentTagActivity singleContentTagActivity) {
      singleContentTagActivityMembersInjector.injectMembers(singleContentTagActivity);
    }

    /**
     * GuideTagActivity, unlike the other tag activities, is reached through inject.
     */
    @Override
    public void inject(GuideTagActivity guideTagActivity) {
      guideTagActivityMembersInjector.injectMembers(guideTagActivity);
    }

    @Override
    public void inject(SettingsActivity settingsActivity) {
      settingsActivityMembersInjector.injectMembers(settingsActivity);
    }

    /**
     * Overload for the settings2 activity, kept apart from the settings activity by its fully
     * qualified parameter type.
     */
    @Override
    public void inject(
        com.google.android.apps.secrets.ui.settings2.SettingsActivity settings2Activity) {
      settings2ActivityMembersInjector.injectMembers(settings2Activity);
    }

    @Override
    public void inject(
        TermsAndPrivacyActivity termsAndPrivacyActivity) {
      termsAndPrivacyActivityMembersInjector.injectMembers(termsAndPrivacyActivity);
    }

    @Override
    public void inject(SearchActivity searchActivity) {
      searchActivityMembersInjector.injectMembers(searchActivity);
    }

    @Override
    public void inject(NotificationsActivity notificationsActivity) {
      notificationsActivityMembersInjector.injectMembers(notificationsActivity);
    }

    @Override
    public void inject(SavedActivity savedActivity) {
      savedActivityMembersInjector.injectMembers(savedActivity);
    }

    /**
     * View overloads fill members on the given view in the same way as the activity overloads. The
     * presenters they receive come from the shared, cached providers.
     */
    @Override
    public void inject(ArticleExamplesView articleExamplesView) {
      articleExamplesViewMembersInjector.injectMembers(articleExamplesView);
    }

    @Override
    public void inject(ArticleTagsView articleTagsView) {
      articleTagsViewMembersInjector.injectMembers(articleTagsView);
    }

    @Override
    public void inject(RelatedContentView relatedContentView) {
      relatedContentViewMembersInjector.injectMembers(relatedContentView);
    }

    @Override
    public void inject(ErrorView errorView) {
      errorViewMembersInjector.injectMembers(errorView);
    }

    @Override
    public void inject(OfflineView offlineView) {
      // OfflineView gets an OfflinePresenter from the uncached provider built in initialize.
      offlineViewMembersInjector.injectMembers(offlineView);
    }

    @Override
    public void inject(FooterButtonsView footerButtonsView) {
      footerButtonsViewMembersInjector.injectMembers(footerButtonsView);
    }

    @Override
    public void inject(FeaturedCardView featuredCardView) {
      featuredCardViewMembersInjector.injectMembers(featuredCardView);
    }

    @Override
    public void inject(
        BestPracticeGuideView bestPracticeGuideView) {
      bestPracticeGuideViewMembersInjector.injectMembers(bestPracticeGuideView);
    }

    @Override
    public void inject(
        GuideFeaturedContentView guideFeaturedContentView) {
      guideFeaturedContentViewMembersInjector.injectMembers(guideFeaturedContentView);
    }

    @Override
    public void inject(ContentGroupCardView contentGroupCardView) {
      // Last overload. It delegates to the ContentGroupCardView injector built at the end of
      // initialize.
      contentGroupCardViewMembersInjector.injectMembers(contentGroupCardView);
    }
  }
}
