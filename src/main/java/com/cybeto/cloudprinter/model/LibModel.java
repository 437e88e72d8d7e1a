/*
 * Holds two FileBean lists, newest and most popular. Each file gives an id, a display name and a
 * PDF path. The lists stay null unless something assigns them.
 */
package com.cybeto.cloudprinter.model;

import java.util.List;

/**
 * 文库某专业下的文件：最新与最热
 */
public class LibModel {
    private List<FileBean> latest;
    private List<FileBean> hot;

    public List<FileBean> getLatest() {
        return latest;
    }

    public List<FileBean> getHot() {
        return hot;
    }

    public static class FileBean {
        private String id;
        private String name;
        private String pdf_path;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPdf_path() {
            return pdf_path;
        }
    }
}
