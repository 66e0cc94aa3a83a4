/*
 * True only for text that is neither null nor zero-length.
 */
package com.fenvelia.mobilock.utils;

import android.text.TextUtils;

public class StringUtils {
    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }
}
