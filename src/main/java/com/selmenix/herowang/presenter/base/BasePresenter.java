package com.selmenix.herowang.presenter.base;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the presenters: holds the attached view and the requests started for it. Subclasses
 * call onCreate() and attachView(view) in their constructor; the screen calls onDestroy().
 */
public class BasePresenter<V> {

    private V mView;

    private CompositeSubscription mCompositeSubscription;

    public void onCreate() {
        mCompositeSubscription = new CompositeSubscription();
    }

    public void attachView(V view) {
        mView = view;
    }

    /**
     * Null once onDestroy() has run, so callbacks that come back late check for null.
     */
    public V getView() {
        return mView;
    }

    /**
     * Detaches the view and cancels every request still running, so no callback reaches the
     * destroyed screen.
     */
    public void onDestroy() {
        mView = null;
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * Runs the request on the io scheduler and delivers the result to the subscriber on the main
     * thread.
     */
    public <M> void addSubscription(Observable<M> observable, Subscriber<M> subscriber) {
        mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }
}
