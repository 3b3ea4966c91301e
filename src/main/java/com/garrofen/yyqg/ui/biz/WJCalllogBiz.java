/*
 * Reads the whole call log and keeps only missed calls as Calllog beans, in the provider's default
 * sort order.
 */
package com.garrofen.yyqg.ui.biz;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import com.garrofen.yyqg.bean.Calllog;

import java.util.ArrayList;
import java.util.List;

public class WJCalllogBiz {
	private Context context;
	public WJCalllogBiz(Context context)
	{
		this.context=context;
	}
	/**
	 * 获取手机未接电话通话记录
	 * @return
	 */
	public List<Calllog> getls()
	{
	List<Calllog> logs=new ArrayList<Calllog>();
	ContentResolver cr = context.getContentResolver();
	Uri uri = CallLog.Calls.CONTENT_URI;
	String[] colume = {CallLog.Calls._ID, CallLog.Calls.CACHED_PHOTO_ID,
	CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER,
	CallLog.Calls.TYPE, CallLog.Calls.DATE};
	Cursor cursor = cr.query(uri, colume, null, null, 
	CallLog.Calls.DEFAULT_SORT_ORDER);//此处倒序排列最新通话记录在最前面
	while (cursor.moveToNext()) {
		// Filtering happens here rather than in the query selection, so every row is read. Column
		// 4 is TYPE, and only MISSED_TYPE rows are copied into the list.
		if(cursor.getInt(4)==CallLog.Calls.MISSED_TYPE){
		Calllog cl=new Calllog();
		cl.setId(cursor.getInt(0));
		cl.setPhonoid(cursor.getInt(1));
		cl.setName(cursor.getString(2));
		cl.setNumber(cursor.getString(3));
		cl.setType(cursor.getInt(4));
		cl.setTime(cursor.getLong(5));
		logs.add(cl);}
	}
	cursor.close();
	return logs;
	}
}
