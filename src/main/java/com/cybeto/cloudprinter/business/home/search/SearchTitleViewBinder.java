/*
 * Renders a String item as the search-detail title row by inflating item_search_detail_title.
 * Binding passes the string to the holder, whose setTitle ignores it. The row therefore always
 * shows only its layout's own content; for example, the "title" marker shows no text of its own.
 */
package com.cybeto.cloudprinter.business.home.search;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.base.BaseViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class SearchTitleViewBinder extends ItemViewBinder<String, SearchTitleViewBinder.SearchTitleViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull SearchTitleViewHolder holder, @NonNull String title) {
        bindTitle(holder, title);
    }

    @NonNull
    @Override
    protected SearchTitleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected SearchTitleViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false leaves attaching to the list; parent supplies layout params.
        return new SearchTitleViewHolder(inflater.inflate(R.layout.item_search_detail_title, parent, false));
    }

    protected void bindTitle(@NonNull SearchTitleViewHolder holder, @NonNull String title) {
        holder.setTitle(title);
    }

    static class SearchTitleViewHolder extends BaseViewHolder {

        public SearchTitleViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Empty body: the string is discarded and nothing on the view changes.
         */
        public void setTitle(String title) {
        }
    }
}
