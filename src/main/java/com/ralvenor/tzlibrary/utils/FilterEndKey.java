/*
 * Shared, mutable list of file suffixes whose resources are cached. Each suffix includes the dot,
 * because ResourceLinkProcessing.getResEnd returns the text from the last '.' onward.
 */
package com.ralvenor.tzlibrary.utils;

import java.util.ArrayList;

public class FilterEndKey {
    private final ArrayList<String> pathEndList;
    private static FilterEndKey filterEndKey;
    private static byte lock[] = new byte[1];

    public FilterEndKey() {
        pathEndList = new ArrayList<>();
        pathEndList.add(".jpg");
        pathEndList.add(".png");
        pathEndList.add(".astc");
        pathEndList.add(".mp3");
    }

    /**
     * Lazy double-checked singleton. addList changes the same list that ResSave captured at class
     * load, so additions take effect immediately.
     */
    public static FilterEndKey getInstance() {
        if (filterEndKey == null) {
            synchronized (lock) {
                if (filterEndKey == null)
                    filterEndKey = new FilterEndKey();
            }
        }
        return filterEndKey;
    }

    public void addList(String pathName) {
        pathEndList.add(pathName);
    }


    public ArrayList<String> getList() {
        return pathEndList;
    }
}
