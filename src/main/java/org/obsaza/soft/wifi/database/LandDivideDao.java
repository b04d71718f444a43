/*
 * Reads code, name and superior rows from the landdivide table in landdivide.db and turns each
 * into a LandDivide, with the caller supplying the WHERE clause.
 */
package org.obsaza.soft.wifi.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.fendelix.obsaza.bean.LandDivide;

public class LandDivideDao {

	private File dbFile = null;
	private SQLiteDatabase database=null;
	private Cursor cursor=null;
	public LandDivideDao(Context context)
	{
		dbFile = new File(context.getFilesDir(), "landdivide.db");
		Log.e("dfdfd", ""+dbFile);
		// The database is opened, or created empty if absent, once per instance and stays open for
		// every later query.
		database=SQLiteDatabase.openOrCreateDatabase(dbFile, null);
	}
	/**
	 * 查询省市县
	 */
	public List<LandDivide> queryLandDivides(String sql,String []args)
	{
		List<LandDivide> list=new ArrayList<LandDivide>();
		
		try {
			// sql is a selection with ? placeholders filled from args in order, and a null sql
			// returns every row; an exception is printed and the rows read so far are returned.
			cursor=database.query("landdivide", new String[]{"code","name","superior"}, sql, args, null, null, null);
			if (cursor.getCount()>0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					LandDivide landDivide=new LandDivide();
					landDivide.setCode(cursor.getString(0));
					landDivide.setName(cursor.getString(1));
					landDivide.setSuperior(cursor.getString(2));
					list.add(landDivide);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
