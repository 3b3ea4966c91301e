/*
 * Shows a second call-log list, loaded through WJCalllogBiz into the listView2 ListView of its own
 * layout. onCreateView starts a worker thread that fetches the entries and posts them to the
 * handler, which attaches a CalllogAdapterbo on the thread that created the fragment. Until that
 * message arrives, the list has no adapter.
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
import com.garrofen.yyqg.ui.biz.WJCalllogBiz;

import java.util.List;

public class WjFragment extends Fragment {
	private View view;
	private ListView lv;
	private List<Calllog> cblist;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_thjl_wj, null);
		initView();
		new Thread(){
			public void run() {
				WJCalllogBiz biz = new WJCalllogBiz(getActivity());
				// cblist is shared between the worker and handleMessage, which reads the field
				// rather than msg.obj.
				cblist = biz.getls();
				Message msg = new Message();
				msg.obj = cblist;
				handler.sendMessage(msg);
			};
		}.start();
		return view;
	}
	
	private void initView() {
		lv = (ListView) view.findViewById(R.id.listView2);
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// A null list from getls leaves the ListView without an adapter.
			if (msg.obj != null) {
				CalllogAdapterbo adapter = new CalllogAdapterbo(cblist,
						getActivity());
				lv.setAdapter(adapter);
			}
		};
	};

}
