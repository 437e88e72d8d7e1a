package com.cybeto.cloudprinter.business.home.library;

/**
 * A title paired with an index. Both can be changed after construction.
 */
public class TitleItem {

    private String title;
    private int index;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public TitleItem(String title, int index) {
        this.title = title;
        this.index = index;
    }
}
