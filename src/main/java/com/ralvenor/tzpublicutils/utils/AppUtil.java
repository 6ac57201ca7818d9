package com.ralvenor.tzpublicutils.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AppUtil {

    /**
     * "k1=v1&k2=v2..." with the keys sorted and the values URL-encoded (UTF-8); null values are
     * empty.
     */
    public static String createLinkStringByGet(Map<String, Object> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            Object value = params.get(key);
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=');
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
