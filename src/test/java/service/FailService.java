/*
 * Test service whose every run throws the same exception.
 */
package service;

import common.ServiceController;

/**
 * 示例服务：总是失败
 */
public class FailService extends ServiceController {

	@Override
	public void serviceRun() throws Exception {
		throw new Exception("can't connect 'x'\\y?");
	}
}
