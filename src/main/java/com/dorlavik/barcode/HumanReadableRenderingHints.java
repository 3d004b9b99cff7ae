package com.dorlavik.barcode;

/**
 *
 * The human readable printing hints.
 *
 */
public class HumanReadableRenderingHints {

    private int resolution;
    private int symbolWidth;
    private int symbolHeight;
    private int[] moduleWidths = { 0 };
    private int moduleHeight;
    private int[] elementWidths;
    private int elementHeight;
    
    private String fontName;
    private int fontSize;
    private HumanReadableMetrics fontMetrics;

    /**
     * Returns the resolution [dpi].
     * 
     * @return The resolution [dpi].
     */
    public int getResolution() {
        return resolution;
    }
    
    /**
     * Sets the resolution [dpi].
     *
     * @param resolution
     *             The resolution [dpi].
     */
    public void setResolution(int resolution) {
        this.resolution = resolution;
    }
    
    /**
     * Returns the symbol width [pixel].
     *
     * @return The symbol width [pixel].
     */
    public int getSymbolWidth() {
        return symbolWidth;
    }

    /**
     * Returns the symbol height [pixel].
     * 
     * @return The symbol height [pixel].
     */
    public int getSymbolHeight() {
        return symbolHeight;
    }
    
    /**
     * Sets the symbol size [pixel]
     *
     * @param symbolWidth
     *             The symbol width [pixel].
     * @param symbolHeight
     *             The symbol height [pixel].
     */
    public void setSymbolSize(int symbolWidth, int symbolHeight) {
        this.symbolWidth = symbolWidth;
        this.symbolHeight = symbolHeight;
    }

    /**
     * Returns the module width [pixel].
     *
     * @return The module width [pixel].
     */
    public int getModuleWidth() {
        return moduleWidths[0];
    }

    /**
     * Returns the module widths [pixel].
     * 
     * @return The module widths [pixel].
     */
    public int[] getModuleWidths() {
        return moduleWidths;
    }

    /**
     * Returns the module height [pixel].
     * 
     * @return The module height [pixel].
     */
    public int getModuleHeight() {
        return moduleHeight;
    }
    
    /**
     * Sets the module size [pixel].
     *
     * @param moduleWidth
     *             The module width [pixel].
     * @param moduleHeight
     *             The module height [pixel].
     */
    public void setModuleSize(int moduleWidth, int moduleHeight) {
        this.moduleWidths = new int[] { moduleWidth };
        this.moduleHeight = moduleHeight;
    }

    /**
     * Sets the module size [pixel].
     *
     * @param narrowWidth
     *             The narrow module width [pixel].
     * @param wideWidth
     *             The wide module width [pixel].
     * @param moduleHeight
     *             The module height [pixel].
     */
    public void setModuleSize(int narrowWidth, int wideWidth, int moduleHeight) {
        this.moduleWidths = new int[] { narrowWidth, wideWidth };
        this.moduleHeight = moduleHeight;
    }
    
    /**
     * Returns the element widths [pixel].
     * 
     * @return The element widths [pixel].
     */
    public int[] getElementWidths() {
        return elementWidths;
    }
    
    /**
     * Returns the element height [pixel].
     *
     * @return The element height [pixel].
     */
    public int getElementHeight() {
        return elementHeight;
    }
    
    /**
     * Sets the element size [pixel].
     *
     * @param elementWidths
     *             The element widths [pixel].
     * @param elementHeight
     *             The element height [pixel].
     */
    public void setElementSize(int[] elementWidths, int elementHeight) {
        this.elementWidths = elementWidths;
        this.elementHeight = elementHeight;
    }
    
    /**
     * Returns the font name.
     *
     * @return The font name.
     */
    public String getFontName() {
        return fontName;
    }

    /**
     * Sets the font name.
     *
     * @param fontName
     *             The font name.
     */
    public void setFontName(String fontName) {
        this.fontName = fontName;
    }
    
    /**
     * Returns the font size [pixel].
     *
     * @return The font size [pixel].
     */
    public int getFontSize() {
        return fontSize;
    }

    /**
     * Sets the font size [pixel].
     *
     * @param fontSize
     *             The font size [pixel].
     */
    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }
    
    /**
     * Returns the font metrics of human readable.
     *
     * @return The font metrics.
     */
    public HumanReadableMetrics getFontMetrics() {
        return fontMetrics;
    }
    
    /**
     * Sets the font metrics of human readable.
     * 
     * @param fontMetrics
     *             The font metrics.
     */
    public void setFontMetrics(HumanReadableMetrics fontMetrics) {
        this.fontMetrics = fontMetrics;
    }

}
