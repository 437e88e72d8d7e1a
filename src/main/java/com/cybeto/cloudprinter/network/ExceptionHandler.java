/*
 * Turns a Throwable from a network call into an ErrorInfo code and message. The types are checked
 * in order: Retrofit HttpException, then JSON or parse errors, connection, SSL handshake and
 * socket timeout, with anything else as unknown. Custom codes start at 1000, above HTTP statuses,
 * so they stay distinct from the raw HTTP codes that can also land in ErrorInfo.code.
 */
package com.cybeto.cloudprinter.network;

import android.net.ParseException;
import android.util.Log;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandler {

    private static final String TAG = "ExceptionHandler";
    //Http Error Code
    private static final int HTTP_UNAUTHORIZED = 401;
    private static final int HTTP_FORBIDDEN = 403;
    private static final int HTTP_NOT_FOUND = 404;
    private static final int HTTP_TIMEOUT = 408;
    private static final int HTTP_INTERNAL_ERROR = 500;
    private static final int HTTP_BAD_GATEWAY = 502;
    private static final int HTTP_UNAVAILABLE = 503;
    private static final int HTTP_GATEWAY_TIMEOUT = 504;

    private static class ErrorCode {
        public static final int UNKNOWN_ERROR = 1000;
        public static final int PARSE_ERROR = 1001;
        public static final int NETWORK_ERROR = 1002;
        public static final int SERVER_ERROR = 1003;//服务器错误
        public static final int SSL_ERROR = 1005;
        public static final int TIMEOUT_ERROR = 1006;
    }

    public static ErrorInfo handle(Throwable e) {
        Log.d(TAG, "error = " + e.getMessage());
        ErrorInfo info = new ErrorInfo();
        // The raw HTTP code survives when the response or its error body is missing, or when
        // reading the body fails. Otherwise a 400 stays 400 with "Bad Request", and any other
        // status becomes SERVER_ERROR, so a 404 with a body gives 1003.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            info.code = httpException.code();
            info.message = "";
            if (httpException.response() != null && httpException.response().errorBody() != null) {
                try {

                    Log.e(TAG, httpException.response().message());
                    if (httpException.code() == 400) {
                        info.code = 400;
                        info.message = "Bad Request";
                    } else {
                        // Reading the error body consumes it. An IOException here skips the two
                        // assignments below and leaves the HTTP code in place.
                        Log.e(TAG, httpException.response().errorBody().string());
                        info.code = ErrorCode.SERVER_ERROR;
                        info.message = "";
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            info.code = ErrorCode.PARSE_ERROR;
            info.message = "";
        } else if (e instanceof ConnectException) {
            info.code = ErrorCode.NETWORK_ERROR;
            info.message = "";
        } else if (e instanceof SSLHandshakeException) {
            info.code = ErrorCode.SSL_ERROR;
            info.message = "";
        } else if (e instanceof SocketTimeoutException) {
            info.code = ErrorCode.TIMEOUT_ERROR;
            info.message = "";
        } else {
            info.code = ErrorCode.UNKNOWN_ERROR;
            info.message = "";
        }
        return info;
    }

    /**
     * Plain mutable holder; AbstractHttpSubscriber joins code and message with no separator.
     */
    public static class ErrorInfo {
        public int code;
        public String message;
    }
}
