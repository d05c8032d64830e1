/*
 * Shows EvaluateInfo records as comment rows, each with a formatted creation time, the suggestion
 * text, and a star score shown both as text and on a RatingBar. The adapter keeps the caller's
 * list itself, and setmDatas swaps in another list and refreshes the view.
 */
package com.dranevo.lddriver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dranevo.androidapi.util.TimeUtil;
import com.dranevo.api.sdk.model.driver.port.EvaluateInfo;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MineCommentsAdapter extends BaseAdapter{
	protected Context mContext;
	protected LayoutInflater mInflater;
	/**
	 * Replaced by the constructor's list, so changes the caller makes to that list appear after
	 * notifyDataSetChanged.
	 */
	protected List<EvaluateInfo> mDatas = new ArrayList<EvaluateInfo>();
	public MineCommentsAdapter(Context context,List<EvaluateInfo> datas) {
		mInflater = LayoutInflater.from(context);
		mDatas=datas;
		mContext=context;
	}
	
	public List<EvaluateInfo> getmDatas() {
		return mDatas;
	}
	
	public void setmDatas(List<EvaluateInfo> mDatas) {
		this.mDatas = mDatas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	class ViewHolder{
		TextView tv_item_day,tv_item_time,tv_item_minute,
		tv_item_tel,tv_item_content,tv_Score;
		RatingBar rb_rating;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once per inflated row and reused through the tag.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.item_mine_comment, null);
			holder = new ViewHolder();
			holder.tv_item_day = (TextView)convertView.findViewById(R.id.tv_item_day);
			holder.tv_item_content = (TextView)convertView.findViewById(R.id.tv_item_content);
			holder.tv_Score = (TextView)convertView.findViewById(R.id.tv_Score);
			holder.rb_rating = (RatingBar)convertView.findViewById(R.id.rb_rating);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		EvaluateInfo mComment = (EvaluateInfo) getItem(position);
		holder.tv_item_day.setText(TimeUtil.changeTimeFormat(mComment.create_time, "yyyy-MM-dd HH:mm"));
		// A null suggestion still writes the four-space indent, so a recycled view never keeps an
		// older text.
		if(mComment.suggest!=null){
			holder.tv_item_content.setText("    "+mComment.suggest);
		}else{
			holder.tv_item_content.setText("    ");
		}
	
		// An empty or null star counts as 0, and a non-empty one must parse as a double. The same
		// StringUtil.format result feeds both the score text and the rating bar.
		double star=0;
		if(!TextUtils.isEmpty(mComment.star)){
			star=Double.parseDouble(mComment.star);
		}
		holder.tv_Score.setText(""+StringUtil.format(star));
		holder.rb_rating.setRating(StringUtil.format(star));
		return convertView;
	}
}
