/*
 * Tells a subscriber which row setting was tapped, as one of the ACTION_ constants, along with
 * that row's adapter position. The file row binder posts it for taps on quantity, type and
 * pages-per-sheet.
 */
package com.cybeto.cloudprinter.business.print;

public class OperationEvent {
    public static final int ACTION_QUANTITY = 0;
    public static final int ACTION_TYPE = 1;
    public static final int ACTION_SIDE = 2;
    public static final int ACTION_PAGES_PER_SHEET = 3;
    private int action;
    private int position;

    public OperationEvent(int action, int position) {
        this.action = action;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
