/*
 * Shows a String as a library section title: each string item inflates item_library_title, and its
 * text goes into the library_title TextView. The override hooks forward to createViewHolder and
 * bindTitle, so subclasses can change inflation or binding separately.
 */
package com.cybeto.cloudprinter.business.home.library;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.base.BaseViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class TitleViewBinder extends ItemViewBinder<String, TitleViewBinder.ViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull String title) {
        bindTitle(holder, title);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false leaves attaching to the list; parent gives layout params.
        return new ViewHolder(inflater.inflate(R.layout.item_library_title, parent, false));
    }

    protected void bindTitle(@NonNull ViewHolder holder, @NonNull String title) {
        holder.setTitle(title);
    }

    static class ViewHolder extends BaseViewHolder {

        /**
         * Filled by TitleViewBinder$ViewHolder_ViewBinding; calling setTitle before that binding
         * runs throws NullPointerException.
         */
        @BindView(R.id.library_title)
        TextView mTitle;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void setTitle(String title) {
            mTitle.setText(title);
        }
    }
}
