/*
 * Draws a row of page dots, one ImageView per page: the dot at the current index uses rc_shape and
 * every other dot uses rc_shape2. setCount must be called before the first redraw. As a
 * RechargeActivity.ScrollToScreenCallback, callback simply rebuilds the row for the new index.
 */
package com.dranevo.lddriver.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dranevo.lddriver.R;
import com.dranevo.lddriver.activity.RechargeActivity;

/**
 * 滚动轴View
 *
 */
public class PageControlView extends LinearLayout implements RechargeActivity.ScrollToScreenCallback {
    
    private int count;
    
    private Context context;
    
    public PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    
    /**
     * 回调，绘制滚轴
     * @param currentIndex 当前滚动到的位置
     */
    @Override
    public void callback(int currentIndex) {
        generatePageControl(currentIndex);
    }
    
    /**
     * 添加并绘制滚轴
     * @param currentIndex 当前滚动到的位置
     */
    public void generatePageControl(int currentIndex) {
        // The row is rebuilt from scratch on each call. An index outside 0..count-1 leaves every
        // dot in the second style, and a count of 0 leaves the row empty.
        this.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(context);
            iv.setPadding(0, 0, 10, 0);
            if (currentIndex == i) {
                iv.setImageResource(R.drawable.rc_shape);
            } else {
                iv.setImageResource(R.drawable.rc_shape2);
            }
            this.addView(iv);
        }
    }
    
    /**
     * 设置滚动的总页数
     * 
     * @param count 总页数
     */
    public void setCount(int count) {
        // Takes effect only at the next generatePageControl call.
        this.count = count;
    }
}
