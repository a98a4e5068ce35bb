/*
 * Logs an error by printing the exception's stack trace to standard error.
 */
package framework.util;

/**
 * Error log.
 */
public class CatLog {
	public static void printError(Exception e) {
		e.printStackTrace();
	}
}
