/*
 * Shows a list of SortModel rows, each with a city name, a letter header on the first row of its
 * letter group, and a download state drawn from the row's flag and progress. getView asks
 * getSectionForPosition for the row's first sort character. It then compares the row with the
 * first match from getPositionForSection to choose between the header and the divider line.
 * updateListView swaps in a new list and refreshes, and isEnabled turns off rows whose progress is
 * 100.
 */
package com.dranevo.lddriver.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dranevo.lddriver.R;
import com.dranevo.lddriver.model.SortModel;
import com.dranevo.lddriver.view.widget.RoundProgressBar;

import java.util.List;

public class MoreDownloadOffBdMapListAdapter extends BaseAdapter implements
        SectionIndexer {
    /**
     * Held by reference and not copied; getList hands out the same list, and updateListView
     * replaces it.
     */
    private List<SortModel> list = null;
    private Activity mActivity;

    private LayoutInflater inflater;

    public MoreDownloadOffBdMapListAdapter(Activity mContext,
            List<SortModel> list) {
        this.mActivity = mContext;
        this.list = list;
    }

    public List<SortModel> getList() {
        return list;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     * 
     * @param list
     */
    public void updateListView(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // A row at progress 100 cannot be clicked; other rows fall back to the default, which is
        // enabled.
        return list.get(position).getProgress() == 100 ? false
                : super.isEnabled(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // The inflater is fetched from the Activity only when a row has to be inflated, then
            // kept in the field.
            inflater = (LayoutInflater) this.mActivity
                    .getSystemService(this.mActivity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.items_person_list, null);
            viewHolder = new ViewHolder();
            viewHolder.id_progress = (TextView) convertView
                    .findViewById(R.id.id_progress);
            viewHolder.tvTitle = (TextView) convertView
                    .findViewById(R.id.title);
            viewHolder.tvLetter = (TextView) convertView
                    .findViewById(R.id.catalog);
            viewHolder.tvLine = (View) convertView.findViewById(R.id.line);
            viewHolder.tvContent = (LinearLayout) convertView
                    .findViewById(R.id.content);
            viewHolder.id_progress0 = (ImageView) convertView
                    .findViewById(R.id.id_progress0);
            viewHolder.roundProgressBar = (RoundProgressBar) convertView
                    .findViewById(R.id.roundProgressBar);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SortModel dto = list.get(position);
        // 根据position获取分类的首字母的Char ascii值
        if (dto != null) {
            // For example, letters A, A, B give sections 65, 65, 66. Rows 0 and 2 match the first
            // position of their section and show the header, while row 1 shows the divider line
            // instead.
            int section = getSectionForPosition(position);
            // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
            if (position == getPositionForSection(section)) {
                viewHolder.tvLetter.setVisibility(View.VISIBLE);
                viewHolder.tvLine.setVisibility(View.GONE);
                viewHolder.tvLetter
                        .setText("☆".equals(dto.getSortLetters()) ? dto
                                .getSortLetters() + "(管理员)" : dto
                                .getSortLetters());
            } else {
                viewHolder.tvLetter.setVisibility(View.GONE);
                viewHolder.tvLine.setVisibility(View.VISIBLE);
            }
            viewHolder.tvTitle.setText(dto.cityName);
        }
        // Progress is pushed to the bar for every flag, so a hidden bar still holds the current
        // value.
        int progress = dto.getProgress();
        viewHolder.roundProgressBar.setProgress(progress);
        // NO_STATUS shows only id_progress0. PAUSE and DOWNLOADING show the bar in notecolor1 or
        // maincolor respectively. FINISH shows only id_progress, and any other flag leaves the
        // views as the recycled row had them.
        switch (dto.getFlag()) {
        case NO_STATUS:
            viewHolder.id_progress.setVisibility(View.GONE);
            viewHolder.id_progress0.setVisibility(View.VISIBLE);
            viewHolder.roundProgressBar.setVisibility(View.GONE);
            break;
        case PAUSE:
            viewHolder.id_progress.setVisibility(View.GONE);
            viewHolder.id_progress0.setVisibility(View.GONE);
            viewHolder.roundProgressBar.setCricleProgressColor(mActivity
                    .getResources().getColor(R.color.notecolor1));
            viewHolder.roundProgressBar.setTextColor(mActivity.getResources()
                    .getColor(R.color.notecolor1));
            viewHolder.roundProgressBar.setProgress(progress);
            viewHolder.roundProgressBar.setVisibility(View.VISIBLE);
            break;
        case DOWNLOADING:
            viewHolder.id_progress.setVisibility(View.GONE);
            viewHolder.id_progress0.setVisibility(View.GONE);
            viewHolder.roundProgressBar.setCricleProgressColor(mActivity
                    .getResources().getColor(R.color.maincolor));
            viewHolder.roundProgressBar.setTextColor(mActivity.getResources()
                    .getColor(R.color.maincolor));
            viewHolder.roundProgressBar.setProgress(progress);
            viewHolder.roundProgressBar.setVisibility(View.VISIBLE);
            break;
        case FINISH:
            viewHolder.id_progress.setVisibility(View.VISIBLE);
            viewHolder.id_progress0.setVisibility(View.GONE);
            viewHolder.roundProgressBar.setVisibility(View.GONE);
            break;
        default:
            break;
        }
        return convertView;

    }

    /**
     * 根据position获取分类首字母的Char值
     */
    public int getSectionForPosition(int position) {
        // Returns the char code of the first sort letter without case change; for example, B gives
        // 66. An empty sort string throws StringIndexOutOfBoundsException at charAt(0).
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类首字母的Char值获取其第一次出现的位置，找不到时返回-1
     */
    public int getPositionForSection(int section) {
        // Linear scan comparing the upper-cased first letter with the section, so each call costs
        // one pass over the list, and getView makes one call per row.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    public Object[] getSections() {
        // No section array is provided.
        return null;
    }

    class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        TextView id_progress;
        RoundProgressBar roundProgressBar;
        ImageView id_progress0;
        LinearLayout tvContent;
        View tvLine;
    }

}
