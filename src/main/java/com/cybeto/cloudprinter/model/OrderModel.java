/*
 * Carries an order and its list of file entries, and lets both travel between Android components
 * as a Parcel. Each class writes its String fields in a fixed order in writeToParcel, and its
 * Parcel constructor, which its CREATOR calls, reads them back in that same order. The outer class
 * passes its file list to writeTypedList, which uses the nested class's own writeToParcel and
 * CREATOR for each element. Every value, including price, status and page counts, stays a String.
 */
package com.cybeto.cloudprinter.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单对象
 */

public class OrderModel implements Parcelable {

    /**
     * The six String fields are written and read in this declaration order, and files goes last.
     */
    private String id;
    private String price;
    private String time;
    private String print_time;
    private String status;
    private String number;
    /**
     * files can be null when set directly, but after unparceling it is always a fresh non-null
     * ArrayList.
     */
    private List<FilesBean> files;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPrint_time() {
        return print_time;
    }

    public void setPrint_time(String print_time) {
        this.print_time = print_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public List<FilesBean> getFiles() {
        return files;
    }

    public void setFiles(List<FilesBean> files) {
        this.files = files;
    }

    /**
     * Reads must mirror writeToParcel exactly. Parcel values carry no names, so reading out of
     * order silently moves strings into the wrong fields; swapping the time and print_time reads
     * would put each value in the other's field. Declaring this constructor removes the default
     * one, so code outside the package and subclasses gets instances only through CREATOR.
     */
    protected OrderModel(Parcel in) {
        id = in.readString();
        price = in.readString();
        time = in.readString();
        print_time = in.readString();
        status = in.readString();
        number = in.readString();
        // A new list is filled and then assigned, so files is non-null after reading even when no
        // entries were written.
        List<FilesBean> list = new ArrayList<>();
        in.readTypedList(list, FilesBean.CREATOR);
        files = list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the constructor's read order; a new field has to be added at
        // the same position in both.
        dest.writeString(id);
        dest.writeString(price);
        dest.writeString(time);
        dest.writeString(print_time);
        dest.writeString(status);
        dest.writeString(number);
        // writeTypedList writes the list length and then each FilesBean through its writeToParcel;
        // readTypedList with FilesBean.CREATOR reads them back in the same sequence.
        dest.writeTypedList(files);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no special contents such as file descriptors.
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR. createFromParcel delegates to the protected
     * constructor, and newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<OrderModel> CREATOR = new Creator<OrderModel>() {
        @Override
        public OrderModel createFromParcel(Parcel in) {
            return new OrderModel(in);
        }

        @Override
        public OrderModel[] newArray(int size) {
            return new OrderModel[size];
        }
    };

    /**
     * One file entry of an order, parceled on its own so that the outer writeTypedList and
     * readTypedList can handle the list element by element.
     */
    public static class FilesBean implements Parcelable {

        /**
         * All sixteen fields are strings, so page values such as from_page and to_page compare and
         * subtract correctly only after conversion to numbers.
         */
        private String id;
        private String order_id;
        private String name;
        private String quantity;
        private String color;
        private String isdouble_side;
        private String is_photo;
        private String is_print;
        private String dis_url;
        private String price;
        private String total_pages;
        private String pages;
        private String pagespersheet;
        private String from_page;
        private String to_page;
        private String file_type;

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

        public String getDis_url() {
            return dis_url;
        }

        public void setDis_url(String dis_url) {
            this.dis_url = dis_url;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTotal_pages() {
            return total_pages;
        }

        public void setTotal_pages(String total_pages) {
            this.total_pages = total_pages;
        }

        public String getPages() {
            return pages;
        }

        public void setPages(String pages) {
            this.pages = pages;
        }

        public String getPagespersheet() {
            return pagespersheet;
        }

        public void setPagespersheet(String pagespersheet) {
            this.pagespersheet = pagespersheet;
        }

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

        public String getFile_type() {
            return file_type;
        }

        public void setFile_type(String file_type) {
            this.file_type = file_type;
        }

        /**
         * The sixteen reads follow the exact order of writeToParcel. Because every field is a
         * String, a wrong order still compiles and runs but swaps values.
         */
        protected FilesBean(Parcel in) {
            id = in.readString();
            order_id = in.readString();
            name = in.readString();
            quantity = in.readString();
            color = in.readString();
            isdouble_side = in.readString();
            is_photo = in.readString();
            is_print = in.readString();
            dis_url = in.readString();
            price = in.readString();
            total_pages = in.readString();
            pages = in.readString();
            pagespersheet = in.readString();
            from_page = in.readString();
            to_page = in.readString();
            file_type = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order defines the layout the constructor above reads; keep both in step when
            // adding or removing a field.
            dest.writeString(id);
            dest.writeString(order_id);
            dest.writeString(name);
            dest.writeString(quantity);
            dest.writeString(color);
            dest.writeString(isdouble_side);
            dest.writeString(is_photo);
            dest.writeString(is_print);
            dest.writeString(dis_url);
            dest.writeString(price);
            dest.writeString(total_pages);
            dest.writeString(pages);
            dest.writeString(pagespersheet);
            dest.writeString(from_page);
            dest.writeString(to_page);
            dest.writeString(file_type);
        }

        @Override
        public int describeContents() {
            // 0 means no file descriptors or other special contents are written.
            return 0;
        }

        /**
         * OrderModel's Parcel constructor passes this CREATOR to readTypedList to rebuild each
         * file entry.
         */
        public static final Creator<FilesBean> CREATOR = new Creator<FilesBean>() {
            @Override
            public FilesBean createFromParcel(Parcel in) {
                return new FilesBean(in);
            }

            @Override
            public FilesBean[] newArray(int size) {
                return new FilesBean[size];
            }
        };
    }
}
