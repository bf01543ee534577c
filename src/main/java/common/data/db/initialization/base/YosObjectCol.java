/*
 * Column definition with name, comment and database type, all set once.
 */
package common.data.db.initialization.base;

/**
 * 表字段：字段名、注释、数据库类型
 */
public class YosObjectCol {

	public final String name, comment, type;

	public YosObjectCol(String name, String comment, String type) {
		this.name = name;
		this.comment = comment;
		this.type = type;
	}
}
