// Stand-in for xUtils 2 (com.lidroid.xutils), written for this app: stores beans in SQLite (android.database.sqlite),
// a table per bean class (its @Table name, else the class name), a column per field of a plain type, and the field
// "id" (or "_id") as primary key, generated when it is an int or long.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class DbUtils {
	private static final HashMap<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

	private final SQLiteDatabase database;
	private final HashSet<String> knownTables = new HashSet<String>();

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	public static DbUtils create(Context context) {
		return create(context, "xUtils.db");
	}

	public static synchronized DbUtils create(Context context, String dbName) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		String path = app.getDatabasePath(dbName).getAbsolutePath();
		DbUtils dbUtils = INSTANCES.get(path);
		if (dbUtils == null || !dbUtils.database.isOpen()) {
			dbUtils = new DbUtils(app.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
			INSTANCES.put(path, dbUtils);
		}
		return dbUtils;
	}

	public <T> List<T> findAll(Selector selector) throws DbException {
		return query(selector, 0);
	}

	public <T> T findFirst(Selector selector) throws DbException {
		List<T> rows = query(selector, 1);
		return rows == null || rows.isEmpty() ? null : rows.get(0);
	}

	public synchronized void saveBindingId(Object entity) throws DbException {
		try {
			createTableIfNotExist(entity.getClass());
			insert(entity);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public synchronized void saveBindingIdAll(List<?> entities) throws DbException {
		database.beginTransaction();
		try {
			for (Object entity : entities) {
				createTableIfNotExist(entity.getClass());
				insert(entity);
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			database.endTransaction();
		}
	}

	public synchronized void saveOrUpdate(Object entity) throws DbException {
		try {
			Class<?> type = entity.getClass();
			createTableIfNotExist(type);
			Field id = idField(type);
			Object idValue = idValue(entity, id);
			if (idValue == null) {
				insert(entity);
			} else if (isAutoIncrement(id)) {
				database.update(quote(tableName(type)), values(entity, false), quote(id.getName()) + " = ?",
						new String[] { String.valueOf(idValue) });
			} else {
				database.replaceOrThrow(quote(tableName(type)), null, values(entity, true));
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public synchronized void delete(Object entity) throws DbException {
		try {
			Class<?> type = entity.getClass();
			if (!tableExists(type)) {
				return;
			}
			Field id = idField(type);
			Object idValue = idValue(entity, id);
			if (idValue == null) {
				throw new IllegalArgumentException("id of " + type.getName() + " is not set");
			}
			database.delete(quote(tableName(type)), quote(id.getName()) + " = ?",
					new String[] { String.valueOf(idValue) });
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public synchronized void deleteAll(List<?> entities) throws DbException {
		database.beginTransaction();
		try {
			for (Object entity : entities) {
				delete(entity);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public synchronized void deleteAll(Class<?> entityType) throws DbException {
		try {
			if (tableExists(entityType)) {
				database.delete(quote(tableName(entityType)), null, null);
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private synchronized <T> List<T> query(Selector selector, int limit) throws DbException {
		Class<?> type = selector.getEntityType();
		Cursor cursor = null;
		try {
			if (!tableExists(type)) {
				return null;
			}
			List<T> rows = new ArrayList<T>();
			List<Field> columns = columns(type);
			Constructor<?> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			cursor = database.rawQuery(selector.toSql(tableName(type), limit), selector.getArgs());
			while (cursor.moveToNext()) {
				Object entity = constructor.newInstance();
				for (Field field : columns) {
					int index = cursor.getColumnIndex(field.getName());
					if (index >= 0 && !cursor.isNull(index)) {
						field.set(entity, read(cursor, index, field.getType()));
					}
				}
				rows.add((T) entity);
			}
			return rows;
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private void insert(Object entity) throws Exception {
		Class<?> type = entity.getClass();
		Field id = idField(type);
		boolean autoIncrement = isAutoIncrement(id);
		long rowId = database.insertOrThrow(quote(tableName(type)), null, values(entity, !autoIncrement));
		if (autoIncrement) {
			id.set(entity, id.getType() == int.class || id.getType() == Integer.class ? (Object) Integer.valueOf((int) rowId)
					: (Object) Long.valueOf(rowId));
		}
	}

	private ContentValues values(Object entity, boolean withId) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		Field id = idField(entity.getClass());
		for (Field field : columns(entity.getClass())) {
			if (field.equals(id) && !withId) {
				continue;
			}
			Object value = field.get(entity);
			String name = field.getName();
			if (value == null) {
				values.putNull(name);
			} else if (value instanceof Boolean) {
				values.put(name, (Boolean) value ? 1 : 0);
			} else if (value instanceof Number) {
				values.put(name, value instanceof Float || value instanceof Double ? Double.valueOf(value.toString())
						: Long.valueOf(((Number) value).longValue()));
			} else {
				values.put(name, (String) value);
			}
		}
		return values;
	}

	private static Object read(Cursor cursor, int index, Class<?> type) {
		if (type == String.class) {
			return cursor.getString(index);
		} else if (type == int.class || type == Integer.class) {
			return cursor.getInt(index);
		} else if (type == long.class || type == Long.class) {
			return cursor.getLong(index);
		} else if (type == short.class || type == Short.class) {
			return cursor.getShort(index);
		} else if (type == byte.class || type == Byte.class) {
			return (byte) cursor.getInt(index);
		} else if (type == boolean.class || type == Boolean.class) {
			return cursor.getInt(index) != 0;
		} else if (type == float.class || type == Float.class) {
			return cursor.getFloat(index);
		}
		return cursor.getDouble(index);
	}

	private static String sqlType(Class<?> type) {
		if (type == String.class) {
			return "TEXT";
		}
		return type == float.class || type == Float.class || type == double.class || type == Double.class ? "REAL"
				: "INTEGER";
	}

	private static boolean isColumnType(Class<?> type) {
		return (type.isPrimitive() && type != char.class) || type == String.class || type == Integer.class || type == Long.class
				|| type == Short.class || type == Byte.class || type == Boolean.class || type == Float.class
				|| type == Double.class;
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> columns = new ArrayList<Field>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
						&& isColumnType(field.getType())) {
					field.setAccessible(true);
					columns.add(field);
				}
			}
		}
		return columns;
	}

	private static Field idField(Class<?> type) {
		Field underscored = null;
		for (Field field : columns(type)) {
			if (field.getName().equals("id")) {
				return field;
			} else if (field.getName().equals("_id")) {
				underscored = field;
			}
		}
		if (underscored == null) {
			throw new IllegalArgumentException(type.getName() + " has no id field");
		}
		return underscored;
	}

	private static boolean isAutoIncrement(Field id) {
		Class<?> type = id.getType();
		return type == int.class || type == Integer.class || type == long.class || type == Long.class;
	}

	private static Object idValue(Object entity, Field id) throws IllegalAccessException {
		Object value = id.get(entity);
		if (value instanceof Number && isAutoIncrement(id) && ((Number) value).longValue() == 0) {
			return null;
		}
		return value;
	}

	private static String tableName(Class<?> type) {
		Table table = type.getAnnotation(Table.class);
		return table != null && table.name().length() > 0 ? table.name() : type.getName().replace('.', '_');
	}

	private static String quote(String name) {
		return "\"" + name + "\"";
	}

	private boolean tableExists(Class<?> type) {
		String name = tableName(type);
		if (knownTables.contains(name)) {
			return true;
		}
		Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
				new String[] { name });
		try {
			if (cursor.moveToFirst() && cursor.getInt(0) > 0) {
				knownTables.add(name);
				return true;
			}
			return false;
		} finally {
			cursor.close();
		}
	}

	private void createTableIfNotExist(Class<?> type) {
		if (tableExists(type)) {
			return;
		}
		Field id = idField(type);
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName(type))).append(" (")
				.append(quote(id.getName()))
				.append(isAutoIncrement(id) ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " " + sqlType(id.getType()) + " PRIMARY KEY");
		for (Field field : columns(type)) {
			if (!field.equals(id)) {
				sql.append(", ").append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
			}
		}
		database.execSQL(sql.append(')').toString());
		knownTables.add(tableName(type));
	}
}
