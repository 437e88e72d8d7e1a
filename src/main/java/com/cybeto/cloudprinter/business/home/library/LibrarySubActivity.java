/*
 * Sub-library screen for one LibraryModel.ListBean. Position 0 holds a SubjectPageState header
 * drawn by SelectViewBinder, file rows follow, and recommendations are appended when the section
 * has no files. loadData fetches files by the section's name; unless the level is "0", it also
 * fetches sub-subjects by id and zips both responses into one. The LibModel response is kept in
 * libModel so the new/hot toggle can switch lists without a new request. TitleItem events from the
 * header reach onCheckCategory, which reloads files for a category or re-sorts, and the methods
 * that read items.get(0) expect the header there.
 */
package com.cybeto.cloudprinter.business.home.library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.UserSession;
import com.cybeto.cloudprinter.base.BaseListActivity;
import com.cybeto.cloudprinter.business.home.RecommendViewBinder;
import com.cybeto.cloudprinter.model.BaseModel;
import com.cybeto.cloudprinter.model.LibModel;
import com.cybeto.cloudprinter.model.LibraryModel;
import com.cybeto.cloudprinter.model.RecommendModel;
import com.cybeto.cloudprinter.model.SubjectModel;
import com.cybeto.cloudprinter.network.AbstractHttpSubscriber;
import com.cybeto.cloudprinter.util.RxUtils;
import com.cybeto.cloudprinter.util.ToastUtil;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class LibrarySubActivity extends BaseListActivity {

    private static final String TAG = "LibrarySubActivity";
    private static final String EXTRA_ID = TAG + "Id";
    private static final String EXTRA_BEAN = TAG + "Bean";



    /**
     * The bean read from the intent in bindButterKnife. Its name, id and level drive every request
     * here.
     */
    private LibraryModel.ListBean libraryBean;
    /**
     * The last file response, null until one arrives. The new/hot toggle and the empty-section
     * check in onFinish read it.
     */
    private LibModel libModel;

    @Override
    protected void registerBinders() {
        adapter.register(SubjectPageState.class, new SelectViewBinder());
        adapter.register(LibModel.FileBean.class, new FileViewBinder());
        adapter.register(RecommendModel.class, new RecommendViewBinder());
    }

    /**
     * The bean goes in as an extra and is read back with getParcelableExtra in bindButterKnife.
     */
    public static Intent newIntent(Context context, LibraryModel.ListBean bean) {
        Intent intent = new Intent(context, LibrarySubActivity.class);
        intent.putExtra(EXTRA_BEAN, bean);
        return intent;
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // Unlike the library grid, every call clears and reloads, whether or not it is a refresh.
        items.clear();
        adapter.notifyDataSetChanged();
        // Level "0" gets an empty subject list, so the header keeps only its first, fixed category
        // button. Every other level also fetches its sub-subjects.
        if ("0".equals(libraryBean.getLevel())) {
            getComponent().getLibraryFilesByMajorName(libraryBean.getName()).compose(RxUtils.ioMainTransformer()).compose(bindToLifecycle()).subscribe(new AbstractHttpSubscriber<LibModel>() {
                @Override
                public void handleResponse(LibModel lib) {
                    ArrayList<SubjectModel> subjects = new ArrayList<>();
                    items.add(new SubjectPageState(subjects));
                    // At first only the latest list is shown; the hot list waits in libModel for
                    // the toggle.
                    items.addAll(lib.getLatest());
                    libModel = lib;
                }

                @Override
                public void onFinish() {
                    adapter.notifyDataSetChanged();
                    mPtrFrameLayout.refreshComplete();
                    setCanPull(false);
                    // Recommendations are requested only when both the latest and the hot lists
                    // are empty.
                    if(libModel != null && libModel.getLatest().size() == 0 && libModel.getHot().size() == 0)
                        showRecommendations();
                }
            });
        } else {
            // Subjects and files are requested together and combined into one result
            Flowable.zip(getComponent().getNextMajorById(libraryBean.getId()),
                    getComponent().getLibraryFilesByMajorName(libraryBean.getName()), (datas, result) -> {
                        // The combined model takes its status and info from the file response
                        // alone. The subjects response contributes only its result list.
                        BaseModel<LibraryItem> model = new BaseModel<>();
                        model.setStatus(result.getStatus());
                        model.setInfo(result.getInfo());
                        model.setResult(new LibraryItem(new SubjectPageState(datas.getResult()), result.getResult()));
                        return  model;
                    }).compose(RxUtils.ioMainTransformer()).compose(bindToLifecycle()).subscribe(new AbstractHttpSubscriber<LibraryItem>() {
                        @Override
                        public void handleResponse(LibraryItem libraryItem) {
                            // The header goes in first, carrying the fetched subjects, so it stays
                            // at index 0 ahead of the files.
                            items.add(libraryItem.getState());
                            items.addAll(libraryItem.getLib().getLatest());
                            libModel = libraryItem.getLib();
                        }

                        @Override
                        public void onFinish() {
                            adapter.notifyDataSetChanged();
                            mPtrFrameLayout.refreshComplete();
                            setCanPull(false);
                            if(libModel != null && libModel.getLatest().size() == 0 && libModel.getHot().size() == 0)
                                showRecommendations();
                        }
                    });
        }

    }

    private void showRecommendations() {
        ToastUtil.showShortToast("无匹配到的文件");
        // Recommendations are requested with UserSession.getTel(), after the toast has already
        // been shown.
        getComponent().getRecommendations(UserSession.getTel())
                .compose(RxUtils.ioMainTransformer())
                .compose(bindToLifecycle()).subscribe(new AbstractHttpSubscriber<List<RecommendModel>>(){
            @Override
            public void handleResponse(List<RecommendModel> recommendations) {
                // Recommendations are appended after the selector and any files.
                // showRecommendations makes the selector show its recommendation header instead of
                // the filters.
                items.addAll(recommendations);
                ((SubjectPageState)items.get(0)).setShowRecommendations(true);
                // A full refresh is needed because the header at position 0 changed as well as the
                // appended rows.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void bindButterKnife() {
        super.bindButterKnife();
        // If the extra is missing, this is null and getName throws NullPointerException.
        libraryBean = getIntent().getParcelableExtra(EXTRA_BEAN);
        setTitle(libraryBean.getName());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        autoRefresh();
    }

    private void loadSubjects() {
        getComponent().getNextMajorById(libraryBean.getId()).compose(RxUtils.ioMainTransformer())
                .compose(bindToLifecycle()).subscribe(new AbstractHttpSubscriber<List<SubjectModel>>() {
            @Override
            public void handleResponse(List<SubjectModel> subjects) {
                items.add(new SubjectPageState(subjects));
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Fetches files for one category name, keeps the response for later re-sorts, and shows the
     * list that matches the current new/hot selection.
     */
    private void loadCategory(String name) {
        Log.d(TAG, "name  = " + name );
        getComponent().getLibraryFilesByMajorName(name).compose(RxUtils.ioMainTransformer()).compose(bindToLifecycle()).subscribe(new AbstractHttpSubscriber<LibModel>() {
            @Override
            public void handleResponse(LibModel lib) {
                libModel = lib;
                showFiles(isHotSelected()? lib.getHot() : lib.getLatest());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Subscribe
    public void onCheckCategory(TitleItem item) {
        Log.d(TAG, "name  = " + item.getTitle() + "id = " + item.getCheckedId());
        // Category buttons send their text as the title. The new/hot toggle sends a null title
        // with its checked id.
        if(item.getTitle() != null) {
            ((SubjectPageState)items.get(0)).setCheckedCategoryId(item.getCheckedId());
            // The checked id is stored in the state so a rebind keeps it. A button titled 全部
            // fetches by this section's own name, and any other button fetches by its subject
            // name.
            loadCategory(item.getTitle().replace("全部", libraryBean.getName()));
        }
        else {
            // Checked ids other than the two toggle buttons are ignored.
            switch (item.getCheckedId()) {
                case R.id.sublib_newhot_a:
                    ((SubjectPageState)items.get(0)).setCheckedSortId(item.getCheckedId());
                    // Re-sorting reuses the cached libModel and sends no request.
                    loadSortedFiles(false);
                    break;
                case R.id.sublib_newhot_b:
                    ((SubjectPageState)items.get(0)).setCheckedSortId(item.getCheckedId());
                    loadSortedFiles(true);
                    break;
            }
        }

    }

    private void loadSortedFiles(boolean hot) {
        // Before any response arrives, libModel is null and the toggle changes nothing.
        if(libModel != null)
            showFiles(hot? libModel.getHot(): libModel.getLatest());
    }

    // Replaces every item after the selector with the given files
    private void showFiles(List<LibModel.FileBean> files) {
        // Example: for [header, f1, f2, f3], preSize is 4. Indices 3, 2 and 1 are removed from the
        // back so the remaining indices stay valid, the removal of 3 rows starting at 1 is
        // reported, and the header at 0 is kept. Any appended recommendations are removed with the
        // files.
        int preSize = items.size();
        for(int i = preSize - 1; i > 0; i--) {
            items.remove(i);
        }
        adapter.notifyItemRangeRemoved(1, preSize - 1);
        items.addAll(files);
        // The new files are inserted directly after the header, starting at position 1.
        adapter.notifyItemRangeInserted(1, files.size());
    }

    private boolean isHotSelected() {
        // A sort id of 0 (unset) does not match the hot button, so it counts as latest.
        return ((SubjectPageState) items.get(0)).getCheckedSortId() == R.id.sublib_newhot_b;
    }
}
