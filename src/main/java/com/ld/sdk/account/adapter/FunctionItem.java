package com.ld.sdk.account.adapter;

/**
 * One side-menu entry of FunctionAdapter.
 */
class FunctionItem {
    /** string-resource name of the title */
    String titleKey;
    String subtitle;
    /** drawable name, or an http URL loaded with Picasso */
    String iconName;
    FunctionType type;
}
