/*
 * Keeps one writable connection to the info table, whose rows are goods keyed by id and mostly
 * addressed by sid. The constructor opens the database once, and every method then works on that
 * shared db until closeDB is called. Writes come as a transactional batch insert, single-row
 * replace or insert, updates by sid, and deletes. Reads either map rows into GoodsInfo objects,
 * return a raw cursor, or sum the cishu column.
 */
package com.garrofen.yyqg.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garrofen.yyqg.bean.GoodsInfo;
import com.garrofen.yyqg.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
	private DBHelper helper;
	/**
	 * Opened in the constructor and used by every method until closeDB.
	 */
	private SQLiteDatabase db;

	public DBManager(Context context) {
		helper = new DBHelper(context);
		// On first open this runs DBHelper.onCreate, so the info table exists before any method
		// runs.
		db = helper.getWritableDatabase();
	}

	/**
	 * 添加数据
	 * 
	 * @param goodsList
	 *            集合
	 */
	public void add(List<GoodsInfo> goodsList) {
		// All inserts share one transaction. If any row throws, for example a duplicate id
		// breaking the primary key, setTransactionSuccessful is skipped. endTransaction then rolls
		// back the whole batch, and the exception reaches the caller.
		db.beginTransaction();
		try {
			for (GoodsInfo goods : goodsList) {
				LogUtil.d("------add memberInfo----------");
				LogUtil.d(goods.getBrandid() + "/" + goods.getCanyurenshu()
						+ "/" + goods.getCateid() + "/" + goods.getId() + "/"
						+ goods.getMoney() + "/" + goods.getShenyurenshu() + "/"
						+ goods.getSid() + "/" + goods.getThumb() + "/"
						+ goods.getTitle() + "/" + goods.getZongrenshu() + "/"
						+ goods.getZongrenshu() + goods.getCishu());
				// The VALUES list has no column names, so the twelve bound values must follow the
				// table's column order, id first and sumPrice last.
				db.execSQL(
						"INSERT INTO info VALUES(?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[] { goods.getId(), goods.getSid(),
								goods.getCateid(), goods.getBrandid(),
								goods.getTitle(), goods.getThumb(),
								goods.getMoney(), goods.getZongrenshu(),
								goods.getCanyurenshu(), goods.getShenyurenshu(),
								goods.getCishu(), goods.getSumPrice() });
			}
			db.setTransactionSuccessful();// 标记事务成功
		} finally {
			db.endTransaction();// 结束事务
		}
	}

	/**
	 * 
	 * <p>加入数据到数据库</p> 
	 */
	public void update(String id, String sid, String cateid, String brandid,
			String title, String thumb, String money, String zongrenshu,
			String canyurenshu, String shenyurenshu, int cishu, double sumPrice) {
		LogUtil.d("------------add  data-----------------");
		ContentValues cv = new ContentValues();
		cv.put("id", id);
		cv.put("sid", sid);
		cv.put("cateid", cateid);
		cv.put("brandid", brandid);
		cv.put("title", title);
		cv.put("thumb", thumb);
		cv.put("money", money);
		cv.put("zongrenshu", zongrenshu);
		cv.put("canyurenshu", canyurenshu);
		cv.put("shenyurenshu", shenyurenshu);
		cv.put("cishu", cishu);
		cv.put("sumPrice", sumPrice);
		// replace removes any row with the same id before inserting, so this acts as an upsert
		// keyed on id, not sid.
		db.replace("info", null, cv);
		LogUtil.d("-------------加入数据库成功----------------");
	}

	public void add1(String id, String sid, String cateid, String brandid,
			String title, String thumb, String money, String zongrenshu,
			String canyurenshu, String shenyurenshu, int cishu, double sumPrice) {
		LogUtil.d("------------add  data-----------------");
		ContentValues cv = new ContentValues();
		cv.put("id", id);
		cv.put("sid", sid);
		cv.put("cateid", cateid);
		cv.put("brandid", brandid);
		cv.put("title", title);
		cv.put("thumb", thumb);
		cv.put("money", money);
		cv.put("zongrenshu", zongrenshu);
		cv.put("canyurenshu", canyurenshu);
		cv.put("shenyurenshu", shenyurenshu);
		cv.put("cishu", cishu);
		cv.put("sumPrice", sumPrice);
		// With cishu 1, insert is used, and on an existing id it fails without throwing, leaving
		// the old row. Any other count goes through replace and overwrites the row, for example
		// cishu 2 on an existing id.
		if (cishu == 1) {
			db.insert("info", null, cv);
		} else {
			db.replace("info", null, cv);
		}

		LogUtil.d("-------------加入数据库成功----------------");
	}

	/**
	 * 删除数据
	 * 
	 * @param strusrSid
	 *            商品ID
	 */
	public void delData(String strusrSid) {
		String whereCaluse = "sid=?";
		String whereArgs[] = { strusrSid };
		// Deletes every row with this sid, since sid is not unique in the table.
		db.delete("info", whereCaluse, whereArgs);
		LogUtil.d("根据商品id来删除数据");
	}

	/**
	 * 判断数据库中是否存在该商品id
	 * 
	 * @param strusrSid
	 *            商品ID
	 * @return boolean 不存在时为 true
	 */
	public boolean selectId(String strusrSid) {
		// True means not found, and it stays true when the query returns no rows.
		boolean flag = true;
		// 表名
		String table = "info";
		// 那些列
		String[] columns = null;
		// 选择那个列
		String selection = "sid=?";
		// 那些参数
		String[] selectionArgs = { strusrSid };
		// 分组语句
		String groupBy = null;
		// having语句
		String having = null;
		// order语句
		String orderBy = null;
		Cursor cur = db.query(table, columns, selection, selectionArgs,
				groupBy, having, orderBy);
		// 只检查第一条记录
		if (cur.moveToNext()) {
			// Column 1 is sid, because null columns selects all columns in table order: id, then
			// sid. Only the first matching row is checked.
			String sid = cur.getString(1);
			if (sid.equals(strusrSid)) {
				flag = false;
			}
		}
		cur.close();
		return flag;
	}

	/**
	 * 清空数据库
	 */
	public void clearData() {
		// ExecSQL logs and swallows any error, so the caller gets no failure signal.
		ExecSQL("DELETE FROM info");
		LogUtil.d("清空数据库");
	}

	/**
	 * 查询所有数据
	 */
	public ArrayList<GoodsInfo> searchAllData() {
		String sql = "SELECT * FROM info";
		return ExecSQLForGoodsInfo(sql);
	}

	/**
	 * 查询所有数据
	 */

	public Cursor findAll() {
		String sql = "SELECT * FROM info";

		// The returned cursor stays open, and the caller must close it.
		return db.rawQuery(sql, null);
	}

	/**
	 * 根据商品id（sid）来修改数据
	 */
	public void updateData(String raw, String rawValue, String whereName) {
		// Only the value and the sid are bound, so raw must be an existing column name. An unknown
		// name makes execSQL throw, and ExecSQL catches and logs that.
		String sql = "UPDATE info SET " + raw + " = ? WHERE sid = ?";
		ExecSQL(sql, new Object[] { rawValue, whereName });
		LogUtil.d("update:" + sql);
	}

	private ArrayList<GoodsInfo> ExecSQLForGoodsInfo(String sql) {
		ArrayList<GoodsInfo> list = new ArrayList<GoodsInfo>();
		Cursor c = ExecSQLForCursor(sql);
		// Columns are read by name here, so the table's column order does not matter.
		while (c.moveToNext()) {
			GoodsInfo goods = new GoodsInfo();
			goods.setId(c.getString(c.getColumnIndex("id")));
			goods.setSid(c.getString(c.getColumnIndex("sid")));
			goods.setCateid(c.getString(c.getColumnIndex("cateid")));
			goods.setBrandid(c.getString(c.getColumnIndex("brandid")));
			goods.setTitle(c.getString(c.getColumnIndex("title")));
			goods.setThumb(c.getString(c.getColumnIndex("thumb")));
			goods.setMoney(c.getString(c.getColumnIndex("money")));
			goods.setZongrenshu(c.getString(c.getColumnIndex("zongrenshu")));
			goods.setCanyurenshu(c.getString(c
					.getColumnIndex("canyurenshu")));
			goods.setShenyurenshu(c.getString(c
					.getColumnIndex("shenyurenshu")));
			goods.setCishu(c.getInt(c.getColumnIndex("cishu")));
			goods.setSumPrice(c.getDouble(c.getColumnIndex("sumPrice")));
			list.add(goods);
		}
		c.close();
		return list;
	}

	/**
	 * 
	 * <p>获取所有购物车数据的总数量</p> 
	 */
	public int getCount() {
		// An aggregate always yields one row, even on an empty table. The value is read through
		// the column named by the expression text sum(cishu). For example, rows with cishu 2 and 3
		// give 5.
		String sql = "select sum(cishu) from info";
		Cursor cursor = db.rawQuery(sql, null);
		int sumCount = 0;
		if (cursor.getCount() != 0) {
			cursor.moveToFirst();
			sumCount = cursor.getInt(cursor.getColumnIndex("sum(cishu)"));
		}
		cursor.close();
		return sumCount;
	}

	/**
	 * 
	 * <p>获取所有购物车数据的总价格</p> 
	 */
	public double getCountPrice() {
		// Runs the same cishu sum as getCount but reads it as a double, so cishu 2 and 3 give 5.0.
		String sql = "select sum(cishu) from info";
		Cursor cursor = db.rawQuery(sql, null);
		double sumCount = 0.0;
		if (cursor.getCount() != 0) {
			cursor.moveToFirst();
			sumCount = cursor.getDouble(cursor.getColumnIndex("sum(cishu)"));
		}
		cursor.close();
		return sumCount;
	}

	/**
	 * 
	 * <p>更新购物车数据</p> 
	 * @param sid  商品id
	 * @param cishu 购买商品的此数
	 * @param sumPrice 商品单个所有价格
	 * @return int 受影响的行数
	 */
	public int update(String sid, int cishu, double sumPrice) {
		// Only cishu and sumPrice change, on every row with this sid. The return value is the
		// number of rows changed, 0 when the sid is absent.
		ContentValues values = new ContentValues();
		values.put("cishu", cishu);
		values.put("sumPrice", sumPrice);
		String whereClause = "sid=?";
		String[] whereAgrs = { sid };
		return db.update("info", values, whereClause,
				whereAgrs);
	}

	/**
	 * Any exception is logged and printed here and never reaches the caller.
	 */
	private void ExecSQL(String sql) {
		try {
			db.execSQL(sql);
			LogUtil.d("execSql" + sql);
		} catch (Exception e) {
			LogUtil.d("ExecSQL Exception" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Same as the one-argument form, but with bind arguments for the ? placeholders.
	 */
	private void ExecSQL(String sql, Object[] bindArgs) {
		try {
			db.execSQL(sql, bindArgs);
			LogUtil.d("execSql" + sql);
		} catch (Exception e) {
			LogUtil.d("ExecSQL Exception" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 执行sql语句，获取游标
	 * 
	 * @param sql
	 *            执行的sql语句
	 * @return Cursor
	 */
	private Cursor ExecSQLForCursor(String sql) {
		// The caller must close the returned cursor. ExecSQLForGoodsInfo does so.
		return db.rawQuery(sql, null);
	}

	/**
	 * The db field still points at the closed database afterwards, so this manager's other methods
	 * depend on it staying open.
	 */
	public void closeDB() {
		// 释放数据库资源
		db.close();
	}

}
