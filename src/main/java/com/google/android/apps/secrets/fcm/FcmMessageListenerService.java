package com.google.android.apps.secrets.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.SecretsApplication;
import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.data.api.ApiFactory;
import com.google.android.apps.secrets.data.model.Article.ArticleType;
import com.google.android.apps.secrets.data.model.NotificationPreferences;
import com.google.android.apps.secrets.data.model.Topic;
import com.google.android.apps.secrets.data.service.SavedContentService;
import com.google.android.apps.secrets.helpers.LocaleUtils;
import com.google.android.apps.secrets.ui.article.ArticleActivity;
import com.google.android.apps.secrets.ui.main.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import timber.log.Timber;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func3;

/**
 * Handles the reception of FCM messages, with or without a notification payload.
 *
 * For announcements (which have notifications and data payloads), we show a regular notification
 * which starts the main activity.
 *
 * For content (which only have data payloads), this service will parse the data and query the user
 * preferences. It will then decide whether to notify the user and what type of content to include
 * in the notification.
 */
public class FcmMessageListenerService extends FirebaseMessagingService {

  /**
   * These fields are package-private so the generated members injector can assign them, and they
   * stay null until onCreate calls inject.
   */
  SecretsRepository mDataManager;
  NotificationManager mNotificationManager;
  IdGenerator mNotificationIdHelper;

  private Subscription subscription;
  private Gson gson;

  @Override
  public void onCreate() {
    super.onCreate();
    // Injection must happen before any message is handled, because handleMessage and
    // showNotification use the injected fields.
    SecretsApplication.get(this).getComponent().inject(this);

    gson = ApiFactory.buildGson();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Make sure we release this subscription.
    if (subscription != null && !subscription.isUnsubscribed()) {
      subscription.unsubscribe();
    }
  }

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    RemoteMessage.Notification notification = remoteMessage.getNotification();
    Map<String, String> data = remoteMessage.getData();

    // Only a message with neither part is dropped; either part alone is passed on to
    // handleMessage.
    if (notification == null && data == null) {
      Timber.e("FCM Message received with no Notification and no Data.");
    } else {
      handleMessage(notification, data);
    }
  }

  /**
   * Loads preferences, default topics and language together, and nothing is shown until all three
   * succeed; a failure is only logged. Each call replaces subscription, so onDestroy releases only
   * the most recent one.
   */
  private void handleMessage(final RemoteMessage.Notification notification, final Map<String, String> data) {
    subscription = Single.zip(
        mDataManager.getNotificationPreferences(),
        mDataManager.getDefaultTopics(),
        mDataManager.getLanguage(),
        new Func3<NotificationPreferences, List<Topic>, String, NotificationSettings>() {
          @Override
          public NotificationSettings call(
              NotificationPreferences preferences, List<Topic> topics, String language) {
            return new NotificationSettings(preferences, topics, language);
          }
        }
    ).observeOn(AndroidSchedulers.mainThread())
     .subscribe(new SingleSubscriber<NotificationSettings>() {
       @Override
       public void onSuccess(NotificationSettings preferences) {
         // The data map is non-null on this branch, because onMessageReceived drops messages that
         // lack both parts.
         if (notification == null) {
          // This is a content update, data payload only.
          // Check if user wants content updates or additions to home before showing notification.
          if (preferences.wantsContentNotifications()) {
            showContentNotification(data, preferences);
          } else {
            Timber.d("Ignoring content message, user not subscribed", new Object[0]);
          }
        } else {  // There is a notification payload, it's an announcement.
          // Check if they want announcements before showing notification.
          if (preferences.hasAnnouncements()) {
            showAnnouncement(notification, data);
          } else {
            Timber.d("Ignoring announcement message, user not subscribed", new Object[0]);
          }
        }
       }

       @Override
       public void onError(Throwable e) {
         Timber.e(e, "Error getting user preferences");
       }
     });
  }

  private void showAnnouncement(RemoteMessage.Notification notification, Map<String, String> data) {
    String title = notification.getTitle();
    String message = notification.getBody();

    // Without tap_action, the action is "app" and formatting is off, so no Save, Share, Read or
    // Watch buttons are added.
    if (data == null || data.isEmpty() || !data.containsKey("tap_action")) {
      // No tap action, simply start the app when tapped.
      showNotification("01_announcements", title, message, "app", null, null, null,
          false);
    } else {
      String action = data.get("tap_action");
      // Content id and url are null when their keys are absent, and they are passed on unchanged.
      String contentId = data.get("tap_action_content_id");
      String url = data.get("tap_action_url");

      showNotification("01_announcements", title, message, action, contentId, url,
          null, true);
    }
  }

  /**
   * Reads these payload keys: language, title, tap_action, tap_action_content_id, tap_action_url,
   * type and home_topics, a JSON list of Topic.
   */
  private void showContentNotification(Map<String, String> data,
      NotificationSettings preferences) {
    // Get language for this notification and compare it with user's app language preference.
    String language = data.get("language");

    // A message with no language or with "en" reaches every user; any other language must match
    // the user's, so "fr" only reaches users whose language is "fr".
    if (language == null || language.equals("en") || preferences.language.equals(language)) {
      String title = data.get("title");
      String tapAction = data.get("tap_action");
      String contentId = data.get("tap_action_content_id");
      String url = data.get("tap_action_url");

      // Determine the type, home topics and message for this update.
      ArticleType type = ArticleType.fromTypeString(data.get("type"));
      TypeToken<List<Topic>> typeToken = new TypeToken<List<Topic>>() {};
      // Parsed with the Gson instance built in onCreate; the result is later matched against the
      // user's default topics.
      List<Topic> homeTopics = gson.fromJson(data.get("home_topics"), typeToken.getType());
      String message = getNewContentText(type);
      String channelId = null;

      // An enabled type wins over the added-to-home channel; the home-topic check runs only when
      // that type is turned off.
      if (preferences.isTypeEnabled(type)) {
        // User wants updates for this content type.
        // Show the corresponding channel (new content).
        channelId = NotificationChannels.getChannelId(type);
      } else if (preferences.hasHomeTopic(homeTopics)) {
        // User doesn't want updates, but was added to home.
        // Show the added-to-home channel.
        channelId = "05_added_to_home";
      }
      // If the user doesn't want updates and wasn't added to any home topics, no notifications.

      if (channelId != null && message != null) {
        // Show the notification.
        showNotification(channelId, message, title, tapAction, contentId, url, null, true);
      }
    }
  }

  /**
   * Returns null for any ArticleType other than VIDEO, ARTICLE and EXTERNAL.
   */
  private String getNewContentText(ArticleType type) {
    switch (type) {
      case VIDEO:
        return getResources().getString(R.string.notification_new_video_to_watch);
      case ARTICLE:
        return getResources().getString(R.string.notification_new_article_to_read);
      case EXTERNAL:
        return getResources().getString(R.string.notification_new_post_to_read);
    }

    return null;
  }

  private void showNotification(String channelId, String title, String message, String action,
      String contentId, String url, String id, boolean secretsFormatting) {
    // Nothing is posted when createTapActionIntent returns null.
    Intent intent = MainActivity.createTapActionIntent(this, action, contentId, url);

    if (intent != null) {
      // Use the given id if there is one, otherwise generate a new one.
      int notificationId;
      if (id != null) {
        // A given id must be a decimal int string or parseInt throws; the callers in this class
        // always pass null.
        notificationId = Integer.parseInt(id);
      } else {
        notificationId = mNotificationIdHelper.nextId();
      }

      NotificationCompat.Builder builder =
          new NotificationCompat.Builder(this, channelId)
              .setSmallIcon(R.drawable.ic_notification_white_v2)
              .setContentTitle(title)
              .setContentText(message)
              .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
              .setAutoCancel(true);

      if (secretsFormatting) {
        // Save is offered only for article, external and video actions, and only when the
        // signed-in check passes.
        if (hasSaveAction(action) && mDataManager.isSignedIn().toBlocking().value()) {
          builder.addAction(new NotificationCompat.Action(R.drawable.ic_save_gray_24dp,
              getString(R.string.label_save), createSavePendingIntent(contentId, notificationId)));
        }
        if (hasShareAction(action)) {
          builder.addAction(new NotificationCompat.Action(R.drawable.ic_share_gray_24dp,
              getString(R.string.label_share),
              createOpenPendingIntent(contentId, notificationId, action, url)));
        }
        // Read and Watch never appear together: article and external get Read, and video gets
        // Watch.
        if (hasReadAction(action)) {
          builder.addAction(new NotificationCompat.Action(R.drawable.ic_posts_grey_24dp,
              getString(R.string.label_read),
              createMainPendingIntent(notificationId, action, contentId, url)));
        } else if (hasWatchAction(action)) {
          builder.addAction(new NotificationCompat.Action(R.drawable.ic_videos_grey_24dp,
              getString(R.string.label_watch),
              createMainPendingIntent(notificationId, action, contentId, url)));
        }
      }

      // An activity started from a service context, as this PendingIntent does, needs a new task.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // Request codes are prefixed by role (1 tap, 2 save, 3 share, 4 read or watch) so
      // FLAG_UPDATE_CURRENT does not merge one notification's intents; id 7 gives 17, 27, 37 and
      // 47.
      builder.setContentIntent(PendingIntent.getActivity(this, Integer.parseInt("1" + notificationId),
          intent, PendingIntent.FLAG_UPDATE_CURRENT));

      // Posting again with an existing id replaces that notification.
      mNotificationManager.notify(notificationId, builder.build());
    }
  }

  /** Returns whether this action provides a Save notification action. */
  private boolean hasSaveAction(String action) {
    // action must be non-null here; announcements without tap_action never reach these checks
    // because formatting is off for them.
    return action.equals("article")
        || action.equals("external")
        || action.equals("video");
  }

  /** Returns whether this action provides a Share notification action. */
  private boolean hasShareAction(String action) {
    return action.equals("article")
        || action.equals("external")
        || action.equals("video");
  }

  /** Returns whether this action provides a Read notification action. */
  private boolean hasReadAction(String action) {
    return action.equals("article")
        || action.equals("external");
  }

  /** Returns whether this action provides a Watch notification action. */
  private boolean hasWatchAction(String action) {
    return action.equals("video");
  }

  private PendingIntent createSavePendingIntent(String contentId, int notificationId) {
    Intent intent = SavedContentService.createIntent(this, contentId, true, notificationId);
    return PendingIntent.getService(this, Integer.parseInt("2" + notificationId),
        intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  private PendingIntent createOpenPendingIntent(String contentId, int notificationId, String action,
      String url) {
    // For "article", Share opens ArticleActivity; external and video go through MainActivity with
    // false as the last argument, while Read and Watch pass true.
    Intent intent = action.equals("article")
        ? ArticleActivity.createIntent(this, contentId, notificationId)
        : MainActivity.createNotificationIntent(this, action, contentId, url, notificationId,
            false);
    return PendingIntent.getActivity(this, Integer.parseInt("3" + notificationId),
        intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  private PendingIntent createMainPendingIntent(int notificationId, String action, String contentId,
      String url) {
    Intent intent =
        MainActivity.createNotificationIntent(this, action, contentId, url,
            notificationId, true);
    return PendingIntent.getActivity(this, Integer.parseInt("4" + notificationId),
        intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  /**
   * Holds the three values zipped in handleMessage; homeTopics holds the user's default topics.
   */
  private class NotificationSettings {

    NotificationPreferences preferences;
    List<Topic> homeTopics;
    String language;

    NotificationSettings(NotificationPreferences prefs,
        List<Topic> topics, String language) {
      preferences = prefs;
      homeTopics = topics;
      // A null language falls back to LocaleUtils.getDefaultLanguage, and the content language
      // check compares against that value.
      this.language = language == null ? LocaleUtils.getDefaultLanguage() : language;
    }

    boolean hasAnnouncements() {
      return preferences.announcements;
    }

    boolean hasAnyContentEnabled() {
      return preferences.latestBestPractices || preferences.latestPosts || preferences.latestVideos;
    }

    boolean wantsContentNotifications() {
      // A content message passes this first gate if any content type is enabled or added-to-home
      // is on.
      return hasAnyContentEnabled() || preferences.addedToHome;
    }

    /**
     * ARTICLE maps to latestBestPractices and EXTERNAL to latestPosts; any other type counts as
     * disabled.
     */
    boolean isTypeEnabled(ArticleType type) {
      switch (type) {
        case VIDEO:
          return preferences.latestVideos;
        case ARTICLE:
          return preferences.latestBestPractices;
        case EXTERNAL:
          return preferences.latestPosts;
        default:
          return false;
      }
    }

    boolean hasHomeTopic(List<Topic> newTopics) {
      return findHomeTopic(newTopics) != null;
    }

    /**
     * Returns the first new topic contained in homeTopics, using Topic equality; a null list on
     * either side gives null.
     */
    private Topic findHomeTopic(List<Topic> newTopics) {
      if (homeTopics != null && newTopics != null) {
        for (Topic newTopic : newTopics) {
          if (homeTopics.contains(newTopic)) {
            return newTopic;
          }
        }
      }
      return null;
    }
  }
}
