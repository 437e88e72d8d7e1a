/*
 * Event recording that the file at a list position, with the given path, was checked or unchecked.
 * Its values are set once in the constructor and only read afterwards.
 */
package com.cybeto.cloudprinter.business.quick;

/**
 * 文件选中状态改变事件
 */
public class CheckEvent {

    private boolean check;
    private int position;
    private String path;

    public CheckEvent(boolean check, int position, int groupIndex, String path) {
        this.check = check;
        this.position = position;
        this.path = path;
    }

    public boolean isCheck() {
        return check;
    }

    public int getPosition() {
        return position;
    }

    public String getPath() {
        return path;
    }
}
