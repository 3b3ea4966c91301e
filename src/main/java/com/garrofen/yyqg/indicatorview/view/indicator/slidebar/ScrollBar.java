package com.garrofen.yyqg.indicatorview.view.indicator.slidebar;

import android.view.View;

/**
 * A bar drawn over the tabs: its size, view, placement and page scroll callback.
 */
public interface ScrollBar {

    enum Gravity {
        TOP,// 在上 以tab的上方为标准
        TOP_FLOAT,//置于tab之上 以tab的顶部为标准
        
        BOTTOM,// 在下 以tab的下方为标准
        BOTTOM_FLOAT, //置于tab之上 以tab的底部为标准
        
        /**
         * The two CENTENT values differ only in the area filled: the tab or the background.
         */
        CENTENT,//居中 填充tab大小
        CENTENT_BACKGROUND//居中 填充背景大小
    }

    /**
     * @return change height of default
     */
    int getHeight(int tabHeight);

    /**
     * equal item  width
     *
     * @return change width of default
     */
    int getWidth(int tabWidth);

    /**
     * Return slideView you want draw
     *
     * @return View
     */
    View getSlideView();

    /**
     * gravity by default
     *
     * @return
     */
    Gravity getGravity();
    
    /**
     * Called while the pager scrolls; implementations may leave it empty.
     */
    void onPageScrolled(int postion, float positionOffset, int positionOffsetPixels);
}
