/*
 * Carries one encoding result: the symbol part, a two-dimensional byte matrix and an optional
 * human-readable line. The constructor rejects a null symbol part or matrix, but the setters
 * assign without checks, so those fields can still become null later.
 */
package com.dorlavik.barcode;

/**
 * バーコードのエンコード情報を格納する。
 */
public class EncodeInfo {

    private BarcodeConstants.SymbolPart symbolPart;

    private byte[][] matrixPattern;

    private HumanReadableLine humanReadable;

    /**
     * エンコード情報を構築する。<br>
     * symbolPart、matrixPatternのnullは禁止。<br>
     * @param symbolPart シンボル部
     * @param matrixPattern マトリクスパターン
     * @param humanReadable 文字列描画情報
     */
    public EncodeInfo( final BarcodeConstants.SymbolPart symbolPart, final byte[][] matrixPattern, final HumanReadableLine humanReadable ) {

        // These checks run whether or not Java assertions are enabled; the error's detail is the
        // null value itself, so its message reads null.
        if ( null == symbolPart ) {
            throw new AssertionError( symbolPart );
        }

        if ( null == matrixPattern ) {
            throw new AssertionError( matrixPattern );
        }

        this.symbolPart = symbolPart;
        this.matrixPattern = matrixPattern;
        // Null is allowed here, so callers of getHumanReadableLine must handle its absence.
        this.humanReadable = humanReadable;
    }

    /**
     * SymbolPartのget
     * @return symbolPart
     */
    public BarcodeConstants.SymbolPart getSymbolPart() {
        return symbolPart;
    }

    /**
     * SymbolPartのset
     * @param symbolPart
     */
    public void setSymbolPart( final BarcodeConstants.SymbolPart symbolPart ) {
        this.symbolPart = symbolPart;
    }

    /**
     * matrixPatternのget
     * @return matrixPattern
     */
    public byte[][] getMatrixPattern() {
        // Returns the stored array itself, so changes made through it alter this object's pattern.
        return matrixPattern;
    }

    /**
     * matrixPatternのset
     * @param matrixPattern
     */
    public void setMatrixPattern( final byte[][] matrixPattern ) {
        this.matrixPattern = matrixPattern;
    }

    /**
     * HumanReadableLineのget
     * @return humanReadable
     */
    public HumanReadableLine getHumanReadableLine() {
        return humanReadable;
    }

    /**
     * HumanReadableLineのset
     * @param humanReadable
     */
    public void setHumanReadableLine( final HumanReadableLine humanReadable ) {
        this.humanReadable = humanReadable;
    }
}
