/*
 * Renders a HeaderItem as the search screen header: a FlowRadioGroup with one RadioButton per hot
 * keyword, plus an another-batch link. Tapping a keyword opens SearchDetailActivity for its text.
 * Tapping the link posts AnotherBatchEvent on the default EventBus, which SearchActivity handles
 * by reloading. createViewHolder and bindHeader carry the work, so subclasses can replace them.
 */
package com.cybeto.cloudprinter.business.home.search;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.base.BaseViewHolder;
import com.cybeto.cloudprinter.model.HotKeyModel;
import com.cybeto.cloudprinter.util.UiUtil;
import com.cybeto.cloudprinter.widget.FlowRadioGroup;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class HeaderViewBinder extends ItemViewBinder<HeaderItem, HeaderViewBinder.ViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HeaderItem item) {
        bindHeader(holder, item);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_search_header, parent, false));
    }

    protected void bindHeader(@NonNull ViewHolder holder, @NonNull HeaderItem header) {
        holder.bind(header);
    }

    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.sublib_category)
        FlowRadioGroup mCategory;

        @BindView(R.id.anotherBatch)
        TextView anotherBatch;


        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(HeaderItem item) {
            // Each bind replaces the previous listeners, so a recycled holder does not post or
            // open twice.
            anotherBatch.setOnClickListener(view -> {
                EventBus.getDefault().post(new AnotherBatchEvent());
            });
            List<HotKeyModel> keywords = item.getHotKeys();
            mCategory.setOnCheckedChangeListener((radioGroup, checkedId) -> {
                // Checks made while isUpdateUi() reports true are ignored, so they open nothing.
                if (mCategory.isUpdateUi()) {
                    return;
                }
                // Finds the button whose id matches checkedId and takes its visible text as the
                // search keyword.
                for (int j = 0; j < radioGroup.getChildCount(); j++) {
                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(j);
                    if (checkedId == radioButton.getId()) {
                        context.startActivity(SearchDetailActivity.newIntent(context, radioButton.getText().toString()));
                        // Unchecks it, so the same keyword opens again on return.
                        radioGroup.clearCheck();
                    }
                }
            });
            // Buttons are rebuilt in a runnable that runs later on the view's message queue, using
            // the keywords list captured at bind time.
            mCategory.post(() -> {
                // Removing the old buttons first stops a rebind from appending a second set.
                mCategory.removeAllViews();
                for (int j = 0; j < keywords.size(); j++) {
                    RadioButton newBt = (RadioButton) UiUtil.inflateLayout(R.layout.view_sublib_categor);
                    newBt.setBackgroundResource(R.drawable.shape_bg_sublib_text_unchecked);
                    newBt.setTextColor(Color.parseColor("#333333"));
                    newBt.setText(keywords.get(j).getKeyword());
                    // Ids are offsets from sublib_category_a: keyword 0 gets sublib_category_a +
                    // 1, and keyword 2 gets + 3. The check listener matches on these ids.
                    newBt.setId(R.id.sublib_category_a + j + 1);
                    newBt.setClickable(true);
                    mCategory.addView(newBt);
                }
            });
        }
    }
}
