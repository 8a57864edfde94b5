/*
 * Drives the app's Firebase messaging services directly, as the messaging library and the system
 * would, using the Application's component and a ContentServer started for each test. Setup signs
 * in and creates the notification channels so that pushes can be posted to them. Registration and
 * token refresh are checked through the repository's preferences and Robolectric's record of
 * started services. Each push goes to a fresh listener service, and what the user sees is read
 * from the shadow NotificationManager's list of posted notifications.
 */
package com.google.android.apps.secrets.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import com.google.android.apps.secrets.SecretsApplication;
import com.google.android.apps.secrets.component.ApplicationComponent;
import com.google.android.apps.secrets.data.DataModels;
import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.data.service.SavedContentService;
import com.google.firebase.messaging.RemoteMessage;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** Registration, token refresh and push delivery through the app's FCM services, against the content-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushServicesTest {

  private ContentServer server;
  private Application app;
  private ApplicationComponent component;
  private SecretsRepository repository;
  private NotificationManager notifications;

  @Before
  public void setUp() {
    server = ContentServer.start(0);
    System.setProperty("secrets.api.url", server.url());
    app = RuntimeEnvironment.getApplication();
    component = SecretsApplication.get(app).getComponent();
    repository = component.secretsRepository();
    notifications = component.notificationManager();
    // Signing in blocks until it is done. The tests below rely on the signed-in state, as the
    // token refresh test shows by clearing it.
    repository.signIn("account-push", null).toBlocking().value();
    // MainActivity creates the channels on start.
    component.notificationChannels().createNotificationChannels();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  @Test
  public void registrationSendsTheDeviceTokenAndRemembersIt() throws Exception {
    // Before registration the repository reports sync as disabled. After the registration service
    // runs and stops itself, the sent flag must be set and sync enabled.
    assertTrue(repository.isSyncDisabled().toBlocking().value());

    FcmRegistrationService service = Robolectric.buildService(FcmRegistrationService.class,
        FcmRegistrationService.createIntent(app)).create().startCommand(0, 1).get();
    // Polls up to 400 times at 25 ms, about 10 seconds, for the service to stop itself.
    for (int i = 0; i < 400 && !shadowOf(service).isStoppedBySelf(); i++) {
      Thread.sleep(25);
    }

    assertTrue(repository.getPreferences().isRegistrationSent());
    assertFalse(repository.isSyncDisabled().toBlocking().value());
  }

  @Test
  public void aTokenRefreshClearsTheRegistrationAndRegistersAgainOnlyWhenSignedIn() {
    repository.getPreferences().setRegistrationSent(true);

    // While signed in, a refresh clears the sent flag and starts FcmRegistrationService.
    // getNextStartedService removes that intent from Robolectric's queue as it returns it.
    Robolectric.buildService(TokenRefreshService.class).create().get().onTokenRefresh();
    assertFalse(repository.getPreferences().isRegistrationSent());
    assertEquals(FcmRegistrationService.class.getName(),
        shadowOf(app).getNextStartedService().getComponent().getClassName());

    // Once local data is cleared, a second refresh starts no service, so the queue stays empty.
    repository.clearLocalData().await();
    Robolectric.buildService(TokenRefreshService.class).create().get().onTokenRefresh();
    assertNull(shadowOf(app).getNextStartedService());
  }

  @Test
  public void aContentPushShowsOnItsTypesChannelWithButtons_andItsSaveButtonSavesAndCancelsIt()
      throws Exception {
    // An article push lands on 02_latest_best_practices with Save, Share and Read buttons, in that
    // order.
    deliver(content("article", "en", "a-strong-passwords", null), null);

    Notification shown = shadowOf(notifications).getAllNotifications().get(0);
    assertEquals("02_latest_best_practices", shown.getChannelId());
    assertEquals(Arrays.asList("Save", "Share", "Read"), Arrays.asList(
        shown.actions[0].title.toString(), shown.actions[1].title.toString(), shown.actions[2].title.toString()));

    // The Save button's PendingIntent must target a service. Its saved intent is then started on
    // SavedContentService, the way the system would fire it.
    PendingIntent save = shown.actions[0].actionIntent;
    assertTrue(shadowOf(save).isService());
    Intent saveIntent = shadowOf(save).getSavedIntent();
    // This subscribes before the service starts, so the service's LabelFlag is not missed.
    Future<DataModels.LabelFlag> saved =
        component.rxBus().ofType(DataModels.LabelFlag.class).first().toBlocking().toFuture();
    Robolectric.buildService(SavedContentService.class, saveIntent).create().startCommand(0, 1);

    // Saving from the notification must cancel it and save the article locally.
    assertEquals(0, shadowOf(notifications).size());
    assertEquals("a-strong-passwords", saved.get(10, TimeUnit.SECONDS).name);
    assertEquals("a-strong-passwords",
        repository.getSavedContent().toBlocking().value().content.get(0).id);
  }

  @Test
  public void pushesAreShownOnlyWhereTheUserWantsThem() {
    // wifi becomes the user's only home topic, which decides the outcome of the last push below.
    repository.updateTopics(Arrays.asList("wifi")).toBlocking().value();

    // A push with only a notification part and no data goes to 01_announcements.
    deliver(Collections.<String, String>emptyMap(), new RemoteMessage.Notification("News", "Hello"));
    assertEquals(Arrays.asList("01_announcements"), channelsShown());

    // With the announcements and posts channels off, none of the next three pushes adds a
    // notification: a second announcement, a Spanish article, and a post in the scams topic.
    turnOff("01_announcements");
    turnOff("03_latest_posts");
    deliver(Collections.<String, String>emptyMap(), new RemoteMessage.Notification("More news", "Hi"));
    deliver(content("article", "es", "a-two-step", null), null);
    deliver(content("external", "en", "p-en-03", "[{\"id\":\"scams\"}]"), null);
    assertEquals(Arrays.asList("01_announcements"), channelsShown());

    // The posts channel is off, but the post is in one of the user's home topics.
    deliver(content("external", "en", "p-en-05", "[{\"id\":\"wifi\"}]"), null);
    // channelsShown sorts the ids, so posting order does not affect this comparison.
    assertEquals(Arrays.asList("01_announcements", "05_added_to_home"), channelsShown());
  }

  /**
   * Builds a data payload in which tap_action repeats the type. home_topics is left out entirely
   * when it is null.
   */
  private static Map<String, String> content(String type, String language, String id, String homeTopics) {
    Map<String, String> data = new HashMap<>();
    data.put("type", type);
    data.put("language", language);
    data.put("title", "Something new");
    data.put("tap_action", type);
    data.put("tap_action_content_id", id);
    if (homeTopics != null) {
      data.put("home_topics", homeTopics);
    }
    return data;
  }

  /** Delivers a push as the messaging library does: to a new instance of the app's listener service. */
  private void deliver(Map<String, String> data, RemoteMessage.Notification notification) {
    // Idling the main looper runs whatever the listener posted to the main thread before the test
    // reads the notifications.
    Robolectric.buildService(FcmMessageListenerService.class).create().get()
        .onMessageReceived(new RemoteMessage(data, notification));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Collects the channel ids of all posted notifications, sorted so that comparisons ignore
   * posting order.
   */
  private List<String> channelsShown() {
    List<String> channels = new ArrayList<>();
    for (Notification notification : shadowOf(notifications).getAllNotifications()) {
      channels.add(notification.getChannelId());
    }
    Collections.sort(channels);
    return channels;
  }

  /** The user turns a channel off in the system settings. */
  private void turnOff(String channelId) {
    // Importance NONE is what a switched-off channel carries. The changed channel is passed back
    // through createNotificationChannel, and later lookups by the listener read it from there.
    NotificationChannel channel = notifications.getNotificationChannel(channelId);
    channel.setImportance(NotificationManager.IMPORTANCE_NONE);
    notifications.createNotificationChannel(channel);
  }
}
