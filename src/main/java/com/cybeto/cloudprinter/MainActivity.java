/*
 * Home screen that hosts a three-slot bottom bar and drives uploads. Tabs 0 and 2 swap the home
 * and profile fragments, which are kept in an array indexed by tab position; tab 1 opens
 * ScanActivity instead. A MarkerEvent opens the Matisse picker, and its result goes through
 * onActivityResult to either uploadUri or uploadFile. Both show the shared loading dialog, upload,
 * then open FilePrintActivity. A LogoutEvent clears the session and restarts at login.
 */
package com.cybeto.cloudprinter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import butterknife.BindView;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cybeto.cloudprinter.base.BaseActivity;
import com.cybeto.cloudprinter.base.BaseFragment;
import com.cybeto.cloudprinter.base.LoadingDialog;
import com.cybeto.cloudprinter.base.ResultSubscriber;
import com.cybeto.cloudprinter.business.home.HomeFragment;
import com.cybeto.cloudprinter.business.login.LoginActivity;
import com.cybeto.cloudprinter.business.print.FilePrintActivity;
import com.cybeto.cloudprinter.business.profile.ProfileFragment;
import com.cybeto.cloudprinter.event.LogoutEvent;
import com.cybeto.cloudprinter.event.MarkerEvent;
import com.cybeto.cloudprinter.model.UploadModel;
import com.cybeto.cloudprinter.network.AbstractHttpSubscriber;
import com.cybeto.cloudprinter.util.FileUtils;
import com.cybeto.cloudprinter.util.RxUtils;
import com.cybeto.cloudprinter.util.ToastUtil;
import com.cybeto.cloudprinter.widget.bottombar.BottomBar;
import com.cybeto.cloudprinter.widget.bottombar.BottomBarTab;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * 首页界面
 */

@RuntimePermissions
public class MainActivity extends BaseActivity {

    @BindView(R.id.bottomBar)
    BottomBar mBottomBar;

    private static final String TAG = "MainActivity";
    /**
     * The index of the visible fragment tab, or -1 before the first showTab call.
     */
    private int currentTabIndex = -1;
    /**
     * Indexed by tab position. Slot 1 is never filled, because the scan tab opens an activity.
     */
    private final BaseFragment[] fragments = new BaseFragment[3];
    /**
     * The time of the last back press that only showed the toast; onBackPressed compares against
     * it.
     */
    private long lastBackPressTime;

    /**
     * Ties the Matisse launch in uploadPic to the result check in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void bindButterKnife() {
        super.bindButterKnife();
        // The tabs are built here because mBottomBar is only bound after super.bindButterKnife().
        initBottomBar();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The generated helper calls onPermissionsGranted once everything is granted. That method
        // is empty, so this call only prompts the user.
        MainActivityPermissions.requestPermissions(MainActivity.this);

        // After a restore the fragment manager recreates the old fragments, but the array starts
        // empty. Removing them keeps showTab(0) from adding a second copy on top.
        if (savedInstanceState != null) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (int i = 0; i<fragments.size(); i ++) {
                getSupportFragmentManager().beginTransaction().remove(fragments.get(i)).commit();
            }
        }
        showTab(0);

        Log.d(TAG, "文件 uri = " + MediaStore.Files.getContentUri("external").toString());

        // Lists the document paths under the external storage dir on an IO thread, then passes
        // them to the media scanner on the main thread; bindToLifecycle ends the chain with the
        // activity.
        Flowable.just("").subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .map(s -> {
                    List<String> result = FileUtils.listDocumentPaths(AppConstants.EXTERNAL_STORAGE_DIR);
                    // A null listing becomes an empty array, so the scanner is still called safely
                    // with zero paths.
                    if (result == null) {
                        result = new ArrayList<>();
                    }
                    return result.toArray(new String[result.size()]);
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String[]>() {
                    @Override
                    public void onNext(String[] paths) {
                        scanFiles(paths);
                    }

                    public void scanFiles(String[] paths) {
                        MediaScannerConnection.scanFile(MainActivity.this, paths, null, null);
                    }
                });


        registerWeChat();
    }

    private void registerWeChat() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void initBottomBar() {
        BottomBarTab homeTab = new BottomBarTab(this, R.string.home, R.color.colorBottomBarUnSelected, R.color.colorBottomBarSelected, R.mipmap.ic_home_unselected, R.mipmap.ic_home);
        // The scan tab has only an icon, with the same image for both states.
        BottomBarTab scanTab = new BottomBarTab(this, R.mipmap.ic_scan, R.mipmap.ic_scan);
        BottomBarTab profileTab = new BottomBarTab(this, R.string.profile, R.color.colorBottomBarUnSelected, R.color.colorBottomBarSelected, R.mipmap.ic_profile_unselected, R.mipmap.ic_profile);

        mBottomBar.addTab(homeTab);
        mBottomBar.addTab(scanTab);
        mBottomBar.addTab(profileTab);

        mBottomBar.setOnTabSelectedListener(new BottomBar.TabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                showTab(position);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            // Tapping the scan tab again while it reports selected still opens the scanner.
            @Override
            public void onTabReselected(int position) {
                // 如果点击的扫码页，则切换界面到扫码页
                if (position == 1) {
                    showTab(1);
                }
            }

            @Override
            public void onTabDoubleReselected(int position) {

            }
        });

        // When the bar restores its selection, the matching content is shown again.
        mBottomBar.setOnRestoreListener(position -> showTab(position));
    }

    private void showTab(int position) {
        // The bar is set back to currentTabIndex, so it never stays on the scan slot. Example:
        // home is shown (0), the user taps scan, ScanActivity opens and the bar returns to 0.
        if (position == 1) {
            // 扫码页单独打开，底栏恢复原来的选中项
            startActivity(new Intent(this, ScanActivity.class));

            mBottomBar.setCurrentItem(currentTabIndex);
            return;
        }

        if (currentTabIndex != position) {
            //切换fragment
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // Fragments are created lazily and reused, so each tab's state survives switching.
            if (fragments[position] == null) {
                fragments[position] = createTabFragment(position);
            }

            // Added only once; later switches just hide and show, which avoids re-adding a
            // fragment already in the container.
            if (!fragments[position].isAdded()) {
                transaction.add(R.id.container, fragments[position], getFragmentTag(fragments[position]));
            }

            // On the first call nothing is visible yet, so there is nothing to hide.
            if (currentTabIndex != -1) {
                transaction.hide(fragments[currentTabIndex]).show(fragments[position]).commit();
            } else {
                transaction.show(fragments[position]).commit();
            }

            currentTabIndex = position;
        }
    }

    private String getFragmentTag(BaseFragment fragment) {
        // The class name is the tag, which is unique because each tab has its own fragment class.
        return fragment.getClass().getName();
    }


    /**
     * Returns null for any position except 0 and 2; showTab never asks for 1.
     */
    private BaseFragment createTabFragment(int position) {
        BaseFragment fragment = null;

        switch (position) {
            case 0:
                fragment = HomeFragment.newInstance();
                break;
            case 2:
                fragment = ProfileFragment.newInstance();
                break;
        }

        return fragment;
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS})
    void onPermissionsGranted() {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MainActivityPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms finishes the activity. Example: a press at t=0 shows the
        // toast, and a press at t=1500 finishes. A press at t=2500 shows the toast again and
        // resets the timer.
        if (System.currentTimeMillis() - lastBackPressTime > 2_000) {
            ToastUtil.showShortToast("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<Uri> uris = Matisse.obtainResult(data);
            // A URI whose string contains the app's package name, such as a camera capture made
            // through the provider set in uploadPic, is read through the content resolver. Other
            // picks are turned into a file path. Only the first URI is used, since the picker
            // allows one item.
            if(uris.toString().contains(getPackageName())) {
                uploadUri(uris.get(0));
            } else {
                uploadFile(FileUtils.getPathFromUri(uris.get(0)));
            }
        }
    }

    private void uploadFile(String path) {
        // The server URL, file name, the user's phone number from UserSession and the multipart
        // file body go to the upload call. The dialog opens at subscription and work runs on IO
        // with the result on main.
        getComponent().uploadFile("http://files.example/android/upload", FileUtils.getFileName(path),
                UserSession.getTel(),
                FileUtils.createFilePart(path))
                .doOnSubscribe(d -> showLoading(true))
                .compose(RxUtils.ioMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(new AbstractHttpSubscriber<UploadModel>() {

                    @Override
                    public void handleResponse(UploadModel response) {
                        ToastUtil.showShortToast("上传成功");
                        showLoading(false);
                        startActivity(new Intent(MainActivity.this, FilePrintActivity.class));
                    }

                    @Override
                    public void onMessage(String message) {
                        // The file name is put in front of the message, e.g. "(a.pdf):" followed
                        // by the server text, and the dialog is closed on every error path.
                        super.onMessage("(" + FileUtils.getFileName(path) + "):" + message);
                        showLoading(false);
                    }

                    @Override
                    protected void showServerError(String code, String msg) {
                        // 服务器拒绝上传时同样提示并关闭加载框
                        onMessage(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    private void uploadUri(Uri uri) {
        Log.d(TAG, "uri = " + uri.toString());
        // Unlike uploadFile, this path decodes the image into a Bitmap on the IO thread and
        // uploads it as a bitmap part named after the last URI segment.
        Flowable.just(uri)
                .doOnSubscribe(d -> showLoading(true))
                .subscribeOn(Schedulers.io())
                .flatMap(u -> {
                    // The stream is opened through the application context, so this IO-thread work
                    // does not hold onto the activity.
                    InputStream is = App.getContext().getContentResolver().openInputStream(u);
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    return getComponent().uploadFile("http://files.example/android/upload", FileUtils.getFileName(u.toString()),
                       UserSession.getTel(),
                        FileUtils.createBitmapPart(bitmap, FileUtils.getFileName(u.toString())));
                            }).compose(bindToLifecycle())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new ResultSubscriber<Object>() {
                          @Override
                          public void onNext(Object o) {
                              ToastUtil.showShortToast("上传成功");
                              showLoading(false);
                              startActivity(new Intent(MainActivity.this, FilePrintActivity.class));

                          }

                          @Override
                          protected void showError(String msg) {
                              // Closes the dialog after the base class shows the error.
                              super.showError(msg);
                              showLoading(false);
                          }
                      });
    }

    /**
     * Runs on the main thread because Matisse starts an activity. It allows one item of any MIME
     * type and camera capture saved through the named file provider; the pick returns to
     * onActivityResult under REQUEST_CODE_CHOOSE.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadPic(MarkerEvent event) {
        Matisse.from(MainActivity.this)
                .choose(MimeType.allOf())
                .countable(false)
                .maxSelectable(1)
                .theme(R.style.Matisse_Dracula)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.cybeto.cloudprinter.fileprovider"))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void showLoading(boolean isShow) {
        // The dialog is created once with the upload message and reused; setShown shows or hides
        // it under its class-name tag.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
            loadingDialog.setMessage("上传中");
        }
        loadingDialog.setShown(getSupportFragmentManager(), loadingDialog.getClass().getName(), isShow);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * token过期重新登录
     */
    @Subscribe
    public void onReLogin(LogoutEvent event) {
        ToastUtil.showShortToast("token 失效，请重新登录");
        UserSession.clear();
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so the login
        // screen is the only thing left on the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
