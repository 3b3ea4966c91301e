/*
 * Callback interface with one no-argument method, onBottom, for a bottom-reached event.
 */
package com.garrofen.yyqg.customview.xrecyclerview;

public interface OnBottomListener {
    public void onBottom();
}
