/*
 * Supplies UPC-E layout data to the inherited renderer: which elements are guard bars, the quiet
 * zone pattern, and how the human-readable line is split.
 */
package com.dorlavik.barcode.upcean;

import com.dorlavik.barcode.HumanReadableLine;
import com.dorlavik.barcode.LinearSymbolElement;

public class UPCERenderer extends AbstractUPCEANRenderer implements LinearSymbolElement {

	private static final int[] GUARD_BAR_ELEMENTS = new int[]{ 0, 2, 28, 30, 32 };
	private static final byte[] QUIET_ZONE_PATTERN = new byte[]{ 4, 4, 4, 4, 4, 4, 4 };

	@Override
	protected int[] getGuardBarElements() {
		return GUARD_BAR_ELEMENTS;
	}

	@Override
	protected byte[] getQuietZonePattern() {
		return QUIET_ZONE_PATTERN;
	}

	@Override
	protected HumanReadableFragment[] getHumanReadableFragments(HumanReadableLine humanReadable) {
		// Splits the line into the first character, the next six and the eighth; the middle six
		// are tied to elements 3 and 28, next to the guard bars at 2 and 28.
		return new HumanReadableFragment[]{
			new HumanReadableFragment(humanReadable.subLine(0, 1), -1, 0),
			new HumanReadableFragment(humanReadable.subLine(1, 7), 3, 28),
			new HumanReadableFragment(humanReadable.subLine(7, 8), 33, -1),
		};
	}

}
