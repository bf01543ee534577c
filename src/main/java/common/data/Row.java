/*
 * One result row keyed by column label, with typed getters over the raw values.
 */
package common.data;

import java.util.Date;
import java.util.HashMap;

/**
 * 一行查询结果，按字段名取值
 */
public class Row extends HashMap<String, Object> {

	public String getString(String name) {
		Object value = get(name);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String name) {
		// True only when the value's text is exactly "1"; null gives false.
		return "1".equals(getString(name));
	}

	public int getInteger(String name) {
		Object value = get(name);
		// Null gives 0; a value that is not a Number throws ClassCastException.
		return value == null ? 0 : ((Number) value).intValue();
	}

	public Date getDate(String name) {
		return (Date) get(name);
	}
}
