package com.talritix.nfc;

import java.util.concurrent.Callable;

/**
 * Runs a long card task. Returns true when the task failed, with the failure's text appended to error; the
 * library's own error is rethrown as is so its code reaches the caller.
 */
public class LongTaskProcessor {
	public static boolean execute(Callable<?> task, StringBuilder error) throws NFCMException {
		try {
			task.call();
			return false;
		} catch (NFCMException e) {
			throw e;
		} catch (Exception e) {
			error.append(e.getMessage());
			return true;
		}
	}
}
