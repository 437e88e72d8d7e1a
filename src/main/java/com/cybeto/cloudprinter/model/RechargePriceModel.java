/*
 * Pairs a recharge amount with the points it gives; both are strings, so a caller must parse them
 * before doing any arithmetic.
 */
package com.cybeto.cloudprinter.model;

/**
 * 充值金额(key)与所得积分(value)
 */
public class RechargePriceModel {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
