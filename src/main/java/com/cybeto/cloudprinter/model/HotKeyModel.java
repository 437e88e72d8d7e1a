/*
 * Holds one search keyword, with a getter only.
 */
package com.cybeto.cloudprinter.model;

/**
 * 热门搜索词
 */
public class HotKeyModel {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
