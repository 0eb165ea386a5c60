package com.tf8.banana.core;

import com.tf8.banana.exception.WebServiceException;
import com.tf8.banana.util.LogUtil;
import com.tf8.banana.util.ToastUtil;

import java.io.IOException;

import rx.Subscriber;

/**
 * Subscriber with defaults, so subclasses override only what they need. onError logs the error
 * and tells the user about server and network failures.
 */
public class SubscriberAdapter<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.error(e, String.valueOf(e.getMessage()));
        if (e instanceof WebServiceException) {
            if (e.getMessage() != null && !e.getMessage().isEmpty()) {
                ToastUtil.show(e.getMessage());
            }
        } else if (e instanceof IOException) {
            ToastUtil.show("网络异常，请稍后重试");
        }
    }

    @Override
    public void onNext(T t) {
    }
}
