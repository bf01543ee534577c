/*
 * Sends alert messages as SEVERE records on a logger named after this class.
 */
package utility.tools;

import java.util.logging.Logger;

/**
 * 监控消息站：告警写入本类日志（SEVERE）
 */
public class MessageMonitoringStation {

	/**
	 * Tests get this same logger by name to watch the alerts.
	 */
	private static final Logger logger = Logger.getLogger(MessageMonitoringStation.class.getName());

	public static void send(String message) {
		logger.severe(message);
	}
}
