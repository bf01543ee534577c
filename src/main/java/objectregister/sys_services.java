/*
 * Declares the sys_services table through the YosObject hooks: its comment, the unique serviceid
 * key and its column list, with no data seeded after creation.
 */
package objectregister;

import common.YosException;
import common.data.db.initialization.base.YosObject;
import common.data.db.initialization.base.YosObjectCol;

import java.util.ArrayList;

public class sys_services implements YosObject {

	/**
	 * 表注释
	 */
	@Override
	public String table_comment() {
		
		return "自动任务表";
		
	}

	/**
	 * 唯一字段
	 */
	@Override
	public UniqueCol uniquecolumn() {
		
		return new UniqueCol("serviceid", "数据ID");
		
	}


	/**
	 * 表基础注册信息
	 */
	@Override
	public ArrayList<YosObjectCol> table_cols() {
		
		// These columns are the ones ServiceController reads and writes: classname finds the row,
		// type and count give the expected interval, isused enables it, and the rest hold the
		// latest run's result.
		ArrayList<YosObjectCol> arrayList = new ArrayList<YosObjectCol>();

		arrayList.add(new YosObjectCol("classname", "服务类名", "varchar(100)"));
		arrayList.add(new YosObjectCol("type", "执行类型", "varchar(20)"));
		arrayList.add(new YosObjectCol("count", "执行间隔", "int"));
		arrayList.add(new YosObjectCol("isused", "是否启用", "int"));
		arrayList.add(new YosObjectCol("lastruntime", "最近执行时间", "datetime"));
		arrayList.add(new YosObjectCol("successed", "是否成功", "int"));
		arrayList.add(new YosObjectCol("timelong", "执行时长(毫秒)", "bigint"));
		arrayList.add(new LongTextCol("errmessage", "错误内容"));

		return arrayList;
		
	}

	/**
	 * 初始化后执行自定义数据
	 */
	@Override
	public void DataInit() throws YosException {
		
	}
}
