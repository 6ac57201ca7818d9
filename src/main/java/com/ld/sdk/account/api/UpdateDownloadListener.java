package com.ld.sdk.account.api;

public interface UpdateDownloadListener {
    /**
     * @param apkPath the downloaded file, or null when it could not be saved
     */
    void complete(String apkPath);

    void error();

    /**
     * @param progress percent, 0 to 100
     */
    void progress(int progress);
}
