/*
 * Holds a price list as ten String fields with plain getters and setters, each field starting as
 * null. The names and types match the price_ fields of ApmByLLModel, so a price set can be copied
 * from that class field by field.
 */
package com.cybeto.cloudprinter.model;

/**
 * 价格
 */

public class PriceModel {

    /**
     * Prices stay text, so arithmetic such as multiplying by a page count needs parsing first; a
     * null or non-numeric value is not rejected here.
     */
    private String price_onesidecolor;
    private String price_onesidegray;
    private String price_twosidegray;
    /**
     * The photo suffixes are 1, 2, 3, 5, 6, 7 and a4, the same set as in ApmByLLModel.
     */
    private String price_photo_1;
    private String price_photo_2;
    private String price_photo_3;
    private String price_photo_5;
    private String price_photo_6;
    private String price_photo_7;
    private String price_photo_a4;

    /**
     * Getters return the stored text unchanged, and setters accept any value, including null.
     */
    public String getPrice_onesidecolor() {
        return price_onesidecolor;
    }

    public void setPrice_onesidecolor(String price_onesidecolor) {
        this.price_onesidecolor = price_onesidecolor;
    }

    public String getPrice_onesidegray() {
        return price_onesidegray;
    }

    public void setPrice_onesidegray(String price_onesidegray) {
        this.price_onesidegray = price_onesidegray;
    }

    public String getPrice_twosidegray() {
        return price_twosidegray;
    }

    public void setPrice_twosidegray(String price_twosidegray) {
        this.price_twosidegray = price_twosidegray;
    }

    public String getPrice_photo_1() {
        return price_photo_1;
    }

    public void setPrice_photo_1(String price_photo_1) {
        this.price_photo_1 = price_photo_1;
    }

    public String getPrice_photo_2() {
        return price_photo_2;
    }

    public void setPrice_photo_2(String price_photo_2) {
        this.price_photo_2 = price_photo_2;
    }

    public String getPrice_photo_3() {
        return price_photo_3;
    }

    public void setPrice_photo_3(String price_photo_3) {
        this.price_photo_3 = price_photo_3;
    }

    public String getPrice_photo_5() {
        return price_photo_5;
    }

    public void setPrice_photo_5(String price_photo_5) {
        this.price_photo_5 = price_photo_5;
    }

    public String getPrice_photo_6() {
        return price_photo_6;
    }

    public void setPrice_photo_6(String price_photo_6) {
        this.price_photo_6 = price_photo_6;
    }

    public String getPrice_photo_7() {
        return price_photo_7;
    }

    public void setPrice_photo_7(String price_photo_7) {
        this.price_photo_7 = price_photo_7;
    }

    public String getPrice_photo_a4() {
        return price_photo_a4;
    }

    public void setPrice_photo_a4(String price_photo_a4) {
        this.price_photo_a4 = price_photo_a4;
    }
}
