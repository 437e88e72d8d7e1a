/*
 * Hosts the pending-print screen. It sets the layout and title, and on a first start it adds an
 * IncompleteFragment to the container. newIntent builds the start intent, which carries upload
 * models as a parcelable list extra. The activity also holds an upload popup, built once and shown
 * under the toolbar. It also holds a request for the session user's orders, which is tied to the
 * activity lifecycle.
 */
package com.cybeto.cloudprinter.business.print;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.UserSession;
import com.cybeto.cloudprinter.base.BaseActivity;
import com.cybeto.cloudprinter.business.order.IncompleteFragment;
import com.cybeto.cloudprinter.model.OrderModel;
import com.cybeto.cloudprinter.model.UploadModel;
import com.cybeto.cloudprinter.network.AbstractHttpSubscriber;
import com.cybeto.cloudprinter.util.DensityUtil;
import com.cybeto.cloudprinter.util.RxUtils;
import com.cybeto.cloudprinter.util.ToastUtil;
import com.cybeto.cloudprinter.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class PendingPrintActivity extends BaseActivity {

    private static final String TAG = "FilePrintActivity";
    /**
     * The intent extra key is derived from TAG, so newIntent and any reader must use this same
     * constant.
     */
    private static final String EXTRA_UPLOAD_LIST = TAG + "data";

    private List<UploadModel> uploadList;
    /**
     * Built on the first showUploadPopup call and reused afterwards, so its content view and
     * listeners are set up only once.
     */
    private PopupWindow popupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pendingprint;
    }

    @Override
    protected void bindButterKnife() {
        super.bindButterKnife();
        setTitle("待打印列表");
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // The fragment is added only on a first start; after a recreation the restored one stays.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.pendingprint_container, IncompleteFragment.newInstance()).commit();
        }
    }

    private void showUploadPopup() {
        if (popupWindow == null) {
            View popView = UiUtil.inflateLayout(R.layout.view_pendingprint_pop);
            View pic = popView.findViewById(R.id.pic);
            View doc = popView.findViewById(R.id.doc);
            // The listeners read the popupWindow field at tap time; by then it has been assigned
            // below.
            pic.setOnClickListener(v -> {
                popupWindow.dismiss();
                ToastUtil.showShortToast("相册");
            });
            doc.setOnClickListener(v -> {
                popupWindow.dismiss();
                ToastUtil.showShortToast("文档");
            });
            popupWindow = new PopupWindow(this);
            popupWindow.setContentView(popView);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(getDrawable(R.drawable.shadow_pop));
            popupWindow.setOutsideTouchable(true);
        }
        // The x offset of screen width minus 30dp pushes the popup toward the right edge, just
        // below the toolbar.
        popupWindow.showAsDropDown(toolbar, DensityUtil.getScreenWidth() - DensityUtil.dp2px(30.0F), 0);
    }

    public static Intent newIntent(Context context, List<UploadModel> uploadList) {
        Intent intent = new Intent(context, PendingPrintActivity.class);
        // The cast needs an ArrayList at runtime; any other List implementation throws
        // ClassCastException here.
        intent.putParcelableArrayListExtra(EXTRA_UPLOAD_LIST, (ArrayList<? extends Parcelable>) uploadList);
        return intent;
    }

    private void loadIncompleteOrders() {
        // Orders are requested with the session phone number and the status argument "3". The
        // stream is composed with bindToLifecycle, so the subscription ends with the activity's
        // lifecycle.
        getComponent().getOrders(UserSession.getTel(), "3").compose(RxUtils.ioMainTransformer()).compose(bindToLifecycle())
                .subscribe(new AbstractHttpSubscriber<List<OrderModel>>() {
                    @Override
                    public void handleResponse(List<OrderModel> response) {
                    }
                });
    }
}
