/*
 * Binds FileItem rows for the MultiType adapter. Each row shows the file name with an icon chosen
 * from its path, opens FilePreviewActivity when tapped, and posts a CheckEvent over EventBus when
 * its checkbox changes. The event carries the new state, the row's adapter position, the group
 * index given at construction and the file path, and both FileFragment and QuickPrinterActivity
 * consume it.
 */
package com.cybeto.cloudprinter.business.quick;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.base.BaseViewHolder;
import com.cybeto.cloudprinter.base.FilePreviewActivity;
import com.cybeto.cloudprinter.model.FileItem;
import com.cybeto.cloudprinter.util.FileUtils;
import com.cybeto.cloudprinter.util.UiUtil;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * 快速打印 - 文件 ViewBinder
 */
class FileViewBinder extends ItemViewBinder<FileItem, FileViewBinder.ViewHolder> {

    private static final String TAG = "FileViewBinder";

    /**
     * Only copied into each CheckEvent; FileFragment passes 0.
     */
    private int groupIndex = 0;

    FileViewBinder(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_quickprint_file, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull FileItem fileData) {
        viewHolder.bind(fileData);
    }


    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.file_name)
        AppCompatTextView mName;

        @BindView(R.id.file_checkbox)
        AppCompatCheckBox mCheckBox;

        ViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(final FileItem fileData) {
            itemView.setOnClickListener(v -> context.startActivity(FilePreviewActivity.newIntent(context, fileData.getFilePath(), FileUtils.getFileName(fileData.getFilePath()))));
            // 选中状态
            mCheckBox.setOnCheckedChangeListener(null);
            mCheckBox.setChecked(fileData.isCheck());

            // 选中状态改变事件
            mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // getAdapterPosition is read when the box changes, not at bind time, so the event
                // points at the row's current place in the list.
                EventBus.getDefault()
                        .post(new CheckEvent(isChecked, getAdapterPosition(), groupIndex, fileData.getFilePath()));
            });
            // 文件图标
            Drawable drawable = UiUtil.getDrawable(FileUtils.getFileIconRes(fileData.getFilePath()));
            mName.setCompoundDrawablesWithIntrinsicBounds(
                    drawable, null, null, null);
            mName.setText(FileUtils.getFileName(fileData.getFilePath()));
        }
    }
}
