package com.cybeto.cloudprinter.network;

import android.content.res.AssetManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import b.ac;
import b.ae;
import b.v;
import b.w;
import b.z;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.g;
import com.cybeto.cloudprinter.App;
import com.cybeto.cloudprinter.UserSession;
import com.cybeto.cloudprinter.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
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

    private z okHttpClient;
    private Retrofit retrofit;
    private ApiService apiService;

    private ClearableCookieJar cookieJar;

    private NetworkClient() {
        initOkHttpClient();
        com.google.gson.f gson = new g()
                .a((Type) String.class, (Object) new GsonStringAdapter())
                .a("yyyy-MM-dd'T'HH:mm:ssZ")
                .j();
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl("https://www.printservice.example/app/android/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    @NonNull
    private void initOkHttpClient() {
        z.a_2 builder = new z.a_2()
                .a(60L, TimeUnit.SECONDS)
                .b(60L, TimeUnit.SECONDS)
                .c(30L, TimeUnit.SECONDS);
        addRequestInterceptor(builder);
        builder.a(new StethoInterceptor());
        configureBuilder(builder);
        //持久化存储cookie
        cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(App.getContext()));
        builder.a(cookieJar);
        //设置缓存
        String path = FileUtils.getAppDir();
        if (path != null) {
            File httpCacheDirectory = new File(path);
            builder.a(new b.c_2(httpCacheDirectory, 10 * 1024 * 1024));
        }
        okHttpClient = builder.c();
    }

    public z getOkHttpClient() {
        return okHttpClient;
    }

    public static NetworkClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void configureBuilder(z.a_2 builder) {
    }

    private void addRequestInterceptor(z.a_2 builder) {
        b.w interceptor = new w() {
            @Override
            public ae intercept(w.a_2 chain) throws IOException {
                ac originalRequest = chain.a();
                v oldUrl = originalRequest.a();
                // rebuild the URL from its scheme and host
                v.a_2 urlBuilder = oldUrl.v().a(oldUrl.c()).f(oldUrl.i());
                ac.a_2 newRequest = originalRequest.f().a(originalRequest.b(), originalRequest.d())
                        .a("Content-Type", "application/json");
                addTokenHeader(newRequest);
                newRequest.a(urlBuilder.c());
                ae response = chain.a(newRequest.d());
                return response;
            }
        };
        builder.a(interceptor);
    }

    private void addTokenHeader(ac.a_2 builder) {
        String token = UserSession.getToken();
        if (!TextUtils.isEmpty(token)) {
            builder.a("token", token);
        }
    }

    /**
     * 通过CA证书文件获得SSLSocketFactory
     */
    private SSLSocketFactory createSslSocketFactory(String cerPath) {
        SSLSocketFactory sslSocketFactory = null;
        try {
            //设置证书
            AssetManager assetManager = App.getContext().getAssets();
            InputStream certificate = assetManager.open(cerPath);
            CertificateFactory certificateFactory = CertificateFactory.getInstance("");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());

            keyStore.load(null);
            keyStore.setCertificateEntry(Integer.toString(0),
                    certificateFactory.generateCertificate(certificate));

            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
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
            cookieJar.b();
        }
    }

    private static class SingletonHolder {
        private static final NetworkClient INSTANCE = new NetworkClient();
    }
}
