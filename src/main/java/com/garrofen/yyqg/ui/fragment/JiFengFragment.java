/*
 * Shows a vertical list of five fixed testjifeng rows through JiFengAdapter; newInstance stores a
 * "status" string in the fragment's arguments.
 */
package com.garrofen.yyqg.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.customview.xrecyclerview.XRecyclerView;
import com.garrofen.yyqg.test.testjifeng;
import com.garrofen.yyqg.ui.adapter.JiFengAdapter;

import java.util.ArrayList;
import java.util.List;

public class JiFengFragment extends Fragment {
	private XRecyclerView xRecycler;
	private JiFengAdapter mAdapter;
	private List<testjifeng> mList=new ArrayList<testjifeng>();
	
	/**
	 * The value is stored under the "status" key; onCreateView does not read it back.
	 */
	public static JiFengFragment newInstance(String string) {
		JiFengFragment f = new JiFengFragment();
		Bundle bundle = new Bundle();
		bundle.putString("status", string);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates the fragment_youhuiquan_data layout, which holds the list view with the id xv.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_youhuiquan_data, null);
		
		xRecycler = (XRecyclerView) view.findViewById(R.id.xv);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        xRecycler.setLayoutManager(linearLayoutManager);
        // mList is a field, so it is emptied first: a view made again on the same instance shows
        // the same five rows.
        mList.clear();
        mList.add(new testjifeng("方便面","11-22","","110"));
        mList.add(new testjifeng("方便面","11-22","","110"));
        mList.add(new testjifeng("方便面","11-22","","110"));
        mList.add(new testjifeng("方便面","11-22","","110"));
        mList.add(new testjifeng("方便面","11-22","","110"));
      
        // A new adapter is built over the refilled list each time the view is created.
        mAdapter = new JiFengAdapter(mList, getActivity());
		
		xRecycler.setAdapter(mAdapter);
		return view;
	}
}
