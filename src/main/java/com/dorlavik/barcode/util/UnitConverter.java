/*
 * Converts points or millimetres to device dots at a given dpi and back, using 72 points and 25.4
 * mm per inch.
 */
package com.dorlavik.barcode.util;

/**
 * ポイント・ミリ単位の値とドット値を相互に変換するクラスです。
 */
public class UnitConverter {

	/** ポイント値をドット値へ変換します。 */
	public static int ptToDot(double pt, int dpi) {
		// The int cast truncates toward zero: 10 pt at 300 dpi is 41.67, which gives 41 dots.
		return (int)(pt * dpi / 72.0);
	}

	/** ドット値からポイント値を算出します。 */
	public static double dotToPt(int dot, int dpi) {
		return dot * 72.0 / dpi;
	}

	/** ミリ値をドット値へ変換します。 */
	public static int mmToDot(double mm, int dpi) {
		return (int)(mm * dpi / 25.4);
	}

	/** ドット値をミリ値へ変換します。 */
	public static double dotToMm(int dot, int dpi) {
		return dot * 25.4 / dpi;
	}

}
