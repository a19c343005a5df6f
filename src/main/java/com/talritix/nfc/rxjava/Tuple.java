package com.talritix.nfc.rxjava;

/** Three values carried together through an Rx chain. */
public class Tuple {
	public final Object a;
	public final Object b;
	public final Object c;

	public Tuple(Object a, Object b, Object c) {
		this.a = a;
		this.b = b;
		this.c = c;
	}
}
