package com.dorlavik.barcode.gs1databar;

import com.dorlavik.barcode.Barcode;
import com.dorlavik.barcode.BarcodeConstants;

/**
 * The GS1 DataBar Truncated barcode interface.
 */
public interface GS1DataBarTruncated extends Barcode {

    /**
     * Sets how the check digit is handled.
     *
     * @param mode the <code>CheckDigitMode</code>.
     */
    public void setCheckDigitMode(BarcodeConstants.CheckDigitMode mode);

    /**
     * Returns how the check digit is handled.
     *
     * @return the <code>CheckDigitMode</code>.
     */
    public BarcodeConstants.CheckDigitMode getCheckDigitMode();

    /**
     * Sets a number of segments in the row of GS1 DataBar Expanded Stacked barcode.
     *
     * @param segmentCount the number of segments.
     */
    public void setExpandedStackedSegmentCount(int segmentCount);

    /**
     * Returns a number of segments in the row of GS1 DataBar Expanded Stacked barcode.
     *
     * @return the number of segments.
     */
    public int getExpandedStackedSegmentCount();

    /**
     * Sets ratio of height of separator module to height of barcode for the GS1 DataBar Expanded Stacked
     * barcode.
     *
     * @param separatorHeightRatio the ratio of height of separator module to height of barcode.
     */
    public void setSeparatorHeightRatio(double separatorHeightRatio);

    /**
     * Returns ratio of height of separator module to height of barcode for the GS1 DataBar Expanded Stacked
     * barcode.
     *
     * @return the ratio of height of separator module to height of barcode.
     */
    public double getSeparatorHeightRatio();

    /**
     * Sets the type of secondary part of the GS1 DataBar Truncated or GS1 DataBar Stacked Omnidirectional
     * barcode.
     *
     * @param secondaryType the type of secondary part.
     */
    public void setSecondaryType(BarcodeConstants.GS1DataBarSecondaryType secondaryType);

    /**
     * Returns the type of secondary part of the GS1 DataBar Truncated or GS1 DataBar Stacked Omnidirectional
     * barcode.
     *
     * @return the type of secondary part.
     */
    public BarcodeConstants.GS1DataBarSecondaryType getSecondaryType();

    /**
     * Sets ratio of height of secondary module to height of barcode for the GS1 DataBar Stacked Omnidirectional
     * barcode.
     *
     * @param secondaryModuleHeightRatio the ratio of height of secondary module to height of barcode.
     */
    public void setSecondaryModuleHeightRatio(double secondaryModuleHeightRatio);

    /**
     * Returns ratio of height of secondary module to height of barcode for the GS1 DataBar Stacked Omnidirectional
     * barcode.
     *
     * @return the ratio of height of secondary module to height of barcode.
     */
    public double getSecondaryModuleHeightRatio();

    /**
     * Sets the human readable font name.
     *
     * @param hrFontName the human readable font name.
     */
    public void setHumanReadableFontName(String hrFontName);

    /**
     * Returns the human readable font name.
     *
     * @return the human readable font name.
     */
    public String getHumanReadableFontName();

    /**
     * Sets the human readable font size in dots.
     *
     * @param hrFontSize the human readable font size in dots.
     */
    public void setHumanReadableFontSize(int hrFontSize);

    /**
     * Returns the human readable font size in dots.
     *
     * @return the human readable font size in dots.
     */
    public int getHumanReadableFontSize();

    /**
     * Sets the human readable font size in <code>SizeUnit</code>.
     *
     * @param hrFontSize the human readable font size.
     * @param sizeUnit   the size unit.
     */
    public void setHumanReadableFontSize(double hrFontSize, BarcodeConstants.SizeUnit sizeUnit);

    /**
     * Returns the human readable font size in the specified unit.
     *
     * @param sizeUnit the size unit.
     * @return the human readable font size in the specified unit.
     */
    public double getHumanReadableFontSize(BarcodeConstants.SizeUnit sizeUnit);

    /**
     * Sets the offset between human readable character and barcode in dots.
     *
     * @param hrOffset the offset between human readable character and barcode in dots.
     */
    public void setHumanReadableOffset(int hrOffset);

    /**
     * Returns the offset between human readable character and barcode in dots.
     *
     * @return the offset between human readable character and barcode in dots.
     */
    public int getHumanReadableOffset();

    /**
     * Sets the offset between human readable character and barcode in the specified unit.
     *
     * @param hrOffset the offset between human readable character and barcode.
     * @param sizeUnit the size unit of the offset.
     */
    public void setHumanReadableOffset(double hrOffset, BarcodeConstants.SizeUnit sizeUnit);

    /**
     * Returns the offset between human readable character and barcode in the specified unit.
     *
     * @param sizeUnit the size unit.
     * @return the offset between human readable character and barcode in the specified unit.
     */
    public double getHumanReadableOffset(BarcodeConstants.SizeUnit sizeUnit);

    /**
     * Sets control character for human readable output.
     *
     * @param controlChar the control character.
     */
    public void setHumanReadableControlChar(String controlChar);

    /**
     * Returns control character for human readable output.
     *
     * @return the control character.
     */
    public String getHumanReadableControlChar();

    /**
     * Sets the human readable characters to be visible or not.
     *
     * @param isVisible <code>true</code> if the human readable characters is visible,
     *                  otherwise <code>false</code>.
     */
    public void setHumanReadableVisible(boolean isVisible);

    /**
     * Returns whether the human readable characters is visible or not.
     *
     * @return <code>true</code> if the human readable characters is visible,
     * otherwise <code>false</code>.
     */
    public boolean isHumanReadableVisible();

    /**
     * Sets the human readable layout.
     *
     * @param hrLayout the human readable layout.
     */
    public void setHumanReadableLayout(BarcodeConstants.HumanReadableLayout hrLayout);

    /**
     * Returns the human readable layout.
     *
     * @return the human readable layout.
     */
    public BarcodeConstants.HumanReadableLayout getHumanReadableLayout();

    /**
     * Sets the human readable alignment.
     *
     * @param hrAlignment the human readable alignment.
     */
    public void setHumanReadableAlignment(BarcodeConstants.HumanReadableAlignment hrAlignment);

    /**
     * Returns the human readable alignment.
     *
     * @return the human readable alignment.
     */
    public BarcodeConstants.HumanReadableAlignment getHumanReadableAlignment();

    /**
     * Sets a line feed for human readable characters to be wrapped in boundary of symbol parts.
     *
     * @param hrLineFeed the line feed for human readable characters.
     */
    public void setHumanReadableLineFeed(BarcodeConstants.HumanReadableLineFeed hrLineFeed);

    /**
     * Returns a line feed for human readable characters to be wrapped in boundary of symbol parts.
     *
     * @return the line feed for human readable characters.
     */
    public BarcodeConstants.HumanReadableLineFeed getHumanReadableLineFeed();

    public void setHumanReadableSecondaryVisible(boolean isVisible);

    public boolean isHumanReadableSecondaryVisible();

    public void setHumanReadableSecondaryLayout(BarcodeConstants.HumanReadableLayout hrLayout);

    public BarcodeConstants.HumanReadableLayout getHumanReadableSecondaryLayout();

    public void setHumanReadableSecondaryAlignment(BarcodeConstants.HumanReadableAlignment hrAlignment);

    public BarcodeConstants.HumanReadableAlignment getHumanReadableSecondaryAlignment();

    public void setHumanReadableSecondaryLineFeed(BarcodeConstants.HumanReadableLineFeed hrLineFeed);

    public BarcodeConstants.HumanReadableLineFeed getHumanReadableSecondaryLineFeed();

    /**
     * Sets the human readable check digit to be visible or not.
     *
     * @param isVisible <code>true</code> if the human readable check digit is visible,
     *                  otherwise <code>false</code>.
     */
    public void setHumanReadableCheckDigitVisible(boolean isVisible);

    /**
     * Returns whether the human readable check digit is visible or not.
     *
     * @return <code>true</code> if the human readable check digit is visible,
     * otherwise <code>false</code>.
     */
    public boolean isHumanReadableCheckDigitVisible();

}
