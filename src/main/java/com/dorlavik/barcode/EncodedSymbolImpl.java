/*
 * Holds the symbology, the list of encode info entries, a next parameter and the encode and append
 * results passed to the constructor, and exposes each through a getter. The EncodedSymbol side is
 * built from the encode info list. The first call to getSymbolPatterns wraps each entry in a
 * SymbolPattern and caches that list. getSymbolPattern returns the first element of the same
 * cached list.
 */
package com.dorlavik.barcode;

import com.dorlavik.barcode.svf.NexAppendResult;
import com.dorlavik.barcode.svf.NexEncodeResult;

import java.util.ArrayList;
import java.util.List;

public class EncodedSymbolImpl implements EncodedSymbol {

    private BarcodeConstants.Symbology symbology;
    private List<EncodeInfo> encodeInfoList;
    private Object nextParam;
    private NexEncodeResult encodeResult;
    private NexAppendResult appendResult;

    private List<SymbolPattern> symbolPatternList;

    public EncodedSymbolImpl(
            BarcodeConstants.Symbology symbology,
            List<EncodeInfo> encodeInfoList,
            Object nextParam,
            NexEncodeResult encodeResult,
            NexAppendResult appendResult
    ) {
        this.symbology = symbology;
        this.encodeInfoList = encodeInfoList;
        this.nextParam = nextParam;
        this.encodeResult = encodeResult;
        this.appendResult = appendResult;
    }

    public BarcodeConstants.Symbology getSymbology() {
        return symbology;
    }

    public List<EncodeInfo> getEncodeInfoList() {
        return encodeInfoList;
    }

    public Object getNextParam() {
        return nextParam;
    }

    public NexEncodeResult getEncodeResult() {
        return encodeResult;
    }

    public NexAppendResult getAppendResult() {
        return appendResult;
    }

    // interface EncodedSymbol

    @Override
    public SymbolPattern getSymbolPattern() {
        // Goes through the cached list, so an empty encode info list makes ArrayList.get(0) throw
        // IndexOutOfBoundsException.
        return getSymbolPatterns().get(0);
    }

    @Override
    public List<SymbolPattern> getSymbolPatterns() {
        // The list is built once and reused, so entries added to encodeInfoList after the first
        // call are not picked up. Each pattern asks its EncodeInfo for the part and matrix on
        // every call instead of copying them.
        if (symbolPatternList == null) {
            symbolPatternList = new ArrayList<>();
            for (final EncodeInfo encodeInfo : encodeInfoList) {
                final SymbolPattern symbolPattern = new SymbolPattern() {
                    @Override
                    public BarcodeConstants.SymbolPart getSymbolPart() {
                        return encodeInfo.getSymbolPart();
                    }
                    @Override
                    public byte[][] getMatrixPattern() {
                        return encodeInfo.getMatrixPattern();
                    }
                };
                symbolPatternList.add(symbolPattern);
            }
        }
        return symbolPatternList;
    }
}
