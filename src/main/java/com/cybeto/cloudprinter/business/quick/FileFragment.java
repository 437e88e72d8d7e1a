/*
 * Shows one group of files in a list and changes which group is shown when FileListEvents arrive
 * over EventBus. loadData runs FileUtils.getClassifiedFiles once on an IO thread, keeps the three
 * returned groups and shows group 0. It then hands the same array to the OnLoadCompleteListener,
 * which QuickPrinterActivity keeps as its own fileGroups. Because both sides hold that array, a
 * later FileListEvent with null files falls back to whatever list the activity has put in the
 * matching slot. CheckEvents set the check flag on the item at the given position of the shown
 * list.
 */
package com.cybeto.cloudprinter.business.quick;

import android.os.Bundle;
import android.util.Log;

import com.cybeto.cloudprinter.base.BaseListFragment;
import com.cybeto.cloudprinter.base.ResultSubscriber;
import com.cybeto.cloudprinter.model.FileItem;
import com.cybeto.cloudprinter.util.FileUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.Subscribe;

/**
 * 快速打印 - 文件Fragment
 */
public class FileFragment extends BaseListFragment {
    private static final String TAG = "FileFragment";
    /**
     * 分组文件，加载完成前为空列表
     */
    private Items[] fileGroups = {new Items(), new Items(), new Items()};
    /**
     * 加载完成回调
     */
    public OnLoadCompleteListener loadCompleteListener;

    public void setOnLoadCompleteListener(OnLoadCompleteListener loadCompleteListener) {
        this.loadCompleteListener = loadCompleteListener;
    }

    public static FileFragment newInstance() {
        Bundle args = new Bundle();
        FileFragment fragment = new FileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
    }

    @Override
    protected void registerBinders() {
        // Every row is bound with group index 0, and the binder copies that index into each
        // CheckEvent it posts.
        adapter.register(FileItem.class, new FileViewBinder(0));
    }

    @Override
    protected void loadData(final boolean pullToRefresh) {
        // One dummy emission drives a single load. The map runs on the IO scheduler, delivery
        // switches to the main thread, and bindToLifecycle ends the chain with the fragment's
        // lifecycle.
        Flowable.just("")
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .map(ignored -> FileUtils.getClassifiedFiles(getContext()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Items[]>() {

                    @Override
                    public void onNext(Items[] result) {
                        // Kept so onFileList can refill the list from a whole group when a
                        // FileListEvent carries no files.
                        fileGroups = result;
                        FileFragment.this.items.clear();
                        FileFragment.this.items.addAll(fileGroups[0]);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFinish() {
                        // The listener receives this same array, so the activity and this fragment
                        // share the group lists. Before any onNext the array holds three empty lists.
                        if (loadCompleteListener != null) {
                            loadCompleteListener.onLoadComplete(fileGroups);
                        }
                        // After the first load, pull-to-refresh is turned off, so a pull cannot
                        // start loadData again. The refresh indicator is stopped only if the
                        // layout exists.
                        setCanPull(false);
                        if (mPtrFrameLayout != null) {
                            mPtrFrameLayout.refreshComplete();
                        }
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
        // The position indexes the list as it is currently shown. addAll copies references, so the
        // same FileItem inside the group array also gets the flag, and the flag survives a switch
        // between groups.
        if (event != null) {
            ((FileItem) items.get(event.getPosition())).setCheck(event.isCheck());
        }
    }

    /**
     * 文件搜索
     *
     * @param event 搜索事件
     */
    @Subscribe
    public void onFileList(FileListEvent event) {
        if (event != null) {
            items.clear();
            Log.d(TAG, "event.getFiles() == null:" + (event.getFiles() == null));
            // Null files means the fragment shows its own group for that type, and an unknown type
            // leaves the list empty. A non-null list, even an empty search result, is shown as it
            // is. Example: type 1 with null files refills the list from fileGroups[1].
            if (event.getFiles() == null) {
                switch (event.getType()) {
                    case 0:
                        items.addAll(fileGroups[0]);
                        break;
                    case 1:
                        items.addAll(fileGroups[1]);
                        break;
                    case 2:
                        items.addAll(fileGroups[2]);
                        break;
                    default:
                        break;
                }
            } else {
                items.addAll(event.getFiles());
            }
            adapter.notifyDataSetChanged();
        }
    }
}
