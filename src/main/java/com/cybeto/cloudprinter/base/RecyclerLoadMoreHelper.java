/*
 * Drives paging in a RecyclerView laid out by a LinearLayoutManager. attachToRecyclerView adds a
 * scroll listener. On each scroll that is downward or zero, the listener first asks the callback
 * whether a load is running. If none is, it calls onLoadMore once the last completely visible item
 * falls within the final VISIBLE_THRESHOLD items.
 */
package com.cybeto.cloudprinter.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView 滚动到底部自动加载更多的辅助类。
 */
public class RecyclerLoadMoreHelper {

    /** 加载状态查询与加载更多回调 */
    public interface LoadMoreCallback {
        boolean isLoading();
        void onLoadMore();
    }

    private final LoadMoreCallback callback;

    public RecyclerLoadMoreHelper(LoadMoreCallback callback) {
        this.callback = callback;
    }

    /**
     * 在 RecyclerView 上注册滚动监听。
     * 当最后一条完全可见的位置进入末尾 VISIBLE_THRESHOLD 条范围内时触发加载。
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Throws ClassCastException for a layout manager that is not a LinearLayoutManager or a
        // subclass; the manager must be set before this call.
        final LinearLayoutManager layoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new LoadMoreScrollListener(layoutManager, callback));
    }

    private static class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        private static final int VISIBLE_THRESHOLD = 6;

        private final LinearLayoutManager layoutManager;
        private final LoadMoreCallback callback;

        private LoadMoreScrollListener(LinearLayoutManager layoutManager,
                                       LoadMoreCallback callback) {
            this.layoutManager = layoutManager;
            this.callback = callback;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // A dy of 0 also passes, and RecyclerView reports 0,0 after layout changes, so a short
            // list can trigger loading without any scroll; isLoading must turn true as soon as
            // onLoadMore starts, or every event in range calls it again.
            if (dy >= 0 && !callback.isLoading()) {
                int totalItemCount = layoutManager.getItemCount();
                // With 20 items the limit is 14, so positions 14 to 19 trigger; on an empty list
                // the position is -1, and -1 >= -6 also triggers.
                boolean isLastItemVisible = layoutManager.findLastCompletelyVisibleItemPosition()
                        >= totalItemCount - VISIBLE_THRESHOLD;
                if (isLastItemVisible) {
                    callback.onLoadMore();
                }
            }
        }
    }
}
