/*
 * Shows a fixed list of AccountBaseView pages in a ViewPager. Each page's existing rootView is
 * added when it is needed and removed when it is paged out. The views are reused rather than
 * inflated, so a rootView must have no other parent when it is added.
 */
package com.ld.sdk.account.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.ld.sdk.account.ui.stackview.AccountBaseView;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {

	List<AccountBaseView> mBaseStackViewList;

	public MyPagerAdapter(List<AccountBaseView> mList) {
		mBaseStackViewList = mList;
	}

	@Override
	public int getCount() {
		return mBaseStackViewList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mBaseStackViewList.get(position).rootView;
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
