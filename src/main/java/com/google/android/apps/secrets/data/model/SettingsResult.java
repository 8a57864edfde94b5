/*
 * Wraps the whole Retrofit reply to a settings update, so callers can read its HTTP status as well
 * as the parsed body.
 */
package com.google.android.apps.secrets.data.model;

import com.google.android.apps.secrets.data.api.ContentApi;

import retrofit2.Response;

/**
 * The reply to a settings update.
 */
public class SettingsResult {

    public final Response<ContentApi.SettingsResponse> response;

    public SettingsResult(Response<ContentApi.SettingsResponse> response) {
        this.response = response;
    }
}
