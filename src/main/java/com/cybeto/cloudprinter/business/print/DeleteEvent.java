/*
 * Carries the adapter position and file id of a row whose delete button was tapped; the file row
 * binder posts it on the default EventBus.
 */
package com.cybeto.cloudprinter.business.print;

public class DeleteEvent {

    private int position;
    private String id;

    public DeleteEvent(int position, String id) {
        this.position = position;
        this.id = id;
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
}
