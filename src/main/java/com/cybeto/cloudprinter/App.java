/*
 * Sets up process-wide services once, when the application starts: an indexed default event bus,
 * analytics, the X5 web core, the file downloader, Stetho and crash reporting, in that order. The
 * static instance is assigned before all of them, so getContext() already returns this object
 * while the later steps run, and for the rest of the process.
 */
package com.cybeto.cloudprinter;

import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.facebook.stetho.Stetho;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.cybeto.cloudprinter.util.VersionUtils;
import com.zzr.umeng.UmengManager;

import org.greenrobot.eventbus.EventBus;

import java.net.Proxy;

public class App extends MultiDexApplication {

    private static App instance;
    private static final String TAG = "App";
    @Override
    public void onCreate() {
        super.onCreate();
        // This must come first, because initX5Environment and initCrashReport read the static
        // instance rather than this.
        instance = this;

        // Installs the generated subscriber index as the default bus. EventBus refuses this once a
        // default bus already exists, so it has to run before any EventBus.getDefault() call.
        EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();

        UmengManager.init(this);

        initX5Environment();

        initDownloader();

        Stetho.initializeWithDefaults(this);

        initCrashReport();
    }

    private void initCrashReport() {
        // Tags every crash report with channel, version name and package name.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setAppChannel("xcdy");
        strategy.setAppVersion(VersionUtils.getVersionName());
        strategy.setAppPackageName(getPackageName());
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
        CrashReport.setIsDevelopmentDevice(instance, false);
    }

    private void initDownloader() {
        // 下载器连接：15 秒超时，不走代理
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection.Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15000)
                        .readTimeout(15000)
                        .proxy(Proxy.NO_PROXY)))
                .commit();
    }

    private void initX5Environment() {
        //X5内核初始化接口
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5) {
                //x5內核初始化完成的回调，isX5表示是否是X5内核
                Log.d(TAG, " onViewInitFinished is " + isX5);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // 调用x5内核初始化接口
        QbSdk.initX5Environment(instance, cb);
    }

    public static App getContext() {
        return instance;
    }
}
