/*
 * Reloads contacts through Utils.getContacts whenever the observed content reports a change,
 * dispatched via the given Handler.
 */
package com.garrofen.yyqg.ui.biz;

import android.database.ContentObserver;
import android.os.Handler;

import com.garrofen.yyqg.utils.Utils;

public class ContactsContentObserver extends ContentObserver {
	  public ContactsContentObserver( Handler handler) {
	  super(handler);
	  }
	  @Override
	  public void onChange(boolean selfChange) {
		  Utils.getContacts();
	  }
	}
