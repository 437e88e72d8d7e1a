/*
 * Shows files matching a keyword and falls back to recommendations when none match. The keyword
 * comes from the launching intent and can be replaced by searching again from the box. Each
 * refresh clears items and queries files. Only if the list is still empty afterwards does it show
 * a no-match toast, a title row and recommended items.
 */
package com.cybeto.cloudprinter.business.home.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.UserSession;
import com.cybeto.cloudprinter.base.BaseListActivity;
import com.cybeto.cloudprinter.business.home.RecommendViewBinder;
import com.cybeto.cloudprinter.business.home.library.FileViewBinder;
import com.cybeto.cloudprinter.network.AbstractHttpSubscriber;
import com.cybeto.cloudprinter.model.LibModel;
import com.cybeto.cloudprinter.model.RecommendModel;
import com.cybeto.cloudprinter.util.KeyboardUtils;
import com.cybeto.cloudprinter.util.RxUtils;
import com.cybeto.cloudprinter.util.ToastUtil;

import java.util.List;

public class SearchDetailActivity extends BaseListActivity {

    private static final String TAG = "SearchDetailActivity";

    @BindView(R.id.quickprint_search)
    AppCompatEditText mQuickprintSearch;

    private static final String EXTRA_KEYWORD = "SearchDetailActivityKey";
    /**
     * Static, so every instance shares it; initData and each new search overwrite it, and
     * loadFiles reads it.
     */
    private static String keyword;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_detail;
    }

    @Override
    protected void registerBinders() {
        adapter.register(LibModel.FileBean.class, new FileViewBinder());
        // The "title" marker string added by loadRecommendations renders through
        // SearchTitleViewBinder.
        adapter.register(String.class, new SearchTitleViewBinder());
        adapter.register(RecommendModel.class, new RecommendViewBinder());
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // Clearing first makes each refresh replace the results instead of appending to them.
        items.clear();
        adapter.notifyDataSetChanged();
        loadFiles();
    }

    @Override
    protected void initData(Bundle bundle) {
        Log.d(TAG, "search --");
        super.initData(bundle);
        mQuickprintSearch.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(mQuickprintSearch.getText().toString().trim())) {
                    ToastUtil.showShortToast("请输入内容");
                } else {
                    KeyboardUtils.hideKeyboard(SearchDetailActivity.this, mQuickprintSearch);
                    // Storing the new keyword before autoRefresh makes the next load search for
                    // it.
                    keyword = mQuickprintSearch.getText().toString().trim();
                    autoRefresh();
                }
            }
            return false;
        });
        // A missing extra yields null, which is left in keyword and passed to searchByKeyword.
        keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        mQuickprintSearch.setText(keyword);
        setCanPull(false);
        autoRefresh();
    }

    private void loadFiles() {
        getComponent().searchByKeyword(UserSession.getTel(),keyword).compose(RxUtils.ioMainTransformer()).compose(bindToLifecycle()).subscribe(new AbstractHttpSubscriber<List<LibModel.FileBean>>() {
            @Override
            public void handleResponse(List<LibModel.FileBean> fileBeans) {
                items.addAll(fileBeans);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                // Stops the refresh indicator before any fallback request starts.
                mPtrFrameLayout.refreshComplete();
                // The fallback fires only when no row was added, for example when the search
                // returns an empty list.
                if (items.size() == 0) {
                    loadRecommendations();
                }
            }
        });
    }

    private void loadRecommendations() {
        // The toast appears before the recommendations request starts, whatever its outcome.
        ToastUtil.showShortToast("无匹配到的文件");
        getComponent().getRecommendations(UserSession.getTel()).compose(RxUtils.ioMainTransformer()).compose(bindToLifecycle()).subscribe(new AbstractHttpSubscriber<List<RecommendModel>>() {
            @Override
            public void handleResponse(List<RecommendModel> data) {
                // Plain marker string for SearchTitleViewBinder; its text is never shown.
                items.add("title");
                items.addAll(data);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the launch intent that initData reads back through EXTRA_KEYWORD.
     */
    public static Intent newIntent(Context context, String keyword) {
        Intent intent = new Intent(context, SearchDetailActivity.class);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        return intent;
    }

    @OnClick(R.id.quickprint_back)
    public void onViewClicked(View view) {
        // Only the back button is wired; it closes the screen.
        switch (view.getId()) {
            case R.id.quickprint_back:
                finish();
                break;
            default:
                break;
        }
    }
}
