/*
 * Shows purchase codes in a grid using ArrayAdapter's default row binding.
 */
package com.garrofen.yyqg.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.garrofen.yyqg.R;

import java.util.List;

/**
 * Grid of purchase codes, one code per cell.
 */
public class FengQiangXiangQingCodeAdapter extends ArrayAdapter<String> {

	public FengQiangXiangQingCodeAdapter(List<String> goucode, Context context) {
		// Passing tv_code makes the stock getView write each string into that TextView of the
		// inflated cell.
		super(context, R.layout.fragment_fengqiangjilu_code_item, R.id.tv_code, goucode);
	}
}
