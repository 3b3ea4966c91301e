/*
 * Callback interface passing the clicked View and its int position.
 */
package com.garrofen.yyqg.customview.xrecyclerview;

import android.view.View;

public interface OnItemClickLitener {
	public void onItemClick(View view, int position);
}
