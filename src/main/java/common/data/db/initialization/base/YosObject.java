/*
 * Contract for a table registration: comment, unique key column, other columns and seed step,
 * which YosObjectInit calls in that order.
 */
package common.data.db.initialization.base;

import java.util.ArrayList;

import common.YosException;

/**
 * 表注册，表名为实现类的类名
 */
public interface YosObject {

	String table_comment();

	UniqueCol uniquecolumn();

	ArrayList<YosObjectCol> table_cols();

	void DataInit() throws YosException;

	// 唯一字段：自增主键
	class UniqueCol extends YosObjectCol {
		public UniqueCol(String name, String comment) {
			// Fixed type, so the unique column is always an auto-increment primary key.
			super(name, comment, "bigint auto_increment primary key");
		}
	}

	// 长文本字段
	class LongTextCol extends YosObjectCol {
		public LongTextCol(String name, String comment) {
			super(name, comment, "longtext");
		}
	}
}
