/*
 * Base RxJava subscriber for raw results. Subclasses handle each value in onNext, and errors
 * become a toast through ExceptionHandler. onFinish runs once on either terminal event, completion
 * or error, so subclasses can hide progress in one place.
 */
package com.cybeto.cloudprinter.base;

import com.cybeto.cloudprinter.network.ExceptionHandler;
import com.cybeto.cloudprinter.util.ToastUtil;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 不经过 BaseModel 的订阅者：子类实现 onNext；出错时 showError，结束（完成或出错）时 onFinish。
 */
public abstract class ResultSubscriber<T> extends DisposableSubscriber<T> {

    @Override
    public void onError(Throwable e) {
        ExceptionHandler.ErrorInfo errorInfo = ExceptionHandler.handle(e);
        // The code and message are joined with no separator between them.
        showError(errorInfo.code + "" + errorInfo.message);
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    protected void showError(String message) {
        ToastUtil.showShortToast(message);
    }

    /**
     * Empty by default; it is not called if the subscriber is disposed before a terminal event.
     */
    protected void onFinish() {
    }
}
