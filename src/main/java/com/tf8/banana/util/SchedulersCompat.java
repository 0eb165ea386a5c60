package com.tf8.banana.util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchedulersCompat {

    /**
     * Work on the io scheduler, results on the Android main thread.
     */
    public static <T> Observable.Transformer<T, T> applyExecutorSchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
