/*
 * Binds plain String items to rows inflated from the same pending-content layout as the file rows.
 * Its bind does nothing, so each row keeps whatever the layout itself defines.
 */
package com.cybeto.cloudprinter.business.print;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.base.BaseViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class StringItemBinder extends ItemViewBinder<String, StringItemBinder.StringViewHolder> {

    @NonNull
    @Override
    protected StringViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // This is the same layout as FilePrintViewBinder's rows, but this holder looks up none of
        // its views.
        return new StringViewHolder(inflater.inflate(R.layout.item_pendingcontent, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull StringViewHolder holder, @NonNull String item) {
        holder.bind(item);
    }

    class StringViewHolder extends BaseViewHolder {

        public StringViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(String item) {

        }
    }
}
