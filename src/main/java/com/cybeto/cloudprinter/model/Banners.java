/*
 * Wraps a list of BannerModel objects; the constructor and setList store the given list itself,
 * not a copy.
 */
package com.cybeto.cloudprinter.model;

import java.util.List;

public class Banners {
    private List<BannerModel> mList;

    public Banners(List<BannerModel> list) {
        mList = list;
    }

    public List<BannerModel> getList() {
        return mList;
    }

    public void setList(List<BannerModel> list) {
        mList = list;
    }
}
