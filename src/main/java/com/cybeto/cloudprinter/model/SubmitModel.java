/*
 * Holds the single string returned after an order is submitted.
 */
package com.cybeto.cloudprinter.model;

/**
 * 提交订单的结果，number 为取件编号
 */
public class SubmitModel {
    private String number;

    public String getNumber() {
        return number;
    }
}
