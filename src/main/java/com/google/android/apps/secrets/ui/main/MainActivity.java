/*
 * Runs the main screen: a content frame shows one of four section fragments (home, guide, posts,
 * videos), picked from the bottom navigation bar, a launch intent extra, or a home fragment
 * callback, alongside an overflow menu and a sign-in flow. The static factories build launch
 * intents whose extras onCreate and onNewIntent read to choose the first fragment, check the
 * matching bar item, and route notification tap actions. A MainPresenter is attached in onCreate,
 * detached in onDestroy, and calls back through the MainView methods. The pendingSignIn flag ties
 * the sign-in dialog, the account picker result and onSignedIn together, so Saved opens only after
 * a sign-in that started from the Saved item.
 */
package com.google.android.apps.secrets.ui.main;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.IntDef;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.DataModels.Pending;
import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.model.ContentLink;
import com.google.android.apps.secrets.data.model.UserAccount;
import com.google.android.apps.secrets.data.service.SyncSavedContentService;
import com.google.android.apps.secrets.fcm.FcmRegistrationService;
import com.google.android.apps.secrets.fcm.NotificationChannels;
import com.google.android.apps.secrets.helpers.AccessibilityAnnouncer;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.BottomNavHelper;
import com.google.android.apps.secrets.helpers.DialogUtils;
import com.google.android.apps.secrets.helpers.IntentRouter;
import com.google.android.apps.secrets.helpers.MenuItemStyler;
import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.helpers.SignInHelper;
import com.google.android.apps.secrets.helpers.ViewCenters;
import com.google.android.apps.secrets.ui.base.BaseActivity;
import com.google.android.apps.secrets.ui.base.BaseFragment;
import com.google.android.apps.secrets.ui.common.AppNavigator;
import com.google.android.apps.secrets.ui.common.RetryHandler;
import com.google.android.apps.secrets.ui.content.ShareHelper;
import com.google.android.apps.secrets.ui.externalcontent.ExternalContentFragment;
import com.google.android.apps.secrets.ui.guide.GuideFragment;
import com.google.android.apps.secrets.ui.home.HomeFragment;
import com.google.android.apps.secrets.ui.notifications.NotificationsActivity;
import com.google.android.apps.secrets.ui.saved.SavedActivity;
import com.google.android.apps.secrets.ui.search.SearchActivity;
import com.google.android.apps.secrets.ui.settings2.SettingsActivity;
import com.google.android.apps.secrets.ui.welcome.WelcomeActivity;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Main activity of the app. Hosts the home, guide, posts and videos sections as
 * fragments.
 */
public class MainActivity extends BaseActivity implements HomeFragment.HomeNavigationListener,
        MainView, GoogleApiClient.OnConnectionFailedListener {

    private static final String EXTRA_PRE_SELECTED_SECTION =
            "com.google.android.apps.secrets.ui.main.EXTRA_PRE_SELECTED_SECTION";
    /**
     * When true, onCreate skips cancelSubscriptions and refreshSignedInState on a fresh launch.
     */
    public static final String EXTRA_SERVICES_DISABLED = "com.google.android.apps.secrets.ui.main.EXTRA_SERVICES_DISABLED";
    /**
     * When true, onCreate reports the shortcut as used (API 25 and up), and every HomeFragment
     * created here receives the flag.
     */
    public static final String EXTRA_SHORTCUT_LUCKY = "com.google.android.apps.secrets.ui.main.EXTRA_SHORTCUT_LUCKY";

    /**
     * Id of the notification to cancel. When it is absent, handleNotificationExtras reads -1 and
     * treats the id as invalid.
     */
    private static final String EXTRA_NOTIFICATION_ID = "com.google,android.apps.secrets.ui.main.EXTRA_NOTIFICATION_ID";
    /**
     * When true, the notification is cancelled and its tap action is routed, instead of its URL
     * being shared.
     */
    private static final String EXTRA_JUST_OPEN_FROM_NOTIFICATION = "com.google.android.apps.secrets.ui.main" +
            ".EXTRA_JUST_OPEN_FROM_NOTIFICATION";

    /**
     * Keys for the tap action type, URL and content id. createTapActionIntent writes them and
     * handleNotificationExtras reads them back to pass to IntentRouter.
     */
    public static final String TAP_ACTION_KEY = "tap_action";
    public static final String TAP_ACTION_URL_KEY = "tap_action_url";
    public static final String TAP_ACTION_CONTENT_ID_KEY = "tap_action_content_id";

    /**
     * Request codes that tell results apart in onActivityResult: the account picker, and the
     * system notification settings screen.
     */
    private static final int RC_SELECT_ACCOUNT = 1;
    private static final int RC_SUBSCRIPTION_SETTINGS = 2;

    /**
     * Bound by ButterKnife.bind in onCreate, and null before that call.
     */
    @BindView(R.id.app_bar_main) AppBarLayout mAppBarLayout;
    @BindView(R.id.toolbar_main) Toolbar mToolbar;
    @BindView(R.id.frame_content) FrameLayout mContentFrame;
    @BindView(R.id.bottom_navigation) BottomNavigationView mBottomNavigationView;

    /**
     * These fields are set by getComponent().inject(this) in onCreate. They must not be used
     * before that call.
     */
    AnalyticsHelper analytics;

    MainPresenter presenter;
    RetryHandler displayHelper;
    AppNavigator appRater;
    JobScheduler jobScheduler;
    ShareHelper shareHelper;
    NotificationManager notificationManager;
    NotificationChannels notificationChannelHelper;
    RxBus eventBus;

    /**
     * True only while a sign-in started from the Saved prompt is in progress. It is cleared on
     * success, on cancel and in showSignInError.
     */
    private boolean pendingSignIn;
    /**
     * Copied from EXTRA_SHORTCUT_LUCKY in onCreate, and passed to every HomeFragment through
     * createHomeFragment.
     */
    private boolean launchedFromLuckyShortcut;

    /**
     * Creates an intent to start the app, optionally opening a particular section.
     *
     * @param context         the current context
     * @param section         the section to open
     * @param disableSync     true to skip refreshing the signed-in state on start
     * @param isLuckyShortcut true if started from the "feeling lucky" shortcut
     * @return a new intent
     */
    public static Intent createSectionIntent(Context context,
            @Section int section,
            boolean disableSync,
            boolean isLuckyShortcut) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_SERVICES_DISABLED, disableSync);
        intent.putExtra(EXTRA_PRE_SELECTED_SECTION, section);
        intent.putExtra(EXTRA_SHORTCUT_LUCKY, isLuckyShortcut);
        return intent;
    }

    /**
     * Builds the tap-action intent and then adds the notification extras. A null notificationId
     * leaves the id extra out, so handleNotificationExtras later reads -1 for it.
     */
    public static Intent createNotificationIntent(Context context,
            String tapAction,
            String tapActionContentId,
            String tapActionUrl,
            Integer notificationId,
            boolean justOpenFromNotification) {
        Intent intent = createTapActionIntent(context, tapAction, tapActionContentId, tapActionUrl);
        if (notificationId != null) {
            intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        }
        intent.putExtra(EXTRA_JUST_OPEN_FROM_NOTIFICATION, justOpenFromNotification);
        return intent;
    }

    /**
     * The base intent opens the section that matches the action. The action, content id and URL
     * are carried along so handleNotificationExtras can route them after launch.
     */
    public static Intent createTapActionIntent(Context context,
            String tapAction,
            String tapActionContentId,
            String tapActionUrl) {
        Intent intent = createIntentForAction(context, tapAction);
        intent.putExtra(TAP_ACTION_KEY, tapAction);
        intent.putExtra(TAP_ACTION_CONTENT_ID_KEY, tapActionContentId);
        intent.putExtra(TAP_ACTION_URL_KEY, tapActionUrl);
        return intent;
    }

    /**
     * Maps a tap action to its starting section: "external" opens posts, "video" opens videos, and
     * any other value opens home. tapAction must not be null, because a switch on a null String
     * throws NullPointerException.
     */
    private static Intent createIntentForAction(Context context, String tapAction) {
        switch (tapAction) {
            case "external":
                return MainActivity.createSectionIntent(context,
                        Section.SECTION_POSTS,
                        false,
                        false);
            case "video":
                return MainActivity.createSectionIntent(context,
                        Section.SECTION_VIDEOS,
                        false,
                        false);
            default:
                return MainActivity.createSectionIntent(context,
                        Section.SECTION_HOME,
                        false,
                        false);
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because analytics and presenter are used on the next lines.
        getComponent().inject(this);
        setContentView(R.layout.activity_main);
        // Views must be bound before setSupportActionBar, setupBottomNavigation and the fragment
        // transaction below use them.
        ButterKnife.bind(this);
        analytics.logScreenView("Main");
        // The view is attached before any presenter call that may call back into it.
        presenter.attachView(this);

        presenter.syncNotificationSettings();

        // Notification channels exist only on API 26 and up, so the helper is called only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannelHelper.createNotificationChannels();
        }

        @Section int preSelectedSection =
                getIntent().getIntExtra(EXTRA_PRE_SELECTED_SECTION, Section.SECTION_HOME);

        // Runs only on a fresh start (no saved state) and only when the intent does not disable
        // services. Recreation after a configuration change therefore does not repeat the
        // subscription cancel and the sign-in refresh.
        if (!getIntent().getBooleanExtra(EXTRA_SERVICES_DISABLED, false)
                && savedInstanceState == null) {
            presenter.cancelSubscriptions();
            presenter.refreshSignedInState();
        }
        launchedFromLuckyShortcut = getIntent().getBooleanExtra(EXTRA_SHORTCUT_LUCKY, false);
        // ShortcutManager needs API 25. On older versions the flag is still kept and reaches
        // HomeFragment.
        if (launchedFromLuckyShortcut && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            reportLuckyShortcut();
        }

        setSupportActionBar(mToolbar);

        presenter.loadUser();
        presenter.loadUserSettings();
        presenter.loadTopics();

        setupBottomNavigation();

        // After recreation the fragment manager restores the existing fragment, so adding one only
        // on a fresh start keeps two fragments from stacking in the frame. Notification extras are
        // likewise handled once per launch.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(mContentFrame.getId(), createFragmentForSection(preSelectedSection))
                    .commit();

            // Checks the bar item that matches the fragment just added, so the bar and the content
            // agree.
            selectBottomNavItem(preSelectedSection);

            //Handle notification cases
            Intent intent = getIntent();
            if (intent != null && intent.getExtras() != null) {
                handleNotificationExtras(intent.getExtras());
            }
        }
    }

    /**
     * Handles a new intent delivered to an instance that already exists. It switches to the
     * requested section (home if none is given) and handles that intent's notification extras
     * every time.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        @Section int preSelectedSection =
                intent.getIntExtra(EXTRA_PRE_SELECTED_SECTION, Section.SECTION_HOME);

        // Make sure to clear old fragment from the screen so correct one for this section
        // is displayed
        showFragment(createFragmentForSection(preSelectedSection));

        selectBottomNavItem(preSelectedSection);

        // Without setIntent, later getIntent calls would still return the intent that first
        // created the activity.
        setIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            handleNotificationExtras(extras);
        }
    }

    /**
     * Either routes the tap action or shares the URL. Example: id 5, a URL, and the just-open flag
     * false leads to the else branch, which cancels notification 5 and shares the URL. With the
     * just-open flag true, notification 5 is cancelled and the tap action is routed instead.
     */
    private void handleNotificationExtras(Bundle extras) {
        int notificationId =
                extras.getInt(EXTRA_NOTIFICATION_ID, -1);
        // Any negative id, including the -1 fallback, counts as invalid.
        boolean isValidNotificationId = notificationId > -1;
        String tapActionUrl = extras.getString(TAP_ACTION_URL_KEY);
        boolean justOpenFromNotification = extras.getBoolean(EXTRA_JUST_OPEN_FROM_NOTIFICATION,
                false);

        if (justOpenFromNotification) {
            notificationManager.cancel(notificationId);
        }

        // The tap action is routed if the notification was just opened, the id is invalid, or
        // there is no URL. Sharing happens only with a valid id, a URL and no just-open flag.
        if (justOpenFromNotification || !isValidNotificationId || tapActionUrl == null) {
            String tapAction = extras.getString(TAP_ACTION_KEY);
            // A null or empty action has nothing to open, so nothing starts.
            if (tapAction != null && !tapAction.isEmpty()) {
                String tapActionContentId = extras.getString(TAP_ACTION_CONTENT_ID_KEY);

                Intent postTapIntent = IntentRouter.intentForTapAction(this,
                        tapAction,
                        tapActionContentId,
                        tapActionUrl);
                // IntentRouter can return null for an action it cannot route. In that case the
                // user simply stays on this screen.
                if (postTapIntent != null) {
                    startActivity(postTapIntent);
                }
            }
        } else {
            notificationManager.cancel(notificationId);
            shareHelper.shareText(tapActionUrl);
        }
    }

    @Override protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Pairs with attachView in onCreate.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * For the account picker, RESULT_OK extracts the id token and account and passes them to
     * presenter.signIn. A SignInException shows the error dialog only when isSignInFailed is true.
     * RESULT_CANCELED clears pendingSignIn. After the system notification settings screen, topic
     * subscriptions are refreshed whatever the result code. Other request codes go to super.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RC_SELECT_ACCOUNT:
                if (resultCode == Activity.RESULT_OK) {
                    analytics.logAccountSelected();
                    GoogleSignInResult signInResult =
                            Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                    try {
                        String idToken = SignInHelper.extractIdToken(signInResult);
                        UserAccount account = new UserAccount(signInResult.getSignInAccount());
                        presenter.signIn(idToken, account);
                    } catch (SignInHelper.SignInException e) {
                        if (e.isSignInFailed()) {
                            showSignInError();
                        }
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    pendingSignIn = false;
                    analytics.logAccountSelectionDismissed();
                }
                break;
            case RC_SUBSCRIPTION_SETTINGS:
                notificationChannelHelper.updateTopicSubscriptions();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override public void onConnectionFailed(ConnectionResult connectionResult) {
        super.onConnectionFailed(connectionResult);
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Applies the same selected and icon colours to the six overflow items; the search item is not
     * styled. Returning true shows the menu.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        int selectedMenuItemColor = ContextCompat.getColor(this, R.color.darker_bluey_grey);
        int menuIconColor = ContextCompat.getColor(this, R.color.black_transp_80);

        MenuItem savedItem = menu.findItem(R.id.action_saved);
        MenuItemStyler.styleMenuItem(savedItem, selectedMenuItemColor, menuIconColor);

        MenuItem notifyItem = menu.findItem(R.id.action_notifications);
        MenuItemStyler.styleMenuItem(notifyItem, selectedMenuItemColor, menuIconColor);

        MenuItem settingsItem = menu.findItem(R.id.action_settings);
        MenuItemStyler.styleMenuItem(settingsItem, selectedMenuItemColor, menuIconColor);

        MenuItem rateUsItem = menu.findItem(R.id.action_rate_us);
        MenuItemStyler.styleMenuItem(rateUsItem, selectedMenuItemColor, menuIconColor);

        MenuItem shareAppItem = menu.findItem(R.id.action_share_app);
        MenuItemStyler.styleMenuItem(shareAppItem, selectedMenuItemColor, menuIconColor);

        MenuItem followUsItem = menu.findItem(R.id.action_follow_us);
        MenuItemStyler.styleMenuItem(followUsItem, selectedMenuItemColor, menuIconColor);

        return true;
    }

    /**
     * Returns whether the item was handled. Saved returns false when the user is not logged in,
     * after the sign-in dialog is shown. Ids not listed here are passed to super.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_search:
                // Passes the on-screen centre of the search action view to SearchActivity.
                startActivity(SearchActivity.createIntent(this,
                        ViewCenters.getCenterOnScreen(findViewById(R.id.action_search))));
                break;
            case R.id.action_saved:
                analytics.logOverflowMenuItemClicked("Saved");
                if (presenter.isLoggedIn()) {
                    startActivity(SavedActivity.createIntent(this));
                } else {
                    handled = false;
                    showSignInDialog();
                }
                break;
            case R.id.action_settings:
                analytics.logOverflowMenuItemClicked("Personalize Settings");
                startActivity(SettingsActivity.createIntent(this));
                break;
            case R.id.action_notifications:
                analytics.logOverflowMenuItemClicked("Notifications");
                // On API 26 and up, the system's per-app notification settings open for a result,
                // so onActivityResult can refresh topic subscriptions on return. Older versions
                // open the app's own NotificationsActivity instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                    startActivityForResult(intent, RC_SUBSCRIPTION_SETTINGS);
                } else {
                    startActivity(NotificationsActivity.createIntent(this));
                }
                break;
            case R.id.action_rate_us:
                analytics.logOverflowMenuItemClicked("Rate App");
                appRater.openPlayStorePage(getPackageName());
                break;
            case R.id.action_share_app:
                analytics.logOverflowMenuItemClicked("Share App");
                presenter.shareApp();
                break;
            case R.id.action_follow_us:
                analytics.logOverflowMenuItemClicked("Follow us");
                // Opens the follow-us link stored in a string resource with an ACTION_VIEW intent.
                String twitterUri = getString(R.string.twitter_uri);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(twitterUri)));
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Turns off shift mode, then handles taps on the four sections. Each tap logs the section,
     * shows its fragment (showFragment skips identical content), expands the app bar and announces
     * the section for accessibility. Returning true marks the tapped item as selected; an unknown
     * id returns false, so it is not selected.
     */
    private void setupBottomNavigation() {
        BottomNavHelper.disableShiftMode(mBottomNavigationView);
        mBottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override public boolean onNavigationItemSelected(MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.navigation_home:
                                analytics.logBottomNavItemClicked("Home");
                                showFragment(createHomeFragment());
                                mAppBarLayout.setExpanded(true, true);
                                AccessibilityAnnouncer.announceResource(
                                        R.string.home_selected, getWindow());
                                return true;
                            case R.id.navigation_guide:
                                analytics.logBottomNavItemClicked("Guide");
                                showFragment(new GuideFragment());
                                mAppBarLayout.setExpanded(true, true);
                                AccessibilityAnnouncer.announceResource(
                                        R.string.guide_selected, getWindow());
                                return true;
                            case R.id.navigation_posts:
                                analytics.logBottomNavItemClicked("Posts");
                                showFragment(
                                        ExternalContentFragment.newInstance(Article.ArticleType.EXTERNAL));
                                mAppBarLayout.setExpanded(true, true);
                                AccessibilityAnnouncer.announceResource(
                                        R.string.posts_selected, getWindow());
                                return true;
                            case R.id.navigation_videos:
                                analytics.logBottomNavItemClicked("Videos");
                                showFragment(
                                        ExternalContentFragment.newInstance(Article.ArticleType.VIDEO));
                                mAppBarLayout.setExpanded(true, true);
                                AccessibilityAnnouncer.announceResource(
                                        R.string.videos_selected, getWindow());
                                return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * Needs API 25; the only caller, onCreate, checks the version first. It asks the presenter for
     * lucky content, then reports and logs the "feeling_lucky" shortcut id.
     */
    @TargetApi(Build.VERSION_CODES.N_MR1) private void reportLuckyShortcut() {
        presenter.loadFeelingLuckyContent();

        ShortcutManager shortcutManager = getSystemService(
                ShortcutManager.class);
        shortcutManager.reportShortcutUsed("feeling_lucky");

        analytics.logAppShortcutUsed("feeling_lucky");
    }

    /**
     * Replaces the frame's fragment only if there is none, if its class differs, or if both are
     * ExternalContentFragment with different contentType values. Example: posts on screen and
     * videos requested means a replace; home on screen and home requested means the new instance
     * is dropped and the current one stays. The new fragment is cast only after the classes have
     * compared equal.
     */
    private void showFragment(Fragment fragment) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(mContentFrame.getId());
        if (currentFragment == null
                || !currentFragment.getClass().equals(fragment.getClass())
                || (currentFragment.getClass().equals(ExternalContentFragment.class)
                && ((ExternalContentFragment) currentFragment).contentType
                != ((ExternalContentFragment) fragment).contentType)) {
            getSupportFragmentManager().beginTransaction()
                    .replace(mContentFrame.getId(), fragment)
                    .commit();
        }
    }

    /**
     * Any value that is not a known section falls to home, the same as SECTION_HOME.
     */
    private Fragment createFragmentForSection(@Section int section) {
        BaseFragment fragment;
        switch (section) {
            case Section.SECTION_GUIDE:
                fragment = new GuideFragment();
                break;
            case Section.SECTION_POSTS:
                fragment = ExternalContentFragment.newInstance(Article.ArticleType.EXTERNAL);
                break;
            case Section.SECTION_VIDEOS:
                fragment = ExternalContentFragment.newInstance(Article.ArticleType.VIDEO);
                break;
            case Section.SECTION_HOME:
            default:
                fragment = createHomeFragment();
        }
        return fragment;
    }

    /**
     * Checks bar items by position, so the bottom navigation menu must list home, guide, posts and
     * videos at indices 0 to 3. Unknown values check home.
     */
    private void selectBottomNavItem(@Section int section) {
        switch (section) {
            case Section.SECTION_HOME:
            default:
                mBottomNavigationView.getMenu()
                        .getItem(0)
                        .setChecked(true);
                AccessibilityAnnouncer.announceResource(
                        R.string.home_selected, getWindow());
                break;
            case Section.SECTION_GUIDE:
                mBottomNavigationView.getMenu()
                        .getItem(1)
                        .setChecked(true);
                AccessibilityAnnouncer.announceResource(
                        R.string.guide_selected, getWindow());
                break;
            case Section.SECTION_POSTS:
                mBottomNavigationView.getMenu()
                        .getItem(2)
                        .setChecked(true);
                AccessibilityAnnouncer.announceResource(
                        R.string.posts_selected, getWindow());
                break;
            case Section.SECTION_VIDEOS:
                mBottomNavigationView.getMenu()
                        .getItem(3)
                        .setChecked(true);
                AccessibilityAnnouncer.announceResource(
                        R.string.videos_selected, getWindow());
                break;
        }
    }

    /**
     * HomeNavigationListener callbacks. Each one switches the fragment and checks the matching bar
     * item together; both random content and best practices lead to the guide.
     */
    @Override public void openRandomContent() {
        showFragment(new GuideFragment());
        selectBottomNavItem(Section.SECTION_GUIDE);
    }

    @Override public void openBestPractices() {
        showFragment(new GuideFragment());
        selectBottomNavItem(Section.SECTION_GUIDE);
    }

    @Override public void openLatestPosts() {
        showFragment(ExternalContentFragment.newInstance(Article.ArticleType.EXTERNAL));
        selectBottomNavItem(Section.SECTION_POSTS);
    }

    @Override public void openLatestVideos() {
        showFragment(ExternalContentFragment.newInstance(Article.ArticleType.VIDEO));
        selectBottomNavItem(Section.SECTION_VIDEOS);
    }

    /**
     * The negative button has no listener, so it only dismisses the dialog. The positive button
     * sets pendingSignIn before starting sign-in, so onSignedIn opens Saved once sign-in
     * completes.
     */
    private void showSignInDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.dialog_sign_in_title)
                .setMessage(R.string.dialog_sign_in_message)
                .setNegativeButton(R.string.dialog_sign_in_negative_button, null)
                .setPositiveButton(R.string.dialog_sign_in_positive_button,
                        new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                pendingSignIn = true;
                                signIn();
                            }
                        })
                .create()
                .show();
    }

    /**
     * Every home fragment gets the lucky-shortcut flag read at launch, including those created
     * later from the bar.
     */
    private HomeFragment createHomeFragment() {
        return HomeFragment.newInstance(launchedFromLuckyShortcut);
    }

    /**
     * Routes the link through IntentRouter. A routable link posts a Pending event and starts the
     * target. A null intent falls to showContentError, which also posts Pending, so both outcomes
     * emit the event.
     */
    @Override public void openContent(ContentLink content) {
        Intent contentIntent = IntentRouter.intentForTapAction(getApplicationContext(),
                content.type,
                content.id,
                content.url);
        if (contentIntent != null) {
            eventBus.post(new Pending());
            startActivity(contentIntent);
        } else {
            showContentError();
        }
    }

    @Override public void showContentError() {
        Toast.makeText(this,
                getResources().getString(R.string.error_loading_content),
                Toast.LENGTH_LONG).show();
        eventBus.post(new Pending());
    }

    /**
     * Opens Saved only when pendingSignIn is set, then clears the flag. Any other sign-in leaves
     * the screen as it is.
     */
    @Override public void onSignedIn(UserAccount user) {
        if (pendingSignIn) {
            startActivity(SavedActivity.createIntent(this));
            pendingSignIn = false;
        }
    }

    @Override public void showSignInError() {
        DialogUtils.createErrorDialog(this, R.string.error_sign_in).show();
        pendingSignIn = false;
    }

    @Override public void startFcmRegistration() {
        startService(FcmRegistrationService.createIntent(this));
    }

    /**
     * Starts the welcome screen first, then asks the presenter to clear user data.
     */
    @Override public void openWelcome() {
        startActivity(WelcomeActivity.newIntent(this));
        presenter.clearUserData();
    }

    /**
     * A forced sync passes Integer 0 to createJobInfo; otherwise it passes null.
     */
    @Override public void scheduleSync(boolean force) {
        jobScheduler.schedule(
                SyncSavedContentService.createJobInfo(this, force ? Integer.valueOf(0) : null)
        );
    }

    /**
     * The store URL comes from a format string filled with this app's package name, and is shared
     * with a title and subject.
     */
    @Override public void shareApp() {
        String playStoreUrl =
                getString(R.string.google_play_app_page_url, getPackageName());
        shareHelper.shareTextWithSubject(getString(R.string.share_app_title),
                getString(R.string.share_app_subject),
                playStoreUrl);
    }

    /**
     * Source-retained int constants: home 0, guide 1, posts 2, videos 3. createFragmentForSection
     * and selectBottomNavItem treat any other int as home.
     */
    @Retention(RetentionPolicy.SOURCE) @IntDef({
            Section.SECTION_HOME, Section.SECTION_GUIDE, Section.SECTION_POSTS,
            Section.SECTION_VIDEOS
    }) @interface Section {
        int SECTION_HOME = 0;
        int SECTION_GUIDE = 1;
        int SECTION_POSTS = 2;
        int SECTION_VIDEOS = 3;
    }

    @Override public void onSignedIn2(UserAccount userAccount) {

    }

    @Override public void onDataRefreshed() {

    }

    @Override public void onUserLoaded(boolean signedIn, UserAccount userAccount) {

    }

    @Override public void setWelcomeProgressVisible(boolean visible) {

    }

    @Override public void setNextButtonEnabled(boolean enabled) {

    }

    @Override public void setNotificationsChecked(boolean checked) {

    }

    @Override public void setBottomBarProgressVisible(boolean visible) {

    }

    @Override public void setSettingsProgressVisible(boolean visible) {

    }

    @Override public void showNotificationSettingsError() {

    }

    /**
     * Starts the account picker using the inherited getGoogleApiClient. The result comes back to
     * onActivityResult under RC_SELECT_ACCOUNT.
     */
    public void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(getGoogleApiClient());
        startActivityForResult(signInIntent, RC_SELECT_ACCOUNT);
    }
}
