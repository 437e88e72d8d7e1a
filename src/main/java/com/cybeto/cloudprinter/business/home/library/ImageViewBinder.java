/*
 * Shows a LibraryModel.ListBean in the library grid in one of two ways. If the bean has an image
 * URL, the image is loaded; if not, its name is shown as text. Either way, a tap opens
 * LibrarySubActivity for that bean. The adapter's create and bind calls forward to the overridable
 * createViewHolder and bindViewHolder hooks, and ViewHolder.bind chooses which of the two views is
 * visible.
 */
package com.cybeto.cloudprinter.business.home.library;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.base.BaseViewHolder;
import com.cybeto.cloudprinter.base.GlideImageLoader;
import com.cybeto.cloudprinter.model.LibraryModel;

import me.drakeet.multitype.ItemViewBinder;

public class ImageViewBinder extends ItemViewBinder<LibraryModel.ListBean, ImageViewBinder.ViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull ImageViewBinder.ViewHolder holder, @NonNull LibraryModel.ListBean item) {
        bindViewHolder(holder, item);
    }

    @NonNull
    @Override
    protected ImageViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_library_image, parent, false));
    }

    protected void bindViewHolder(@NonNull ViewHolder holder, @NonNull LibraryModel.ListBean item) {
        holder.bind(item);
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.library_image)
        ImageView mImageView;
        @BindView(R.id.library_text)
        TextView mText;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(LibraryModel.ListBean bean) {

            // Without an image URL the item is shown as text only
            if (TextUtils.isEmpty(bean.getImg_url())) {
                // TextUtils.isEmpty is true for both null and a zero-length URL, so either case
                // takes this branch.
                mImageView.setVisibility(View.GONE);
                mText.setVisibility(View.VISIBLE);
                mText.setText(bean.getName());
                // In text mode the whole row is the click target.
                itemView.setOnClickListener(v -> {
                    context.startActivity(LibrarySubActivity.newIntent(context, bean));
                });
            } else {
                mImageView.setVisibility(View.VISIBLE);
                mText.setVisibility(View.GONE);
                // Rows are recycled, so any row listener left from an earlier text-mode bind is
                // removed here. Without this, tapping beside the image would still open that
                // earlier bean.
                itemView.setOnClickListener(null);
                GlideImageLoader.getInstance().loadUrl(context, bean.getImg_url(), mImageView);
                // In image mode only the image is clickable. An image listener left from an
                // earlier bind is harmless in text mode because the image view is GONE there.
                mImageView.setOnClickListener(v -> {
                    context.startActivity(LibrarySubActivity.newIntent(context, bean));
                });
            }
        }
    }
}
