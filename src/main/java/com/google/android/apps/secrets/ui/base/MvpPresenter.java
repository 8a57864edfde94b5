/*
 * Holds the view a presenter talks to between attachView and detachView, and offers a Result
 * holder that turns either a value or an error into an RxJava Single.
 */
package com.google.android.apps.secrets.ui.base;

import rx.Single;

/**
 * Base class that any presenter may extend.
 */
public class MvpPresenter<T extends MvpView> {

    private T view;

    public void attachView(T view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public T getView() {
        return view;
    }

    /**
     * Call before using getView() to fail fast with ViewNotAttachedException rather than a later
     * NullPointerException.
     */
    public void checkViewAttached() {
        if (!isViewAttached()) throw new ViewNotAttachedException();
    }

    public static class ViewNotAttachedException extends RuntimeException {
        public ViewNotAttachedException() {
            super("Please call Presenter.attachView(MvpView) before" +
                    " requesting data to the Presenter");
        }
    }

    public static class Result<T> {
        private T value;

        private Throwable error;

        public Result(T value) {
            this.value = value;
        }

        public Result(Throwable error) {
            this.error = error;
        }

        /**
         * A set error wins; a Result built from a value emits that value, and getValue() returns
         * null for an error Result.
         */
        public Single<T> toObservable() {
            return error != null ? Single.<T>error(error) : Single.just(value);
        }

        public T getValue() {
            return value;
        }
    }
}
