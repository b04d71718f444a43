/*
 * Looks up a device name for a hardware address in a read-only SQLite file, device.db, under the
 * app's files directory. A lazily created shared instance holds only the file path, and each
 * lookup opens and closes the database itself.
 */
package org.obsaza.soft.wifi.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class DeviceDb {
	public static DeviceDb instance;
	private File dbFile;
	private DeviceDb(Context context) {
		dbFile = new File(context.getFilesDir(), "device.db");
	}
	public static DeviceDb getInstance(Context context){
		if(instance == null){
			instance = new DeviceDb(context);
		}
		return instance;
	}
	
	public String getDeviceName(String MAC){
		String deviceName = null;
		// A colon-separated address with exactly six parts is cut to its first three parts, joined
		// by hyphens and upper-cased, so "a4:5e:60:12:34:56" is looked up as "A4-5E-60"; any other
		// form is queried unchanged.
		if(MAC != null && MAC.split(":").length == 6){
			String temp[] = MAC.split(":");
			MAC = (temp[0] + "-" + temp[1] + "-" + temp[2]).toUpperCase();
		}
		SQLiteDatabase db = null;		
		Cursor cursor = null;
		try {
			db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
			cursor = db.query("device_tb", new String[]{"mac","deviceName"}, "mac = ?", new String[]{MAC},
					null, null, null);  
			if(cursor != null){
				if(cursor.getCount()>0){
					cursor.moveToFirst();
					// With several matching rows, the name from the last row wins; no match or any
					// exception leaves null.
					for(;!cursor.isAfterLast();cursor.moveToNext()){
						deviceName = cursor.getString(1);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
			if(db != null && db.isOpen()){
				db.close();
			}
		}
		
		return deviceName;
	}
}
