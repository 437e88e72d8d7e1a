/*
 * Lets the user pick phone files from three groups, search them, and upload the selection one file
 * at a time before opening the print screen. The embedded FileFragment loads the groups and,
 * through its load listener, hands back its array, which becomes fileGroups here. From then on
 * this activity changes group contents and tells the fragment what to show by posting
 * FileListEvents. Checked paths from CheckEvents and select-all collect in selectedPaths across
 * all groups, and the upload walks that list in order. Files reported by SdCardObserver as
 * ValueEvents are added at the front of the matching groups once loading has finished.
 */
package com.cybeto.cloudprinter.business.quick;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.cybeto.cloudprinter.AppConstants;
import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.UserSession;
import com.cybeto.cloudprinter.base.BaseActivity;
import com.cybeto.cloudprinter.base.BaseFragment;
import com.cybeto.cloudprinter.base.IntroActivity;
import com.cybeto.cloudprinter.base.LoadingDialog;
import com.cybeto.cloudprinter.business.print.FilePrintActivity;
import com.cybeto.cloudprinter.event.ValueEvent;
import com.cybeto.cloudprinter.model.FileItem;
import com.cybeto.cloudprinter.model.UploadModel;
import com.cybeto.cloudprinter.network.AbstractHttpSubscriber;
import com.cybeto.cloudprinter.util.FileUtils;
import com.cybeto.cloudprinter.util.KeyboardUtils;
import com.cybeto.cloudprinter.util.RxUtils;
import com.cybeto.cloudprinter.util.SdCardObserver;
import com.cybeto.cloudprinter.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 快速打印 - Activity
 */
public class QuickPrinterActivity extends BaseActivity {

    private static final String TAG = "QuickPrinterActivity";
    /**
     * tab
     */
    @BindView(R.id.quickprint_tab)
    RadioGroup mTab;
    /**
     * 容器
     */
    @BindView(R.id.quickprint_container)
    View mContainer;
    /**
     * 搜索
     */
    @BindView(R.id.quickprint_search)
    AppCompatEditText mSearch;
    /**
     * 全选
     */
    @BindView(R.id.quickprint_checkall)
    AppCompatCheckBox mCheckAll;
    /**
     * 上传
     */
    @BindView(R.id.quickprint_upload)
    View mUpload;
    /**
     * 上传工具栏
     */
    @BindView(R.id.quickprint_upload_toolbar)
    View mUploadToolbar;
    /**
     * 使用方法
     */
    @BindView(R.id.quickprint_how)
    View mHow;
    /**
     * 当前选中的tab下标
     */
    private int selectedTab;
    /**
     * 当前显示的tab下标
     */
    private int currentTab;
    /**
     * 更新全选
     */
    private boolean updatingCheckAll;
    /**
     * 全选/全不选状态
     */
    private final boolean[] checkedStates = {false, false, false};
    /**
     * 选中路径
     */
    private final List<String> selectedPaths = new ArrayList<>();
    /**
     * Fragment
     */
    private final BaseFragment[] fragments = new BaseFragment[4];
    /**
     * 文件列表，分三组
     */
    private Items[] fileGroups = new Items[3];
    /**
     * 上传列表
     */
    private List<UploadModel> uploadModels = new ArrayList<>();
    /**
     * 上传下标
     */
    private int uploadIndex;
    /**
     * 监听QQ接收、微信下载目录
     */
    private final SdCardObserver[] sdCardObservers = {new SdCardObserver(FileUtils.getQqRecvDir()),
            new SdCardObserver(FileUtils.getWeChatDownloadDir())};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quick_printer;
    }

    @Override
    protected void bindButterKnife() {
        super.bindButterKnife();
        // tab选项事件
        mTab.setOnCheckedChangeListener((group, checkedId) -> {
            // Tabs a, b and c all show the single FileFragment and post their group index; while
            // slots are still null before loading ends, the fragment falls back to its own lists.
            // Tab d hides search, the upload bar and select-all, and shows the PC fragment.
            // selectedTab changes even when currentTab does not, because tabs a to c share
            // fragment 0.
            switch (checkedId) {
                case R.id.quickprint_tab_a: {
                    selectedTab = 0;
                    mSearch.setVisibility(View.VISIBLE);
                    mSearch.setEnabled(true);
                    mUploadToolbar.setVisibility(View.VISIBLE);
                    showFragment(0);
                    EventBus.getDefault()
                            .post(new FileListEvent(0, fileGroups[0]));
                    mCheckAll.setEnabled(true);
                    mCheckAll.setVisibility(View.VISIBLE);
                    break;
                }
                case R.id.quickprint_tab_b: {
                    selectedTab = 1;
                    mSearch.setVisibility(View.VISIBLE);
                    mSearch.setEnabled(true);
                    mSearch.requestFocus();
                    mUploadToolbar.setVisibility(View.VISIBLE);
                    showFragment(0);
                    EventBus.getDefault()
                            .post(new FileListEvent(1, fileGroups[1]));
                    mCheckAll.setEnabled(true);
                    mCheckAll.setVisibility(View.VISIBLE);
                    break;
                }
                case R.id.quickprint_tab_c: {
                    selectedTab = 2;
                    mSearch.setVisibility(View.VISIBLE);
                    mSearch.setEnabled(true);
                    mUploadToolbar.setVisibility(View.VISIBLE);
                    showFragment(0);
                    EventBus.getDefault()
                            .post(new FileListEvent(2, fileGroups[2]));
                    mCheckAll.setEnabled(true);
                    mCheckAll.setVisibility(View.VISIBLE);
                    break;
                }
                case R.id.quickprint_tab_d: {
                    mSearch.setVisibility(View.INVISIBLE);
                    mSearch.setEnabled(false);
                    selectedTab = 3;
                    mUploadToolbar.setVisibility(View.GONE);
                    showFragment(3);
                    mCheckAll.setEnabled(false);
                    mCheckAll.setVisibility(View.INVISIBLE);
                    break;
                }
                default:
                    break;
            }
        });
        // 全选事件
        mCheckAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checking marks every file of the selected group and adds its path, and unchecking
            // clears the flags and removes the paths. Paths from other groups stay selected, so
            // one upload can mix groups. Posting the group again makes FileFragment redraw the new
            // check states.
            if (isChecked) {
                mCheckAll.setText("取消");
                // 如果没有文件（或尚未加载）
                if (fileGroups[selectedTab] == null || fileGroups[selectedTab].size() == 0) {
                    // Unchecking here re-enters this listener with isChecked false. Since the
                    // group is empty or not loaded, nothing is done there and only the label
                    // changes back.
                    mCheckAll.setChecked(false);
                    mCheckAll.setText("全选");
                } else {
                    for (int i = 0; i < fileGroups[selectedTab].size(); i++) {
                        FileItem item = (FileItem) fileGroups[selectedTab].get(i);
                        item.setCheck(true);
                        addPath(item.getFilePath());
                    }
                    EventBus.getDefault()
                            .post(new FileListEvent(selectedTab, fileGroups[selectedTab]));
                }
            } else if (fileGroups[selectedTab] != null) {
                mCheckAll.setText("全选");
                for (int i = 0; i < fileGroups[selectedTab].size(); i++) {
                    FileItem item = (FileItem) fileGroups[selectedTab].get(i);
                    item.setCheck(false);
                    removePath(item.getFilePath());
                }
                EventBus.getDefault()
                        .post(new FileListEvent(selectedTab, fileGroups[selectedTab])); // 全不选
            }
        });
        // 输入事件，搜索
        RxTextView.textChanges(mSearch)
                // 防抖动
                .debounce(300, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // 检查当前分组有无数据
                .filter(charSequence -> {
                    // A null or empty group stops the search, and only an empty group shows the
                    // toast. The toast is posted through the search view's queue. The PC tab (3)
                    // has no group.
                    boolean has = true;
                    Items files = selectedTab < fileGroups.length ? fileGroups[selectedTab] : null;
                    if (files == null || files.size() == 0) {
                        has = false;
                    }
                    if (files != null && files.size() == 0) {
                        mSearch.post(() -> ToastUtil.showShortToast("你的手机暂时没有文件"));
                    }
                    Log.d(TAG, charSequence.toString());
                    // Text that passes goes on to searchFiles on an IO thread, where switchMap
                    // drops an older query's result once a newer one arrives. The chosen list is
                    // posted on the main thread as a FileListEvent for the current tab.
                    return has;
                })
                .observeOn(Schedulers.io())
                .switchMap(this::searchFiles)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(files -> EventBus.getDefault()
                        .post(new FileListEvent(selectedTab, files)));

        // 使用方法
        if (UserSession.isQuickPrintFirstIntro()) {
            mHow.setVisibility(View.VISIBLE);
            mHow.setOnClickListener(v -> {
                startActivity(new Intent(QuickPrinterActivity.this, IntroActivity.class));
            });
        } else {
            mHow.setVisibility(View.GONE);
        }
    }

    /**
     * 在当前分组中搜索文件
     */
    private Observable<Items> searchFiles(CharSequence key) {
        // Matches by plain substring of each file name and keeps the group's order. Example: key
        // "rep" over report.doc and a.pdf yields only report.doc, while key "zzz" yields an empty
        // list, which the fragment shows as an empty list.
        Log.d(TAG, "search");
        Items files = fileGroups[selectedTab];
        Items foundFiles = new Items();
        for (int i = 0; i < files.size(); i++) {
            FileItem file = (FileItem) files.get(i);
            if (file.getFileName().contains(key)) {
                foundFiles.add(file);
            }
        }

        // An empty key matches every name, so clearing the box brings back the whole group. The
        // copy branch is taken only when no file matched and the box is empty.
        return Observable.just(foundFiles.size() == 0 && TextUtils.isEmpty(mSearch.getText()) ? new Items(files) : foundFiles);
    }

    @Override
    protected void initData(Bundle bundle) {
        // 默认选中第一个tab
        mTab.check(R.id.quickprint_tab_a);

        // The listener replaces fileGroups with the fragment's array, so both sides share the same
        // Items lists. Until loading completes, every group is null.
        // 界面重建后复用已恢复的fragment
        fragments[0] = bundle == null ? FileFragment.newInstance()
                : (BaseFragment) getSupportFragmentManager().findFragmentByTag(FileFragment.class.getName());
        ((FileFragment) fragments[0]).setOnLoadCompleteListener(result -> {
            // onFileChanged replaces slots in this shared array, so the fragment's null-files
            // fallback also shows the updated groups.
            fileGroups = result;
            // QQ、微信目录中新增的文档经 ValueEvent 加入列表
            for (SdCardObserver observer : sdCardObservers) {
                observer.startWatching();
            }
        });
        // On recreation the fragment was found by tag above and is already in the container, so it
        // is added only on a fresh start. The tag is the class name, which matches that lookup.
        if (bundle == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.quickprint_container, fragments[0], getFragmentTag(fragments[0]))
                    .commit();
        }
    }

    /**
     * 显示fragment
     */
    private void showFragment(int position) {

        // Only positions 0 and 3 reach here. Example: the first switch from tab a to tab d, with
        // currentTab 0, creates the PCFragment, adds it under its tag, hides fragment 0, shows it,
        // and sets currentTab to 3. Going back to tab a just hides 3 and shows 0. Asking for the
        // current position does nothing, which is why the initial check of tab a runs safely
        // before fragments[0] exists.
        if (currentTab != position) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            if (fragments[position] == null) {
                fragments[position] = createFragment(position);
                // 界面重建后复用已恢复的同一tag的fragment
                BaseFragment restored = (BaseFragment) getSupportFragmentManager().findFragmentByTag(getFragmentTag(fragments[position]));
                if (restored != null) {
                    fragments[position] = restored;
                }
            }

            // 如果fragment没有加入事务，则加入事务
            if (!fragments[position].isAdded()) {
                ft.add(R.id.quickprint_container, fragments[position], getFragmentTag(fragments[position]));
            }

            ft.hide(fragments[currentTab]).show(fragments[position]).commit();

            currentTab = position;
        }
    }

    /**
     * Only position 3 has a fragment type; any other position returns null.
     */
    private BaseFragment createFragment(int position) {
        BaseFragment fragment = null;

        switch (position) {
            case 3:
                fragment = PCFragment.newInstance();
                break;
        }

        return fragment;
    }

    /**
     * The class name doubles as the fragment-manager tag, so each fragment class can be found
     * again after recreation.
     */
    private String getFragmentTag(BaseFragment fragment) {
        return fragment.getClass().getName();
    }

    @OnClick({R.id.quickprint_back, R.id.quickprint_search, R.id.quickprint_upload})
    public void onViewClicked(View view) {
        // The search box is bound to this handler too, but it falls into the default branch, so
        // tapping it does nothing here.
        switch (view.getId()) {
            case R.id.quickprint_back:
                finish();
                break;
            case R.id.quickprint_upload:
                // A new run restarts at the first selected path and drops the results of any
                // earlier run.
                uploadIndex = 0;
                uploadModels.clear();
                uploadNextFile();
                break;
            default:
                break;
        }
    }

    /**
     * Uploads selectedPaths[uploadIndex] and, on success, advances and calls itself, so files go
     * strictly one after another in selection order. Example with three paths: the responses for 0
     * and 1 just advance. The response for 2 shows the success toast, hides loading and opens
     * FilePrintActivity, and the follow-up call with index 3 returns. An empty selection returns
     * at once, and a failure hides loading and stops the chain.
     */
    private void uploadNextFile() {
        if (selectedPaths.size() == 0 || uploadIndex >= selectedPaths.size()) {
            return;
        }
        String path = selectedPaths.get(uploadIndex);
        // The loading dialog is shown again for each file when its request is subscribed.
        getComponent().uploadFile("https://upload.example/android/upload", FileUtils.getFileName(path), UserSession.getTel(), FileUtils.createFilePart(path))
                .doOnSubscribe(subscription -> showLoading(true))
                .compose(RxUtils.ioMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(new AbstractHttpSubscriber<UploadModel>() {
                    @Override
                    public void handleResponse(UploadModel uploadModel) {
                        // Response models are kept in the same order as the uploaded paths.
                        uploadModels.add(uploadModel);
                        if (uploadIndex == selectedPaths.size() - 1) {
                            ToastUtil.showShortToast("上传文件成功");
                            showLoading(false);
                            startActivity(new Intent(QuickPrinterActivity.this, FilePrintActivity.class));
                        }
                        uploadIndex++;
                        uploadNextFile();
                    }

                    @Override
                    public void onMessage(String message) {
                        // uploadIndex only moves on success, so it still names the failed file,
                        // whose name is put in front of the message.
                        super.onMessage("(" + FileUtils.getFileName(selectedPaths.get(uploadIndex)) + "):" + message);
                        showLoading(false);
                    }

                    @Override
                    protected void showServerError(String code, String msg) {
                        // 服务器拒绝上传时同样提示并关闭加载框
                        onMessage(msg);
                    }

                    // Left empty, so the end of a single request neither hides loading nor
                    // continues the chain.
                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 文件checkbox选中状态改变事件
     *
     * @param event 状态改变事件
     */
    @Subscribe
    public void onCheck(CheckEvent event) {
        // Rows post their new state, so the path is simply added or removed here.
        if (event != null) {
            String filePath = event.getPath();
            if (event.isCheck()) {
                addPath(filePath);
            } else {
                removePath(filePath);
            }
        }
    }

    /**
     * 移除路径
     */
    private void removePath(String path) {
        // Removing a path that is not selected changes nothing.
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        }
    }

    /**
     * 缓存路径
     */
    private void addPath(String path) {
        // Repeats are ignored, so each path appears once, in first-selected order, which is the
        // order uploadNextFile follows.
        if (!selectedPaths.contains(path)) {
            selectedPaths.add(path);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the observers that the load listener started, before the activity is torn down.
        KeyboardUtils.hideKeyboard(this, mSearch);
        for (SdCardObserver observer : sdCardObservers) {
            observer.stopWatching();
        }
        super.onDestroy();
    }

    /**
     * 文件变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileChanged(ValueEvent event) {
        Log.d(TAG, "onFileChanged");

        String path = event.getValue();
        Log.d(TAG, "add path = " + path + ", position = " + selectedTab);
        // 文件分组尚未加载时不处理，加载结果会替换分组
        if (fileGroups[0] == null) {
            return;
        }
        // Example: groups [a,b], [c], [d] and a new path outside the WeChat download dir give
        // [new,a,b], [new,c], [d]. A path containing that dir goes into group 2 instead of group
        // 1.
        FileItem fileItem = new FileItem(null, path, FileUtils.getFileName(path), null);

        Items allFiles = new Items();
        allFiles.add(fileItem);
        allFiles.addAll(fileGroups[0]);
        // The old list is emptied and the slot points to the new one. Because the array is
        // FileFragment's too, its fallback now uses the new list.
        fileGroups[0].clear();
        fileGroups[0] = allFiles;
        if (path.contains(AppConstants.WECHAT_DOWNLOAD_DIR)) {
            Items sourceFiles = new Items();
            sourceFiles.add(fileItem);
            sourceFiles.addAll(fileGroups[2]);
            fileGroups[2].clear();
            fileGroups[2] = sourceFiles;
        } else {
            Items sourceFiles = new Items();
            sourceFiles.add(fileItem);
            sourceFiles.addAll(fileGroups[1]);
            fileGroups[1].clear();
            fileGroups[1] = sourceFiles;
        }
        // The PC tab (3) has no group to show.
        if (selectedTab < fileGroups.length) {
            EventBus.getDefault()
                    .post(new FileListEvent(selectedTab, fileGroups[selectedTab]));
        }
    }

    /**
     * 刷新全选状态
     *
     * @param checked 选中状态
     */
    private void refreshCheckAll(boolean checked) {
        // Brings the select-all box into line with the current group. Example: if both files of a
        // two-file group are checked while checkedStates is false, the box turns on and the state
        // becomes true without touching the items. Otherwise the requested state is applied to
        // every item. An empty group asked to be checked forces the box off.
        mCheckAll.setEnabled(true);
        mCheckAll.setVisibility(View.VISIBLE);
        if (updatingCheckAll || fileGroups[selectedTab] == null) {
            return;
        }
        // 没有文件
        if (checked && fileGroups[selectedTab].size() == 0) {
            // updatingCheckAll is true while this method changes the box itself, so a nested
            // refreshCheckAll call during that change returns at once.
            updatingCheckAll = true;
            mCheckAll.setChecked(false);
            updatingCheckAll = false;
            mCheckAll.setText("全选");
            checkedStates[selectedTab] = false;
            return;
        }
        // 若前后状态不一致，处理状态
        if (!checkedStates[selectedTab] && isAllChecked()) {
            updatingCheckAll = true;
            mCheckAll.setChecked(true);
            updatingCheckAll = false;
            mCheckAll.setText("取消");
            checkedStates[selectedTab] = true;
        } else {
            // 全选或全不选
            mCheckAll.setText(checked ? "取消" : "全选");
            setAllChecked(checked);
            checkedStates[selectedTab] = checked;
        }
    }

    /**
     * 全选或全不选
     */
    private void setAllChecked(boolean checked) {
        // Applies one state to every file in the group, mirrors it in selectedPaths, then reposts
        // the group so FileFragment redraws it.
        for (int i = 0; i < fileGroups[selectedTab].size(); i++) {
            FileItem item = (FileItem) fileGroups[selectedTab].get(i);
            item.setCheck(checked);
            if (checked) {
                addPath(item.getFilePath());
            } else {
                removePath(item.getFilePath());
            }
        }
        EventBus.getDefault()
                .post(new FileListEvent(selectedTab, fileGroups[selectedTab]));

    }

    /**
     * 是否全选
     */
    private boolean isAllChecked() {
        // An empty group counts as all checked, because the loop never runs.
        for (int i = 0; i < fileGroups[selectedTab].size(); i++) {
            FileItem item = (FileItem) fileGroups[selectedTab].get(i);
            if (!item.isCheck()) {
                return false;
            }
        }

        return true;
    }


    @Override
    protected void showLoading(boolean shown) {
        // The dialog is made once and reused, and its class name is the tag under which it is
        // shown or hidden.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
            loadingDialog.setMessage("上传中");
        }
        loadingDialog.setShown(getSupportFragmentManager(), loadingDialog.getClass().getName(), shown);
    }
}
