/*
 * Holds the hot keywords that HeaderViewBinder turns into one radio button each at the top of the
 * search screen.
 */
package com.cybeto.cloudprinter.business.home.search;

import com.cybeto.cloudprinter.model.HotKeyModel;

import java.util.List;

public class HeaderItem {

    private List<HotKeyModel> hotKeys;

    public HeaderItem(List<HotKeyModel> hotKeys) {
        this.hotKeys = hotKeys;
    }

    public List<HotKeyModel> getHotKeys() {
        return hotKeys;
    }

    public void setHotKeys(List<HotKeyModel> hotKeys) {
        this.hotKeys = hotKeys;
    }
}
