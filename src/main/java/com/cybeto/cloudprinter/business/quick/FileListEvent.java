/*
 * Carries which file group (0 to 2) to show and, optionally, the list to show. FileFragment treats
 * null files as "use your own copy of that group". The activity posts it for tab changes,
 * select-all changes, search results and newly detected files.
 */
package com.cybeto.cloudprinter.business.quick;

import me.drakeet.multitype.Items;

/**
 * 搜索事件
 */
public class FileListEvent {
    /**
     * 类型
     */
    private int type;
    /**
     * 文件列表
     */
    private Items files;

    public FileListEvent(int type, Items files) {
        this.type = type;
        this.files = files;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Items getFiles() {
        return files;
    }

    public void setFiles(Items files) {
        this.files = files;
    }
}
