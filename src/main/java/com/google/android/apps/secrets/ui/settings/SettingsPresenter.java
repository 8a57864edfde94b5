/*
 * Runs the settings screen's logic: it loads the language and country choices, saves the user's
 * changes and switches the screen between its signed-in and signed-out layouts. attachView creates
 * the subscription set and subscribes to the bus. Each later load or save call adds its request to
 * that set, and detachView unsubscribes it. Repository calls are subscribed on the io scheduler,
 * and their results are delivered on the main thread, where the view is updated. A ContentPair bus
 * event triggers both list loads and shows the signed-in layout; a Paused event shows the
 * signed-out layout.
 */
package com.google.android.apps.secrets.ui.settings;

import com.google.android.apps.secrets.data.DataModels;
import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.data.model.Country;
import com.google.android.apps.secrets.data.model.Language;
import com.google.android.apps.secrets.data.model.Topic;
import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.ui.welcome.WelcomePresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import timber.log.Timber;

public class SettingsPresenter extends WelcomePresenter<SettingsView> {

    private final SecretsRepository dataManager;
    private final RxBus preferences;
    /**
     * Created in attachView and unsubscribed in detachView. cancelSubscriptions, loadLanguages,
     * loadCountries and saveSettings all add to it, so attachView must run before any of them, or
     * add hits a null field.
     */
    private CompositeSubscription subscriptions;

    public SettingsPresenter(SecretsRepository dataManager, RxBus preferences) {
        super(dataManager);
        this.dataManager = dataManager;
        this.preferences = preferences;
    }

    @Override
    public void attachView(SettingsView mvpView) {
        super.attachView(mvpView);
        // A fresh composite is made on every attach because an unsubscribed CompositeSubscription
        // cannot be reused: anything added to it afterwards is unsubscribed at once.
        subscriptions = new CompositeSubscription();
        subscriptions.add(this.preferences.events()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        // Any event that is neither ContentPair nor Paused is ignored.
                        if (event instanceof DataModels.ContentPair) {
                            loadLanguages();
                            loadCountries();
                            showLoggedIn();
                        } else if (event instanceof DataModels.Paused) {
                            showLoggedOut();
                        }
                    }
                })
        );
    }

    @Override
    public void detachView() {
        super.detachView();
        subscriptions.unsubscribe();
    }

    /**
     * The name aside, this only asks the repository whether the user is signed in and applies the
     * matching layout on the main thread; the untyped Action1 forces the cast to Boolean.
     */
    public void cancelSubscriptions() {
        subscriptions.add(dataManager.isSignedIn()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object signedIn) {
                        handleSignedIn((Boolean) signedIn);
                    }

                    public void handleSignedIn(Boolean signedIn) {
                        if (signedIn) {
                            showLoggedIn();
                        } else {
                            showLoggedOut();
                        }
                    }
                })
        );
    }

    public void loadLanguages() {
        checkViewAttached();
        getView().setLanguageEnabled(true);
        // The old language list is cleared before the new load; loadCountries has no matching
        // reset.
        getView().resetLanguages();
        // zip waits for both the language list from the app config and the stored language code.
        // If either fails, the whole result goes to onError and no partial list is shown.
        subscriptions.add(
                Single.zip(
                        dataManager.getAppConfig(),
                        dataManager.getLanguage(),
                        new Func2<List<Language>, String, LanguagesResult>() {
                            @Override
                            public LanguagesResult call(List<Language> languages, String language) {
                                return new LanguagesResult(languages, language);
                            }
                        }
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                new SingleSubscriber<LanguagesResult>() {
                                    @Override
                                    public void onSuccess(LanguagesResult result) {
                                        getView().showLanguages(result.languages, result.languageCode);
                                        // The language flag is set to true before the request and
                                        // back to false on both success and error.
                                        getView().setLanguageEnabled(false);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        getView().showLanguagesUnavailable();
                                        getView().setLanguageEnabled(false);
                                        Timber.e(e, "There was an error retrieving the languages.");
                                    }
                                }
                        )
        );
    }

    public void loadCountries() {
        checkViewAttached();
        getView().setCountryEnabled(true);

        // Same zip pattern as loadLanguages, pairing the country list with the stored country
        // code.
        subscriptions.add(
                Single.zip(
                        dataManager.getCountryList(),
                        dataManager.getCountry(),
                        new Func2<List<Country>, String, CountriesResult>() {
                            @Override
                            public CountriesResult call(List<Country> countries, String country) {
                                return new CountriesResult(countries, country);
                            }
                        }
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                new SingleSubscriber<CountriesResult>() {
                                    @Override
                                    public void onSuccess(CountriesResult result) {
                                        getView().showCountries(result.countries, result.countryCode);
                                        getView().setCountryEnabled(false);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        getView().showCountriesUnavailable();
                                        getView().setCountryEnabled(false);
                                        Timber.e(e, "There was an error retrieving the countries.");
                                    }
                                }
                        )
        );
    }

    /**
     * Each non-null argument becomes one update request, and a null means that setting is left
     * alone. When all three are null, nothing happens and no progress is shown.
     */
    public void saveSettings(final List<Topic> topics, final String language, final String country) {
        checkViewAttached();
        if (!(topics == null && language == null && country == null)) {
            getView().showSavingProgress(true);
            List<Observable<?>> requests = new ArrayList<>();
            if (topics != null) {
                requests.add(dataManager.updateTopics(Topic.extractIds(topics)).toObservable());
            }
            if (language != null) {
                requests.add(dataManager.updateLanguage(language).toObservable());
            }
            if (country != null) {
                // The country is sent through updateSettings rather than a country-specific call.
                requests.add(dataManager.updateSettings(country).toObservable());
            }
            // merge subscribes to every request together. onCompleted runs only after all of them
            // complete, and the first error goes straight to onError. For example, with topics and
            // country set and language null, two requests run, scheduleSync is skipped and
            // onSettingsSaved receives a null language.
            subscriptions.add(Observable.merge(requests)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            new Subscriber<Object>() {
                                @Override
                                public void onCompleted() {
                                    if (language != null) {
                                        // A sync is scheduled only when the language was part of
                                        // the save.
                                        getView().scheduleSync();
                                    }
                                    getView().onSettingsSaved(topics, language, country);
                                    getView().showSavingProgress(false);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    getView().showSaveError();
                                    getView().showSavingProgress(false);
                                    Timber.e(e, "There was an error saving the users settings");
                                }

                                @Override
                                public void onNext(Object o) {

                                }
                            }
                    )
            );
        }
    }

    /**
     * showLoggedIn and showLoggedOut set the same four view properties to opposite values.
     */
    private void showLoggedIn() {
        getView().setPersonalizationText(true);
        getView().setSignInVisible(false);
        getView().setCountryVisible(true);
        getView().setFooterVisible(true);
    }

    public void showLoggedOut() {
        getView().setPersonalizationText(false);
        getView().setSignInVisible(true);
        getView().setCountryVisible(false);
        getView().setFooterVisible(false);
    }

    /**
     * Carries the zipped pair from loadLanguages to its subscriber: the available languages and
     * the stored language code.
     */
    public class LanguagesResult {

        public List<Language> languages;
        public String languageCode;

        public LanguagesResult(List<Language> languages, String language) {
            this.languages = languages;
            languageCode = language;
        }

    }

    public class CountriesResult {
        public List<Country> countries;
        public String countryCode;

        public CountriesResult(List<Country> countries, String country) {
            this.countries = countries;
            countryCode = country;
        }
    }

}
