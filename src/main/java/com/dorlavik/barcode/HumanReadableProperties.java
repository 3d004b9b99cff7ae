/*
 * Mutable human-readable text settings for one symbol part, exposed as public fields: visibility,
 * font name, size and metrics, offset, layout, alignment, line-feed mode and a control-character
 * string.
 */
package com.dorlavik.barcode;

public class HumanReadableProperties {

    public final BarcodeConstants.SymbolPart symbolPart;

    public boolean isVisible;

    public String fontName;

    public int fontSize;

    public HumanReadableMetrics fontMetrics;

    public int offset;

    public BarcodeConstants.HumanReadableLayout layout;

    public BarcodeConstants.HumanReadableAlignment alignment;

    public BarcodeConstants.HumanReadableLineFeed lineFeed;

    public String controlChar;

    /**
     * Only symbolPart is fixed. The others start hidden, in a monospaced font with size zero and
     * no metrics, with lower layout, centred alignment, no line feed and no control characters.
     */
    public HumanReadableProperties(BarcodeConstants.SymbolPart symbolPart) {
        this.symbolPart = symbolPart;
        this.isVisible = false;
        this.fontName = "Monospaced";
        this.fontSize = 0;
        this.fontMetrics = null;
        this.offset = 0;
        this.layout = BarcodeConstants.HumanReadableLayout.LOWER;
        this.alignment = BarcodeConstants.HumanReadableAlignment.CENTER;
        this.lineFeed = BarcodeConstants.HumanReadableLineFeed.NONE;
        this.controlChar = "";
    }
}
