/*
 * Builds query strings from parameter maps, in the map's own iteration order. An empty map gives
 * "".
 */
package com.ralvenor.tzpublicutils.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class AppUtil {

    /**
     * "k1=v1&k2=v2..." with the values URL-encoded (UTF-8); null values are empty.
     */
    public static String createLinkStringByGet(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Keys are appended without encoding. For example, {a="x y", b=null} gives "a=x+y&b=",
            // because URLEncoder turns a space into '+'.
            sb.append(entry.getKey()).append('=');
            if (value != null) {
                try {
                    sb.append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    sb.append(value);
                }
            }
        }
        return sb.toString();
    }
}
