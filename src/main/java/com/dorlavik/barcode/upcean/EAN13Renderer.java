/*
 * Supplies EAN-13 layout data to the shared UPC/EAN renderer. Elements 0, 2, 28, 30, 56 and 58 are
 * lengthened as guard bars, a fixed pattern separates the main symbol from an add-on, and the 13
 * text characters are split into three fragments.
 */
package com.dorlavik.barcode.upcean;

import com.dorlavik.barcode.HumanReadableLine;
import com.dorlavik.barcode.LinearSymbolElement;

/**
 * EAN-13のレンダラ
 */
public class EAN13Renderer extends AbstractUPCEANRenderer implements LinearSymbolElement {
    
    /**
     * Guard barを構成するパターンのelement配列
     */
    private static final int[] GUARD_BAR_ELEMENTS = {  0,  2, 28, 30, 56, 58 };
    
    /**
     * Quiet zoneを構成するパターン
     */
    private static final byte[] QUIET_ZONE_PATTERN = { 4, 4, 4, 4, 4, 4, 4 };

    /**
     * {@inheritDoc}
     */
    @Override
    protected int[] getGuardBarElements() {
        return GUARD_BAR_ELEMENTS;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected byte[] getQuietZonePattern() {
        return QUIET_ZONE_PATTERN;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected HumanReadableFragment[] getHumanReadableFragments(HumanReadableLine humanReadable) {
        // The first digit uses start -1, so it sits left of the symbol. Digits 2 to 7 span
        // elements 3 to 28, and digits 8 to 13 span 31 to 56, which lie between the guard bars.
        return new HumanReadableFragment[] {
                new HumanReadableFragment(humanReadable.subLine(0, 1), -1, 0),
                new HumanReadableFragment(humanReadable.subLine(1, 7), 3, 28),
                new HumanReadableFragment(humanReadable.subLine(7, 13), 31, 56)
        };
    }

}
