// Stand-in for xUtils 2 (com.lidroid.xutils), written for this app: the error thrown by DbUtils.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
	public DbException(Throwable cause) {
		super(cause);
	}
}
