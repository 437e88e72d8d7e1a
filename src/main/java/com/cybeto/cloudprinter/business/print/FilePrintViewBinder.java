/*
 * Renders one file of a pending print order as a list row and turns taps on it into events on the
 * default EventBus. Delete posts a DeleteEvent, a side change posts a SideChangeEvent, and taps on
 * the pages-per-sheet, quantity and type rows post an OperationEvent. Each of these events carries
 * the row's adapter position. The row also shows a price built from the file's fields and the
 * PriceModel given to the constructor. Photo files hide the layout, colour and side rows and are
 * priced per page with the photo rate.
 */
package com.cybeto.cloudprinter.business.print;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.base.BaseViewHolder;
import com.cybeto.cloudprinter.base.FilePreviewActivity;
import com.cybeto.cloudprinter.base.ImageActivity;
import com.cybeto.cloudprinter.model.OrderModel;
import com.cybeto.cloudprinter.model.PriceModel;
import com.cybeto.cloudprinter.util.FileUtils;

import java.math.BigDecimal;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class FilePrintViewBinder extends ItemViewBinder<OrderModel.FilesBean, FilePrintViewBinder.ViewHolder> {
    /**
     * Shared by every row this binder creates; its price strings are parsed as doubles in
     * calculatePrice.
     */
    private PriceModel priceModel;

    public FilePrintViewBinder(PriceModel priceModel) {
        this.priceModel = priceModel;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The row is inflated with attachToRoot false, because the RecyclerView attaches the row
        // itself.
        return new ViewHolder(inflater.inflate(R.layout.item_pendingcontent, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull OrderModel.FilesBean item) {
        holder.bind(item);
    }

    /**
     * Non-static holder whose view fields are assigned by
     * FilePrintViewBinder$ViewHolder_ViewBinding.
     */
    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.name)
        AppCompatTextView name;
        @BindView(R.id.page)
        AppCompatTextView pages;
        @BindView(R.id.pagespersheet)
        AppCompatTextView pagespersheet;
        @BindView(R.id.quantity)
        AppCompatTextView quantity;
        @BindView(R.id.type)
        AppCompatTextView type;
        @BindView(R.id.price)
        AppCompatTextView price;
        @BindView(R.id.sideTap)
        RadioGroup sideTap;
        @BindView(R.id.delete)
        AppCompatButton delete;
        @BindView(R.id.preview)
        AppCompatButton preview;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Holders are reused for other items, so each call sets every listener, visibility and
         * text, including the cleared or hidden states. This wipes anything left from the previous
         * item.
         */
        @SuppressLint("SetTextI18n")
        public void bind(OrderModel.FilesBean item) {
            // The preview click is wired only when there is a display URL, and cleared otherwise.
            // The URL's file type decides whether the document or image viewer opens.
            if (!TextUtils.isEmpty(item.getDis_url())) {
                preview.setOnClickListener(view -> {
                    if (FileUtils.isDocumentFile(item.getDis_url())) {
                        context.startActivity(FilePreviewActivity.newIntent(context, item.getDis_url(), item.getName()));
                    } else {
                        context.startActivity(ImageActivity.newIntent(context, item.getDis_url(), item.getName()));
                    }
                });
            } else {
                preview.setOnClickListener(null);
            }
            // The position is read when the button is tapped, not when the row is bound, so it
            // follows later moves in the adapter. It is NO_POSITION (-1) if the row is no longer
            // in the adapter.
            delete.setOnClickListener(view -> EventBus.getDefault().post(new DeleteEvent(getAdapterPosition(), item.getId())));
            // "0" selects single-sided; any other value selects double-sided. It is checked before
            // this row's listener is attached, so binding a row posts no SideChangeEvent.
            sideTap.setOnCheckedChangeListener(null);
            sideTap.check("0".equals(item.getIsdouble_side()) ? R.id.sideTap_a : R.id.sideTap_b);
            sideTap.setOnCheckedChangeListener((group, checkedId) -> {
                // Any checked id other than sideTap_a is reported as double-sided.
                switch (checkedId) {
                    case R.id.sideTap_a:
                        EventBus.getDefault().post(new SideChangeEvent(getAdapterPosition(), item.getId(), SideChangeEvent.SIDE_SINGLE));
                        break;
                    case R.id.sideTap_b:
                    default:
                        EventBus.getDefault().post(new SideChangeEvent(getAdapterPosition(), item.getId(), SideChangeEvent.SIDE_DOUBLE));
                        break;
                }
            });

            // Visibility and clicks are applied to the parent containers, so the whole row hides
            // or responds, not just the text inside it.
            View pagesPerSheetRow = (View) pagespersheet.getParent();
            View typeRow = (View) type.getParent();
            View sideRow = (View) sideTap.getParent();
            // is_photo "1" marks a photo; any other value, null included, shows the document rows.
            if ("1".equals(item.getIs_photo())) {
                pagesPerSheetRow.setVisibility(View.GONE);
                typeRow.setVisibility(View.GONE);
                sideRow.setVisibility(View.GONE);
            } else {
                pagesPerSheetRow.setVisibility(View.VISIBLE);
                typeRow.setVisibility(View.VISIBLE);
                sideRow.setVisibility(View.VISIBLE);
            }

            // A row that is GONE receives no taps, so its listener stays inert for photo files.
            pagesPerSheetRow.setOnClickListener(v -> EventBus.getDefault().post(new OperationEvent(OperationEvent.ACTION_PAGES_PER_SHEET, getAdapterPosition())));
            ((View) quantity.getParent()).setOnClickListener(v ->
                    EventBus.getDefault().post(new OperationEvent(OperationEvent.ACTION_QUANTITY, getAdapterPosition())));
            ((View) type.getParent()).setOnClickListener(v ->
                    EventBus.getDefault().post(new OperationEvent(OperationEvent.ACTION_TYPE, getAdapterPosition())));

            name.setText(item.getName());
            // Displays the total page count inside the 共…页 wording.
            pages.setText("共" + item.getTotal_pages() + "页");
            pagespersheet.setText("" + item.getPagespersheet());
            quantity.setText("" + item.getQuantity());
            // color "0" shows 黑白; any other value, null included, shows 彩色.
            type.setText("0".equals(item.getColor()) ? "黑白" : "彩色");


            price.setText(calculatePrice(item));
        }


        /**
         * Returns the price rounded half up to one decimal place, followed by 积分.
         */
        @NonNull
        private String calculatePrice(OrderModel.FilesBean item) {
            String totalPrice;
            if (!"1".equals(item.getIs_photo())) {
                double pagePrice;
                int total_page;
                boolean odd;
                double pages_amount;
                // Starts at 0, so if any parse in the try fails, the row shows 0.0.
                double price = 0;
                try {
                    // A file that is not marked single-sided and has an odd page count is padded
                    // by one page. For example, 5 double-sided pages count as 6, while 5
                    // single-sided pages stay 5.
                    odd = !"0".equals(item.getIsdouble_side()) && (Math.abs(Integer.valueOf(item.getTotal_pages())) % 2 != 0);
                    total_page = Math.abs(Integer.valueOf(item.getTotal_pages()));
                    total_page = odd ? total_page + 1 : total_page;
                    // A part-filled sheet counts as a whole one. For example, 8 pages at 3 per sheet
                    // give 3, and with quantity 3 the result is 9.
                    pages_amount = Math.ceil((double) total_page / Integer.valueOf(item.getPagespersheet())) * Integer.valueOf(item.getQuantity());
                    // isdouble_side "0" picks the single-sided rate; any other value picks the
                    // double-sided rate.
                    pagePrice = "0".equals(item.getIsdouble_side()) ?
                            //单面
                            Double.valueOf(priceModel.getPrice_onesidegray()) :
                            //双面
                            Double.valueOf(priceModel.getPrice_twosidegray());
                    price = pages_amount * pagePrice;
                } catch (Exception ignore) {
                }
                BigDecimal decimal = BigDecimal.valueOf(price);
                // Only isdouble_side "1" halves the amount; other values are just rounded. For
                // example, 5 pages, double-sided, 1 per sheet, quantity 1 and a rate of 0.3 give 6
                // × 0.3 = 1.8, and halving gives 0.9.
                totalPrice = "1".equals(item.getIsdouble_side()) ? decimal.divide(new BigDecimal(2), 1, BigDecimal.ROUND_HALF_UP).toString() : decimal.divide(BigDecimal.ONE, 1, BigDecimal.ROUND_HALF_UP).toString();
            } else {
                // Photos are priced as pages × quantity × A4 photo rate, for example 2 × 3 × 0.5 =
                // 3.0. Pages-per-sheet and sides play no part.
                double price = Math.abs(Integer.valueOf(item.getTotal_pages())) * Integer.valueOf(item.getQuantity()) * Double.valueOf(priceModel.getPrice_photo_a4());
                totalPrice = BigDecimal.valueOf(price).divide(BigDecimal.ONE, 1, BigDecimal.ROUND_HALF_UP).toString();
            }
            return totalPrice + "积分";
        }
    }
}
