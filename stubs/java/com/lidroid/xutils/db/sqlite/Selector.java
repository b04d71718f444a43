// Stand-in for xUtils 2 (com.lidroid.xutils), written for this app: a query on a bean's table, compiled to SQL
// with the values as parameters.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {
	private final Class<?> entityType;
	private final StringBuilder where = new StringBuilder();
	private final List<String> args = new ArrayList<String>();

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(String columnName, String op, Object value) {
		where.append(where.length() == 0 ? " WHERE " : " AND ");
		where.append('"').append(columnName).append("\" ").append(op).append(" ?");
		args.add(toArg(value));
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	public String toSql(String tableName, int limit) {
		return "SELECT * FROM \"" + tableName + "\"" + where + (limit > 0 ? " LIMIT " + limit : "");
	}

	public String[] getArgs() {
		return args.toArray(new String[args.size()]);
	}

	static String toArg(Object value) {
		if (value instanceof Boolean) {
			return (Boolean) value ? "1" : "0";
		}
		return String.valueOf(value);
	}
}
