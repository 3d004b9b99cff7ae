/*
 * Supplies the UPC-A tables that AbstractUPCEANRenderer asks for: guard bar element indices, a
 * quiet zone pattern of nine entries, all 4, and the human-readable text split into four
 * fragments. With six digits of four elements per half, the guards sit at elements 0–2, 27–31 and
 * 56–58, and the bar indices listed are those guards' outer bars.
 */
package com.dorlavik.barcode.upcean;

import com.dorlavik.barcode.HumanReadableLine;
import com.dorlavik.barcode.LinearSymbolElement;

/**
 * UPC-Aのバーコード絵柄をレンダリングします。
 * 
 */
public class UPCARenderer extends AbstractUPCEANRenderer implements LinearSymbolElement {

	/** ガードバーエレメント配列 */
	private static final int[] GUARD_BAR_ELEMENTS = new int[] { 0, 2, 28, 30,
			56, 58 };

	/** クワイエットゾーンエレメント配列 */
	private static final byte[] QUIET_ZONE_PATTERN = new byte[] { 4, 4, 4, 4,
			4, 4, 4, 4, 4 };

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.dorlavik.barcode.upcean.AbstractUPCEANRenderer#getGuardBarElements()
	 */
	@Override
	protected int[] getGuardBarElements() {
		// The same static array is returned on every call.
		return GUARD_BAR_ELEMENTS;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.dorlavik.barcode.upcean.AbstractUPCEANRenderer#getQuietZonePattern()
	 */
	@Override
	protected byte[] getQuietZonePattern() {
		// Nine quiet zone entries, against seven for EAN-8.
		return QUIET_ZONE_PATTERN;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.dorlavik.barcode.upcean.AbstractUPCEANRenderer#getHumanReadableFragments
	 * (com.dorlavik.barcode.HumanReadableLine)
	 */
	@Override
	protected HumanReadableFragment[] getHumanReadableFragments(
			HumanReadableLine humanReadable) {

		// 読み取り文字フラグメントを生成
		final HumanReadableFragment[] fragments = { null, null, null, null };

		// 読み取り文字フラグメントに設定
		fragments[0] = new HumanReadableFragment(humanReadable.subLine(0, 1),
				-1, 0);
		// The five characters from index 1 run from element 3, after the start guard, to the
		// centre guard's first bar at 28.
		fragments[1] = new HumanReadableFragment(humanReadable.subLine(1, 6),
				3, 28);
		// The next five characters run from element 31, the centre guard's last space, to the end
		// guard's first bar at 56.
		fragments[2] = new HumanReadableFragment(humanReadable.subLine(6, 11),
				31, 56);
		// The last character stands alone to the right of element 58; like the first fragment, it
		// uses -1 for its outer bound.
		fragments[3] = new HumanReadableFragment(humanReadable.subLine(11, 12),
				59, -1);

		// 読み取り文字フラグメントを返却
		return fragments;
	}
}
