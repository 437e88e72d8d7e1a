/*
 * Finds office documents on external storage and prepares files for upload. The lookups query the
 * media store for paths ending in document extensions, newest modified first, then keep rows whose
 * file still exists and whose path matches the QQ, WeChat or app download folder fragments.
 * listDocumentPaths instead walks a directory tree directly. Other helpers classify a path by
 * extension, map it to an icon, and build OkHttp multipart parts from a path, a bitmap or text.
 * The rest resolve a Uri back to a file path and manage the app folder and the cache directory.
 */
package com.cybeto.cloudprinter.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.cybeto.cloudprinter.App;
import com.cybeto.cloudprinter.R;
import com.cybeto.cloudprinter.model.FileItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

public class FileUtils {


    /**
     * 文件类型
     */
    public static final int TYPE_PDF = 0x0000;
    /**
     * The type codes come from getFileType and are only compared for equality in this class, never
     * combined as flags.
     */
    public static final int TYPE_WORD = 0x0001;
    public static final int TYPE_EXCEL = 0x0002;
    public static final int TYPE_PPT = 0x0004;
    public static final int TYPE_OTHER = 0x0005;
    private static final String TAG = "FileUtils";


    private FileUtils() {
    }

    /**
     * 从MediaProvider中根据文件路径筛选出QQ接收中的文档
     */
    public static List<FileItem> getQqReceivedFiles(Context context) {

        ArrayList<FileItem> files = new ArrayList<>();
        Cursor cursor = queryDocuments(context);
        // Null means the resolver returned no cursor; otherwise the list may be empty, so callers
        // must treat null and empty differently.
        if (cursor == null)
            return null;
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE));
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
            String mime = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));
            Log.d(TAG, id + " -- " + name + " -- --" + cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)) + path);

            FileItem file = new FileItem(id, path, name, mime);
            // A media store row can point at a file that no longer exists, so the path is checked
            // on disk before the QQ folder test.
            if (new File(path).isFile() && path.contains("tencent/QQfile_recv")) {
                files.add(file);
            }
        }
        cursor.close();
        return files;
    }

    /**
     * 获取分类文档
     * 包括 全部文档、QQ接收、微信下载，不包含 ingeryun/download 下的文件
     * @return 数组
     */
    public static Items[] getClassifiedFiles(Context context) {

        // Index 0 holds every matching document, 1 the QQ subset and 2 the WeChat subset; the
        // sub-lists share the same FileItem objects as index 0.
        Items[] multiTypes = new Items[3];
        Items all_files = new Items();
        Items qq_files = new Items();
        Items wechat_files = new Items();

        Cursor cursor = queryDocuments(context);
        if (cursor == null)
            return null;

        List<FileItem> files = new ArrayList<>();
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE));
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
            String mime = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));

            Log.d(TAG, id + " -- " + name + " -- --" + cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)) + path);
            if (new File(path).isFile()) {
                // Skips anything under ingeryun/download, the folder that getDownloadDir creates
                // inside getAppDir.
                if (!path.contains("ingeryun/download")) {
                    // Only PDF, Word and PowerPoint pass, so Excel rows from the query are dropped
                    // here. Because getFileType is case-sensitive, 'A.PDF' maps to TYPE_OTHER and
                    // is dropped too.
                    if (getFileType(path) == TYPE_PDF || getFileType(path) == TYPE_WORD || getFileType(path) == TYPE_PPT) {
                        FileItem file = new FileItem(id, path, name, mime);
                        all_files.add(file);

                        // A file lands in at most one sub-list, QQ being tested first. The WeChat
                        // test matches any path containing tencent/MicroMsg, not only its Download
                        // folder.
                        if (isQqPath(path)) {
                            qq_files.add(file);
                        } else if (isWeChatPath(path)) {
                            wechat_files.add(file);
                        }
                    }
                }
            }

        }
        cursor.close();
        multiTypes[0] = all_files;
        multiTypes[1] = qq_files;
        multiTypes[2] = wechat_files;
        return multiTypes;
    }


    /**
     * 获取微信下载中的文件列表
     */
    public static List<FileItem> getWeChatFiles(Context context) {

        ArrayList<FileItem> files = new ArrayList<>();
        Cursor cursor = queryDocuments(context);
        if (cursor == null)
            return null;
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE));
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
            String mime = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));

            Log.d(TAG, id + " -- " + name + " -- --" + cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)) + "  path :" + path);
            FileItem file = new FileItem(id, path, name, mime);
            // Unlike isWeChatPath, this keeps only paths containing tencent/MicroMsg/Download.
            if (new File(path).isFile() && (path.contains("tencent/MicroMsg/Download"))) {
                files.add(file);
            }
        }
        cursor.close();
        return files;
    }

    /**
     * 从媒体库中检索文档
     */
    private static Cursor queryDocuments(Context context) {

        // The selection ORs seven LIKE clauses, each '?' bound in order to one suffix in args, so
        // adding an extension needs both a new pattern and a new clause.
        String[] projection = new String[]{
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.TITLE,
                MediaStore.Files.FileColumns.MIME_TYPE,
        };
        String[] args = new String[]{"%.doc", "%.docx", "%.pdf", "%.ppt", "%.pptx", "%.xls", "%.xlsx"};

        // Sorted by modification time, descending, so every list built from this cursor starts
        // with the most recently changed file. The caller must close the returned cursor.
        return context.getContentResolver().query(
                MediaStore.Files.getContentUri("external"),
                projection,
                MediaStore.Files.FileColumns.DATA + " like ? " +
                        " or " + MediaStore.Files.FileColumns.DATA + " like ? " +
                        " or " + MediaStore.Files.FileColumns.DATA + " like ? " +
                        " or " + MediaStore.Files.FileColumns.DATA + " like ? " +
                        " or " + MediaStore.Files.FileColumns.DATA + " like ? " +
                        " or " + MediaStore.Files.FileColumns.DATA + " like ? " +
                        " or " + MediaStore.Files.FileColumns.DATA + " like ?",
                args,
                MediaStore.Files.FileColumns.DATE_MODIFIED + " desc"

        );
    }


    /**
     * 根据文件名判断文件类型
     */
    public static int getFileType(String filePath) {
        // Only the end of the path counts and the match is case-sensitive: 'report.docx' gives
        // TYPE_WORD, 'a.pdf.doc' gives TYPE_WORD, and 'slides.PPT' gives TYPE_OTHER.
        if (filePath.endsWith(".doc") || filePath.endsWith(".docx")) {
            return TYPE_WORD;
        } else if (filePath.endsWith(".ppt") || filePath.endsWith(".pptx")) {
            return TYPE_PPT;
        } else if (filePath.endsWith(".pdf")) {
            return TYPE_PDF;
        } else if (filePath.endsWith(".xls") || filePath.endsWith(".xlsx")) {
            return TYPE_EXCEL;
        } else {
            return TYPE_OTHER;
        }
    }

    /**
     * @return 存放数据的文件夹
     */
    public static String getAppDir() {
        String rootPath = null;
        // Null when storage is not mounted, after isSdCardMounted has shown its toast. Otherwise
        // the ingeryun path is returned whether or not mkdirs succeeds.
        if (isSdCardMounted()) {
            String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File file = new File(absolutePath + "/ingeryun");
            rootPath = file.getAbsolutePath();
            if (!file.exists()) {
                if (file.mkdirs()) rootPath = file.getAbsolutePath();
            }
        }
        return rootPath;
    }

    /**
     * @return 文件下载存放的路径
     */
    public static String getDownloadDir() {
        // Uses the same pattern one level down: the download folder inside getAppDir, created
        // along with any missing parents.
        String downloadPath = null;
        if (isSdCardMounted()) {
            File file = new File(getAppDir() + "/download");
            downloadPath = file.getAbsolutePath();
            if (!file.exists()) {
                if (file.mkdirs()) downloadPath = file.getAbsolutePath();
            }
        }
        return downloadPath;
    }

    /**
     * @return sd卡是否装载
     */
    public static boolean isSdCardMounted() {
        // Each call made while storage is unmounted shows a long toast, including calls made
        // through getAppDir and getDownloadDir.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!sdCardExist) {
            ToastUtil.showLongToast("您的手机没有外置 SD 卡！");
        }
        return sdCardExist;
    }

    /**
     * 多媒体扫描
     */
    public static void scan(MediaScannerConnection.OnScanCompletedListener listener) {
        // Scans from the external storage root. A null MIME array lets the scanner infer types
        // from extensions, and the listener fires when the scan completes.
        String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String[] paths = new String[]{sdCardPath};
        MediaScannerConnection.scanFile(App.getContext(), paths, null, listener);

    }

    /**
     * 接收QQ文件存到sd的路径
     */
    public static String getQqRecvDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/QQfile_recv";
    }

    /**
     * 微信接收文件存在sd卡路径
     */
    public static String getWeChatDownloadDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/MicroMsg/Download";
    }


    /**
     * 根据sd卡路径递归查找文档
     */
    public static List<String> listDocumentPaths(String dir) {

        List<String> filePaths = new ArrayList<>();
        File dirFile = new File(dir);

        // Returns null for a missing or unreadable directory. During recursion a null from a
        // sub-directory is skipped, so only the top directory can make the result null.
        if (!dirFile.exists()) {
            return null;
        }

        File[] files = dirFile.listFiles();
        if (files == null) return null;

        for (File file : files) {
            if (file.isFile()) {
                // Suffixes are compared without the dot and case-sensitively, so 'a.pdf' is kept
                // and 'A.PDF' is not. The walk is depth-first in listing order.
                if (file.getName().endsWith("doc")
                        || file.getName().endsWith("docx")
                        || file.getName().endsWith("ppt")
                        || file.getName().endsWith("pptx")
                        || file.getName().endsWith("xls")
                        || file.getName().endsWith("xlsx")
                        || file.getName().endsWith("pdf")) {
                    String fileName = file.getName();
                    String filePath = file.getAbsolutePath();

                    Log.d(TAG, "getAllFilePaths -- fileName:" + (fileName.contains(".") ? fileName.substring(0, fileName.lastIndexOf(".")) : fileName));
                    Log.d(TAG, "getAllFilePaths -- filePath:" + filePath);
                    filePaths.add(filePath);
                }
            }
            if (file.isDirectory()) {
                List<String> allFilePaths = listDocumentPaths(file.getAbsolutePath());
                if (allFilePaths != null) {
                    filePaths.addAll(allFilePaths);
                }
            }
        }
        return filePaths;
    }


    /**
     * 判断文件后缀名是否符合规范
     *
     * @return true 表示符合格式规范的文档
     */
    public static boolean isDocumentFile(String name) {
        // Each suffix is accepted in all lowercase or all uppercase, without the dot, so 'a.pdf'
        // and 'B.PDF' pass but 'c.Pdf' does not.
        return name.endsWith("doc")
                || name.endsWith("docx")
                || name.endsWith("ppt")
                || name.endsWith("pptx")
                || name.endsWith("xls")
                || name.endsWith("xlsx")
                || name.endsWith("pdf")
                || name.endsWith("PDF")
                || name.endsWith("DOC")
                || name.endsWith("DOCX")
                || name.endsWith("PPT")
                || name.endsWith("PPTX")
                || name.endsWith("XLS")
                || name.endsWith("XLSX");
    }

    /**
     * 构造包含文件名和文件内容的表单请求体
     */
    public static RequestBody buildUploadBody(String path) {
        // Sends a 'name' field with the bare file name and a 'file' part whose bytes are read from
        // disk when the body is written, so the file must still exist at send time.
        String fileName = getFileName(path);
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("name", fileName)
                .addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("application/*"), new File(path)))
                .build();
    }


    /**
     * 构造文件请求体
     */
    public static MultipartBody.Part createFilePart(String path) {
        // The whole file is read into memory before the part is built; a file that cannot be read
        // goes empty, which the server refuses.
        byte[] bytes = readFileBytes(path);
        RequestBody requestBodyFile = RequestBody.create(MediaType.parse("multipart/form-data"), bytes != null ? bytes : new byte[0]);
        return MultipartBody.Part.createFormData("file", getFileName(path), requestBodyFile);
    }

    /**
     * 创建图片请求体部分
     */
    public static MultipartBody.Part createBitmapPart(Bitmap bitmap, String fileName) {
        // The bitmap is encoded to PNG bytes in memory before the part is built; the caller
        // supplies the file name sent with it.
        RequestBody requestBodyFile = RequestBody.create(MediaType.parse("multipart/form-data"), bitmapToPng(bitmap));
        return MultipartBody.Part.createFormData("file", fileName, requestBodyFile);
    }

    public static byte[] bitmapToPng(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        return outputStream.toByteArray();

    }

    /**
     * 字节流方法读取文件
     */
    public static byte[] readFileBytes(String path) {
        // Copies the file in 1000-byte chunks into a growing in-memory buffer. Any IOException,
        // including a missing file, is printed and yields null.
        try {
            File file = new File(path);
            FileInputStream fileInputStream = new FileInputStream(file);
            int len = 0;
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
            byte[] buffer = new byte[1000];
            while ((len = fileInputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            fileInputStream.close();
            bos.close();
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 构造文本请求体
     */
    public static RequestBody createTextBody(String text) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), text);
    }

    /**
     * 获取文件扩展名（通过字符串截取的方式）
     */
    public static String getFileExtension(String fileName) {
        // Takes everything after the last dot: 'a.tar.gz' gives 'gz', and a name without a dot is
        // returned whole because lastIndexOf gives -1.
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    /**
     * 获取文件名字
     */
    public static String getFileName(String path) {
        // '/sdcard/x/a.pdf' gives 'a.pdf'; a path without a slash is returned unchanged.
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * @return 截去后缀名的文件名
     */
    public static String getFileNameWithoutExtension(String path) {
        String fileNameWithExtension = path.substring(path.lastIndexOf("/") + 1);
        // The name must contain a dot: '/x/a.b.pdf' gives 'a.b', while a name without a dot makes
        // substring(0, -1) throw.
        return fileNameWithExtension.substring(0, fileNameWithExtension.lastIndexOf("."));

    }

    /**
     * 判断文件是否属于 微信目录
     */
    public static boolean isWeChatPath(String filePath) {
        return filePath.contains("tencent/MicroMsg");

    }

    /**
     * 判断文件是否属于 qq接收目录
     */
    public static boolean isQqPath(String filePath) {
        return filePath.contains("tencent/QQfile_recv");
    }

    /**
     * 删除缓存目录下的文件
     */
    public static void clearCache() {
        // Deletes only regular files directly inside the cache directory; sub-directories and
        // their contents stay, and failed deletes are ignored.
        File dir = App.getContext().getCacheDir();
        if (dir.isDirectory()) {
            for (File item : dir.listFiles()) {
                if (item.isFile()) {
                    item.delete();
                }
            }
        }
    }

    /**
     * @return 缓存目录所在分区已用的空间
     */
    public static long getCacheSize() {
        File cacheDir = App.getContext().getCacheDir();
        return cacheDir.getTotalSpace() - cacheDir.getUsableSpace();
    }

    public static int getFileIconRes(String filePath) {
        // Every case assigns a value. Excel shares the PDF icon, and TYPE_OTHER gets the picture
        // icon.
        int iconRes = R.mipmap.ic_pdf;
        switch (FileUtils.getFileType(filePath)) {
            case FileUtils.TYPE_PDF:
            case FileUtils.TYPE_EXCEL:
                iconRes = R.mipmap.ic_pdf;
                break;
            case FileUtils.TYPE_WORD:
                iconRes = R.mipmap.ic_word;
                break;
            case FileUtils.TYPE_PPT:
                iconRes = R.mipmap.ic_ppt;
                break;
            case FileUtils.TYPE_OTHER:
            default:
                iconRes = R.mipmap.ic_pic;
                break;
        }
        return iconRes;
    }


    public static String getPathFromUri(Uri uri) {
        String filePath = null;
        if (DocumentsContract.isDocumentUri(App.getContext(), uri)) {
            // 如果是document类型的Uri，则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1]; // 解析出数字格式的id
                // For 'image:42' the id is '42', and it is always looked up in the images table,
                // whatever type comes before the colon.
                String selection = MediaStore.Images.Media._ID + "=" + id;
                filePath = getDataColumn(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // The whole document id must parse as a long, or Long.valueOf throws
                // NumberFormatException. Other document authorities leave the result null.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                filePath = getDataColumn(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果是content类型的Uri
            filePath = getDataColumn(uri, null);
        } else {
            // 其他类型的Uri，直接获取路径即可
            filePath = uri.getPath();
        }
        return filePath;
    }

    /**
     *  通过uri和selection从媒体库中获取真实的文件路径
     */
    private static String getDataColumn(Uri uri, String selection) {
        String filePath = null;
        // Reads the data column of the first row only. A null cursor or no rows give null, and a
        // null selection reads the row that the Uri itself names.
        Cursor cursor = App.getContext().getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return filePath;
    }


}
