/*
 * Builds and runs a create-table statement from a YosObject's columns, then lets the object seed
 * its data.
 */
package common.data.db.initialization;

import common.BaseClass;
import common.YosException;
import common.data.db.initialization.base.YosObject;
import common.data.db.initialization.base.YosObjectCol;

/**
 * 按注册信息建表
 */
public class YosObjectInit extends BaseClass {

	public static void createTable(YosObject object) throws YosException {
		// The table is named after the object's simple class name, and the unique column comes
		// first, before the listed columns.
		String sql = "create table if not exists " + object.getClass().getSimpleName() + " (" + column(object.uniquecolumn());
		for (YosObjectCol col : object.table_cols()) {
			sql += "," + column(col);
		}
		// "if not exists" leaves an existing table unchanged, but DataInit still runs on every
		// call.
		dbConnect.runSqlUpdate(sql + ") comment='" + object.table_comment() + "'");
		object.DataInit();
	}

	private static String column(YosObjectCol col) {
		// Column names are backquoted; the comment text is placed inside single quotes unchanged.
		return "`" + col.name + "` " + col.type + " comment '" + col.comment + "'";
	}
}
