/*
 * Holds one recommended document record as 26 text fields and carries it between Android
 * components through Parcelable. The protected constructor and writeToParcel are the two halves of
 * one format: writeToParcel writes every field in declaration order, and the constructor reads
 * them back in that same order, so the CREATOR can rebuild an object with the same field values on
 * the receiving side. The only constructor takes a Parcel, so new instances are built from parcel
 * data. After that, the getters and setters read or replace single fields with no checks.
 */
package com.cybeto.cloudprinter.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @fuction 推荐的md
 */
public class RecommendModel implements Parcelable {
    /**
     * Every field is a String, including ones named as counts, prices, page ranges or flags, so
     * callers parse the values themselves, and any field not supplied stays null.
     */
    private String id ;
    private String order_id ;
    private String name ;
    private String path ;
    private String pagespersheet ;
    private String pages ;
    private String pdf_path ;
    private String quantity ;
    private String color ;
    private String isdouble_side ;
    private String isdownload ;
    private String isfree ;
    private String price ;
    private String status ;
    private String total_pages ;
    private String time ;
    private String oss_path ;
    private String oss_pdf_path ;
    private String is_dispose ;
    private String dis_url ;
    private String is_photo ;
    private String is_print ;
    private String md5 ;
    private String from_page ;
    private String to_page ;
    private String library_file_id ;
    
    /**
     * Reads the 26 strings in exactly the order writeToParcel writes them, because Parcel data
     * carries no field names. If a field were added to writeToParcel after name but not here, path
     * would receive the new value and pagespersheet would receive path. The shift would run on
     * until library_file_id received to_page, leaving the last written string unread.
     */
    protected RecommendModel(Parcel in) {
        // A field that was null when written is read back as null, as Parcel.readString returns
        // null for a string written with writeString(null).
        id = in.readString();
        order_id = in.readString();
        name = in.readString();
        path = in.readString();
        pagespersheet = in.readString();
        pages = in.readString();
        pdf_path = in.readString();
        quantity = in.readString();
        color = in.readString();
        isdouble_side = in.readString();
        isdownload = in.readString();
        isfree = in.readString();
        price = in.readString();
        status = in.readString();
        total_pages = in.readString();
        time = in.readString();
        oss_path = in.readString();
        oss_pdf_path = in.readString();
        is_dispose = in.readString();
        dis_url = in.readString();
        is_photo = in.readString();
        is_print = in.readString();
        md5 = in.readString();
        from_page = in.readString();
        to_page = in.readString();
        library_file_id = in.readString();
    }

    /**
     * The framework looks up this static CREATOR field, required by the Parcelable contract, to
     * rebuild RecommendModel objects from a Parcel.
     */
    public static final Creator<RecommendModel> CREATOR = new Creator<RecommendModel>() {
        @Override
        public RecommendModel createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which consumes the 26 strings starting at
            // the parcel's current read position.
            return new RecommendModel(in);
        }

        @Override
        public RecommendModel[] newArray(int size) {
            // Returns an array of the given size with every slot null, for code that reads a typed
            // array of RecommendModel from a Parcel to fill.
            return new RecommendModel[size];
        }
    };

    /**
     * The getters and setters that follow each read or replace one field with no validation. A
     * setter given null stores null, which then survives a round trip through the Parcel.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPagespersheet() {
        return pagespersheet;
    }

    public void setPagespersheet(String pagespersheet) {
        this.pagespersheet = pagespersheet;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public String getPdf_path() {
        return pdf_path;
    }

    public void setPdf_path(String pdf_path) {
        this.pdf_path = pdf_path;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getIsdouble_side() {
        return isdouble_side;
    }

    public void setIsdouble_side(String isdouble_side) {
        this.isdouble_side = isdouble_side;
    }

    public String getIsdownload() {
        return isdownload;
    }

    public void setIsdownload(String isdownload) {
        this.isdownload = isdownload;
    }

    public String getIsfree() {
        return isfree;
    }

    public void setIsfree(String isfree) {
        this.isfree = isfree;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(String total_pages) {
        this.total_pages = total_pages;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOss_path() {
        return oss_path;
    }

    public void setOss_path(String oss_path) {
        this.oss_path = oss_path;
    }

    public String getOss_pdf_path() {
        return oss_pdf_path;
    }

    public void setOss_pdf_path(String oss_pdf_path) {
        this.oss_pdf_path = oss_pdf_path;
    }

    public String getIs_dispose() {
        return is_dispose;
    }

    public void setIs_dispose(String is_dispose) {
        this.is_dispose = is_dispose;
    }

    public String getDis_url() {
        return dis_url;
    }

    public void setDis_url(String dis_url) {
        this.dis_url = dis_url;
    }

    public String getIs_photo() {
        return is_photo;
    }

    public void setIs_photo(String is_photo) {
        this.is_photo = is_photo;
    }

    public String getIs_print() {
        return is_print;
    }

    public void setIs_print(String is_print) {
        this.is_print = is_print;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * from_page and to_page are kept as separate strings, and nothing here checks that either is
     * numeric or that they form an ordered range.
     */
    public String getFrom_page() {
        return from_page;
    }

    public void setFrom_page(String from_page) {
        this.from_page = from_page;
    }

    public String getTo_page() {
        return to_page;
    }

    public void setTo_page(String to_page) {
        this.to_page = to_page;
    }

    public String getLibrary_file_id() {
        return library_file_id;
    }

    public void setLibrary_file_id(String library_file_id) {
        this.library_file_id = library_file_id;
    }

    @Override
    public int describeContents() {
        // Returns 0 because every field is a String, so the parcel never holds file descriptors
        // that would need the CONTENTS_FILE_DESCRIPTOR bit.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in declaration order, matching the read order in the Parcel
        // constructor. The flags argument is not consulted.
        dest.writeString(this.id);
        dest.writeString(this.order_id);
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeString(this.pagespersheet);
        dest.writeString(this.pages);
        dest.writeString(this.pdf_path);
        dest.writeString(this.quantity);
        dest.writeString(this.color);
        dest.writeString(this.isdouble_side);
        dest.writeString(this.isdownload);
        dest.writeString(this.isfree);
        dest.writeString(this.price);
        dest.writeString(this.status);
        dest.writeString(this.total_pages);
        dest.writeString(this.time);
        dest.writeString(this.oss_path);
        dest.writeString(this.oss_pdf_path);
        dest.writeString(this.is_dispose);
        dest.writeString(this.dis_url);
        dest.writeString(this.is_photo);
        dest.writeString(this.is_print);
        dest.writeString(this.md5);
        dest.writeString(this.from_page);
        dest.writeString(this.to_page);
        // library_file_id must stay the last write because the constructor reads it last, and any
        // new field needs the same position in both methods.
        dest.writeString(this.library_file_id);
    }

}
