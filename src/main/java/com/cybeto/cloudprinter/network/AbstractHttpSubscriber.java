/*
 * Base Reactive Streams subscriber for API calls. Each item is cast to BaseModel and dispatched on
 * its status string: "1" passes the result to onSuccess, which forwards it to handleResponse(T);
 * "-1" posts a LogoutEvent; other statuses show the server's info text in a long toast. Errors are
 * mapped by ExceptionHandler into a toast before onFinish runs, and completion also calls
 * onFinish.
 */
package com.cybeto.cloudprinter.network;

import android.util.Log;

import com.cybeto.cloudprinter.event.LogoutEvent;
import com.cybeto.cloudprinter.model.BaseModel;
import com.cybeto.cloudprinter.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.subscribers.DisposableSubscriber;

public abstract class AbstractHttpSubscriber<T> extends DisposableSubscriber implements ResultCallback<T> {
    private static final String TAG = "";

    @Override
    public void onNext(Object baseModel) {
        handleResponse((BaseModel<T>) baseModel);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Asks upstream for a single item, and onNext never requests more, so any later item would
        // not be delivered.
        request(1L);
    }

    public void handleResponse(BaseModel<T> baseModel) {
        if (baseModel == null) {
            ToastUtil.showShortToast("服务器出了点问题");
            return;
        }
        String msg = baseModel.getInfo();//错误提示信息
        String status = baseModel.getStatus();
        // "1" carries the result, "-1" asks for a logout
        switch (status) {
            case "1":
                onSuccess(baseModel.getResult());
                break;
            case "-1":
                EventBus.getDefault().post(new LogoutEvent());
                break;
            default:
                showServerError(status, msg);
                break;
        }
    }

    // subclasses override handleResponse(T) or onSuccess(T); either one receives the result
    @Override
    public void onSuccess(T result) {
        handleResponse(result);
    }

    public void handleResponse(T result) {
    }

    protected void showServerError(String code, String msg) {
        ToastUtil.showLongToast(msg);
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    @Override
    public void onFinish() {
    }


    @Override
    public void onError(Throwable e) {
        // With a null throwable nothing happens, not even onFinish.
        if (e != null) {
            Log.d("AbstractHttpSubscriber", "error = " + e.getMessage());
            ExceptionHandler.ErrorInfo errorInfo = ExceptionHandler.handle(e);
            // Code and message are joined with no separator, so code 1002 with an empty message
            // shows just "1002".
            onMessage(errorInfo.code + "" + errorInfo.message);
            onFinish();
        }
    }

    @Override
    public void onMessage(String message) {
        ToastUtil.showLongToast(message);
    }
}
