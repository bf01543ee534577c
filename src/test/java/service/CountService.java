/*
 * Test service whose only action is counting its runs.
 */
package service;

import common.ServiceController;

/**
 * 示例服务：记录执行次数
 */
public class CountService extends ServiceController {

	/**
	 * Static and volatile, so tests on other threads see the count.
	 */
	public static volatile int runs;

	@Override
	public void serviceRun() {
		runs++;
	}
}
