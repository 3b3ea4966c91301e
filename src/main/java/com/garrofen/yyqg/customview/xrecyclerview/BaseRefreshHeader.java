package com.garrofen.yyqg.customview.xrecyclerview;

/**
 * Contract for a pull-to-refresh header. The STATE_ constants run in order from normal, through
 * release and refreshing, to done.
 */
interface BaseRefreshHeader {

    /**
     * 普通状态
     */
    public static final int STATE_NORMAL = 0;

    /**
     * 准备刷新状态
     */
    public static final int STATE_RELEASE_TO_REFRESH = 1;

    /**
     * 正在刷新状态
     */
    public static final int STATE_REFRESHING = 2;

    /**
     * 刷新完成状态
     */
    public static final int STATE_DONE = 3;

    /**
     * 滑动回调
     *
     * @param offset 间距
     */
    void onMove(float offset);

    /**
     * 释放事件
     *
     * @return true 代表处理了事件 false 没有回调
     */
    boolean releaseAction();

    /**
     * 刷新完成
     */
    void refreshComplate();
}
