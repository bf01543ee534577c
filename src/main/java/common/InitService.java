/*
 * Startup entry point: main creates the sys_services table, then reads every row with isused=1 and
 * hands each to addService. addService loads the named class from package service, replaces any
 * earlier schedule for that class name, and submits it to a shared 10-thread executor. It runs
 * once right away or repeats at a fixed rate.
 */
package common;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import common.data.Row;
import common.data.db.initialization.YosObjectInit;
import objectregister.sys_services;

/**
 * 程序启动：建表，按计划执行已启用的服务
 */
public class InitService extends BaseClass {

	/**
	 * All services share these 10 threads.
	 */
	private static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(10);

	/**
	 * Keyed by class name, so one live schedule per service; addService is synchronized because it
	 * reads and writes this map.
	 */
	private static final HashMap<String, ScheduledFuture<?>> schedules = new HashMap<>();

	public static void main(String[] args) throws Exception {
		YosObjectInit.createTable(new sys_services());
		for (Row row : dbConnect.runSqlQuery("select * from sys_services where isused=1")) {
			addService(row);
		}
	}

	/**
	 * 服务类在包service中；已有计划的先取消，避免重复执行
	 */
	public static synchronized void addService(Row row) throws Exception {
		String classname = row.getString("classname");
		// The class must be in package service, have a no-argument constructor and extend
		// ServiceController, otherwise this throws before any existing schedule is touched.
		ServiceController service = (ServiceController) Class.forName("service." + classname).getDeclaredConstructor().newInstance();
		if (schedules.containsKey(classname)) {
			// cancel(false) lets a run already in progress finish.
			schedules.get(classname).cancel(false);
		}
		String type = row.getString("type");
		if (type.equalsIgnoreCase("once")) {
			schedules.put(classname, executor.schedule(service, 0, TimeUnit.SECONDS));
		} else {
			// The type names the unit, e.g. "minute" becomes MINUTES and "second" becomes SECONDS;
			// any other word makes TimeUnit.valueOf throw. A count of 0 or a null count (read as
			// 0) becomes a period of 1.
			schedules.put(classname, executor.scheduleAtFixedRate(service, 0, Math.max(1, row.getInteger("count")), TimeUnit.valueOf(type.toUpperCase() + "S")));
		}
	}
}
