/*
 * Pull-to-refresh list screen built on BaseActivity. initData registers the subclass's item
 * binders on a MultiTypeAdapter over the shared items list, attaches that adapter to the
 * RecyclerView, and routes every refresh, manual or from autoRefresh, to loadData(true). Unlike
 * the fragment version it never refreshes on its own, so subclasses call autoRefresh for the first
 * load. isLoading and isEnd are plain flags for subclasses' paging; nothing here reads them.
 */
package com.cybeto.cloudprinter.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.cybeto.cloudprinter.R;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 下拉刷新列表界面：registerBinders 里注册 binder，loadData 加载数据，结束时调用 mPtrFrameLayout.refreshComplete()。
 */
public abstract class BaseListActivity extends BaseActivity {

    @BindView(R.id.ptr_frame)
    protected PtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;

    protected Items items = new Items();
    /**
     * The adapter wraps this same items list, so subclasses change items and then notify the
     * adapter.
     */
    protected MultiTypeAdapter adapter = new MultiTypeAdapter(items);
    private boolean canPull = true;
    /**
     * 正在加载 / 已经没有更多数据
     */
    protected boolean isLoading;
    protected boolean isEnd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Binders are registered before the adapter is attached, so every item type already has a
        // binder when the list first binds.
        registerBinders();
        mRecyclerView.setLayoutManager(createLayoutManager());
        mRecyclerView.setAdapter(adapter);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only while canPull is true and the default handler agrees the
                // content is scrolled to its top.
                return canPull && super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(true);
            }
        });
    }

    /**
     * 注册 binder
     */
    protected abstract void registerBinders();

    /**
     * @param isRefresh 下拉刷新时为 true
     */
    protected abstract void loadData(boolean isRefresh);

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * 显示刷新头并调用 loadData(true)；正在刷新时不重复加载。
     */
    protected void autoRefresh() {
        // Posted so that it runs after the frame has been laid out.
        mPtrFrameLayout.post(mPtrFrameLayout::autoRefresh);
    }

    /**
     * 是否允许手动下拉刷新
     */
    protected void setCanPull(boolean canPull) {
        this.canPull = canPull;
    }

    protected void startLoading() {
        isLoading = true;
    }

    protected void finishLoading() {
        isLoading = false;
    }

    protected void setEnd(boolean end) {
        isEnd = end;
    }
}
