/*
 * Holds one selectable file entry: an id, a path, a display name and a MIME type, set together in
 * the constructor and changeable one at a time through setters. It also carries a check flag that
 * starts false.
 */
package com.cybeto.cloudprinter.model;

public class FileItem {

    private String mFilePath;
    private String mFileName;
    private String mMimeType;
    private String mFileId;

    /**
     * The argument order is id, path, name, type, which differs from the field declaration order;
     * swapping two String arguments still compiles but stores the wrong values.
     */
    public FileItem(String fileId, String filePath, String fileName, String mimeType) {
        this.mFileId = fileId;
        this.mFilePath = filePath;
        this.mFileName = fileName;
        this.mMimeType = mimeType;
    }

    public String getFileId() {
        return mFileId;
    }

    public void setFileId(String mFileId) {
        this.mFileId = mFileId;
    }

    public void setFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    public void setFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public void setMimeType(String mMimeType) {
        this.mMimeType = mMimeType;
    }

    /**
     * check is a primitive boolean, so a new item reads false until setCheck(true) is called.
     */
    private boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public String getFileName() {
        return mFileName;
    }
}
