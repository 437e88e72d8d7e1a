package com.cybeto.cloudprinter.business.home.library;

/**
 * A title paired with a checked RadioButton id. Both can be changed after construction.
 */
public class TitleItem {

    private String title;
    private int checkedId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCheckedId() {
        return checkedId;
    }

    public void setCheckedId(int checkedId) {
        this.checkedId = checkedId;
    }

    public TitleItem(String title, int checkedId) {
        this.title = title;
        this.checkedId = checkedId;
    }
}
