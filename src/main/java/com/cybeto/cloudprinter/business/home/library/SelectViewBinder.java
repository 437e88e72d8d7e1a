/*
 * Draws the sub-library header from a SubjectPageState and turns taps on it into TitleItem events
 * on the default EventBus. bind rebuilds the category buttons from the state's subjects, and then
 * re-checks the category and sort ids stored in the state. Because those ids live in the state
 * object and not the view, a recycled or rebound header restores the same selection. The MultiType
 * adapter's create and bind calls forward to the createViewHolder and bindViewHolder hooks.
 */
package com.cybeto.cloudprinter.business.home.library;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.BindView;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.base.BaseViewHolder;
import com.cybeto.cloudprinter.model.SubjectModel;
import com.cybeto.cloudprinter.util.UiUtil;
import com.cybeto.cloudprinter.widget.FlowRadioGroup;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * Header row of a sub-library: category buttons and a new/hot toggle, or a recommendation header
 * once showRecommendations is set.
 */
public class SelectViewBinder extends ItemViewBinder<SubjectPageState, SelectViewBinder.ViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull SelectViewBinder.ViewHolder holder, @NonNull SubjectPageState item) {
        bindViewHolder(holder, item);
    }

    @NonNull
    @Override
    protected SelectViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_sublib_selector, parent, false));
    }

    protected void bindViewHolder(@NonNull ViewHolder holder, @NonNull SubjectPageState item) {
        holder.bind(item);
    }


    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.sublib_category)
        FlowRadioGroup mCategory;
        @BindView(R.id.sublib_newhot)
        FlowRadioGroup mNewhot;
        @BindView(R.id.recommend_layout)
        View mRecommendLayout;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(SubjectPageState state) {
            if(state.isShowRecommendations()) {
                mCategory.setVisibility(View.GONE);
                mNewhot.setVisibility(View.GONE);
                mRecommendLayout.setVisibility(View.VISIBLE);
            } else {
                mCategory.setVisibility(View.VISIBLE);
                mNewhot.setVisibility(View.VISIBLE);
                mRecommendLayout.setVisibility(View.GONE);
            }
            List<SubjectModel> subjects = state.getSubjects();
            // Listeners are replaced on every bind. Each one checks its group's updateUi flag, so
            // the checks made in code below post no events.
            mCategory.setOnCheckedChangeListener((group, checkedId) -> {
                // No event while the checked state is restored programmatically
                if (!mCategory.isUpdateUi()) {
                    // The checked id is matched against the children to recover the button's text,
                    // which becomes the event title. Example: tapping the third child, which is
                    // subject index 1, posts its text with id sublib_category_a + 2.
                    for (int i = 0; i < group.getChildCount(); i++) {
                        RadioButton button = (RadioButton) group.getChildAt(i);
                        if (checkedId == button.getId()) {
                            EventBus.getDefault().post(new TitleItem(button.getText().toString(), button.getId()));
                        }
                    }
                }
            });
            mNewhot.setOnCheckedChangeListener((group, checkedId) -> {
                if (!mNewhot.isUpdateUi()) {
                    // A null title tells onCheckCategory that this is a sort change, not a
                    // category.
                    EventBus.getDefault().post(new TitleItem(null, checkedId));
                }
            });
            // Zero means nothing has been stored yet. The defaults are written into the state
            // itself, so later binds and the activity's isHotSelected see the first category and
            // the first sort button.
            if(state.getCheckedCategoryId() == 0)
                state.setCheckedCategoryId(R.id.sublib_category_a);
            if(state.getCheckedSortId() == 0)
                state.setCheckedSortId(R.id.sublib_newhot_a);
            // post runs the rebuild later on the UI thread, not inside bind.
            mCategory.post(() -> {
                // Every child after index 0 is removed, keeping the first button from the layout,
                // so rebinding does not add the subjects twice.
                for (int i = mCategory.getChildCount() - 1; i > 0; i--) {
                    mCategory.removeViewAt(i);
                }
                for (int i = 0; i < subjects.size(); i++) {
                    RadioButton button = (RadioButton) UiUtil.inflateLayout(R.layout.view_sublib_categor);
                    button.setText(subjects.get(i).getName());
                    // Subject i gets id sublib_category_a + i + 1: the first subject gets a + 1
                    // and the second a + 2. check() below finds buttons by these ids.
                    button.setId(R.id.sublib_category_a + i + 1);
                    button.setClickable(true);
                    mCategory.addView(button);
                }
            });
            // Queued after the rebuild on the same view, so the dynamic buttons exist when the
            // stored id is checked. updateUi is set around each check so the restore sends no
            // category or new/hot event.
            mCategory.post(() -> {
                mCategory.setUpdateUi(true);
                mCategory.clearCheck();
                mCategory.check(state.getCheckedCategoryId());
                mCategory.setUpdateUi(false);
                mNewhot.setUpdateUi(true);
                mNewhot.check(state.getCheckedSortId());
                mNewhot.setUpdateUi(false);
            });
        }
    }
}
