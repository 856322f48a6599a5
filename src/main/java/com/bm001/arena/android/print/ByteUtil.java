package com.bm001.arena.android.print;

import java.util.Formatter;

public class ByteUtil {
	/**
	 * Each byte becomes two uppercase hex digits plus a space, e.g. {0x0A, -1} gives "0A FF ".
	 */
	public static String bytetohex(byte[] arr) {
		StringBuilder builder = new StringBuilder(arr.length);
		Formatter formatter = new Formatter(builder);
		for (byte b : arr) {
			formatter.format("%02X ", b);
		}
		return builder.toString();
	}

	/** 字节数组高低位互换后转为整形*/
	public static int bytes2ToInt_l(byte[] t2, int pos) {
		return (t2[pos] & 0xFF) + (t2[pos + 1] & 0xFF) * 256;
	}
}
