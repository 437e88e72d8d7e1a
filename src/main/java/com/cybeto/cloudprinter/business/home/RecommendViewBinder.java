/*
 * Binds one RecommendModel to each list item in a MultiType adapter. onCreateViewHolder inflates
 * item_home_recommend, and bind shows the document's name with a file-type icon beside its time.
 * The whole row opens FilePreviewActivity2 with the model's pdf path, name and id, matching the
 * rows LibraryActivity builds by hand.
 */
package com.cybeto.cloudprinter.business.home;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.base.BaseViewHolder;
import com.cybeto.cloudprinter.base.FilePreviewActivity2;
import com.cybeto.cloudprinter.model.RecommendModel;
import com.cybeto.cloudprinter.util.FileUtils;
import com.cybeto.cloudprinter.util.UiUtil;

import me.drakeet.multitype.ItemViewBinder;

public class RecommendViewBinder extends ItemViewBinder<RecommendModel, RecommendViewBinder.ViewHolder> {
    private static final String TAG = "RecommendViewBinder";

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RecommendModel model) {
        bindItem(holder, model);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the list attaches the item view to the parent itself.
        return new ViewHolder(inflater.inflate(R.layout.item_home_recommend, parent, false));
    }

    protected void bindItem(@NonNull ViewHolder holder, @NonNull RecommendModel model) {
        holder.bind(model);
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.home_recommend_name)
        AppCompatTextView mName;
        @BindView(R.id.home_recommend_date)
        AppCompatTextView mDate;
        ViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(RecommendModel model) {
            // The listener is replaced on every bind, so a recycled row opens the model it
            // currently shows rather than an earlier one.
            itemView.setOnClickListener(c -> context.startActivity(FilePreviewActivity2.newIntent(context, model.getPdf_path(),model.getName(),model.getId())));
            // The icon is chosen from the document name, not from its pdf path.
            Drawable drawable = UiUtil.getDrawable(FileUtils.getFileIconRes(model.getName()));
            mName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            mName.setText(model.getName());
            mDate.setText(model.getTime());
        }
    }
}
