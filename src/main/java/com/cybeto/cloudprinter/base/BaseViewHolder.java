/*
 * ViewHolder base that binds its annotated fields to the item view as soon as it is constructed,
 * so subclass constructors can use them right away.
 */
package com.cybeto.cloudprinter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * 绑定 ButterKnife 的 ViewHolder，context 是列表所在的界面。
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    protected Context context;

    public BaseViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }
}
