/*
 * Shows a call-log list: onCreateView inflates the layout, finds the ListView and starts a worker
 * thread that loads Calllog entries through CalllogBiz. The worker posts them to the handler,
 * which runs on the thread that created the fragment, and only there is the adapter built and
 * attached, so the list stays empty until loading finishes.
 */
package com.garrofen.yyqg.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.bean.Calllog;
import com.garrofen.yyqg.ui.adapter.CalllogAdapterbo;
import com.garrofen.yyqg.ui.biz.CalllogBiz;

import java.util.List;

public class ThFragment extends Fragment {
	private View view;
	private ListView lv;
	private List<Calllog> cblist;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_thjl_th, null);
		initView();
		new Thread(){
			public void run() {
				CalllogBiz biz = new CalllogBiz(getActivity());
				// cblist is written on the worker thread and read later in handleMessage; the
				// message's obj holds the same list.
				cblist = biz.getls();
				Message msg = new Message();
				msg.obj = cblist;
				handler.sendMessage(msg);
			};
		}.start();
		return view;
	}

	private void initView() {
		lv = (ListView) view.findViewById(R.id.listView);
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// A null result from getls skips adapter setup, so the ListView keeps no adapter.
			if (msg.obj != null) {
				CalllogAdapterbo adapter = new CalllogAdapterbo(cblist,
						getActivity());
				lv.setAdapter(adapter);
			}
		};
	};
}
