/*
 * Shared base for classes that need the "service" logger and one common DBConnect.
 */
package common;

import java.util.logging.Logger;

import common.data.db.DBConnect;

/**
 * 基础类：日志与数据库连接
 */
public class BaseClass {

	/**
	 * Static, so every subclass writes to the same logger named "service".
	 */
	protected static final Logger logger = Logger.getLogger("service");

	/**
	 * One static instance shared by every subclass; DBConnect opens a new connection on each call,
	 * so sharing it holds no open connection.
	 */
	protected static final DBConnect dbConnect = new DBConnect();
}
