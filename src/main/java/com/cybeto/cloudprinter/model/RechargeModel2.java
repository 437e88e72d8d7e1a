/*
 * Holds the payment parameters returned for a recharge as a nested PayJsonBean of seven read-only
 * strings.
 */
package com.cybeto.cloudprinter.model;

import com.google.gson.annotations.SerializedName;

/**
 * 微信充值订单，pay_json 为微信支付参数
 */
public class RechargeModel2 {
    private PayJsonBean pay_json;

    public PayJsonBean getPay_json() {
        return pay_json;
    }

    public static class PayJsonBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * Gson maps the JSON key package to this field, because package is a reserved word in Java
         * and cannot be a field name.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
