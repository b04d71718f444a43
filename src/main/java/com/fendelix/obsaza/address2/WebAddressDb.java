/*
 * Keeps web server addresses and their dns values in the SQLite table webaddress of the database
 * Address_web, with ip as the key. refreshAddresses fetches two address maps from ServerUtils and
 * hands them to saveAddresses. saveAddresses looks up each dash-converted ip and passes it to
 * updateAddress or insertAddress, depending on whether a row already exists. getDefaultAddresses
 * returns a fixed pair: a server IP and an interface address. The helper is a lazily created
 * singleton, and the save path reads its static instance.
 */
package com.fendelix.obsaza.address2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fendelix.obsaza.tools.ServerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class WebAddressDb extends SQLiteOpenHelper{
	
	private static WebAddressDb instance = null;
	
	private final String tableName = "webaddress";
	
	private final String COLUMN_IP = "ip";
	private final String COLUMN_DNS = "dns";
	
	public WebAddressDb(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public static WebAddressDb getInstance(Context context) {
		if (instance == null) 
			instance = new WebAddressDb(context);
		return instance;
	}
	
	private WebAddressDb(Context context) {
		this(context, "Address_web", null, 1);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table has the same shape as the push table, but with a text dns column; ip is the
		// primary key, so each address has one row.
		String commend = "create table webaddress" + "(ip varchar(50) primary key unique,dns varchar(50))";
		db.execSQL(commend);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	public void saveAddresses(List<Map<String,String>> list) {
		SQLiteDatabase db = null;
		Cursor cursor= null;
		try 
		{
			db = instance.getReadableDatabase();
			
			for (int i = 0 ; i < list.size(); i++) {
				Map<String, String> address = list.get(i);
				// Each map must carry an "ip" entry; if it is missing, replace throws, the catch
				// reports it, and the rest of the list is skipped.
				String ip = address.get("ip");
				String dns = address.get("dns");
				ip = ip.replace(".","-");
				cursor = db.query(tableName, null, COLUMN_IP+"=?", new String[] {ip}, null, null, null);
				if (cursor.getCount() > 0)
					updateAddress(db,ip,dns);				
				else 
					insertAddress(db,ip,dns);
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally 
		{
			if (db != null)
				db.close();
			
			if (cursor != null)
				cursor.close();
		}
	}
	
	private final void updateAddress(SQLiteDatabase db , String ip,String dns) {
		if (db == null || ip == null || ip.equals(""))
			return;
		
		String tmp = ip.replace(".", "-");
		
		ContentValues values = new ContentValues();
		values.put(COLUMN_IP, tmp);
		values.put(COLUMN_DNS, dns);
		instance.getWritableDatabase();
	}
	
	private final void insertAddress(SQLiteDatabase db , String ip,String dns) {
		if (db == null)
			return;
		
		ContentValues values = new ContentValues();
		values.put(COLUMN_IP, ip);
		values.put(COLUMN_DNS, dns);
		instance.getWritableDatabase();
		
	}
	
	public static void refreshAddresses(Context context) {
		if (instance == null) {
			// saveAddresses works through the static instance, so the instance is created here if
			// it is absent.
			instance = WebAddressDb.getInstance(context);
		}
		List<Map<String, String>> result = new ArrayList<Map<String,String>>();
		result.add(ServerUtils.getServerAddresses(0));
		result.add(ServerUtils.getServerAddresses(1));
		instance.saveAddresses(result);
	}
	
	public static String[] getDefaultAddresses() {
		String[] result  = new String[2];
		Random r = new Random();
		int index = r.nextInt(10);
		result[0] = "203.0.113.27";//服务器IP
		result[1] = "http://api.example"; //接口地址
		return result;
	}

}
