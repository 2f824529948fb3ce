/*
 * Static file and stream helpers for the statistics code: writing bytes or text to a path, reading
 * files and streams into strings, choosing a text decoder from a byte order mark, and
 * gzip-compressing a string for upload. Most methods catch exceptions, print the stack trace and
 * return a fallback (false, null or an empty string) instead of throwing. copyStream lets
 * IOException reach its caller. The reading helpers close the streams they open, and readStream
 * also closes the stream it is given.
 */
package com.rentetec.common.statistics.util;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.zip.GZIPOutputStream;

public class FileUtils {

    /**
     * Returns true only when the file is prepared and both the write and the close succeed.
     * prepareFile with false first deletes any existing file, so old contents never survive.
     */
    public static boolean writeBytes(byte[] data, String path) {
        boolean result = false;
        try {
            File file = prepareFile(path, false);
            OutputStream os = new FileOutputStream(file);
            try {
                os.write(data);
                os.flush();
            } finally {
                os.close();
            }
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * With withoutDelete false, an existing file at path is deleted; if none exists, a file at
     * path plus ".png" is deleted instead. Missing parent folders and an empty file are then
     * created. Creation failures are only printed, so the returned File may not exist.
     */
    public static File prepareFile(String path, boolean withoutDelete) {
        File file = new File(path);
        if (!withoutDelete) {
            if (file.exists()) {
                file.delete();
            } else {
                File img_file = new File(path + ".png");
                if (img_file != null && img_file.exists()) {
                    img_file.delete();
                }
            }
        }
        if (!file.exists()) {
            try {
                File parent_dir = file.getParentFile();
                if (parent_dir != null && !parent_dir.exists()) {
                    parent_dir.mkdirs();
                }
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return file;
    }

    public static boolean isExternalStorageMounted() {
        String status = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(status);
    }

    /**
     * Returns null for a null or empty path, a missing file or a read failure; otherwise returns
     * the contents decoded as UTF-8.
     */
    public static String readFile(String path) {
        String result = null;
        if (path != null && !"".equals(path)) {
            File file = new File(path);
            if (!file.exists())
                return null;

            InputStream str = null;
            try {
                str = new FileInputStream(file);
                result = readStream(str, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (str != null) {
                    try {
                        str.close();
                    } catch (java.io.IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Closing the reader also closes str, so the caller's stream is closed afterwards. Returns
     * null if decoding or reading fails.
     */
    public static String readStream(InputStream str, String charset) {
        Writer writer = null;
        Reader reader = null;
        String content = null;
        try {
            writer = new StringWriter();
            reader = new InputStreamReader(str, charset);
            copyChars(reader, writer);
            content = writer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }

    /**
     * Copies in 4096-char chunks until read returns -1 and returns the total. The count is an int,
     * so it wraps negative past Integer.MAX_VALUE characters.
     */
    private static int copyChars(Reader reader, Writer writer) throws IOException {
        char[] buffer = new char[4096];
        int count = 0;
        int n;
        while ((n = reader.read(buffer)) != -1) {
            writer.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    /**
     * Byte version of copyChars. Neither stream is closed, so the caller still owns both.
     */
    public static int copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[4096];
        int count = 0;
        int n;
        while ((n = input.read(buffer)) != -1) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    /**
     * Overwrites the file, encoding body with the platform default charset. A missing parent
     * folder or a null body is only printed.
     */
    public static void writeString(String path, String body) {
        try {
            FileOutputStream fos = new FileOutputStream(path);
            try {
                fos.write(body.getBytes());
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string when the file cannot be opened.
     */
    public static String readTextFile(String path) {
        String result = "";
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(path);
            result = FileUtils.readTextWithBom(inputStream);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Appends "\n" after each line, so every line ending becomes "\n" and a final newline is added
     * when the text lacks one. An empty stream returns an empty string.
     */
    public static String readTextWithBom(InputStream inputStream) {
        String comment = "";
        BufferedReader bf = null;
        try {
            BufferedInputStream bin = new BufferedInputStream(inputStream);
            //根据开头的字节序标记(BOM)选择解码用的字符集，读完标记后回到开头
            bin.mark(4);
            // The mark limit of 4 covers the 3 bytes read. If fewer bytes arrive, the rest stay 0
            // and the checks fall through to the UTF-8 default. Example: a file starting EF BB BF
            // picks UTF-8.
            byte[] bom = new byte[3];
            bin.read(bom);
            bin.reset();
            // Only the UTF-8 check uses the third byte; the later checks compare just the first
            // two.
            if (bom[0] == (byte) 0xEF && bom[1] == (byte) 0xBB && bom[2] == (byte) 0xBF) {
                bf = new BufferedReader(new InputStreamReader(bin, "utf-8"));
            } else if (bom[0] == (byte) 0xFF && bom[1] == (byte) 0xFE) {
                bf = new BufferedReader(new InputStreamReader(bin, "unicode"));
            } else if (bom[0] == (byte) 0xFE && bom[1] == (byte) 0xFF) {
                bf = new BufferedReader(new InputStreamReader(bin, "utf-16be"));
            } else if (bom[0] == (byte) 0xFF && bom[1] == (byte) 0xFF) {
                bf = new BufferedReader(new InputStreamReader(bin, "utf-16le"));
            } else {
                bf = new BufferedReader(new InputStreamReader(bin, "utf-8"));
            }
            String line = bf.readLine();
            while (line != null) {
                comment = comment + line + "\n";
                line = bf.readLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return comment;
    }

    /**
     * Creates missing parent folders and the file, then appends text when append is true or
     * replaces the contents when it is false. FileWriter uses the platform default charset.
     */
    public static void appendText(String path, String text, boolean append) {
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            FileWriter fw_log = new FileWriter(path, append);
            try {
                fw_log.write(text);
            } finally {
                fw_log.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 字符串的压缩
     *
     * @param str 待压缩的字符串
     * @return 返回gzip压缩后的字节数组
     */
    public static byte[] gzipCompress(String str) {
        ByteArrayOutputStream baos = null;
        GZIPOutputStream gzip = null;
        try {
            baos = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(baos);
            gzip.write(str.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing gzip finishes the deflate stream and writes the gzip trailer into baos. That
            // is why toByteArray comes after this close; without it the output would be cut short.
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return baos != null ? baos.toByteArray() : null;
    }

}
