/*
 * Reads text from files, app assets or byte arrays, and writes text, bytes or bitmaps to files.
 * I/O failures inside each method's try block are caught and turned into a null, empty or false
 * result. Readers join lines with no separator. Writers first call ensureFile to create missing
 * parent directories and the target file, then open a stream. Streams are released through
 * closeQuietly in finally blocks.
 */
package com.lorvaria.quan.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

public class FileIoUtils {

    /**
     * Returns null when the path is empty or no file exists there; otherwise returns the joined
     * lines, which are empty or partial if reading fails. "a\nb" comes back as "ab", decoded with
     * the platform default charset.
     */
    public static String readFileText(String pathName) {
        String result = null;
        if (!TextUtils.isEmpty(pathName)) {
            File file = new File(pathName);
            if (file != null && file.exists()) {
                StringBuilder sb = new StringBuilder();
                InputStreamReader isr = null;
                BufferedReader reader = null;
                try {
                    isr = new InputStreamReader(new FileInputStream(file));
                    reader = new BufferedReader(isr);
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(isr);
                    closeQuietly(reader);
                }
                result = sb.toString();
            }
        }
        return result;
    }

    /**
     * Works like readFileText but reads from the app's assets. It returns null only for a null
     * context or an empty name, and an empty string when the asset cannot be opened.
     */
    public static String readAssetText(Context context, String fileName) {
        String result = null;
        if (context != null && !TextUtils.isEmpty(fileName)) {
            StringBuilder sb = new StringBuilder();
            InputStreamReader isr = null;
            BufferedReader reader = null;
            try {
                isr = new InputStreamReader(context.getResources().getAssets().open(fileName));
                reader = new BufferedReader(isr);
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(isr);
                closeQuietly(reader);
            }
            result = sb.toString();
        }
        return result;
    }

    public static String readBytesAsText(byte[] data) {
        boolean isGzip = false;
        // Reads the first two bytes, so the array needs at least two entries.
        byte[] gzipHeader = {data[0], data[1]};
        // Packs the two bytes into one int, so 0x1f and 0x8b give 0x1f00 | 0x8b = 0x1f8b. The mask
        // keeps the second byte unsigned, while a negative first byte sign-extends and never
        // matches.
        int head = ((gzipHeader[0] << 8) | (gzipHeader[1] & 0xFF));
        // gzip 头两个字节为 0x1f 0x8b
        isGzip = head == 0x1f8b;
        InputStream is = null;
        StringBuilder sb = new StringBuilder();
        try {
            is = new ByteArrayInputStream(data);
            // For gzip data the decompressing stream wraps the array stream, so closing is also
            // closes the array stream.
            if (isGzip)
                is = new GZIPInputStream(is);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"), 1000);
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
        }
        return sb.toString();
    }

    /**
     * Returns false without touching the file when the path or text is empty. When append is
     * false, existing contents are replaced.
     */
    public static boolean writeTextToFile(String pathName, String data, boolean append) {
        boolean result = false;
        if (!TextUtils.isEmpty(pathName) && !TextUtils.isEmpty(data)) {
            FileWriter fw = null;
            try {
                ensureFile(pathName);
                fw = new FileWriter(pathName, append);
                fw.write(data);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(fw);
            }
        }
        return result;
    }

    /**
     * Unlike writeTextToFile, it accepts an empty but non-null array, so with append false it
     * leaves an empty file.
     */
    public static boolean writeBytesToFile(byte[] data, String pathName, boolean append) {
        boolean result = false;
        if (data != null && !TextUtils.isEmpty(pathName)) {
            FileOutputStream fos = null;
            try {
                File file = ensureFile(pathName);
                // If ensureFile returned null, this constructor throws and the catch turns that
                // into false.
                fos = new FileOutputStream(file, append);
                fos.write(data);
                fos.flush();
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(fos);
            }
        }
        return result;
    }


    public static boolean saveBitmap(Bitmap bitmap, String pathName, Bitmap.CompressFormat format) {
        boolean result = false;
        if (bitmap != null && !bitmap.isRecycled() && !TextUtils.isEmpty(pathName) && format != null) {
            FileOutputStream fos = null;
            try {
                ensureFile(pathName);
                fos = new FileOutputStream(pathName);
                // Quality 100 is the highest setting for lossy formats such as JPEG; lossless PNG
                // ignores it.
                result = bitmap.compress(format, 100, fos);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(fos);
            }
        }
        return result;
    }

    /**
     * 确保文件存在
     *
     * @param pathName 文件完整路径
     * @return 文件不存在则创建 存在则返回创建成功的文件实例 反之 文件创建失败时 返回null
     */
    public static File ensureFile(String pathName) {
        // The same File is returned whether it was just created or already existed. Null comes
        // back only for an empty path or when a step throws.
        File file = null;
        if (!TextUtils.isEmpty(pathName)) {
            try {
                File newFile = new File(pathName);
                File dir = newFile.getParentFile();
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                if (!newFile.exists()) {
                    newFile.createNewFile();
                }
                file = newFile;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }


    /**
     * Close errors are printed and swallowed so they never replace the caller's result.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
