/*
 * Renders an EmptyItem as a placeholder row in a MultiType list by inflating item_library_nodata.
 * The item carries no data, so binding changes nothing on the view. onCreateViewHolder and
 * onBindViewHolder only forward to createViewHolder and bindItem, which subclasses can override.
 */
package com.cybeto.cloudprinter.business.home.library;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.base.BaseViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class NoDataViewBinder extends ItemViewBinder<EmptyItem, NoDataViewBinder.NoDataViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull NoDataViewHolder holder, @NonNull EmptyItem item) {
        bindItem(holder, item);
    }

    @NonNull
    @Override
    protected NoDataViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected NoDataViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false leaves attaching to the list; parent only supplies layout params.
        return new NoDataViewHolder(inflater.inflate(R.layout.item_library_nodata, parent, false));
    }

    protected void bindItem(@NonNull NoDataViewHolder holder, @NonNull EmptyItem item) {
        holder.bind(item);
    }

    static class NoDataViewHolder extends BaseViewHolder {

        public NoDataViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Left empty: the row shows only what its layout defines.
         */
        public void bind(EmptyItem emptyItem) {
        }
    }
}
