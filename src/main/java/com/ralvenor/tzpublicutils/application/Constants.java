/*
 * Shared constants; PREFS_NAME names the preferences file FileUtil uses.
 */
package com.ralvenor.tzpublicutils.application;

public class Constants {

    public static final String UTIL_VERSION_CODE = "1.0.0";

    public static final String PREFS_NAME    = "PreferencesTZPlatform";

}
