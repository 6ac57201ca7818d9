/*
 * Rows are made or reused in getView: each row shows the username and "ID: " plus the user id, and
 * each delete button gets a listener built with this adapter and the row's position. setListener
 * stores the removal listener on the adapter. Items are read straight from the stored list on
 * every call, so changes to that list appear at the next notify.
 */
package com.ld.sdk.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.List;

/**
 * Saved accounts, one row each (ld_account_list_item) with a delete button. It keeps the
 * caller's list object, so a row's position is the same index in the caller's list.
 */
public class AccountListAdapter extends BaseAdapter {
    /**
     * A raw List, and getView casts each element to PublicUserInfo.
     */
    List userList;
    Context context;
    OnUserRemovedListener removedListener;

    public AccountListAdapter(Context context, List<PublicUserInfo> userList) {
        this.context = context;
        this.userList = userList;
    }

    public void setListener(OnUserRemovedListener listener) {
        this.removedListener = listener;
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so after a removal the ids shift with the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder holder;
        // Only new rows are inflated and searched for their views. Recycled rows reuse the holder
        // kept in their tag.
        if (convertView == null) {
            // The parent is passed for layout params, and false leaves attaching the row to the
            // list.
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getResourceId(context, "layout", "ld_account_list_item"), parent, false);
            holder = new UserViewHolder(this);
            holder.nameText = (TextView) ResourceUtil.findView(context, "account_item_name", convertView);
            holder.detailText = (TextView) ResourceUtil.findView(context, "account_item_detail", convertView);
            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }
        PublicUserInfo info = (PublicUserInfo) userList.get(position);
        holder.nameText.setText(info.username);
        holder.detailText.setText("ID: " + info.ldUserId);
        // The listener holds this row's position, so it is made again at every bind
        ResourceUtil.findView(context, "account_item_delete", convertView).setOnClickListener(new UserDeleteClickListener(this, position));
        return convertView;
    }
}
