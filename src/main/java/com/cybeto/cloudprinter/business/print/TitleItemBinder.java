/*
 * Supplies title rows for String items, inflated from the pending-print title layout.
 * onBindViewHolder ignores the item, so every title row shows only what that layout defines.
 */
package com.cybeto.cloudprinter.business.print;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.base.BaseViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class TitleItemBinder extends ItemViewBinder<String, TitleItemBinder.TitleViewHolder> {

    @NonNull
    @Override
    protected TitleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new TitleViewHolder(inflater.inflate(R.layout.item_pendingprint_title, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull TitleViewHolder holder, @NonNull String item) {

    }

    class TitleViewHolder extends BaseViewHolder {

        public TitleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
