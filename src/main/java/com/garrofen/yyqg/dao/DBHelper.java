/*
 * Opens or creates the shopcar.db SQLite file and defines its single info table of goods rows. The
 * primary key is id, and the rest are text, integer and double columns. DBManager builds one of
 * these helpers and works through it.
 */
package com.garrofen.yyqg.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garrofen.yyqg.utils.LogUtil;

public class DBHelper extends SQLiteOpenHelper {
	// 数据库相关常量
	public static final String DB_NAME = "shopcar.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs.
	 */
	private static final int DB_VERSION = 1;
	public static final String DB_TABLE_NAME = "info";

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		
	}

	/**
	 * 当数据库不存在时回自动调用
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// 创建数据表
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ DB_TABLE_NAME
				+ "(id VARCHAR PRIMARY KEY, sid VARCHAR, cateid VARCHAR, brandid VARCHAR, title STRING, thumb STRING, money STRING, zongrenshu STRING, canyurenshu STRING, shenyurenshu STRING, cishu INTEGER, sumPrice DOUBLE)");

		LogUtil.d("数据库创建成功");
	}

	/**
	 * 当数据库的版本发生变化时回自动触发
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Because onCreate uses CREATE TABLE IF NOT EXISTS, rerunning it leaves an existing info
		// table and its rows unchanged.
		onCreate(db);// 调用创建的方法
		LogUtil.d("update sqlite " + oldVersion + "---->" + newVersion);

	}

}
