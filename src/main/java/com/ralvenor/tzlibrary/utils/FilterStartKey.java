/*
 * Shared, mutable list of first path segments whose resources are never cached. ResSave compares
 * each entry with the segment from getResStart, for example "h5" for "/h5/img/a.png".
 */
package com.ralvenor.tzlibrary.utils;

import java.util.ArrayList;

public class FilterStartKey {
    private final ArrayList<String> resNameList;
    private static      FilterStartKey filterStartKey;
    private static final byte[]            LOCK = new byte[1];

    public FilterStartKey() {
        resNameList = new ArrayList<>();
        resNameList.add("h5");
        resNameList.add("yibo");
        resNameList.add("hlxx1");
    }

    public static FilterStartKey getInstance() {
        if (filterStartKey == null) {
            synchronized (LOCK) {
                if (filterStartKey == null)
                    filterStartKey = new FilterStartKey();
            }
        }
        return filterStartKey;
    }

    /**
     * Appends without a duplicate check. The change is visible through getResNameList and
     * ResSave's static field, since both hold this same list.
     */
    public void setResNameList(String resName) {
        resNameList.add(resName);
    }


    public ArrayList<String> getResNameList() {
        return resNameList;
    }
}
