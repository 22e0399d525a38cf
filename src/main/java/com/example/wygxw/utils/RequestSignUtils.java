/*
 * Stateless singleton: formatUrlMap sorts a copy of the parameters, joins them into the text
 * described below and returns its MD5 hex, while base64 and decoderBase64 are a matched UTF-8
 * pair.
 */
package com.example.wygxw.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing and the Base64 helpers used for request fields.
 *
 * The sign is the lower-case hex MD5 of the UTF-8 string "k1=v1&k2=v2&..." built from every entry
 * except "sign" itself, with keys in ascending (String.compareTo) order so the map's own order does
 * not matter. Entries with a null value are left out, as they are not sent. A List value is
 * written as its elements joined with "," (an empty list gives ""); every other value is written
 * with String.valueOf, so "" and " " are signed as they are.
 */
public class RequestSignUtils {

    private static final RequestSignUtils INSTANCE = new RequestSignUtils();

    private RequestSignUtils() {
    }

    public static RequestSignUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Signs every other entry of the map; callers put the result under "sign" as the last entry.
     */
    public String formatUrlMap(Map<String, Object> params) {
        // Copying into a TreeMap sorts by key and leaves the caller's map untouched; a null key
        // throws here. Example: {b=2, a="x", c=null, sign="old"} is signed as "a=x&b=2".
        TreeMap<String, Object> sorted = new TreeMap<>(params);
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : sorted.entrySet()) {
            if ("sign".equals(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(text(entry.getValue()));
        }
        return md5(builder.toString());
    }

    private static String text(Object value) {
        // Any Iterable, not only a List, is joined; a null element is written as "null", so [1,
        // null] gives "1,null".
        if (value instanceof Iterable) {
            StringBuilder joined = new StringBuilder();
            boolean first = true;
            for (Object item : (Iterable<?>) value) {
                if (!first) {
                    joined.append(',');
                }
                joined.append(item);
                first = false;
            }
            return joined.toString();
        }
        return String.valueOf(value);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff and using "%02x" gives two digits per byte, 32 characters in
                // all; for example, byte -1 becomes "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Base64 (no line breaks) of the UTF-8 bytes, used for passwords.
     */
    public String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Reverse of {@link #base64(String)}.
     */
    public String decoderBase64(String text) {
        // DEFAULT also accepts input with line breaks; text that is not valid Base64 makes
        // Base64.decode throw IllegalArgumentException.
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
