/*
 * Turns a TextView's edits into an Observable of strings. Each subscription must start on the main
 * thread and registers its own TextWatcher. It optionally emits the current text at once and
 * removes the watcher when unsubscribed. Emissions come from onTextChanged, so each edit yields
 * the whole new text, not just the changed range.
 */
package com.google.android.apps.secrets.helpers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

public class TextChangeObservables {

  public static Observable<String> textChanges(final TextView view, final boolean emitInitial) {
    return Observable.create(new Observable.OnSubscribe<String>() {
      @Override
      public void call(final Subscriber<? super String> subscriber) {
        // Subscribing from another thread fails here with an error before the view is touched.
        MainThreadSubscription.verifyMainThread();
        final TextWatcher watcher = new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!subscriber.isUnsubscribed()) {
              subscriber.onNext(s.toString());
            }
          }

          @Override
          public void afterTextChanged(Editable s) {
          }
        };

        // The cleanup is registered before the watcher is attached, so unsubscribing at any later
        // point removes it. MainThreadSubscription runs onUnsubscribe on the main thread even when
        // unsubscribe is called elsewhere.
        subscriber.add(new MainThreadSubscription() {
          @Override
          protected void onUnsubscribe() {
            view.removeTextChangedListener(watcher);
          }
        });

        view.addTextChangedListener(watcher);

        // The current text is sent after the watcher is attached, and only to a subscriber that is
        // still subscribed.
        if (emitInitial && !subscriber.isUnsubscribed()) {
          subscriber.onNext(view.getText().toString());
        }
      }
    });
  }
}
