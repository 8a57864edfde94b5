/*
 * Starts the app's content services under Robolectric with the real ApplicationComponent pointed
 * at a local ContentServer, and checks each effect on both the server and the local database.
 * Services are started from their createIntent helpers. Results are observed either as events on
 * the component's rxBus, through await, or by waiting until the service stops itself. waitFor
 * pumps the main looper between short sleeps, since the services answer there. Some tests swap
 * RxJava's io scheduler for TestSchedulers to control when requests run, then reset the hooks.
 */
package com.google.android.apps.secrets.data.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.apps.secrets.SecretsApplication;
import com.google.android.apps.secrets.component.ApplicationComponent;
import com.google.android.apps.secrets.data.DataModels;
import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.helpers.FetchOptions;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;


/** The content services as Android starts them, with the Application's component, against the content-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContentServicesTest {

  /**
   * Started fresh for each test and stopped in tearDown; its url is the base that onServer appends
   * paths to.
   */
  private ContentServer server;
  private Application app;
  private ApplicationComponent component;
  private SecretsRepository repository;

  @Before
  public void setUp() {
    server = ContentServer.start(0);
    // Points the app's API at this test's server; it is set before the component and repository
    // are fetched below.
    System.setProperty("secrets.api.url", server.url());
    app = RuntimeEnvironment.getApplication();
    component = SecretsApplication.get(app).getComponent();
    repository = component.secretsRepository();
    // Signs in so the repository holds an access token; onServer sends the same token, so both
    // sides act as one account.
    repository.signIn("account-services", null).toBlocking().value();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  @Test
  public void savingAndUnsavingReachTheServerAndTheDatabase() throws Exception {
    // A successful save is announced as a LabelFlag carrying the item name and the new saved
    // state.
    DataModels.LabelFlag saved = await(DataModels.LabelFlag.class,
        SavedContentService.createIntent(app, "a-two-step", true), SavedContentService.class);
    assertEquals("a-two-step", saved.name);
    assertTrue(saved.enabled);
    assertEquals(Arrays.asList("a-two-step"), savedIds());
    assertTrue(onServer("GET", "content/saved/").contains("\"a-two-step\""));

    DataModels.LabelFlag unsaved = await(DataModels.LabelFlag.class,
        SavedContentService.createIntent(app, "a-two-step", false), SavedContentService.class);
    assertFalse(unsaved.enabled);
    assertTrue(savedIds().isEmpty());
    assertFalse(onServer("GET", "content/saved/").contains("\"a-two-step\""));
  }

  @Test
  public void failedSavesAndReadMarksPostTheErrorEvents() throws Exception {
    // The server knows no such item, so the save fails, a TitleFlag is posted instead of a
    // LabelFlag, and nothing is saved locally.
    DataModels.TitleFlag error = await(DataModels.TitleFlag.class,
        SavedContentService.createIntent(app, "no-such-content", true), SavedContentService.class);
    assertEquals("no-such-content", error.name);
    assertTrue(error.enabled);
    assertTrue(savedIds().isEmpty());

    // A failed read mark is announced as a LinkRef.
    DataModels.LinkRef readError = await(DataModels.LinkRef.class,
        ReadStateService.createIntent(app, "no-such-content", true), ReadStateService.class);
    assertEquals("no-such-content", readError.name);
  }

  @Test
  public void readCompletedAndDismissedMarksReachTheServerAndTheDatabase() throws Exception {
    // Loads the item through the repository before any state service acts on it.
    repository.getContentById("a-two-step").toBlocking().value();

    DataModels.ContentRef read = await(DataModels.ContentRef.class,
        ReadStateService.createIntent(app, "a-two-step", true), ReadStateService.class);
    assertEquals("a-two-step", read.name);
    assertTrue(read.enabled);
    // The completed and dismissed services post no event awaited here, so the test waits for them
    // to stop themselves instead.
    runUntilStopped(CompletedStateService.class, CompletedStateService.createIntent(app, "a-two-step", true));
    runUntilStopped(DismissedStateService.class, DismissedStateService.createIntent(app, "a-two-step", true));

    Article local = repository.getSavedContent().toBlocking().value().content.get(0);
    assertTrue(local.read && local.completed && local.dismissed);
    String remote = onServer("GET", "content/a-two-step/");
    assertTrue(remote.contains("\"read\":true") && remote.contains("\"completed\":true")
        && remote.contains("\"dismissed\":true"));

    assertFalse(await(DataModels.ContentRef.class,
        ReadStateService.createIntent(app, "a-two-step", false), ReadStateService.class).enabled);
    runUntilStopped(CompletedStateService.class, CompletedStateService.createIntent(app, "a-two-step", false));
    runUntilStopped(DismissedStateService.class, DismissedStateService.createIntent(app, "a-two-step", false));
    local = repository.getSavedContent().toBlocking().value().content.get(0);
    assertFalse(local.read || local.completed || local.dismissed);
    remote = onServer("GET", "content/a-two-step/");
    assertTrue(remote.contains("\"read\":false") && remote.contains("\"completed\":false")
        && remote.contains("\"dismissed\":false"));
  }

  @Test
  public void aRatingReachesTheServerAndTheDatabaseAndARefusedOnePostsTheError() throws Exception {
    repository.getContentById("a-strong-passwords").toBlocking().value();

    runUntilStopped(RateContentService.class, RateContentService.createIntent(app, "a-strong-passwords", 4));
    assertEquals(Integer.valueOf(4), repository.fetchArticle("a-strong-passwords", FetchOptions.defaults())
        .toBlocking().value().rating);
    assertTrue(onServer("GET", "content/a-strong-passwords/").contains("\"rating\":4"));

    // The server takes ratings from 1 to 5 only.
    await(DataModels.Empty.class, RateContentService.createIntent(app, "a-strong-passwords", 9),
        RateContentService.class);
    // The refused rating posts an Empty event and leaves the earlier rating of 4 in place.
    assertTrue(onServer("GET", "content/a-strong-passwords/").contains("\"rating\":4"));
  }

  @Test
  public void aRatingOfOtherContentLetsTheOneOnItsWayFinish() throws Exception {
    repository.getContentById("a-strong-passwords").toBlocking().value();
    repository.getContentById("a-two-step").toBlocking().value();
    // Requests scheduled on io wait in this TestScheduler until triggerActions runs them.
    TestScheduler io = new TestScheduler();
    RxJavaHooks.setOnIOScheduler(scheduler -> io);
    Service service = Robolectric.buildService(RateContentService.class).create().get();
    try {
      service.onStartCommand(RateContentService.createIntent(app, "a-strong-passwords", 4), 0, 1);
      // The second rating arrives once the first request has started.
      RxJavaHooks.setOnObservableStart((observable, onSubscribe) -> {
        // The hook clears itself first, so the nested start's own subscription does not fire it
        // again and start a third request.
        RxJavaHooks.setOnObservableStart(null);
        // startId 2 differs from the first call's 1, so the service sees two separate starts.
        service.onStartCommand(RateContentService.createIntent(app, "a-two-step", 5), 0, 2);
        return onSubscribe;
      });
      // Runs the first request, and the second one, queued on the same scheduler during this call,
      // is run by it too.
      io.triggerActions();
    } finally {
      // Restores the default schedulers and hooks even if a start throws, so later tests use real
      // threads.
      RxJavaHooks.reset();
    }
    // Both ratings must land: starting a second rating does not drop the one already in flight.
    assertTrue(onServer("GET", "content/a-strong-passwords/").contains("\"rating\":4"));
    assertTrue(onServer("GET", "content/a-two-step/").contains("\"rating\":5"));
  }

  @Test
  public void theNewestStateOfAnItemWinsAndTheServiceStopsOnceAllRequestsFinish() throws Exception {
    repository.getContentById("a-two-step").toBlocking().value();
    repository.getContentById("a-strong-passwords").toBlocking().value();
    // Each request gets its own io scheduler, so the test decides the order they run in.
    List<TestScheduler> io = new ArrayList<>();
    // Each io lookup adds a scheduler, so indexes 0, 1 and 2 match the three starts in order, as
    // long as each start asks for io once.
    RxJavaHooks.setOnIOScheduler(scheduler -> {
      io.add(new TestScheduler());
      return io.get(io.size() - 1);
    });
    Service service = Robolectric.buildService(ReadStateService.class).create().get();
    try {
      service.onStartCommand(ReadStateService.createIntent(app, "a-two-step", false), 0, 1);
      service.onStartCommand(ReadStateService.createIntent(app, "a-two-step", true), 0, 2);
      service.onStartCommand(ReadStateService.createIntent(app, "a-strong-passwords", true), 0, 3);
      // The newer read=true request finishes before the older read=false one, and the server must
      // still end with read true.
      io.get(1).triggerActions();
      io.get(0).triggerActions();
      // Delivers the results posted to the main looper before checking.
      shadowOf(Looper.getMainLooper()).idle();
      assertTrue(onServer("GET", "content/a-two-step/").contains("\"read\":true"));
      // One request is still pending on io.get(2), so the service must not have stopped yet.
      assertFalse(shadowOf(service).isStoppedBySelf());

      io.get(2).triggerActions();
      // Only after the last request finishes may the service stop itself.
      waitFor(() -> shadowOf(service).isStoppedBySelf());
      assertTrue(onServer("GET", "content/a-strong-passwords/").contains("\"read\":true"));
    } finally {
      RxJavaHooks.reset();
    }
  }

  @Test
  public void theScheduledSyncJobBringsSavedContentInLineWithTheServer() throws Exception {
    repository.getContentById("a-two-step").toBlocking().value();
    // Another device saves one article and unsaves the other.
    onServer("POST", "content/a-backup-photos/save/");
    onServer("DELETE", "content/a-two-step/save/");

    // Schedules through the component's JobScheduler; the pending job is then looked up by the id
    // used here to check which service it names.
    component.jobScheduler().schedule(SyncSavedContentService.createJobInfo(app, 0));
    JobInfo job = component.jobScheduler().getPendingJob(1721);
    assertEquals(SyncSavedContentService.class.getName(), job.getService().getClassName());
    // Subscribed before the job starts so neither event is missed; take(2) ends the list after the
    // first two Idle or Result events.
    Future<List<Object>> events = component.rxBus().events()
        .filter(e -> e instanceof DataModels.Idle || e instanceof DataModels.Result).take(2).toList()
        .toBlocking().toFuture();
    // The service class is loaded from the JobInfo's component name, so the test runs whatever
    // service the job actually names.
    JobService service = Robolectric.buildService(
        Class.forName(job.getService().getClassName()).asSubclass(JobService.class)).create().get();
    // Returning true from onStartJob means the work goes on in the background and jobFinished
    // comes later.
    assertTrue(service.onStartJob(null));

    List<Object> posted = events.get(10, TimeUnit.SECONDS);
    assertTrue(posted.get(0) instanceof DataModels.Idle);
    assertTrue(((DataModels.Result) posted.get(1)).isSuccess());
    waitFor(() -> shadowOf(service).getIsJobFinished());
    // A successful sync must finish the job without asking for a reschedule.
    assertFalse(shadowOf(service).getIsRescheduleNeeded());
    // The local saved list now matches the server: the item saved remotely is present and the
    // unsaved one is gone.
    assertEquals(Arrays.asList("a-backup-photos"), savedIds());
  }

  @Test
  public void clearingUserDataClearsTheTokenUserSettingsAndTables() throws Exception {
    repository.getContentById("a-two-step").toBlocking().value();
    // Sets a flag so the test can show the clear removes it too.
    repository.getPreferences().setRegistrationSent(true);

    await(DataModels.Paused.class, new Intent(app, ClearUserDataService.class), ClearUserDataService.class);

    // Reads the preferences file directly, not through the repository, so the check is on what is
    // stored.
    SharedPreferences prefs = app.getSharedPreferences("secrets-app-preferences", Context.MODE_PRIVATE);
    for (String key : Arrays.asList("PREF_KEY_ACCESS_TOKEN", "PREF_KEY_SIGNED_IN_USER",
        "PREF_KEY_USER_SETTINGS", "PREF_KEY_REGISTRATION_SENT")) {
      assertFalse(key, prefs.contains(key));
    }
    assertNull(repository.getPreferences().getAccessToken());
    assertTrue(savedIds().isEmpty());
  }

  /** Starts the service with the intent as Android would and waits for the first event of the type. */
  private <T> T await(Class<T> type, Intent intent, Class<? extends Service> service) throws Exception {
    // Subscribed before the service starts so an event posted at once is not missed; first() keeps
    // only the earliest event of the type.
    Future<T> event = component.rxBus().ofType(type).first().toBlocking().toFuture();
    Robolectric.buildService(service, intent).create().startCommand(0, 1);
    // isDone is polled while the main looper runs, where the services post.
    waitFor(event::isDone);
    return event.get();
  }

  /** Starts the service and waits until it stops itself. */
  private void runUntilStopped(Class<? extends Service> type, Intent intent) throws Exception {
    Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
    waitFor(() -> shadowOf(service).isStoppedBySelf());
  }

  /** Runs the main looper, where the state services answer, until the condition holds. */
  private static void waitFor(BooleanSupplier condition) throws InterruptedException {
    // At most 400 rounds of 25 ms, about 10 seconds, each followed by running the queued
    // main-looper tasks.
    for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
      Thread.sleep(25);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // Fails the test if the condition never held within the limit.
    assertTrue(condition.getAsBoolean());
  }

  private List<String> savedIds() {
    List<String> ids = new ArrayList<>();
    // Reads through the repository, so this reflects the local database, not the server.
    for (Article article : repository.getSavedContent().toBlocking().value().content) {
      ids.add(article.id);
    }
    return ids;
  }

  private String onServer(String method, String path) throws Exception {
    HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
    connection.setRequestMethod(method);
    // Uses the repository's current token so server calls act as the signed-in account.
    connection.setRequestProperty("Authorization", "Token " + repository.getPreferences().getAccessToken());
    // Any status of 300 or more fails the test rather than returning an error body.
    assertTrue(connection.getResponseCode() < 300);
    try (InputStream in = connection.getInputStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }
}
