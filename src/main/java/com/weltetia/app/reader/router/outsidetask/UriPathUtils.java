/*
 * Turns a content, file or document Uri into a file system path string, and returns null when no
 * path can be found. getFilePath first checks whether the Uri is a document Uri on KitKat or
 * later, then chooses a branch by authority or scheme. External-storage ids are rebuilt against
 * the external storage directory. Download and media ids, and plain content Uris, are resolved by
 * asking the provider for its _data column through getDataColumn.
 */
package com.weltetia.app.reader.router.outsidetask;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.weltetia.app.reader.tools.util.StringUtils;

public class UriPathUtils {

    /**
     * 判断是否为4.4及以上版本
     */
    private static final boolean AFTER_KITKAT = Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;

    /**
     * 将uri转化为路径
     *
     * @param mContext 上下文对象
     * @param uri      类型为content的uri
     * @return 转化后的路径
     */
    @SuppressLint("NewApi")
    public static String getFilePath(final Context mContext, final Uri uri) {
        //判断是否是4.4及以上版本
        if (AFTER_KITKAT && DocumentsContract.isDocumentUri(mContext, uri)) {
            //判断是否是外部存储文件

            if (isExternalStorageDocument(uri)) {
                //获取文档id
                String docId = DocumentsContract.getDocumentId(uri);
                //根据:分割获取存储类型和路径
                String[] split = docId.split(":");
                // Document ids have the form "volume:relative/path", so "primary:Books/a.epub"
                // gives the type "primary" and the path "/Books/a.epub" under the external storage
                // directory; any other volume falls through to the final null.
                String type = split[0];
                //判断存储类型是否为主存储
                if ("primary".equalsIgnoreCase(type)) {
                    //存储路径为获取主存储路径+/+路径
                    return Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                            + split[1];
                }
                //判断是否为下载文档
            } else if (isDownloadsDocument(uri)) { //如果是下载文件
                //获取文档id
                final String id = DocumentsContract.getDocumentId(uri);
                // On newer platforms the id may be "raw:" plus the file path
                if (id.startsWith("raw:")) {
                    // substring(4) drops exactly the four characters of "raw:", so
                    // "raw:/storage/x.pdf" gives "/storage/x.pdf".
                    return id.substring(4);
                }
                //将主路径content://downloads/public_downloads和id转化为uri,再查询文件系统的路径
                try {
                    final Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));

                    return getDataColumn(mContext, contentUri, null, null);
                } catch (NumberFormatException e) {
                    // Other ids that are not a number (e.g. "msf:" plus an id) give no path
                    return null;
                }
            } else if (isMediaDocument(uri)) {//判断是否为多媒体文档
                //获取文档id
                final String docId = DocumentsContract.getDocumentId(uri);
                //根据:切割为路径和id
                final String[] split = docId.split(":");
                //第一个为类型
                final String type = split[0];

                //声明uri等参数
                Uri contentUri = null;
                // Only the types image, video and audio select a MediaStore collection.
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                // The part after the colon, for example "1234" from "image:1234", is matched
                // against the row's _id in the chosen collection.
                final String selection = "_id=?";
                final String[] selectionArgs = new String[]{split[1]};

                return getDataColumn(mContext, contentUri, selection, selectionArgs);
            }
        } else {
            // A Uri whose authority contains "fileprovider" is handled here and never reaches the
            // content query below.
            if (uri.getAuthority() != null && uri.getAuthority().contains("fileprovider")) {
                try {
                    String path = uri.getPath();
                    if (StringUtils.isEmpty(path)) {
                        return null;
                    }
                    // Drops only the path's root name: "/name/dir/file" gives "dir/file"
                    String[] split = path.split("/", 3);
                    // With fewer than three parts the last part is still used, so "/file" gives
                    // "file".
                    if (split != null) {
                        String last = split[split.length - 1];
                        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + last;
                    }
                } catch (Exception e) {
                    // A failure is only printed, and the method then falls through to the final
                    // null.
                    e.printStackTrace();
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {//判断文件的类型
                //如果是content类型的
                //查询路径
                return getDataColumn(mContext, uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {//判断uri是否为file类型
                //获取uri路径
                return uri.getPath();
            }
        }

        // Reached by a non-primary external-storage volume, an unrecognised document authority, a
        // failed fileprovider case, or a scheme other than content or file.
        return null;
    }

    /**
     * 判断是否为外部存储文档
     *
     * @param uri uri
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        // Exact, case-sensitive match on the authority, so a null authority gives false.
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * 判断是否为媒体文档
     *
     * @param uri uri
     */
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * 查询数据库并获取路径字段
     *
     * @param context       上下文对象
     * @param uri           uri
     * @param selection     查询语句
     * @param selectionArgs 参数
     * @return 文件的绝对路径
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {
        // Declared outside the try so that the finally block can close it on every path, including
        // the early return.
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};

        try {
            //根据状态查询结果
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            //如果本条信息不为空
            if (cursor != null && cursor.moveToFirst()) {
                // Throws if the provider returned no _data column, and the catch below then turns
                // that into null.
                final int columnIndex = cursor.getColumnIndexOrThrow(column);

                //返回文件所在路径
                return cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            // Any query failure is printed and becomes a null result instead of an exception for
            // the caller.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Also the result for a null cursor or an empty result set.
        return null;
    }

    /**
     * 是否为下载文档
     *
     * @param uri uri
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }
}
