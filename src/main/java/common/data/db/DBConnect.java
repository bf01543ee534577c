/*
 * Runs SQL through JDBC, using url, user and password from the db resource bundle, and returns
 * result-set rows as Rows.
 */
package common.data.db;

import java.sql.*;
import java.util.ResourceBundle;

import common.YosException;
import common.data.Row;
import common.data.Rows;

/**
 * 数据库连接，配置见db.properties
 */
public class DBConnect {

	/**
	 * Loaded once from a "db" bundle on the classpath; a missing bundle fails class
	 * initialization.
	 */
	private static final ResourceBundle config = ResourceBundle.getBundle("db");

	/**
	 * 执行SQL，有结果集时返回其各行
	 */
	public Rows runSqlQuery(String sql, Object... params) throws YosException {
		Rows rows = new Rows();
		// Each call opens its own connection, and try-with-resources closes it.
		try (Connection connection = DriverManager.getConnection(config.getString("url"), config.getString("user"), config.getString("password"))) {
			PreparedStatement statement = connection.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				// JDBC parameters are 1-based, so params[0] binds the first '?'.
				statement.setObject(i + 1, params[i]);
			}
			// execute returns false for updates and DDL, which leaves rows empty.
			if (statement.execute()) {
				ResultSet rs = statement.getResultSet();
				ResultSetMetaData meta = rs.getMetaData();
				while (rs.next()) {
					Row row = new Row();
					for (int i = 1; i <= meta.getColumnCount(); i++) {
						// Keys are column labels, so an alias wins over the column name; a
						// repeated label overwrites the earlier value.
						row.put(meta.getColumnLabel(i), rs.getObject(i));
					}
					rows.add(row);
				}
			}
		} catch (SQLException e) {
			throw new YosException(e);
		}
		return rows;
	}

	/**
	 * Binds no parameters, so the SQL must be complete text.
	 */
	public void runSqlUpdate(String sql) throws YosException {
		runSqlQuery(sql);
	}
}
