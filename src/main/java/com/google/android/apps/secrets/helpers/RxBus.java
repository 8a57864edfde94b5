package com.google.android.apps.secrets.helpers;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Simple event bus backed by a subject.
 */
public class RxBus {
  private final PublishSubject<Object> subject = PublishSubject.create();

  public RxBus() {
    subject.serialize();
  }

  public void post(Object event) {
    subject.onNext(event);
  }

  public Observable<Object> events() {
    return subject;
  }

  /**
   * Subclasses of type also pass. The unchecked cast is safe only because isInstance filters
   * first.
   */
  public <T> Observable<T> ofType(final Class<T> type) {
    return subject.filter(new Func1<Object, Boolean>() {
      @Override public Boolean call(Object event) {
        return type.isInstance(event);
      }
    }).map(new Func1<Object, T>() {
      @Override public T call(Object o) {
        return (T) o;
      }
    });
  }
}
