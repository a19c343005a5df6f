/*
 * Callable variant whose call(Input) stores the argument in passedValue and then runs the
 * subclass's no-argument call, which reads the value from there.
 */
package com.talritix.nfc;

import java.util.concurrent.Callable;

public abstract class OTPCallable<Result, Input> implements Callable<Result> {
	protected Input passedValue;

	/**
	 * Calling call() directly instead runs with whatever value was stored last, or null if none
	 * was.
	 */
	public final Result call(Input val) throws Exception {
		this.passedValue = val;
		return call();
	}

	@Override
	public abstract Result call() throws Exception;  
}
