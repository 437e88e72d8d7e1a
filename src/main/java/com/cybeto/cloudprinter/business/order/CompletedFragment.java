/*
 * List page of orders requested with the status argument "1" for the session's phone number, drawn
 * by CompletedViewBinder. loadData(true) empties the list before requesting. Other calls append to
 * the current items. onFinish stops the pull-to-refresh indicator and redraws the list once the
 * appended items are in.
 */
package com.cybeto.cloudprinter.business.order;

import android.os.Bundle;

import com.cybeto.cloudprinter.network.AbstractHttpSubscriber;
import com.cybeto.cloudprinter.base.BaseListFragment;
import com.cybeto.cloudprinter.UserSession;
import com.cybeto.cloudprinter.model.OrderModel;
import com.cybeto.cloudprinter.util.RxUtils;

import java.util.List;

/**
 * @Description: 已完成
 */

public class CompletedFragment extends BaseListFragment {

    private static final String TAG = "CompletedFragment";

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static CompletedFragment newInstance() {

        Bundle args = new Bundle();

        CompletedFragment fragment = new CompletedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void registerBinders() {
        adapter.register(OrderModel.class,new CompletedViewBinder());
    }

    @Override
    protected void loadData(boolean refresh) {
        // On refresh, the old items are cleared and shown as empty before the request goes out.
        if (refresh) {
            items.clear();
            adapter.notifyDataSetChanged();
        }
        AbstractHttpSubscriber<List<OrderModel>> subscriber = new AbstractHttpSubscriber<List<OrderModel>>() {

            @Override
            public void handleResponse(List<OrderModel> orderModels) {
                // A null or empty response adds nothing.
                if (orderModels != null && orderModels.size()!=0){
                    items.addAll(orderModels);
                }
            }

            @Override
            public void onFinish() {
                // Ends the pull-to-refresh animation and redraws the list with whatever was
                // appended.
                mPtrFrameLayout.refreshComplete();
                adapter.notifyDataSetChanged();
            }
        };
        getComponent().getOrders(UserSession.getTel(), "1")
                .compose(RxUtils.ioMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(subscriber);
    }
}
