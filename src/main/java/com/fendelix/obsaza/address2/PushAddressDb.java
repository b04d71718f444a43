/*
 * Keeps push-server addresses, each with an integer time, in the SQLite table pushaddress of the
 * database Address_push. Addresses are stored with dots turned into dashes and turned back when
 * read. saveAddresses updates or inserts a list of entries. getAddress returns the address with
 * the lowest time that differs from a failed one, and falls back to PushService.primaryIp when the
 * table is empty. Both methods work through the static instance, so getInstance must have been
 * called first, and each closes the database when done.
 */
package com.fendelix.obsaza.address2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fendelix.obsaza.push.PushService;

import java.util.List;
import java.util.Map;

public class PushAddressDb extends SQLiteOpenHelper{
	
	private static PushAddressDb instance = null;
	
	private final String tableName = "pushaddress";
	
	private final String COLUMN_IP = "ip";
	private final String COLUMN_TIME = "time";
	
	public PushAddressDb(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public static PushAddressDb getInstance(Context context) {
		if (instance == null) 
			instance = new PushAddressDb(context);
		return instance;
	}
	
	private PushAddressDb(Context context) {
		this(context, "Address_push", null, 1);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// ip is the primary key, so an address has at most one row. The time column's type name
		// contains INT, which gives it integer affinity in SQLite.
		String commend = "create table pushaddress" + "(ip varchar(50) primary key unique,time interger)";
		db.execSQL(commend);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	private final void updateAddress(SQLiteDatabase db , String ip,Integer time) {
		if (db == null || ip == null || ip.equals(""))
			return;
		
		// The row is matched and rewritten using the dashed form, which is the same key that
		// insertAddress stores and getAddress reads.
		String tmp = ip.replace(".", "-");
		
		ContentValues values = new ContentValues();
		values.put(COLUMN_IP, tmp);
		values.put(COLUMN_TIME, time);
		db.update(tableName, values, new String(COLUMN_IP + "=?"), new String[] {tmp});
	}
	
	private final void insertAddress(SQLiteDatabase db , String ip,Integer time) {
		if (db == null)
			return;
		
		ContentValues values = new ContentValues();
		values.put(COLUMN_IP, ip);
		values.put(COLUMN_TIME, time);
		instance.getWritableDatabase().insert(tableName, null, values);
		
	}
	
	public void saveAddresses(List<Map<String,Object>> list) {
		SQLiteDatabase db = null;
		Cursor cursor= null;
		try 
		{
			db = instance.getReadableDatabase();
			
			for (int i = 0 ; i < list.size(); i++) {
				Map<String, Object> address = list.get(i);
				Integer time = new Integer(0);
				String ip = ((String) address.get("ip")).replace(".","-");
				time = (Integer)address.get("time");
				cursor = db.query(tableName, null, COLUMN_IP+"=?", new String[] {ip}, null, null, null);
				if (cursor.getCount() > 0)
					updateAddress(db,ip,time);				
				else 
					insertAddress(db,ip,time);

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
	
	public String getAddress(String failedAddress) {
		SQLiteDatabase db = null;
		Cursor cursor = null;
		String result = "";
		
		try 
		{
			db = instance.getWritableDatabase();
			cursor = db.query(tableName, null, null, null, null, null, "time ASC");
			
			// An empty table yields PushService.primaryIp, and the finally block still closes the
			// cursor and the database.
			if (cursor.getCount() < 1)
				return PushService.primaryIp;

			if (failedAddress != null) {
				failedAddress = failedAddress.replace(".", "-");
				// Rows come sorted by ascending time, and the loop stops at the first row not
				// equal to failedAddress. With rows A (time 1) and B (time 2) and failedAddress A,
				// the result is B. If every row equals failedAddress, result stays at that
				// address.
				for (int i = 0; i < cursor.getCount(); ++i) {
					cursor.moveToPosition(i);
					result = cursor.getString(cursor.getColumnIndex(COLUMN_IP));
					//如果该地址合数据库地址相同，继续查询
					if (!failedAddress.equals(result))
						break;
				}
			} 
			else 
			{
				cursor.moveToPosition(0);
				result = cursor.getString(cursor.getColumnIndex(COLUMN_IP));
			}
			result = result.replace("-", ".");
			if (result.equals(""))
				return PushService.primaryIp;
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		finally 
		{
			if (cursor != null && !cursor.isClosed())
				cursor.close();
			if (db != null && db.isOpen())
				db.close();
		}		
		return result;
	}
}
