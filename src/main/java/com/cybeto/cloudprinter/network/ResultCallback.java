/*
 * Result, finish and message hooks that AbstractHttpSubscriber implements for network calls.
 */
package com.cybeto.cloudprinter.network;

interface ResultCallback<Result> {

    void onSuccess(Result result);

    void onFinish();

    void onMessage(String message);
}
