/*
 * Runs the search landing screen. It fetches hot keywords and recommendations together, shows a
 * keyword header above the recommendation rows, and sends typed or tapped keywords to
 * SearchDetailActivity. Loading zips the two requests into one BaseModel<SearchResult>, which a
 * single subscriber adds to items. An AnotherBatchEvent from the header clears items and loads
 * again.
 */
package com.cybeto.cloudprinter.business.home.search;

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
import com.cybeto.cloudprinter.network.AbstractHttpSubscriber;
import com.cybeto.cloudprinter.model.BaseModel;
import com.cybeto.cloudprinter.model.HotKeyModel;
import com.cybeto.cloudprinter.model.RecommendModel;
import com.cybeto.cloudprinter.util.KeyboardUtils;
import com.cybeto.cloudprinter.util.RxUtils;
import com.cybeto.cloudprinter.util.ToastUtil;

import io.reactivex.Flowable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SearchActivity extends BaseListActivity {

    private static final String TAG = "SearchActivity";

    @BindView(R.id.quickprint_search)
    AppCompatEditText mQuickprintSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void registerBinders() {
        // Maps HeaderItem to the keyword header and RecommendModel to recommendation rows.
        adapter.register(HeaderItem.class, new HeaderViewBinder());
        adapter.register(RecommendModel.class, new RecommendViewBinder());
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // zip waits for a result from both requests and combines them in pairs. Status and info
        // are copied from the hot-keys response alone, so only those values reach the subscriber.
        Flowable.zip(getComponent().getHotKeywords(), getComponent().getRecommendations(UserSession.getTel()), (hotKeysResponse, recommendResponse) -> {
            BaseModel<SearchResult> model = new BaseModel<>();
            model.setResult(new SearchResult(hotKeysResponse.getResult(), recommendResponse.getResult()));
            model.setStatus(hotKeysResponse.getStatus());
            model.setInfo(hotKeysResponse.getInfo());
            return model;
        }).compose(RxUtils.ioMainTransformer()).compose(bindToLifecycle()).subscribe(new AbstractHttpSubscriber<SearchResult>() {
            @Override
            public void handleResponse(SearchResult result) {
                // The header goes in first, so on an empty list it sits at position 0 above the
                // recommendations.
                items.add(new HeaderItem(result.hotKeys));
                items.addAll(result.recommends);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the pull-to-refresh animation once loading finishes.
                mPtrFrameLayout.refreshComplete();
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        mQuickprintSearch.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Empty or blank input only shows a toast. Otherwise the keyboard is hidden and the trimmed
                // text is searched.
                if (TextUtils.isEmpty(mQuickprintSearch.getText().toString().trim())) {
                    ToastUtil.showShortToast("请输入内容");
                } else {
                    KeyboardUtils.hideKeyboard(SearchActivity.this, mQuickprintSearch);
                    search(mQuickprintSearch.getText().toString().trim());
                }
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        });
        autoRefresh();
        setCanPull(false);
    }

    private void search(String keyword) {
        // Hands the keyword to SearchDetailActivity, which runs the actual search.
        Log.d(TAG, "search --");
        startActivity(SearchDetailActivity.newIntent(this, keyword));
    }

    @OnClick(R.id.quickprint_back)
    public void onViewClicked(View view) {
        // Only the back button is wired here; it closes this screen.
        switch (view.getId()) {
            case R.id.quickprint_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Invoked by EventBus for AnotherBatchEvent posts from the header's link.
     */
    @Subscribe
    public void onAnotherBatch(AnotherBatchEvent event) {
        // Clearing first keeps the reload from adding a second header and repeating the
        // recommendations.
        items.clear();
        adapter.notifyDataSetChanged();
        autoRefresh();
    }

    /**
     * Pairs the two zipped results for handleResponse.
     */
    static class SearchResult {
        public List<HotKeyModel> hotKeys;
        public List<RecommendModel> recommends;

        public SearchResult(List<HotKeyModel> hotKeys, List<RecommendModel> recommends) {
            this.hotKeys = hotKeys;
            this.recommends = recommends;
        }
    }
}
