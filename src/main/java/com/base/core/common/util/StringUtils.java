/*
 * Static string helpers: an empty check that treats null as empty, a polynomial hash with
 * multiplier 31, and a conversion of any object to text with null mapped to the empty string.
 */
package com.base.core.common.util;

/**
 * 字符串工具类:
 *  -字符串判空
 *  -字符串计算获取hashcode
 *  -字符串转化工具
 */
public final class StringUtils {

    public static boolean isEmpty(String value) {
        return (value == null) || (value.length() <= 0);
    }

    public static int hashCode(String value) {
        int result = 0;
        // An empty string skips the loop and returns 0.
        if (value.length() > 0) {
            char[] charArray = value.toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                // Same formula as String.hashCode, overflowing silently. Example: "ab" gives 31*97
                // + 98 = 3105.
                result = 31 * result + charArray[i];
            }
        }
        return result;
    }

    public static String convertObjectToString(Object obj) {
        String value = "";
        // Boxed primitives concatenated with "" give their usual decimal or boolean text, for
        // example Integer 5 becomes "5". Any other type uses its own toString.
        if (obj != null) {
            if (obj instanceof String) {
                value = ((String) obj).toString();
            } else if (obj instanceof Integer) {
                value = ((Integer) obj).intValue() + "";
            } else if (obj instanceof Long) {
                value = ((Long) obj).longValue() + "";
            } else if (obj instanceof Double) {
                value = ((Double) obj).doubleValue() + "";
            } else if (obj instanceof Float) {
                value = ((Float) obj).floatValue() + "";
            } else if (obj instanceof Short) {
                value = ((Short) obj).shortValue() + "";
            } else if (obj instanceof Byte) {
                value = ((Byte) obj).byteValue() + "";
            } else if (obj instanceof Boolean) {
                value = ((Boolean) obj).toString();
            } else if (obj instanceof Character) {
                value = ((Character) obj).toString();
            } else {
                value = obj.toString();
            }
        }
        return value;
    }
}
