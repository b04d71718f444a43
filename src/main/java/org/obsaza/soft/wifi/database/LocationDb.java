/*
 * Keeps one last known location in the tb_loc table of a SQLite database named Location. The table
 * holds longitude, latitude, pro and city values. saveLocation replaces the whole table with one
 * row, and getLocation reads that row back. The table therefore holds at most one location at a
 * time.
 */
package org.obsaza.soft.wifi.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.obsaza.soft.wifi.bean.LocBean;

public class LocationDb extends SQLiteOpenHelper{	
	private Context context;
	private static LocationDb instance;
	
	public static LocationDb getInstance(Context context) {
		if(instance == null){
			instance = new LocationDb(context, "Location", null, 1);
		}
		// The context is replaced on every call, and getLocation uses it to reach the shared
		// helper again.
		instance.context = context;
		return instance;
	}

	public LocationDb(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// tb for table
		db.execSQL("create table tb_loc"
				+ "(st_locid int primary key unique,"
				+ "st_lon varchar(15),"
				+ "st_lat varchar(15),"
				+ "st_pro varchar(15),"
				+ "st_city varchar(5)"
				+ ")");
		
		Log.i("John", "LocD oncreate");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public void saveLocation(LocBean loc) {
		// Deleting all rows first keeps only the newest location; the delete count and insert row
		// id are only logged.
		int ss = getWritableDatabase().delete("tb_loc", null, null);
		Log.i("John", "delete数据：" + ss);
		
		ContentValues values = new ContentValues();
		values.put("st_lon", loc.getLon());
		values.put("st_lat", loc.getLat());
		values.put("st_pro", loc.getPro());
		values.put("st_city", loc.getCity());
		long xx = getWritableDatabase().insert("tb_loc", null, values);
		Log.i("John", "插入数据：" + xx);
	}

	public LocBean getLocation() {
		SQLiteDatabase db = LocationDb.getInstance(context).getReadableDatabase();
		Cursor cursor = db.query("tb_loc", null, null, null, null, null, null);
		LocBean bean = null;
		
		// An empty table yields null, and only the first row is ever read.
		if(cursor.getCount()>0){
			cursor.moveToPosition(0);
			// Latitude and longitude are stored as text and read back as doubles; the bean
			// constructor takes lat, lon, city, pro in that order.
			double lat = cursor.getDouble(cursor.getColumnIndex("st_lat"));
			double lon = cursor.getDouble(cursor.getColumnIndex("st_lon"));
			String pro = cursor.getString(cursor.getColumnIndex("st_pro"));
			String city = cursor.getString(cursor.getColumnIndex("st_city"));
			bean = new LocBean(lat, lon, city, pro);
		}
		if(cursor != null && !cursor.isClosed()){
			cursor.close();
		}
		if(db.isOpen()){
			db.close();
		}
		return bean;
	}
}
