/*
 * Lists the files of the user's pending print order and lets each file's copies, pages per sheet
 * and sides be changed. It keeps a running total in points and submits the order for payment. A
 * refresh loads the first order and the price table together, and those prices feed both the row
 * binder and calculatePrice. Row actions arrive as EventBus events: they set currentPosition and
 * open a picker, and each picker edits the row in place, redraws it and sends the change to the
 * server, which then triggers a new total. Submitting opens the result screen with the last
 * computed total.
 */
package com.cybeto.cloudprinter.business.print;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.UserSession;
import com.cybeto.cloudprinter.base.BaseListActivity;
import com.cybeto.cloudprinter.business.order.ResultActivity;
import com.cybeto.cloudprinter.business.profile.RechargeActivity;
import com.cybeto.cloudprinter.model.OrderModel;
import com.cybeto.cloudprinter.model.PriceModel;
import com.cybeto.cloudprinter.model.SubmitModel;
import com.cybeto.cloudprinter.network.AbstractHttpSubscriber;
import com.cybeto.cloudprinter.util.RxUtils;
import com.cybeto.cloudprinter.util.ToastUtil;

import io.reactivex.Flowable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FilePrintActivity extends BaseListActivity {
    /**
     * Null until the first refresh returns; the row binder and calculatePrice both read these
     * rates.
     */
    private PriceModel priceModel;

    private List<String> quantityOptions;
    /**
     * A picker's selected index is used directly as an index into this array.
     */
    private final String[] pagesPerSheetOptions = {"1", "2", "4", "6", "8"};
    private List<String> sideOptions;
    private List<String> colorOptions;

    private OptionsPickerView quantityPicker;
    private OptionsPickerView pagesPerSheetPicker;
    private OptionsPickerView sidePicker;
    private OptionsPickerView colorPicker;

    /**
     * Row index the open picker edits; each event handler sets it before a picker is shown and
     * each picker callback reads it, so a choice applies to the row of the latest event.
     */
    private int currentPosition;

    /**
     * Last total from updateTotalPrice, with one decimal; submitOrder passes this value to the
     * result screen.
     */
    private String points;

    /**
     * Set only when a refresh finds an order with files; submitOrder does nothing while it is
     * empty.
     */
    private String orderId;
    private String orderNumber;

    @BindView(R.id.pendingprint_price)
    AppCompatTextView mPendingprintPrice;
    @BindView(R.id.pendingprint_school)
    AppCompatTextView mPendingprintSchool;
    @BindView(R.id.pendingprint_des)
    AppCompatTextView mPendingprintDes;
    @BindView(R.id.pendingprint_confirm)
    AppCompatButton mPendingprintConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fileprint2;
    }

    @Override
    protected void registerBinders() {}

    @Override
    protected void bindButterKnife() {
        super.bindButterKnife();

        setTitle("文件打印");

        setupPickers();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        mPendingprintSchool.setText(UserSession.getSchoolId());

        autoRefresh();

        mPendingprintConfirm.setOnClickListener(view -> submitOrder());
    }

    @Override
    protected void loadData(boolean isRefresh) {
        // Only a refresh loads anything; a call for more does nothing, since all rows come from
        // one order.
        if (isRefresh) {
            items.clear();
            adapter.notifyDataSetChanged();
            startLoading();

            // zip waits for both the orders request, with the argument "2", and the price request,
            // so rows are never added before their prices are known.
            Flowable.zip(getComponent().getOrders(UserSession.getTel(), "2"), getComponent().getPrice(UserSession.getTel()),
                            (ordersResponse, priceModelResponse) -> {
                                priceModel = priceModelResponse.getResult();
                                // The binder is registered again on every refresh, each time with
                                // the newest prices.
                                adapter.register(OrderModel.FilesBean.class, new FilePrintViewBinder(priceModel));

                                // The combiner need not run on the main thread, so the price text
                                // is posted to the view's thread.
                                mPtrFrameLayout.post(() -> showPrice(priceModel));

                                return ordersResponse;
                            }).compose(RxUtils.ioMainTransformer())
                    .compose(bindToLifecycle())
                    .subscribe(new AbstractHttpSubscriber<List<OrderModel>>() {
                        @Override
                        public void handleResponse(List<OrderModel> result) {
                            // An empty result or a first order without files ends the list with no
                            // rows and leaves orderId and the total unchanged.
                            if (result == null || result.size() == 0) {
                                setEnd(true);
                                return;
                            }

                            // Only the first returned order is used; its files become the rows.
                            OrderModel orderModel = result.get(0);
                            if (orderModel.getFiles() == null || orderModel.getFiles().size() == 0) {
                                setEnd(true);
                                return;
                            }
                            orderId = orderModel.getId();
                            orderNumber = orderModel.getNumber();
                            items.addAll(orderModel.getFiles());
                            setEnd(false);

                            updateTotalPrice();
                        }

                        @Override
                        public void onFinish() {
                            // Redraws the list once the rows are in, and releases the
                            // pull-to-refresh header.
                            showLoading(false);
                            adapter.notifyDataSetChanged();
                            mPtrFrameLayout.refreshComplete();
                            finishLoading();
                        }
                    });
        }
    }

    @SuppressLint("SetTextI18n")
    private void showPrice(PriceModel model) {
        String singleSide = "单面：" + model.getPrice_onesidegray() + "积分";
        String doubleSide = "双面：" + model.getPrice_twosidegray() + "积分";
        String photo = "图片：" + model.getPrice_photo_a4() + "积分";
        mPendingprintDes.setText(singleSide + "    " + doubleSide + "    " + photo);
    }

    /**
     * Adds the one-decimal price string of every row as a BigDecimal, so no float error builds up:
     * rows of 0.9 and 1.5 give 2.4. Rounding up to one decimal then leaves such a sum unchanged,
     * and the result is both shown and kept in points.
     */
    @SuppressLint("SetTextI18n")
    private void updateTotalPrice() {
        BigDecimal totalPrices = BigDecimal.ZERO;
        for (int i = 0; i < items.size(); i++) {
            OrderModel.FilesBean filesBean = (OrderModel.FilesBean) items.get(i);
            totalPrices = totalPrices.add(new BigDecimal(calculatePrice(filesBean)));
        }

        points = totalPrices.divide(BigDecimal.ONE, 1, RoundingMode.UP).toString();

        mPendingprintPrice.setText("合计：" + points + "积分");
    }

    /**
     * Builds four single-column pickers. Each callback reads the row at currentPosition, writes
     * the chosen value into it, redraws that row and sends only that field to the server; the
     * total is recomputed when the server answers.
     */
    @SuppressLint("SetTextI18n")
    private void setupPickers() {
        quantityOptions = new ArrayList<>();
        sideOptions = new ArrayList<>();
        colorOptions = new ArrayList<>();

        // 初始化选项数据
        for (int i = 1; i <= 100; i++) {
            quantityOptions.add(i + "");
        }

        sideOptions.add("单面");
        sideOptions.add("双面");

        colorOptions.add("黑白");
        colorOptions.add("彩色");

        // 条件选择器
        pagesPerSheetPicker = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> {
            OrderModel.FilesBean bean = (OrderModel.FilesBean) items.get(currentPosition);

            String pagesPerSheet = pagesPerSheetOptions[options1];
            // Pages per sheet may not be more than the file's page count; when a choice is
            // rejected nothing changes and nothing is sent.
            if (Integer.valueOf(pagesPerSheet) > Integer.valueOf(bean.getTotal_pages())) {
                ToastUtil.showShortToast("缩印数不能大于总页数");
                return;
            }

            // 更新数据
            bean.setPagespersheet(pagesPerSheet);

            // 更新 adapter
            adapter.notifyItemChanged(currentPosition);

            updateFileOption(bean.getId(), "pagespersheet", pagesPerSheet);
        }).build();

        quantityPicker = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
            OrderModel.FilesBean bean = (OrderModel.FilesBean) items.get(currentPosition);

            String quantity = quantityOptions.get(options1);
            // 更新数据
            bean.setQuantity(quantity);

            // 更新 adapter
            adapter.notifyItemChanged(currentPosition);

            updateFileOption(bean.getId(), "quantity", quantity);
        }).build();

        sidePicker = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
            String side = sideOptions.get(options1);

            OrderModel.FilesBean bean = (OrderModel.FilesBean) items.get(currentPosition);
            // The label becomes "0" for single-sided or "1" for double-sided, the values
            // calculatePrice tests.
            int isdouble_side = "单面".equals(side) ? 0 : 1;
            bean.setIsdouble_side(isdouble_side + "");

            adapter.notifyItemChanged(currentPosition);

            updateFileOption(bean.getId(), "isdouble_side", isdouble_side + "");
        }).build();

        colorPicker = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
            String color = colorOptions.get(options1);

            // Black and white maps to "0" and color maps to "1".
            int intColor = "黑白".equals(color) ? 0 : 1;

            OrderModel.FilesBean bean = (OrderModel.FilesBean) items.get(currentPosition);
            bean.setColor(intColor + "");

            adapter.notifyItemChanged(currentPosition);

            updateFileOption(bean.getId(), "color", intColor + "");
        }).build();

        pagesPerSheetPicker.setPicker(Arrays.asList(pagesPerSheetOptions));
        quantityPicker.setPicker(quantityOptions);
        sidePicker.setPicker(sideOptions);
        colorPicker.setPicker(colorOptions);
    }

    /**
     * Sends one changed field of one file, keyed by the file's id. On success it recomputes the
     * total from the local rows, which the caller has already changed; the response text itself is
     * not used.
     */
    private void updateFileOption(String id, String key, String value) {
        HashMap<String, String> map = new HashMap<>(2);
        map.put("id", id);
        map.put(key, value);

        getComponent().updateFileParams(map).compose(RxUtils.ioMainTransformer()).compose(bindToLifecycle()).subscribe(new AbstractHttpSubscriber() {
            @Override
            public void handleResponse(Object message) {
                refreshTotal((String) message);
            }

            public void refreshTotal(String s) {
                updateTotalPrice();
            }
        });
    }

    /**
     * Records the row first, since every picker callback reads currentPosition. The type action
     * shows a notice instead of a picker, and any action not matched opens the side picker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPicker(OperationEvent event) {
        currentPosition = event.getPosition();

        // 0 份数，1 颜色，3 缩印，其余为单双面
        switch (event.getAction()) {
            case OperationEvent.ACTION_QUANTITY:
                quantityPicker.show();
                break;

            case OperationEvent.ACTION_TYPE:
                ToastUtil.showShortToast("目前仅支持黑白打印");
                break;

            case OperationEvent.ACTION_PAGES_PER_SHEET:
                pagesPerSheetPicker.show();
                break;

            default:
                sidePicker.show();
                break;
        }
    }

    /**
     * Applies a side change made directly on a row. The server update is sent first, then the row
     * is changed and redrawn, and the total is recomputed at once and again when the server
     * answers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckSide(SideChangeEvent event) {
        currentPosition = event.getPosition();
        updateFileOption(event.getId(), "isdouble_side", event.getSide());

        ((OrderModel.FilesBean) items.get(currentPosition)).setIsdouble_side(event.getSide());
        // 更新 adapter
        adapter.notifyItemChanged(currentPosition);

        updateTotalPrice();
    }

    /**
     * Asks the server to delete the file with the event's id; the event is kept by the callback so
     * the row can be found later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelete(DeleteEvent event) {
        getComponent().deleteFile(event.getId()).compose(RxUtils.ioMainTransformer()).compose(bindToLifecycle())
                .subscribe(new AbstractHttpSubscriber() {
                    @Override
                    public void handleResponse(Object message) {
                        removeDeletedFile((String) message);
                    }

                    public void removeDeletedFile(String s) {
                        // The item is removed only after the server confirms the delete, at its
                        // position then, found by the id the event carries.
                        for (int i = 0; i < items.size(); i++) {
                            if (event.getId().equals(((OrderModel.FilesBean) items.get(i)).getId())) {
                                items.remove(i);
                                adapter.notifyItemRemoved(i);
                                break;
                            }
                        }
                        // If no row carries the id any more, nothing is removed, but the total is
                        // still recomputed.
                        updateTotalPrice();
                    }
                });
    }

    private void submitOrder() {
        // Nothing happens until a refresh has found an order with files, since orderId is set only
        // then.
        if (!TextUtils.isEmpty(orderId)) {
            // Submits the loaded order with the "accountpay" argument and the session's tel value.
            getComponent().submitOrder(orderId, "accountpay", UserSession.getTel())
                    .doOnSubscribe(subscription -> showLoading(true))

                    .compose(RxUtils.ioMainTransformer())
                    .compose(bindToLifecycle())
                    .subscribe(new AbstractHttpSubscriber<SubmitModel>() {
                        @Override
                        public void handleResponse(SubmitModel result) {
                            // The number from the submit response replaces the one from the order
                            // list before it is shown.
                            orderNumber = result.getNumber();
                            // The result screen gets points as last computed on this screen, not a
                            // figure from the server; this screen then closes.
                            startActivity(ResultActivity.newIntent(FilePrintActivity.this, points, orderNumber));
                            finish();
                        }

                        @Override
                        protected void showServerError(String code, String errorMessage) {
                            super.showServerError(code, errorMessage);
                            // Error code "2" also opens the recharge screen, after the usual error
                            // display.
                            if ("2".equals(code)) {
                                startActivity(new Intent(FilePrintActivity.this, RechargeActivity.class));
                            }
                        }

                        @Override
                        public void onFinish() {
                            showLoading(false);
                        }
                    });
        }
    }

    /**
     * Prices one file in points as a one-decimal string from the rates in priceModel. Files with
     * is_photo "1" are charged per page and copy, and other files per counted sheet.
     */
    private String calculatePrice(OrderModel.FilesBean bean) {
        String filePrice;
        if (!"1".equals(bean.getIs_photo())) {
            double price = 0;

            try {
                // Any side value other than "0" is counted as double-sided in this block.
                boolean isSingleSide = "0".equals(bean.getIsdouble_side());

                int pages = Math.abs(Integer.valueOf(bean.getTotal_pages()));
                // 双面打印时奇数页按多一页计算
                int remainder = isSingleSide ? 0 : (pages % 2);

                // A part-filled sheet counts as a whole one, so 7 pages at 2 per sheet count 4.
                // Double-sided, 5 pages round up to 6; at 2 per sheet and 2 copies that counts 6.
                double count = Math.ceil((double) ((remainder == 0) ? pages : pages + 1)
                        / Integer.valueOf(bean.getPagespersheet())) * Integer.valueOf(bean.getQuantity());
                // A parse failure or a missing rate leaves price at 0, so the file adds nothing to
                // the total.
                price = count * (isSingleSide ? Double.valueOf(priceModel.getPrice_onesidegray()) :
                        Double.valueOf(priceModel.getPrice_twosidegray()));
            } catch (Exception ignored) {
            }

            BigDecimal amount = BigDecimal.valueOf(price);
            // A double-sided price is halved, rounding half up to one decimal: 6 counted pages at
            // a rate of 0.5 give 3.0, which becomes 1.5.
            filePrice = "1".equals(bean.getIsdouble_side())
                    ? amount.divide(new BigDecimal(2), 1, BigDecimal.ROUND_HALF_UP).toString()
                    : amount.divide(BigDecimal.ONE, 1, BigDecimal.ROUND_HALF_UP).toString();
        } else {
            // Photos are charged per page and copy with no sheet rounding: 3 pages and 2 copies at
            // 1.5 give 9.0. A non-numeric field in this branch throws instead of counting as zero.
            double price = Math.abs(Integer.valueOf(bean.getTotal_pages())) * Integer.valueOf(bean.getQuantity()) *
                    Double.valueOf(priceModel.getPrice_photo_a4());
            filePrice = BigDecimal.valueOf(price).divide(BigDecimal.ONE, 1, BigDecimal.ROUND_HALF_UP).toString();
        }

        return filePrice;
    }
}
