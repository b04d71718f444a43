/*
 * Stores Wi-Fi credentials and counters in a SQLite table, wifiInfo, keyed by a sign made of the
 * BSSID followed by the SSID. saveWifiInfo inserts a new row or updates an existing one. On update
 * it keeps stored values for fields the caller left empty or zero. findWifiInfo reads a row back
 * by the same key. Passwords pass through encodePassword before storage and decodePassword when
 * read, and both methods close the database before returning.
 */
package org.obsaza.soft.wifi.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import org.obsaza.soft.wifi.bean.WifiInfoDB;

public class WifiInfoDb extends SQLiteOpenHelper {
	public static WifiInfoDb instance;
	private final static int version = 2;
	public final static String TABLE_NAME = "wifiInfo".trim();
	public final static String COLUMN_SIGN = "sign".trim();
	public final static String COLUMN_SSID = "ssid".trim();
	public final static String COLUMN_PWD = "pwd".trim();
	public final static String COLUMN_BSSID = "bssid".trim();
	public final static String COLUMN_IS_SHARE = "isshare".trim();
	public final static String COLUMN_LINKS = "links".trim();
	public final static String COLUMN_REPORTS = "reports".trim();
	public final static String COLUMN_AUTHENTICATION = "authentication".trim();
	public final static String COLUMN_SHOP_ICO = "shop_ico".trim();
	public final static String COLUMN_SHOP_PATH = "shop_path".trim();

	public static WifiInfoDb getInstance(Context context) {
		if (instance == null) {
			// The table name doubles as the database name, and the version constant 2 drives
			// onCreate and onUpgrade.
			instance = new WifiInfoDb(context, TABLE_NAME, null, version);
		}
		return instance;
	}

	public WifiInfoDb(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Switches on the class constant, not on the database, so a fresh install always gets the
		// version 2 layout with sign as primary key; case 1 is the older layout keyed by bssid.
		switch (version) {
		case 1:
			db.execSQL("create table " + TABLE_NAME + "(" + COLUMN_BSSID
					+ " varchar(20) primary key unique," + COLUMN_SSID
					+ " varchar(20)," + COLUMN_PWD + " varchar(20),"
					+ COLUMN_IS_SHARE + " varchar(15)" + ")");
			break;
		case 2:
			db.execSQL("create table " + TABLE_NAME + "(" + COLUMN_SIGN
					+ " varchar(40) primary key unique," + COLUMN_SSID
					+ " varchar(20)," + COLUMN_BSSID + " varchar(20),"
					+ COLUMN_PWD + " varchar(20)," + COLUMN_SHOP_ICO
					+ " TEXT," + COLUMN_SHOP_PATH + " TEXT," + COLUMN_LINKS
					+ " INTEGER," + COLUMN_REPORTS + " INTEGER,"
					+ COLUMN_AUTHENTICATION + " INTEGER," + COLUMN_IS_SHARE
					+ " varchar(15)" + ")");
			break;
		default:
			break;
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only an upgrade to version 2 does anything: it adds the six columns the version 1 table
		// lacks, leaving existing rows with null in them.
		switch (newVersion) {
		case 2:
			// SQLite adds only one column per ALTER TABLE statement
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN "
					+ COLUMN_SIGN + " varchar(40)");
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN "
					+ COLUMN_LINKS + " INTEGER");
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN "
					+ COLUMN_REPORTS + " INTEGER");
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN "
					+ COLUMN_AUTHENTICATION + " INTEGER");
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN "
					+ COLUMN_SHOP_ICO + " TEXT");
			db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN "
					+ COLUMN_SHOP_PATH + " TEXT");
			break;
		default:
			break;
		}
	}

	/**
	 * wifi填到数据库中
	 */
	public void saveWifiInfo(WifiInfoDB wifiInfo) {
		// Nothing is written when the info or its BSSID is null.
		if (wifiInfo != null && wifiInfo.getBSSID()!= null) {
			// The key is plain concatenation, e.g. BSSID "00:11:22:33:44:55" and SSID "Cafe" give
			// "00:11:22:33:44:55Cafe"; findWifiInfo builds the same key.
			String sign = wifiInfo.getBSSID() + wifiInfo.getSSID();
			SQLiteDatabase db = getReadableDatabase();
			Cursor cursor = db.query(TABLE_NAME, null, COLUMN_SIGN + "=?",
					new String[] { sign }, null, null, null);
			// Values start as the incoming fields, with the password encoded, and are then patched
			// from the stored row.
			ContentValues values = new ContentValues();
			values.put(COLUMN_SIGN, sign);
			values.put(COLUMN_BSSID, wifiInfo.getBSSID());
			values.put(COLUMN_SSID, wifiInfo.getSSID());
			values.put(COLUMN_PWD, encodePassword(wifiInfo.getPWD()));
			values.put(COLUMN_LINKS, wifiInfo.getLink());
			values.put(COLUMN_REPORTS, wifiInfo.getReport());
			values.put(COLUMN_AUTHENTICATION, wifiInfo.getAuthentication());
			values.put(COLUMN_IS_SHARE, wifiInfo.getIsShare());
			values.put(COLUMN_SHOP_ICO, wifiInfo.getShop_ico());
			values.put(COLUMN_SHOP_PATH, wifiInfo.getShop_ico_path());
			// On update, empty fields of the same SSID keep the stored values
			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
				String ssid = cursor.getString(cursor
						.getColumnIndex(COLUMN_SSID));
				// 分享
				if (wifiInfo.getIsShare() == null
						|| wifiInfo.getIsShare().equals("")) {
					if (wifiInfo.getSSID().equals(ssid)) {
						values.put(COLUMN_IS_SHARE, cursor.getString(cursor
								.getColumnIndex(COLUMN_IS_SHARE)));
					}
				}
				// A count of 0 means not supplied, e.g. an update with links 0 over a stored 7 for
				// the same SSID keeps 7, while links 3 overwrites it.
				if (wifiInfo.getLink() == 0) {
					if (wifiInfo.getSSID().equals(ssid)) {
						values.put(COLUMN_LINKS, cursor.getInt(cursor
								.getColumnIndex(COLUMN_LINKS)));
					}
				}
				if (wifiInfo.getReport() == 0) {
					if (wifiInfo.getSSID().equals(ssid)) {
						values.put(COLUMN_REPORTS, cursor.getInt(cursor
								.getColumnIndex(COLUMN_REPORTS)));
					}
				}
				if (wifiInfo.getAuthentication() == 0) {
					if (wifiInfo.getSSID().equals(ssid)) {
						values.put(COLUMN_AUTHENTICATION, cursor
								.getInt(cursor
										.getColumnIndex(COLUMN_AUTHENTICATION)));
					}
				}
				if (wifiInfo.getShop_ico() == null
						|| wifiInfo.getShop_ico().equals("")) {
					if (wifiInfo.getSSID().equals(ssid)) {
						values.put(COLUMN_SHOP_ICO, cursor.getString(cursor
								.getColumnIndex(COLUMN_SHOP_ICO)));
					}
				}
				if (wifiInfo.getShop_ico_path() == null
						|| wifiInfo.getShop_ico_path().equals("")) {
					if (wifiInfo.getSSID().equals(ssid)) {
						values.put(COLUMN_SHOP_PATH, cursor.getString(cursor
								.getColumnIndex(COLUMN_SHOP_PATH)));
					}
				}

				// The update matches by sign, so the BSSID and SSID of an existing row keep the
				// same values.
				db.update(TABLE_NAME, values, COLUMN_SIGN + "=?",
						new String[] { sign });
			} else {
				db.insert(TABLE_NAME, null, values);
			}
			
			// Cursor and database are closed on both paths, so each call opens the database again
			// through the helper.
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}

			if (db.isOpen()) {
				db.close();
			}
		}
	}

	/**
	 * 查询密码
	 */
	public WifiInfoDB findWifiInfo(String ssid, String bssid) {
		WifiInfoDB wifiInfoDB = null;
		// Returns null when either argument is null or no row has the key.
		if (bssid != null && ssid != null) {
			SQLiteDatabase db = getReadableDatabase();
			Cursor cursor = db.query(TABLE_NAME, null, COLUMN_SIGN + "=?",
					new String[] { bssid + ssid }, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					wifiInfoDB = new WifiInfoDB();
					String BSSID = cursor.getString(cursor
							.getColumnIndex(COLUMN_BSSID));
					String SSID = cursor.getString(cursor
							.getColumnIndex(COLUMN_SSID));
					String PWD = cursor.getString(cursor
							.getColumnIndex(COLUMN_PWD));
					String isShare = cursor.getString(cursor
							.getColumnIndex(COLUMN_IS_SHARE));
					int links = cursor.getInt(cursor
							.getColumnIndex(COLUMN_LINKS));
					int reports = cursor.getInt(cursor
							.getColumnIndex(COLUMN_REPORTS));
					int authentication = cursor.getInt(cursor
							.getColumnIndex(COLUMN_AUTHENTICATION));
					String shop_ico = cursor.getString(cursor
							.getColumnIndex(COLUMN_SHOP_ICO));
					String shop_path = cursor.getString(cursor
							.getColumnIndex(COLUMN_SHOP_PATH));
					wifiInfoDB.setShop_ico(shop_ico);
					wifiInfoDB.setShop_ico_path(shop_path);
					wifiInfoDB.setAuthentication(authentication);
					wifiInfoDB.setLink(links);
					wifiInfoDB.setReport(reports);
					wifiInfoDB.setBSSID(BSSID);
					wifiInfoDB.setSSID(SSID);
					wifiInfoDB.setPWD(decodePassword(PWD));
					wifiInfoDB.setIsShare(isShare);
					// If the stored SSID differs from the one asked for, an empty WifiInfoDB with
					// no fields set is returned instead of null.
					if (!SSID.equals(ssid)) {
						wifiInfoDB = new WifiInfoDB();
					}
				}
			}
			
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
			if (db.isOpen()) {
				db.close();
			}
		}

		return wifiInfoDB;
	}

	/**
	 * 加密和解密密码
	 */
	public static String encodePassword(String pass) {
		String encodePass = null;
		if (pass != null) {
			byte[] passByte;
			char[] passChar = pass.toCharArray();
			String result = "";
			// Each character code is doubled, incremented and written in decimal followed by a
			// comma, e.g. "ab" (97, 98) becomes "195,197,", which is then Base64-encoded.
			for (int i = 0; i < passChar.length; i++) {
				int code = passChar[i];
				code = code * 2;
				result += (code + 1) + ",";
			}
			passByte = result.getBytes();
			encodePass = Base64.encodeToString(passByte, Base64.DEFAULT);
			// Padding '=' is stripped and the line break that Base64.DEFAULT appends is trimmed,
			// so the stored text is one unpadded line.
			if (encodePass != null) {
				encodePass = encodePass.replace("=", "").trim();
			}
		}
		return encodePass;
	}

	public static String decodePassword(String encodePass) {
		String pass = null;
		if (encodePass != null) {
			// Reverses encodePassword: decodes the Base64, splits on commas, skips empty pieces
			// and maps each number n to the character (n - 1) / 2, so "195,197," gives back "ab".
			byte[] passByte = Base64.decode(encodePass, Base64.DEFAULT);
			String str = new String(passByte);
			String[] passStr = str.split(",");

			for (int i = 0; i < passStr.length; i++) {
				if (!passStr[i].equals("")) {
					// A piece that is not a decimal number throws NumberFormatException, which is
					// not caught here.
					char ch = (char) ((Integer.parseInt(passStr[i]) - 1) / 2);
					if (pass == null) {
						// pass stays null until the first character, so input with no numbers
						// returns null.
						pass = ch + "";
					} else {
						pass += ch;
					}
				}
			}
		}
		return pass;
	}
}
