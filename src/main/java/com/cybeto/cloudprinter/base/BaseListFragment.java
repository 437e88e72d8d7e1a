/*
 * Fragment counterpart of BaseListActivity. initData registers binders, attaches the
 * MultiTypeAdapter over items, and sends every refresh to loadData(true). It then triggers one
 * automatic refresh, so the first load starts as soon as the view is ready. Each new view repeats
 * this, so a fragment whose view is rebuilt loads again.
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
 * 下拉刷新列表 Fragment：registerBinders 里注册 binder，loadData 加载数据，结束时调用 mPtrFrameLayout.refreshComplete()。
 * 界面显示后自动刷新一次。
 */
public abstract class BaseListFragment extends BaseFragment {

    @BindView(R.id.ptr_frame)
    protected PtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;

    protected Items items = new Items();
    /**
     * The adapter shares this items list; it is a field of the fragment, not the view, so it
     * survives view rebuilds.
     */
    protected MultiTypeAdapter adapter = new MultiTypeAdapter(items);
    private boolean canPull = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        registerBinders();
        // A fresh layout manager each time initData runs, because a LayoutManager cannot be
        // attached to two RecyclerViews.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Manual pulling is allowed only while canPull is true and the content is at its
                // top.
                return canPull && super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(true);
            }
        });
        // Runs after the handler is set, so the posted autoRefresh reaches onRefreshBegin and
        // loadData(true).
        autoRefresh();
    }

    /**
     * 注册 binder
     */
    protected abstract void registerBinders();

    /**
     * @param isRefresh 下拉刷新时为 true
     */
    protected abstract void loadData(boolean isRefresh);

    /**
     * 显示刷新头并调用 loadData(true)；正在刷新时不重复加载。
     */
    protected void autoRefresh() {
        mPtrFrameLayout.post(mPtrFrameLayout::autoRefresh);
    }

    /**
     * 是否允许手动下拉刷新
     */
    protected void setCanPull(boolean canPull) {
        this.canPull = canPull;
    }
}
