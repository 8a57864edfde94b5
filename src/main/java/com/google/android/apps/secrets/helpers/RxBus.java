/*
 * In-process event bus. post pushes any object through a serialized wrapper of a PublishSubject,
 * and subscribers read from events() or ofType(). A PublishSubject delivers only events posted
 * after a subscription starts, and nothing is replayed.
 */
package com.google.android.apps.secrets.helpers;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

/**
 * Simple event bus backed by a subject.
 */
public class RxBus {
  private final PublishSubject<Object> subject = PublishSubject.create();
  private final SerializedSubject<Object, Object> serialized;

  public RxBus() {
    serialized = new SerializedSubject<Object, Object>(subject);
  }

  public void post(Object event) {
    // Going through the SerializedSubject lets several threads call post without their onNext
    // calls overlapping at subscribers.
    serialized.onNext(event);
  }

  public Observable<Object> events() {
    return subject;
  }

  /**
   * Keeps events that are instances of type, subclasses included, so the cast in map cannot fail.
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
