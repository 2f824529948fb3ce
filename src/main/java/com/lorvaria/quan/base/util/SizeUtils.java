/*
 * Small numeric helpers for a maximum value, byte-size text and digit-only checks.
 */
package com.lorvaria.quan.base.util;

import java.util.Locale;

/**
 * 数值与大小格式化工具类
 */
public class SizeUtils {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * 数组中的最大值
     */
    public static int findMaxValue(int[] values) {
        // The array must hold at least one element, since an empty array throws here.
        int max = values[0];
        for (int value : values) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * 字节数格式化为带单位的文字，如 1.5MB
     *
     * @param decimals 保留的小数位数
     */
    public static String formatSize(long bytes, int decimals) {
        double size = bytes;
        int unit = 0;
        // Divides by 1024 until the size is below 1024 or the unit reaches TB. For example,
        // 1572864 bytes gives 1.5 after two steps, printed as "1.50MB" with two decimals.
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%." + decimals + "f", size) + UNITS[unit];
    }

    /**
     * 是否为非负整数文字
     */
    public static boolean isNumber(String text) {
        return text != null && text.matches("\\d+");
    }
}
