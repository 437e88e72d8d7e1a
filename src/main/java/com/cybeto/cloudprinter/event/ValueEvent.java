/*
 * Mutable event holding one String value, set in the constructor and replaceable later.
 */
package com.cybeto.cloudprinter.event;

public class ValueEvent {

    private String value;

    public ValueEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
