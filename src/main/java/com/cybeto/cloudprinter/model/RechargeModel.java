/*
 * Holds the order string returned for a recharge, read-only.
 */
package com.cybeto.cloudprinter.model;

/**
 * 支付宝充值订单，pay_json 为支付宝订单串
 */
public class RechargeModel {
    private String pay_json;

    public String getPay_json() {
        return pay_json;
    }
}
