package com.bm001.arena.android.print;

/**
 * Three stage flags; PrintingPopup closes itself at state 7 only when all three are true.
 */
public class PrintProcess {
	public PrintProcess(boolean start, boolean print, boolean printFinish) {
		this.start = start;
		this.print = print;
		this.printFinish = printFinish;
	}

	public boolean start;
	public boolean print;
	public boolean printFinish;
}
