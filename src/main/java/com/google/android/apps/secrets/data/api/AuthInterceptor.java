/*
 * Checks each response that passes through the OkHttp client and posts a DataModels.Cancelled
 * event on the shared RxBus when the status is 401.
 */
package com.google.android.apps.secrets.data.api;

import com.google.android.apps.secrets.data.DataModels;
import com.google.android.apps.secrets.helpers.RxBus;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Posts an event on the bus whenever the server answers with HTTP 401.
 */
public class AuthInterceptor implements Interceptor {

    private RxBus session;

    public AuthInterceptor(RxBus session) {
        this.session = session;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // The event is posted on the thread running the call. The 401 response is still returned,
        // so the caller sees the failure as well.
        if (response.code() == 401) {
            session.post(new DataModels.Cancelled());
        }
        return response;
    }
}
