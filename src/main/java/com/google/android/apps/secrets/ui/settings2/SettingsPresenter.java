/*
 * Runs a settings screen: it loads language, country, home-screen toggle and topic lists from the
 * repository on an IO thread, passes them to the attached view on the main thread, and writes the
 * user's changes back. Around a request the view gets a busy flag, and a failed save re-shows the
 * prior selection. Long-lived subscriptions go into one CompositeSubscription that attachView
 * creates and detachView cancels, so attachView must run before the other methods. Bus events
 * re-run the loads when content arrives and disable the sections on pause.
 */
package com.google.android.apps.secrets.ui.settings2;

import timber.log.Timber;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.data.DataModels.ContentPair;
import com.google.android.apps.secrets.data.DataModels.Paused;
import com.google.android.apps.secrets.data.model.Country;
import com.google.android.apps.secrets.data.model.KeyedToggle;
import com.google.android.apps.secrets.data.model.Language;
import com.google.android.apps.secrets.data.model.SelectableItem;
import com.google.android.apps.secrets.data.model.SettingsResult;
import com.google.android.apps.secrets.data.model.Topic;
import com.google.android.apps.secrets.data.model.UserAccount;
import com.google.android.apps.secrets.data.model.UserPreferences;
import com.google.android.apps.secrets.helpers.LanguageTopics;
import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.helpers.LocaleUtils;
import com.google.android.apps.secrets.ui.base.MvpPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.CompletableSubscriber;
import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for a SettingsView. The callbacks call getView() with no null check, so they expect
 * the view to stay attached while their subscription is live.
 */
public class SettingsPresenter extends MvpPresenter<SettingsView> {

  private final SecretsRepository repository;
  /**
   * Created anew in each attachView and unsubscribed in detachView, so everything added to it is
   * cancelled together.
   */
  private CompositeSubscription subscriptions;
  private final RxBus eventBus;
  /**
   * Built lazily by saveHomePreferences. It is set to null on detach or after a pipeline error so
   * that the next save builds a fresh pipeline.
   */
  private PublishSubject<List<KeyedToggle>> homeSettingsSubject;
  /**
   * Built lazily by saveTags, and cleared on detach or error for the same reason as
   * homeSettingsSubject.
   */
  private PublishSubject<List<Topic>> tagsSubject;
  /** The latest tag load; a new load, as after sign-in or sign-out, cancels the one before. */
  private Subscription tagsSubscription;

  /**
   * Only stores its dependencies. Nothing is subscribed until attachView.
   */
  public SettingsPresenter(SecretsRepository repository, RxBus eventBus) {
    this.repository = repository;
    this.eventBus = eventBus;
  }

  @Override
  public void attachView(SettingsView view) {
    super.attachView(view);
    // A new composite is needed because an RxJava CompositeSubscription that was unsubscribed in
    // an earlier detach unsubscribes anything added to it at once.
    subscriptions = new CompositeSubscription();
    subscriptions.add(eventBus.events()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Object>() {
          @Override
          public void call(Object event) {
            // A ContentPair event reloads all three lists and enables the sections, and a Paused
            // event disables them. Any other event type is ignored.
            if (event instanceof ContentPair) {
              loadLanguages();
              loadCountries();
              loadHomeSettings();
              showSections();
            } else if (event instanceof Paused) {
              hideSections();
            }
          }
        }));
  }

  @Override
  public void detachView() {
    super.detachView();
    // Cancels the bus subscription, the loads and both save pipelines.
    subscriptions.unsubscribe();
    // The save pipelines died with the composite, so the subjects are cleared; otherwise a later
    // save would emit into a subject that nothing processes.
    homeSettingsSubject = null;
    tagsSubject = null;
  }

  /**
   * Watches the sign-in stream until detachView: each true value enables the four sections and
   * each false value disables them.
   */
  public void observeSignInState() {
    subscriptions.add(repository.isSignedIn()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Boolean>() {
          @Override
          public void call(Boolean signedIn) {
            handleSignInState(signedIn);
          }

          public void handleSignInState(Boolean signedIn) {
            if (signedIn) {
              showSections();
            } else {
              hideSections();
            }
          }
        })
    );
  }

  public void loadLanguages() {
    checkViewAttached();
    getView().setSignedIn(true);
    getView().hideHomeLoading();
    // Single.zip waits for both the language list and the stored language code, and fails if
    // either one fails. subscribeOn runs both on the IO scheduler and observeOn delivers the pair
    // on the main thread.
    subscriptions.add(Single.zip(repository.getAppConfig(), repository.getLanguage(),
        new Func2<List<Language>, String, LanguageSelection>() {
          @Override
          public LanguageSelection call(List<Language> languages, String languageCode) {
            return new LanguageSelection(languages, languageCode);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new SingleSubscriber<LanguageSelection>() {
          @Override
          public void onSuccess(LanguageSelection selection) {
            getView().showLanguages(selection.languages, selection.languageCode, false);
            getView().setSignedIn(false);
          }

          @Override
          public void onError(Throwable e) {
            getView().showHomeLoading();
            getView().setSignedIn(false);
            Timber
                .e(e, "There was an error retrieving the languages.");
          }
        })
    );
  }

  public void loadCountries() {
    checkViewAttached();
    getView().setPersonalized(true);
    // Pairs the country list with the stored country code. An error from either source takes the
    // onError path.
    subscriptions.add(Single.zip(repository.getCountryList(), repository.getCountry(),
        new Func2<List<Country>, String, CountrySelection>() {
          @Override
          public CountrySelection call(List<Country> countries, String countryCode) {
            return new CountrySelection(countries, countryCode);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new SingleSubscriber<CountrySelection>() {
          @Override
          public void onSuccess(CountrySelection selection) {
            getView().showCountries(selection.countries, selection.countryCode, false);
            getView().setPersonalized(false);
          }

          @Override
          public void onError(Throwable e) {
            getView().showHomeSectionsError();
            getView().setPersonalized(false);
            Timber.e(e, "There was an error retrieving the countries.");
          }
        })
    );
  }

  public void loadHomeSettings() {
    checkViewAttached();
    getView().setLatestPostsEnabled(true);
    // Loads the stored home-screen toggles once. Whether it succeeds or fails, the latest-posts
    // flag is switched back off.
    subscriptions.add(repository.getHomePreferences()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new SingleSubscriber<List<KeyedToggle>>() {
          @Override
          public void onSuccess(List<KeyedToggle> homeSettings) {
            getView().showHomeSettings(homeSettings, false);
            getView().setLatestPostsEnabled(false);
          }

          @Override
          public void onError(Throwable e) {
            getView().hideHomeSectionsError();
            getView().setLatestPostsEnabled(false);
            Timber.e(e, "There was an error retrieving the home screen settings.");
          }
        })
    );
  }

  public void loadTags() {
    checkViewAttached();
    getView().showTagsError();
    // CompositeSubscription.remove also unsubscribes the earlier tag load, so a slower, older
    // response cannot overwrite a newer one.
    subscriptions.remove(tagsSubscription);
    // Keeps a handle to this load so that the next call can cancel it.
    subscriptions.add(tagsSubscription = repository.getTopics(LocaleUtils.getDefaultLanguage())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new SingleSubscriber<List<? extends Topic>>() {
          @Override
          public void onSuccess(List<? extends Topic> tags) {
            // An empty list shows the retry state. Otherwise the tags are sorted and shown, and
            // the country toggle is enabled only when the first element is a SelectableItem, which
            // is taken to stand for the whole list.
            if (!tags.isEmpty()) {
              getView().showTags(LanguageTopics.sortWithLanguageFirst(tags), false);
              getView().setCountryEnabled(tags.get(0) instanceof SelectableItem);
            } else {
              getView().showHomeSectionsRetry();
            }
          }

          @Override
          public void onError(Throwable e) {
            getView().hideTagsError();
            Timber.e(e, "There was an error retrieving the tags.");
          }
        })
    );
  }

  public void saveLanguage(final List<Language> languages, final String languageCode,
      final String previousLanguageCode) {
    checkViewAttached();
    getView().setSignedIn(true);
    // On success the new code is shown as selected and the tags are reloaded. On error the picker
    // goes back to previousLanguageCode, so it matches the stored value.
    repository.updateLanguage(languageCode)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new CompletableSubscriber() {
          @Override
          public void onCompleted() {
            getView().showTagsRetry();
            getView().setSignedIn(false);
            getView().showLanguages(languages, languageCode, true);
            loadTags();
          }

          @Override
          public void onSubscribe(Subscription subscription) {
          }

          @Override
          public void onError(Throwable e) {
            getView().setLoadingState(false, true);
            getView().setSignedIn(false);
            getView().showLanguages(languages, previousLanguageCode, false);
            Timber.e(e, "There was an error saving the user's language");
          }
        });
  }

  public void saveCountry(final List<Country> countries, final String countryCode,
      final String previousCountryCode) {
    checkViewAttached();
    getView().setPersonalized(true);
    // Same pattern as saveLanguage: success shows countryCode as selected, and failure restores
    // previousCountryCode.
    repository.updateSettings(countryCode)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new CompletableSubscriber() {

          @Override
          public void onSubscribe(Subscription subscription) {
          }

          @Override
          public void onCompleted() {
            getView().setPersonalized(false);
            getView().showCountries(countries, countryCode, true);
          }

          @Override
          public void onError(Throwable e) {
            getView().setLoadingState(false, true);
            getView().setPersonalized(false);
            getView().showCountries(countries, previousCountryCode, false);
            Timber.e(e, "There was an error saving the user's country");
          }
        });
  }

  public void saveHomePreferences(final List<KeyedToggle> toggles,
      final List<KeyedToggle> previousToggles) {
    checkViewAttached();
    getView().setLoadingState(false, false);
    // The pipeline is built on the first call only. Later calls just push into the existing
    // subject.
    if (homeSettingsSubject == null) {
      homeSettingsSubject = PublishSubject.create();
      subscriptions.add(
          homeSettingsSubject
              .debounce(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
              .distinctUntilChanged()
              .doOnNext(new Action1<List<KeyedToggle>>() {
                @Override
                public void call(List<KeyedToggle> toggles1) {
                  saveHomeSettings(toggles1);
                }

                public void saveHomeSettings(List<KeyedToggle> toggles1) {
                  repository.updateHomePreferences(toggles);
                  // Disables the saved list until onNext or onError turns it back on.
                  getView().setSavedListEnabled(false);
                }
              })
              .switchMap(new Func1<List<KeyedToggle>, Observable<UserPreferences>>() {
                @Override
                public Observable<UserPreferences> call(List<KeyedToggle> toggles) {
                  // The Single is turned into an Observable for switchMap, and subscribeOn moves
                  // the request off the main thread.
                  return repository.updateHomePreferences(toggles)
                      .toObservable()
                      .subscribeOn(Schedulers.io());
                }
              })
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Observer<UserPreferences>() {
                @Override
                public void onNext(UserPreferences preferences) {
                  showSavedHomeSettings(preferences);
                }

                public void showSavedHomeSettings(UserPreferences preferences) {
                  getView().setSavedListEnabled(true);
                  // Shows the preferences returned by the repository, not the list that was sent.
                  getView().showHomeSettings(preferences.homePreferences, true);
                  getView().setLoadingState(true, false);
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                  Timber.e(e,
                      "There was an error saving the users home preferences");
                  getView().setSavedListEnabled(true);
                  getView().setLoadingState(false, true);
                  getView().showHomeSettings(previousToggles, false);
                  // An error ends this pipeline for good, so the subject is cleared and the next
                  // call rebuilds the pipeline.
                  homeSettingsSubject = null;
                }
              }));
    }

    // Emits only after the pipeline is subscribed, because a PublishSubject replays nothing to
    // later subscribers and an earlier first list would be lost.
    homeSettingsSubject.onNext(toggles);
  }

  public void saveTags(final List<Topic> tags, final List<? extends Topic> selectedTags,
      final List<? extends Topic> previousTags) {
    checkViewAttached();
    getView().setLoadingState(false, false);
    // Mirrors the home-preferences pipeline: a 1000 ms debounce, duplicate suppression, switchMap
    // to the latest save, and a rebuild after an error.
    if (tagsSubject == null) {
      tagsSubject = PublishSubject.create();
      subscriptions.add(
          tagsSubject
              .debounce(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
              .distinctUntilChanged()
              .doOnNext(new Action1<List<Topic>>() {
                @Override
                public void call(List<Topic> topics) {
                  persistTags(topics);
                }

                public void persistTags(List<Topic> topics) {
                  repository.updateTopics(Topic.extractIds(topics)).toObservable();
                  // Keeps the language picker disabled while the tag save is pending. onNext and
                  // onError re-enable it.
                  getView().setLanguageEnabled(false);
                }
              })
              .switchMap(new Func1<List<Topic>, Observable<List<Topic>>>() {
                @Override
                public Observable<List<Topic>> call(List<Topic> tags) {
                  // The request carries topic ids only, taken from the tag objects.
                  return repository.updateTopics(Topic.extractIds(tags)).toObservable().subscribeOn(Schedulers.io());
                }
              })
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Observer<List<Topic>>() {
                @Override
                public void onNext(List<Topic> savedTags) {
                  showSavedTags(savedTags);
                }

                public void showSavedTags(List<Topic> allTags) {
                  List<SelectableItem> markedTags = markSelectedTags(allTags, previousTags);
                  getView().setLanguageEnabled(true);
                  getView().showTags(markedTags, true);
                  getView().setLoadingState(true, false);
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                  Timber.e(e,
                      "There was an error saving the user's tags");
                  getView().setLanguageEnabled(true);
                  List<SelectableItem> allTags = markSelectedTags(selectedTags, previousTags);
                  getView().setLoadingState(false, true);
                  getView().showTags(allTags, false);
                  // The errored pipeline is finished, so the next saveTags call builds a new one.
                  tagsSubject = null;
                }
              }));
    }
    tagsSubject.onNext(tags);
  }

  /**
   * Copies each element of the second list, in order, into a new SelectableItem. An item is
   * selected when its id equals the id of any element in the first list. For example,
   * second=[a,b,c] and first=[b] gives a false, b true, c false. Ids in the second list must be
   * non-null.
   */
  private List<SelectableItem> markSelectedTags(List<? extends Topic> selectedTags,
      List<? extends Topic> allTags) {
    List<SelectableItem> resultTags = new ArrayList<>();
    for (Topic tag : allTags) {
      SelectableItem selectable = new SelectableItem();
      selectable.id = tag.id;
      selectable.title = tag.title;
      selectable.language = tag.language;
      selectable.firebaseTopic = tag.firebaseTopic;
      selectable.languageTopic = tag.languageTopic;
      selectable.selected = false;
      // The loop does not break, so duplicates in the first list only set the same flag again.
      for (Topic selectedTag : selectedTags) {
        if (tag.id.equals(selectedTag.id)) {
          selectable.selected = true;
        }
      }
      resultTags.add(selectable);
    }
    return resultTags;
  }

  /**
   * Enables the four section toggles together. hideSections turns the same four off.
   */
  private void showSections() {
    getView().setHomeTopicsEnabled(true);
    getView().setLatestBestPracticesEnabled(true);
    getView().setLatestVideosEnabled(true);
    getView().setCountryEnabled(true);
  }

  public void hideSections() {
    getView().setHomeTopicsEnabled(false);
    getView().setLatestBestPracticesEnabled(false);
    getView().setLatestVideosEnabled(false);
    getView().setCountryEnabled(false);
  }

  /**
   * The locale flag stays on while the sign-in request runs. Success shows the user and enables
   * the sections, and failure disables them.
   */
  public void signIn(final String authorizationToken, final UserAccount user) {
    checkViewAttached();
    getView().setLocaleEnabled(true);

    subscriptions.add(repository.signIn(authorizationToken, user).
        subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleSubscriber<SettingsResult>() {
          @Override
          public void onSuccess(SettingsResult settingsResult) {
            getView().setLocaleEnabled(false);
            getView().showUserInfo(user);
            showSections();
          }

          @Override
          public void onError(Throwable e) {
            Timber.e(e, "Sign in call to server failed");
            getView().setLocaleEnabled(false);
            getView().hideHomeSectionsRetry();
            hideSections();
          }
        }));
  }

  public void signOut() {
    checkViewAttached();
    // The subscription is handed over in onSubscribe and added to the composite, so detachView can
    // cancel the clearing. Once the data is cleared, the sections are disabled and the tags
    // reloaded.
    repository.clearLocalData()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new CompletableSubscriber() {
          @Override
          public void onSubscribe(Subscription subscription) {
            subscriptions.add(subscription);
          }

          @Override
          public void onCompleted() {
            Timber.i("User signed out correctly, data cleared");
            hideSections();
            loadTags();
          }

          @Override
          public void onError(Throwable e) {
            Timber.e(e, "There was a problem signing out");
            getView().hideTagsRetry();
          }
        });
  }

  /**
   * Holds the zipped language list and stored code so that they reach onSuccess as one value.
   */
  public class LanguageSelection {
    public List<Language> languages;
    public String languageCode;

    public LanguageSelection(List<Language> languages, String languageCode) {
      this.languages = languages;
      this.languageCode = languageCode;
    }
  }

  /**
   * Holds the zipped country list and stored code in the same way.
   */
  public class CountrySelection {
    public List<Country> countries;
    public String countryCode;

    public CountrySelection(List<Country> countries, String countryCode) {
      this.countries = countries;
      this.countryCode = countryCode;
    }
  }
}
