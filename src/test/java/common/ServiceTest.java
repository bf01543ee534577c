/*
 * Tests sys_services registration and the service run cycle against a real database, with each
 * test starting from a freshly created table. The helpers insert and read rows by class name, and
 * the alert logger is watched through a filter.
 */
package common;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.logging.Logger;

import org.junit.Before;
import org.junit.Test;

import common.data.Row;
import common.data.db.DBConnect;
import common.data.db.initialization.YosObjectInit;
import objectregister.sys_services;
import service.CountService;
import service.FailService;
import utility.tools.MessageMonitoringStation;

public class ServiceTest {

	static DBConnect db = new DBConnect();

	/**
	 * Same name as MessageMonitoringStation's logger, so a filter set here sees its alerts.
	 */
	static Logger station = Logger.getLogger(MessageMonitoringStation.class.getName());

	@Before
	public void createTable() throws Exception {
		// Dropping first makes createTable build an empty table.
		db.runSqlUpdate("drop table if exists sys_services");
		YosObjectInit.createTable(new sys_services());
	}

	static void register(String classname, String type, int count, int isused) throws Exception {
		// Values are bound as parameters in column order.
		db.runSqlQuery("insert into sys_services(classname,type,count,isused) values(?,?,?,?)", classname, type, count, isused);
	}

	static Row row(String classname) throws Exception {
		// get(0) throws when no row matches.
		return db.runSqlQuery("select * from sys_services where classname=?", classname).get(0);
	}

	@Test
	public void tableHasRegisteredColumns() throws Exception {
		String cols = "";
		for (Row col : db.runSqlQuery("show full columns from sys_services")) {
			// A comma follows only fields with a non-empty comment, so the expected string checks
			// names and comments together.
			cols += col.getString("Field") + (col.getString("Comment").isEmpty() ? "" : ",");
		}
		assertEquals("serviceid,classname,type,count,isused,lastruntime,successed,timelong,errmessage,", cols);
		assertEquals("自动任务表", db.runSqlQuery("show table status like 'sys_services'").get(0).getString("Comment"));
	}

	@Test
	public void startRunsEnabledOnceServiceOnce() throws Exception {
		register("CountService", "once", 1, 1);
		register("FailService", "once", 1, 0);
		// args is never read, so null is fine.
		InitService.main(null);
		// Polls up to 5 seconds for the scheduled run to record its result.
		for (int i = 0; i < 50 && row("CountService").getString("successed") == null; i++) {
			Thread.sleep(100);
		}
		Row row = row("CountService");
		assertNotNull(row.getDate("lastruntime"));
		assertEquals(1, row.getInteger("successed"));
		assertNotNull(row.getString("timelong"));
		new CountService().run();
		new FailService().run();
		assertEquals(1, CountService.runs);
		// FailService was registered with isused=0, so main never scheduled it.
		assertNull(row("FailService").getDate("lastruntime"));
	}

	@Test
	public void failureIsRecordedAlertedAndRunsAgain() throws Exception {
		ArrayList<Object> alerts = new ArrayList<>();
		// add returns true, so each record is collected and still logged.
		station.setFilter(alerts::add);
		new FailService().run();
		register("FailService", "once", 1, 1);
		new FailService().run();
		new FailService().run();
		// Three runs, only the first before registration, and two alerts are expected.
		assertEquals(2, alerts.size());
		Row row = row("FailService");
		assertEquals(0, row.getInteger("successed"));
		// The stored text keeps the quotes and backslash of the message, followed by a newline and
		// the throwing frame.
		assertTrue(row.getString("errmessage").startsWith("can't connect 'x'\\y?\nservice.FailService.serviceRun"));
	}
}
