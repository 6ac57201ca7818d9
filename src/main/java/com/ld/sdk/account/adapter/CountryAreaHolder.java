/*
 * Caches the text view of one country row for CountryAreaAdapter.
 */
package com.ld.sdk.account.adapter;

import android.widget.TextView;

class CountryAreaHolder {

	TextView textView;
	final CountryAreaAdapter adapter;

	CountryAreaHolder(CountryAreaAdapter adapter) {
		this.adapter = adapter;
	}

}
