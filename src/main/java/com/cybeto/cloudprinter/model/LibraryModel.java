/*
 * Describes a library category by its name, count and list of ListBean entries. Only ListBean is
 * Parcelable, so a single entry can travel in an Intent or Bundle but the whole category cannot.
 */
package com.cybeto.cloudprinter.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 文库分类：名称、数量与其下的专业
 */
public class LibraryModel {
    private String name;
    private int count;
    private List<ListBean> list;

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Parcelable {
        private String id;
        private String name;
        private String level;
        private String img_url;

        /**
         * Fields are read in exactly the order writeToParcel() writes them. Adding or reordering a
         * field means changing both methods together; otherwise values land in the wrong fields.
         */
        protected ListBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            level = in.readString();
            img_url = in.readString();
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLevel() {
            return level;
        }

        public String getImg_url() {
            return img_url;
        }

        @Override
        public int describeContents() {
            // 0 means the parcel carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(level);
            dest.writeString(img_url);
        }
    }
}
