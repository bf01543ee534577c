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
		
		ArrayList<YosObjectCol> arrayList = new ArrayList<YosObjectCol>();

		// Long text, because it holds an exception message plus the first stack frame.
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
