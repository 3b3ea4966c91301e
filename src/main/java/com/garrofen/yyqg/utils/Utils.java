/*
 * Reads the device's phone contacts as name and number pairs.
 */
package com.garrofen.yyqg.utils;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.garrofen.yyqg.SHApplication;

import java.util.ArrayList;
import java.util.List;

public class Utils {
	/** 通讯录: name and number of every phone contact. */
	public static List<String[]> getContacts() {
		List<String[]> list = new ArrayList<String[]>();
		Cursor c = SHApplication.getContext().getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, null);
		if (c != null) {
			while (c.moveToNext()) {
				// Phone.CONTENT_URI has one row per phone number, so a contact with two numbers
				// gives two pairs; index 0 is the name and index 1 the number, in projection
				// order.
				list.add(new String[] { c.getString(0), c.getString(1) });
			}
			c.close();
		}
		return list;
	}
}
