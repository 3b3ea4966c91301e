/*
 * Lists the device's phone-number entries by display name and opens a detail screen for the tapped
 * row. The initData method either loads at once or first asks for READ_CONTACTS, and a granted
 * permission result then calls load. The list field holds one map per row and serves both as the
 * adapter's data and as the source of the extras sent on a click, so a row position indexes the
 * same map in both places.
 */
package com.garrofen.yyqg.contact;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.garrofen.yyqg.R;
import com.garrofen.yyqg.SHApplication;
import com.garrofen.yyqg.base.BaseActivity;
import com.garrofen.yyqg.ui.activity.LianXiRenDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录: the phone's contacts in sort-key order; a row opens the contact's detail.
 */
public class ContactsActivity extends BaseActivity implements OnItemClickListener {

	private ListView lv;
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	@Override
	protected int initContentView() {
		return R.layout.activity_call_txl;
	}

	@Override
	protected void initView() {
		lv = (ListView) findViewById(R.id.pb_listvew);
	}

	@Override
	protected void initData() {
		// When SHApplication.isMNC() is false, the permission check is skipped and load runs
		// directly.
		if (SHApplication.isMNC() && checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1);
		} else {
			load();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// A refusal, or an empty result array, sets no adapter, so the list stays blank;
		// requestCode isn't checked, and 1 is the only code requested here.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			load();
		}
	}

	private void load() {
		// The query runs over Phone rows, so a contact with two numbers gives two rows with the
		// same name, ordered by the primary sort key.
		Cursor c = getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.DISPLAY_NAME, Phone.NUMBER},
				null, null, Phone.SORT_KEY_PRIMARY);
		// A null cursor skips the loop, but the adapter below is still set, over an empty list.
		while (c != null && c.moveToNext()) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("name", c.getString(0));
			map.put("number", c.getString(1));
			list.add(map);
		}
		if (c != null) {
			c.close();
		}
		// Only the name is bound to the row view; the number stays in the map for the click
		// handler.
		lv.setAdapter(new SimpleAdapter(this, list, R.layout.contacts_list_item, new String[]{"name"},
				new int[]{R.id.contacts_name}));
	}

	@Override
	protected void initListener() {
		lv.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, LianXiRenDetailActivity.class);
		// The position indexes list directly, and this matches because the adapter wraps this same
		// list.
		intent.putExtra("name", list.get(position).get("name"));
		intent.putExtra("number", list.get(position).get("number"));
		startActivity(intent);
	}
}
