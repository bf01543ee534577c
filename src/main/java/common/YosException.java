/*
 * Checked exception that wraps another error.
 */
package common;

/**
 * 系统异常
 */
public class YosException extends Exception {

	public YosException(Throwable cause) {
		// Copies the cause's message; a null cause throws NullPointerException.
		super(cause.getMessage(), cause);
	}
}
