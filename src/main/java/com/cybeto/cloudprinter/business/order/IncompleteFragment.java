/*
 * List page of orders requested with the status argument "3" for the session's phone number, from
 * which an order can be cancelled. The IncompleteViewBinder revocation callback stores the order
 * id and shows a single reused RepealDialog. The reason picked in the dialog goes to repeal, which
 * calls cancelOrder and, on success, reloads the whole list with refresh. loadData clears the list
 * on refresh and appends whatever the server returns.
 */
package com.cybeto.cloudprinter.business.order;

import android.os.Bundle;
import android.text.TextUtils;

import com.cybeto.cloudprinter.network.AbstractHttpSubscriber;
import com.cybeto.cloudprinter.base.BaseListFragment;
import com.cybeto.cloudprinter.UserSession;
import com.cybeto.cloudprinter.model.OrderModel;
import com.cybeto.cloudprinter.util.RxUtils;
import com.cybeto.cloudprinter.util.ToastUtil;

import java.util.List;

public class IncompleteFragment extends BaseListFragment {

    private static final String TAG = "IncompleteFragment";
    /**
     * Created on the first cancellation and reused for all later ones.
     */
    private RepealDialog repealDialog;
    //当前要撤销的订单
    private String repealOrderId;

    public static IncompleteFragment newInstance() {

        Bundle args = new Bundle();

        IncompleteFragment fragment = new IncompleteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void registerBinders() {
        IncompleteViewBinder incompleteViewBinder = new IncompleteViewBinder();
        adapter.register(OrderModel.class, incompleteViewBinder);
        // The binder reports only the order id, and the dialog is always shown from here.
        incompleteViewBinder.setRevocationListener(orderId -> {
            showRepealDialog(true, orderId);
        });
    }

    @Override
    protected void loadData(boolean refresh) {
        if (refresh) {
            items.clear();
            adapter.notifyDataSetChanged();
        }
        AbstractHttpSubscriber<List<OrderModel>> subscriber = new AbstractHttpSubscriber<List<OrderModel>>() {

            @Override
            public void handleResponse(List<OrderModel> orderModels) {
                // A null response adds nothing, so after a refresh the list stays empty.
                if (orderModels != null) {
                    items.addAll(orderModels);
                }
            }

            @Override
            public void onFinish() {
                // Stops the refresh indicator and redraws the list once the response has been
                // handled.
                mPtrFrameLayout.refreshComplete();
                adapter.notifyDataSetChanged();
            }
        };
        getComponent().getOrders(UserSession.getTel(), "3")
                .compose(RxUtils.ioMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(subscriber);
    }

    private void showRepealDialog(boolean show, String orderId) {
        // The id is stored before showing the dialog because the listener is attached only once.
        // It reads repealOrderId at callback time, so the last order tapped is used. Passing
        // orderId into the lambda would pin the first order.
        repealOrderId = orderId;
        if (repealDialog == null) {
            repealDialog = RepealDialog.newInstance();
            repealDialog.setOnRepealListener(reason -> repeal(reason, repealOrderId));
        }
        // Using the child fragment manager ties the dialog to this fragment, where TAG identifies
        // it.
        repealDialog.setShown(getChildFragmentManager(), TAG, show);
    }

    private void repeal(String reason, String id) {
        // An empty reason means none was chosen. A toast asks for one and no request is sent.
        if (TextUtils.isEmpty(reason)) {
            ToastUtil.showShortToast("请选择原因");
            return;
        }
        AbstractHttpSubscriber subscriber = new AbstractHttpSubscriber() {
            @Override
            public void handleResponse(Object response) {
                // The response is only cast and passed on; its content is never read, and a
                // successful response triggers a full reload.
                onRepealSuccess((String) response);
            }

            public void onRepealSuccess(String result) {
                // Reloads with refresh, which clears the list and fetches it again.
                loadData(true);
            }
        };
        getComponent().cancelOrder(id, reason)
                .compose(RxUtils.ioMainTransformer())
                .compose(bindToLifecycle())
                .subscribe(subscriber);
    }
}
