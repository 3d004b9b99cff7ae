/*
 * Encodes a two-digit add-on as a guard pattern followed by the two digit patterns with a
 * delineator between them. Each digit's pattern set is chosen by the two-digit value modulo 4.
 */
package com.dorlavik.barcode.upcean;

import com.dorlavik.barcode.util.ByteArrayBuffer;

/**
 * UPCAN 2桁アドオンのエンコード処理を行うクラス。
 */
public class Addon2Encoder extends AbstractAddonEncoder {

    /**
     * 数字セット
     */
    private static final int[][] NUM_SETS = {
        { 0, 0 }, 
        { 0, 1 }, 
        { 1, 0 }, 
        { 1, 1 }
    };

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getDataLength() {
        return 2;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected byte[] generateSymbolPattern(int[] symbolChars) {
        
        ByteArrayBuffer bb = new ByteArrayBuffer();
        
        bb.append(ADDON_GUARD_PATTERN);
        int digit1 = symbolChars[0];
        int digit2 = symbolChars[1];
        int digits = (digit1 * 10) + digit2;
        for (int i = 0; i < 2; i++) {
            // For 34, 34 % 4 = 2 picks row {1, 0}, so digit 3 uses set 1 and digit 4 uses set 0.
            int numSet = NUM_SETS[digits % 4][i];
            int digit = symbolChars[i];
            byte[] pattern = SYMBOL_PATTERNS[numSet][digit];
            bb.append(pattern);
            // The delineator goes only between the two digits, never after the last one.
            if (i + 1 < 2) {
                bb.append(ADDON_DELINEATOR_PATTERN);
            }
        }
        
        return bb.toValues();
    }
    
}
