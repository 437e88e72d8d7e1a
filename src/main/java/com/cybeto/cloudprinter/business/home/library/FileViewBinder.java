/*
 * Shows a LibModel.FileBean as a list row with a type icon beside the file name, and opens a
 * preview screen when the row is tapped. The MultiType adapter calls onCreateViewHolder and
 * onBindViewHolder. These forward to the protected createViewHolder and bindViewHolder hooks,
 * which subclasses can override, and the actual filling happens in ViewHolder.bind.
 */
package com.cybeto.cloudprinter.business.home.library;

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
import com.cybeto.cloudprinter.model.LibModel;
import com.cybeto.cloudprinter.util.FileUtils;
import com.cybeto.cloudprinter.util.UiUtil;

import me.drakeet.multitype.ItemViewBinder;

public class FileViewBinder extends ItemViewBinder<LibModel.FileBean, FileViewBinder.ViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull FileViewBinder.ViewHolder holder, @NonNull LibModel.FileBean item) {
        bindViewHolder(holder, item);
    }

    @NonNull
    @Override
    protected FileViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the item layout's params are resolved against it.
        return new ViewHolder(inflater.inflate(R.layout.item_home_recommend, parent, false));
    }

    protected void bindViewHolder(@NonNull ViewHolder holder, @NonNull LibModel.FileBean item) {
        holder.bind(item);
    }


    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.home_recommend_name)
        AppCompatTextView mName;
        @BindView(R.id.home_recommend_date)
        AppCompatTextView mDate;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(LibModel.FileBean bean) {
            // Each bind replaces the click listener, so a recycled row opens the bean it now
            // shows. The preview receives the PDF path, name and id.
            itemView.setOnClickListener(v -> context.startActivity(
                    FilePreviewActivity2.newIntent(context, bean.getPdf_path(), bean.getName(), bean.getId())));
            // Icon chosen from the file name
            Drawable drawable = UiUtil.getDrawable(FileUtils.getFileIconRes(bean.getName()));
            // The icon is the left compound drawable of the name view, drawn at the drawable's own
            // intrinsic size, so no separate ImageView is needed.
            mName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            mName.setText(bean.getName());
        }
    }
}
