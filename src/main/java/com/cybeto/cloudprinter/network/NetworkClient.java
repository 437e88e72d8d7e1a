/*
 * Singleton that builds one OkHttpClient and a Retrofit instance on top of it, with an RxJava2
 * call adapter and a Gson converter that uses the custom String adapter. Each request first passes
 * an interceptor that can redirect it to a server named in a system property and adds a token
 * header when a session token exists, then passes Stetho. Cookies persist in shared preferences,
 * and responses are cached on disk when an app directory exists. getApiService hands out one
 * cached ApiService built from that Retrofit.
 */
package com.cybeto.cloudprinter.network;

import android.text.TextUtils;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cybeto.cloudprinter.App;
import com.cybeto.cloudprinter.UserSession;
import com.cybeto.cloudprinter.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkClient {

    private static final String TAG = "NetFramework";
    /**
     * Retrofit needs the trailing slash, and the relative ApiService paths are appended after
     * "app/android/".
     */
    public static final String BASE_URL = "https://www.printservice.example/app/android/";

    private OkHttpClient okHttpClient;
    private Retrofit retrofit;
    private ApiService apiService;

    private ClearableCookieJar cookieJar;

    /**
     * initOkHttpClient must run first, because the Retrofit builder below takes okHttpClient and
     * would get null otherwise.
     */
    private NetworkClient() {
        initOkHttpClient();
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(String.class, new GsonStringAdapter())
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    private void initOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS);
        // Application interceptors run in the order added, so Stetho sees the request after it has
        // been rewritten and given its token.
        addRequestInterceptor(builder);
        builder.addInterceptor(new StethoInterceptor());
        configureBuilder(builder);
        //持久化存储cookie
        cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(App.getContext()));
        builder.cookieJar(cookieJar);
        //设置缓存
        String path = FileUtils.getAppDir();
        if (path != null) {
            File httpCacheDirectory = new File(path);
            // The cache is capped at 10 * 1024 * 1024 = 10,485,760 bytes, and there is no cache
            // when getAppDir returns null.
            builder.cache(new Cache(httpCacheDirectory, 10 * 1024 * 1024));
        }
        okHttpClient = builder.build();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * The setting cloudprinter.server (e.g. http://127.0.0.1:8080), or null when unset or unreadable.
     */
    public static HttpUrl serverSetting() {
        return HttpUrl.parse(System.getProperty("cloudprinter.server", ""));
    }

    public static NetworkClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void configureBuilder(OkHttpClient.Builder builder) {
    }

    private void addRequestInterceptor(OkHttpClient.Builder builder) {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request originalRequest = chain.request();
                HttpUrl oldUrl = originalRequest.url();
                // rebuild the URL from its scheme and host
                HttpUrl.Builder urlBuilder = oldUrl.newBuilder().scheme(oldUrl.scheme()).host(oldUrl.host());
                // the setting takes scheme, host and port
                HttpUrl server = serverSetting();
                if (server != null) {
                    urlBuilder.scheme(server.scheme()).host(server.host()).port(server.port());
                }
                // The Content-Type header is set on every call, including the form and multipart
                // ones.
                Request.Builder newRequest = originalRequest.newBuilder().method(originalRequest.method(), originalRequest.body())
                        .header("Content-Type", "application/json");
                addTokenHeader(newRequest);
                newRequest.url(urlBuilder.build());
                return chain.proceed(newRequest.build());
            }
        };
        builder.addInterceptor(interceptor);
    }

    private void addTokenHeader(Request.Builder builder) {
        String token = UserSession.getToken();
        // A null or empty token sends no header at all rather than a blank one.
        if (!TextUtils.isEmpty(token)) {
            builder.header("token", token);
        }
    }

    /**
     * 通过CA证书文件获得SSLSocketFactory
     */
    private SSLSocketFactory createSslSocketFactory(String cerPath) {
        SSLSocketFactory sslSocketFactory = null;
        // Try-with-resources closes the asset stream whether or not the setup succeeds.
        try (InputStream certificate = App.getContext().getAssets().open(cerPath)) {
            //设置证书
            CertificateFactory certificateFactory = CertificateFactory.getInstance("");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());

            // Loading with null creates an empty keystore, which must happen before
            // setCertificateEntry or the keystore throws.
            keyStore.load(null);
            keyStore.setCertificateEntry(Integer.toString(0),
                    certificateFactory.generateCertificate(certificate));

            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            // Only the one loaded certificate is trusted, and the null key managers mean no client
            // certificate is offered.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sslSocketFactory;
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    public ApiService getApiService() {
        // Created on the first call and reused afterwards.
        if (apiService == null) {
            apiService = createService(ApiService.class);
        }
        return apiService;
    }

    /**
     * 清空cookies
     */
    public void clearCookies() {
        if (cookieJar != null) {
            cookieJar.clear();
        }
    }

    /**
     * The JVM builds INSTANCE once, on the first getInstance call, when this holder class
     * initializes.
     */
    private static class SingletonHolder {
        private static final NetworkClient INSTANCE = new NetworkClient();
    }
}
