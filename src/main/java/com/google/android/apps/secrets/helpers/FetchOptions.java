/*
 * An immutable carrier for the fallback language.
 */
package com.google.android.apps.secrets.helpers;

/**
 * How SecretsRepository.fetchArticle fetches: language is the fallback sent when signed out and no
 * language is stored.
 */
public class FetchOptions {

    public final String language;

    public FetchOptions(String language) {
        this.language = language;
    }

    public static FetchOptions defaults() {
        // Reads the device language on each call, so a later locale change shows up in the next
        // defaults() call.
        return new FetchOptions(LocaleUtils.getDefaultLanguage());
    }
}
