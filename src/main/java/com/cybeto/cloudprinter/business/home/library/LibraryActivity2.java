/*
 * Campus library screen showing a two-column grid of library sections fetched from the server,
 * each under its title string. A section with a count of zero shows an empty hint and the
 * recommendations handed in by the caller. newIntent stores that recommendation list as an extra,
 * and initData reads it back and starts a refresh. loadData then rebuilds the shared items list
 * from the response, and createLayoutManager makes the title, empty and recommendation rows span
 * both columns.
 */
package com.cybeto.cloudprinter.business.home.library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.cybeto.cloudprinter.base.BaseListActivity;
import com.cybeto.cloudprinter.business.home.RecommendViewBinder;
import com.cybeto.cloudprinter.model.LibraryModel;
import com.cybeto.cloudprinter.model.RecommendModel;
import com.cybeto.cloudprinter.network.AbstractHttpSubscriber;
import com.cybeto.cloudprinter.util.DensityUtil;
import com.cybeto.cloudprinter.util.RxUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 校园文库
 */
public class LibraryActivity2 extends BaseListActivity {

    private static final String TAG = "LibraryActivity2";
    private static final String EXTRA_RECOMMEND=TAG + "recommend";
    private List<RecommendModel> recommendList;

    @Override
    protected void registerBinders() {
        adapter.register(String.class, new TitleViewBinder());
        adapter.register(LibraryModel.ListBean.class, new ImageViewBinder());
        adapter.register(EmptyItem.class, new NoDataViewBinder());
        adapter.register(RecommendModel.class, new RecommendViewBinder());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The list may be null if the intent carried none; loadData checks for null before adding
        // it.
        recommendList = getIntent().getParcelableArrayListExtra(EXTRA_RECOMMEND);
        setTitle("校园文库");
        // The 15 is passed unchanged as pixel offsets: on the left, right and bottom of every
        // item, and on the top of position 0 only.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(15));
        autoRefresh();
    }

    public static Intent newIntent(Context context, List<RecommendModel> recommendList) {
        Intent intent = new Intent(context, LibraryActivity2.class);
        // The cast needs the caller to pass an ArrayList or null. Any other List implementation
        // throws ClassCastException here.
        intent.putParcelableArrayListExtra(EXTRA_RECOMMEND, (ArrayList<RecommendModel>) recommendList);
        return intent;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two spans per row. getSpanSize below returns 2 for full-width rows and 1 for grid cells.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(manager);
        // The cast assumes the RecyclerView sits directly inside a PtrFrameLayout. The 20dp side
        // margins are converted to pixels and written into its existing params object.
        PtrFrameLayout.LayoutParams params = (PtrFrameLayout.LayoutParams) mRecyclerView.getLayoutParams();
        params.setMargins(DensityUtil.dp2px(20.0F), 0, DensityUtil.dp2px(20.0F), 0);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Example: items [title A, bean, bean, bean, title B] give spans 2, 1, 1, 1, 2. The
            // first two beans share a row, the third sits alone, and title B starts a new row.
            @Override
            public int getSpanSize(int position) {
                // Titles, empty hints and recommendations take the full row
                return ((items.get(position) instanceof String) || items.get(position) instanceof EmptyItem || items.get(position) instanceof RecommendModel) ? 2 : 1;
            }
        });
        return manager;
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // Only a refresh loads anything, because the whole list arrives in one response. A call
        // with isRefresh false does nothing.
        if (isRefresh) {
            items.clear();
            // The list is cleared and the adapter notified at once, so the grid shows no stale
            // positions while the request runs.
            adapter.notifyDataSetChanged();
            getComponent().getLibraryData()
                    .compose(RxUtils.ioMainTransformer()).compose(bindToLifecycle()).subscribe(new AbstractHttpSubscriber<List<LibraryModel>>() {
                @Override
                public void handleResponse(List<LibraryModel> libraries) {
                    // A null response leaves the list empty, and onFinish still notifies the
                    // adapter and ends the pull indicator.
                    if (libraries != null) {
                        for (int i = 0; i < libraries.size(); i++) {
                            LibraryModel model = libraries.get(i);
                            items.add(model.getName());
                            // Example: section A with two list entries and section B with count 0
                            // give [A, a1, a2, B, EmptyItem, related header, recommendations...].
                            // For a zero-count section its own list is never added.
                            if(model.getCount() == 0) {
                                items.add(new EmptyItem());
                                items.add("相关推荐");
                                if (recommendList != null) items.addAll(recommendList);
                            }
                            else
                                items.addAll(model.getList());
                        }

                    }
                }

                @Override
                public void onFinish() {
                    // The adapter is notified once, after every item has been added, instead of
                    // once per added item.
                    adapter.notifyDataSetChanged();
                    mPtrFrameLayout.refreshComplete();
                }
            });
        }
    }
}
