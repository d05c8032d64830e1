/*
 * Binds a list of MoreModel items to grid cells: each cell is inflated once, its child views are
 * cached in a ViewHolder stored as the view's tag, and reused cells are refilled from the item at
 * their new position. The icon, label and badge branches each either set or hide their view, so a
 * reused cell does not keep an earlier item's values there.
 */
package com.dranevo.lddriver.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranevo.lddriver.BaseAdapter;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.model.BaseModel;
import com.dranevo.lddriver.model.MoreModel;
import com.dranevo.lddriver.view.widget.WaterDrop;

import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MoreGridViewAdapter extends BaseAdapter {

    public MoreGridViewAdapter(Context mContext, List<? extends BaseModel> datas) {
        super(mContext, datas);
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means layout attributes on the item's root element are
            // not applied from a parent.
            convertView = mInflater.inflate(R.layout.item_girdview_more, null);
            holder = new ViewHolder();
            holder.relative_laoyut = (RelativeLayout) convertView.findViewById(R.id.relative_laoyut);
            holder.item_mImageView = (ImageView) convertView.findViewById(R.id.item_mImageView);
            holder.item_mTextView = (TextView) convertView.findViewById(R.id.item_mTextView);
            holder.msg_unread_count = (WaterDrop) convertView.findViewById(R.id.msg_unread_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every item is cast to MoreModel, so the list must hold only MoreModel instances. Index
        // 1, 2 or 3 picks a background; any other index leaves the background the cell already
        // had, which for a reused cell is the previous item's.
        if (((MoreModel) getItem(position)).getIndex() == 1) {
            holder.relative_laoyut.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.item_gridview_background1));
        } else if (((MoreModel) getItem(position)).getIndex() == 2) {
            holder.relative_laoyut.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.item_gridview_background2));
        } else if (((MoreModel) getItem(position)).getIndex() == 3) {
            holder.relative_laoyut.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.item_gridview_background3));
        }

        // An id of -1 means no icon; INVISIBLE rather than GONE keeps the icon's space in the
        // layout.
        if (((MoreModel) getItem(position)).getIds() == -1) {
            holder.item_mImageView.setVisibility(View.INVISIBLE);
        } else {
            holder.item_mImageView.setImageDrawable(mContext.getResources().getDrawable(
                    ((MoreModel) getItem(position)).getIds()));
            holder.item_mImageView.setVisibility(View.VISIBLE);
        }

        // A null or empty label removes the text view from the layout with GONE.
        if (((MoreModel) getItem(position)).getText() == null || ((MoreModel) getItem(position)).getText().equals("")) {
            holder.item_mTextView.setVisibility(View.GONE);
        } else {
            holder.item_mTextView.setText(((MoreModel) getItem(position)).getText());
            holder.item_mTextView.setVisibility(View.VISIBLE);
        }
        // Any positive count is shown as its decimal text in the badge, e.g. 3 shows "3"; zero or
        // a negative value hides the badge.
        if (((MoreModel) getItem(position)).getIsread() > 0) {
            holder.msg_unread_count.setText(((MoreModel) getItem(position)).getIsread() + "");
            holder.msg_unread_count.setVisibility(View.VISIBLE);
        } else {
            holder.msg_unread_count.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the four child views found once per inflated cell, so later binds skip findViewById.
     */
    class ViewHolder {
        RelativeLayout relative_laoyut;
        ImageView item_mImageView;
        TextView item_mTextView;
        WaterDrop msg_unread_count;
    }
}
