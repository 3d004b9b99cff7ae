/*
 * Declares two separate sets of byte constants whose values overlap.
 */
package com.dorlavik.barcode;

public interface LinearSymbolElement {
	byte BAR_1 = 0;
	byte BAR_2 = 1;
	byte BAR_3 = 2;
	byte BAR_4 = 3;
	byte SPC_1 = 4;
	byte SPC_2 = 5;
	byte SPC_3 = 6;
	byte SPC_4 = 7;
	
	/**
	 * Restarts at zero, so these values coincide with the set above.
	 */
	byte BAR_N = 0;
	byte BAR_W = 1;
	byte SPC_N = 2;
	byte SPC_W = 3;
	byte GAP = 4;
}
