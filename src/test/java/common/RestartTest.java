/*
 * Registers two recurring services with an old last-run time and runs an unregistered controller.
 * It then expects CountService to have run exactly once and FailService to have no recorded
 * result.
 */
package common;

import static org.junit.Assert.*;

import org.junit.Test;

import service.CountService;

public class RestartTest {

	@Test
	public void monitorRestartsServicesPastTheirGap() throws Exception {
		new ServiceTest().createTable();
		// CountService repeats every 3 seconds, FailService every 10 minutes.
		ServiceTest.register("CountService", "second", 3, 1);
		ServiceTest.register("FailService", "minute", 10, 1);
		// 11 minutes back is past both services' periods.
		ServiceTest.db.runSqlUpdate("update sys_services set lastruntime=now()-interval 11 minute");
		// 未注册，只启动监控线程
		new ServiceController() {
			public void serviceRun() {
			}
		}.run();
		// Polls up to 50 × 100 ms = 5 seconds for a first run.
		for (int i = 0; i < 50 && CountService.runs == 0; i++) {
			Thread.sleep(100);
		}
		// Extra wait, so a second run would show in the count.
		Thread.sleep(500);
		assertEquals(1, CountService.runs);
		new CountService().run();
		assertEquals(1, ServiceController.serviceed.size());
		assertNull(ServiceTest.row("FailService").getString("successed"));
	}
}
