/*
 * Reports a row's newly chosen print side, with the adapter position, file id and side code. The
 * codes "0" (single) and "1" (double) match the isdouble_side values that the row binder checks
 * when it selects a radio button.
 */
package com.cybeto.cloudprinter.business.print;

public class SideChangeEvent {
    public static final String SIDE_SINGLE = "0";
    public static final String SIDE_DOUBLE = "1";

    private int position;
    private String id;
    private String side;

    public SideChangeEvent(int position, String id, String side) {
        this.position = position;
        this.id = id;
        this.side = side;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSide() {
        return side;
    }

    public void setSide(String side) {
        this.side = side;
    }
}
