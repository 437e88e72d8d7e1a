// Stand-in for Android-PickerView (com.bigkoo:pickerview, not served): its one-column OptionsPickerView, shown as a
// plain list dialog that calls back the index of the chosen item.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {

        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Builder builder;
    private List<T> items;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> items) {
        this.items = items;
    }

    public void show() {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        // A tap on a row calls back at once, whereas the library's picker is a wheel that waits
        // for its confirm button.
        new AlertDialog.Builder(builder.context)
                .setItems(labels, (dialog, which) -> builder.listener.onOptionsSelect(which, 0, 0, null))
                .show();
    }
}
