/*
 * Holds three independent drawing settings, each an enum field with a default value and a plain
 * getter and setter. Nothing is validated, so a setter accepts null and the matching getter then
 * returns null.
 */
package com.dorlavik.barcode;

/**
 * 画像描画に関するオプションを格納する。
 */
public final class DrawOption {

    public static enum DrawBasePosition {
        SYMBOL,
        HUMANREADABLE
        };
    /**
     * Defaults are SYMBOL here, and BITMASK and ExceptHumanReadable below, so a new instance
     * differs from them only after a setter call.
     */
    private DrawBasePosition drawBasePosition = DrawBasePosition.SYMBOL;

    public static enum SymbolTransparency {
        BITMASK,
        OPAQUE
        };
    private SymbolTransparency symbolTransparency = SymbolTransparency.BITMASK;

    public static enum SymbolHeightAttr {
        ExceptHumanReadable,
        IncludeHumanReadable
    }
    private SymbolHeightAttr symbolHeightAttr = SymbolHeightAttr.ExceptHumanReadable;

    public DrawOption() {
    }

    public void setDrawBasePotion(DrawBasePosition drawBasePosition) {
        this.drawBasePosition = drawBasePosition;
    }

    public DrawBasePosition getDrawBasePosition() {
        return this.drawBasePosition;
    }

    public void setSymbolTransparency(SymbolTransparency symbolTransparency) {
        this.symbolTransparency = symbolTransparency;
    }

    public SymbolTransparency getSymbolTransparency() {
        return this.symbolTransparency;
    }

    public void setSymbolHeightAttr( SymbolHeightAttr symbolHeightAttr ) {
        this.symbolHeightAttr = symbolHeightAttr;
    }

    public SymbolHeightAttr getSymbolHeightAttr() {
        return this.symbolHeightAttr;
    }

}
