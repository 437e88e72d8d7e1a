/*
 * Holds a record of 17 text fields and passes it between Android components through Parcelable.
 * Besides the Parcel constructor, a public no-argument constructor lets code build an empty
 * instance and fill it with the setters. writeToParcel and the Parcel constructor then move the
 * object as one ordered sequence of strings. The field order here differs from RecommendModel's,
 * starting with status rather than id, so neither class can read the other's parcel data.
 */
package com.cybeto.cloudprinter.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @fuction 上传后的md
 */
public class UploadModel implements Parcelable {
    
    /**
     * All fields are Strings and start as null, and only values set through the setters or read
     * from a Parcel are filled.
     */
    private String status ;
    private String path ;
    private String pdf_path ;
    private String order_id ;
    private String name ;
    private String quantity ;
    private String pagespersheet ;
    private String pages ;
    private String total_pages ;
    private String from_page ;
    private String to_page ;
    private String color ;
    private String is_photo ;
    private String isdouble_side ;
    private String time ;
    private String dis_url ;
    private String id ;
    
    /**
     * Each setter stores the value as given, null included, with no format checks.
     */
    public void setStatus(String status) {
        this.status = status;
    }
    
    public void setPath(String path) {
        this.path = path;
    }
    
    public void setPdf_path(String pdf_path) {
        this.pdf_path = pdf_path;
    }
    
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
    
    public void setPagespersheet(String pagespersheet) {
        this.pagespersheet = pagespersheet;
    }
    
    public void setPages(String pages) {
        this.pages = pages;
    }
    
    public void setTotal_pages(String total_pages) {
        this.total_pages = total_pages;
    }
    
    public void setFrom_page(String from_page) {
        this.from_page = from_page;
    }
    
    public void setTo_page(String to_page) {
        this.to_page = to_page;
    }
    
    public void setColor(String color) {
        this.color = color;
    }
    
    public void setIs_photo(String is_photo) {
        this.is_photo = is_photo;
    }
    
    public void setIsdouble_side(String isdouble_side) {
        this.isdouble_side = isdouble_side;
    }
    
    public void setTime(String time) {
        this.time = time;
    }
    
    public void setDis_url(String dis_url) {
        this.dis_url = dis_url;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    /**
     * Reads the 17 strings in the same order writeToParcel writes them, starting with status and
     * ending with id. Any change to the order in one method must be made in the other too, or
     * every later field receives a neighbouring field's value.
     */
    protected UploadModel(Parcel in) {
        status = in.readString();
        path = in.readString();
        pdf_path = in.readString();
        order_id = in.readString();
        name = in.readString();
        quantity = in.readString();
        pagespersheet = in.readString();
        pages = in.readString();
        total_pages = in.readString();
        from_page = in.readString();
        to_page = in.readString();
        color = in.readString();
        is_photo = in.readString();
        isdouble_side = in.readString();
        time = in.readString();
        dis_url = in.readString();
        id = in.readString();
    }

    /**
     * The framework uses this static CREATOR, required by Parcelable, to rebuild UploadModel
     * objects from a Parcel or to size arrays of them.
     */
    public static final Creator<UploadModel> CREATOR = new Creator<UploadModel>() {
        @Override
        public UploadModel createFromParcel(Parcel in) {
            return new UploadModel(in);
        }

        @Override
        public UploadModel[] newArray(int size) {
            return new UploadModel[size];
        }
    };
    
    /**
     * Leaves every field null so a caller can fill the object through the setters. The explicit
     * declaration is needed because declaring the Parcel constructor removes Java's implicit
     * default one.
     */
    public UploadModel() {
        
    }

    public String getStatus() {
        return status;
    }

    public String getPath() {
        return path;
    }

    public String getPdf_path() {
        return pdf_path;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getName() {
        return name;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPagespersheet() {
        return pagespersheet;
    }

    public String getPages() {
        return pages;
    }

    public String getTotal_pages() {
        return total_pages;
    }

    public String getFrom_page() {
        return from_page;
    }

    public String getTo_page() {
        return to_page;
    }

    public String getColor() {
        return color;
    }

    public String getIs_photo() {
        return is_photo;
    }

    public String getIsdouble_side() {
        return isdouble_side;
    }

    public String getTime() {
        return time;
    }

    public String getDis_url() {
        return dis_url;
    }

    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        // Returns 0 since only Strings are written and no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes status first and id last, the exact order the Parcel constructor reads. A null
        // field is written as null and read back as null.
        dest.writeString(status);
        dest.writeString(path);
        dest.writeString(pdf_path);
        dest.writeString(order_id);
        dest.writeString(name);
        dest.writeString(quantity);
        dest.writeString(pagespersheet);
        dest.writeString(pages);
        dest.writeString(total_pages);
        dest.writeString(from_page);
        dest.writeString(to_page);
        dest.writeString(color);
        dest.writeString(is_photo);
        dest.writeString(isdouble_side);
        dest.writeString(time);
        dest.writeString(dis_url);
        dest.writeString(id);
    }
}
