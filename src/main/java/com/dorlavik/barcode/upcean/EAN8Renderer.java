/*
 * Supplies the EAN-8 tables that AbstractUPCEANRenderer asks for: the indices of guard bar
 * elements, a quiet zone pattern of seven entries, all 4, and the split of the human-readable text
 * into two four-character groups. The groups are placed by element index, so each fragment's
 * bounds line up with the guard bar indices.
 */
package com.dorlavik.barcode.upcean;

import com.dorlavik.barcode.HumanReadableLine;
import com.dorlavik.barcode.LinearSymbolElement;

/**
 * EAN-8のバーコード絵柄をレンダリングします。
 * 
 */
public class EAN8Renderer extends AbstractUPCEANRenderer implements LinearSymbolElement {

    /** ガードバーエレメント配列 */
    private static final int[] GUARD_BAR_ELEMENTS = new int[]{0, 2, 20, 22, 40, 42};

    /** クワイエットゾーンエレメント配列 */
    private static final byte[] QUIET_ZONE_PATTERN = new byte[]{4, 4, 4, 4, 4, 4, 4};

    /*
     * (非 Javadoc)
     * 
     * @see com.dorlavik.barcode.upcean.AbstractUPCEANRenderer#getGuardBarElements()
     */
    @Override
    protected int[] getGuardBarElements() {
        // Returns the shared static array itself, not a copy, so every call and every renderer
        // sees the same instance.
        return GUARD_BAR_ELEMENTS;
    }

    /*
     * (非 Javadoc)
     * 
     * @see com.dorlavik.barcode.upcean.AbstractUPCEANRenderer#getQuietZonePattern()
     */
    @Override
    protected byte[] getQuietZonePattern() {
        // Seven quiet zone entries, two fewer than UPC-A's nine.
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
    protected HumanReadableFragment[] getHumanReadableFragments(HumanReadableLine humanReadable) {

        // 読み取り文字フラグメントを生成
        final HumanReadableFragment[] fragments = new HumanReadableFragment[ 2 ];

        // 読み取り文字フラグメントに設定
        fragments[ 0 ] = new HumanReadableFragment(humanReadable.subLine(0, 4), 3, 20);
        // Numbering the start guard as elements 0–2, four digits of four elements each as 3–18 and
        // the centre guard as 19–23, the first group spans 3 to the centre bar at 20 and this
        // second group spans 23 to the end guard's first bar at 40.
        fragments[ 1 ] = new HumanReadableFragment(humanReadable.subLine(4, 8), 23, 40);

        // 読み取り文字フラグメントを返却
        return fragments;
    }
}
