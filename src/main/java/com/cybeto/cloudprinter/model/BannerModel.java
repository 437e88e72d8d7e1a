/*
 * Holds one banner's image path, link and text, with getters only; nothing here assigns the
 * fields.
 */
package com.cybeto.cloudprinter.model;

/**
 * 首页轮播图
 */
public class BannerModel {
    private String path;
    private String href;
    private String content;

    public String getPath() {
        return path;
    }

    public String getHref() {
        return href;
    }

    public String getContent() {
        return content;
    }
}
