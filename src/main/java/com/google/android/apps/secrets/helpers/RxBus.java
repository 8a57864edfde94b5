package com.google.android.apps.secrets.helpers;

import rx.Observable;

/**
 * Simple event bus backed by a subject.
 */
public class RxBus {
  private final rx.h.a_2<Object> subject = rx.h.a_2.h();

  public RxBus() {
    subject.f();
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
    return subject.b(new rx.c.e<Object, Boolean>() {
      @Override public Boolean a(Object event) {
        return type.isInstance(event);
      }
    }).d(new rx.c.e<Object, T>() {
      @Override public T a(Object o) {
        return (T) o;
      }
    });
  }
}
