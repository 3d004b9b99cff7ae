package com.dorlavik.barcode.gs1databar;

import com.dorlavik.barcode.Barcode;
import com.dorlavik.barcode.BarcodeConstants;

/**
 * Interface to GS1 DataBar Stacked barcode.
 */
public interface GS1DataBarStacked extends Barcode {
	/**
	 * Sets the check digit mode of this barcode.
	 *
	 * @param checkDigitMode
	 *            check digit mode
	 */
	public void setCheckDigitMode(BarcodeConstants.CheckDigitMode checkDigitMode);

	/**
	 * Returns the check digit mode of this barcode.
	 *
	 * @return check digit mode
	 */
	public BarcodeConstants.CheckDigitMode getCheckDigitMode();

	/**
	 * Sets the separator height ratio.
	 *
	 * @param separatorHeightRatio
	 *            separator height ratio
	 */
	public void setSeparatorHeightRatio(double separatorHeightRatio);

	/**
	 * Returns the separator height ratio.
	 *
	 * @return separator height ratio
	 */
	public double getSeparatorHeightRatio();

	/**
	 * Sets the secondary type.
	 *
	 * @param secondaryType
	 *            secondary type
	 */
	public void setSecondaryType(BarcodeConstants.GS1DataBarSecondaryType secondaryType);

	/**
	 * Returns the secondary type.
	 *
	 * @return secondary type
	 */
	public BarcodeConstants.GS1DataBarSecondaryType getSecondaryType();

	/**
	 * Sets the secondary module height ratio.
	 *
	 * @param secondaryModuleHeightRatio
	 *            secondary module height ratio
	 */
	public void setSecondaryModuleHeightRatio(double secondaryModuleHeightRatio);

	/**
	 * Returns the secondary module height ratio.
	 *
	 * @return secondary module height ratio
	 */
	public double getSecondaryModuleHeightRatio();

	/**
	 * Sets the font name of the human readable.
	 *
	 * @param fontName
	 *            font name of the human readable
	 */
	public void setHumanReadableFontName(String fontName);

	/**
	 * Returns the font name of the human readable.
	 *
	 * @return font name of the human readable
	 */
	public String getHumanReadableFontName();

	/**
	 * Sets the font size of the human readable.
	 *
	 * @param fontSize
	 *            font size of the human readable
	 */
	public void setHumanReadableFontSize(int fontSize);

	/**
	 * Returns the font size of the human readable.
	 *
	 * @return font size of the human readable
	 */
	public int getHumanReadableFontSize();

	/**
	 * Sets the font size of the human readable.
	 *
	 * @param fontSize
	 *            the font size
	 * @param sizeUnit
	 *            the size unit of the font size
	 */
	public void setHumanReadableFontSize(double fontSize, BarcodeConstants.SizeUnit sizeUnit);

	/**
	 * Returns the font size of the human readable.
	 *
	 * @param sizeUnit
	 *            the unit of the size
	 * @return font size of the human readable
	 */
	public double getHumanReadableFontSize(BarcodeConstants.SizeUnit sizeUnit);

	/**
	 * Sets the offset between the human readable and the symbol.
	 *
	 * @param offset
	 *            offset between the human readable and the symbol
	 */
	public void setHumanReadableOffset(int offset);

	/**
	 * Returns the offset between the human readable and the symbol.
	 *
	 * @return offset between the human readable and the symbol
	 */
	public int getHumanReadableOffset();

	/**
	 * Sets the offset between the human readable and the symbol.
	 *
	 * @param offset
	 *            the offset between the human readable and the symbol
	 * @param sizeUnit
	 *            the size unit of the offset
	 */
	public void setHumanReadableOffset(double offset, BarcodeConstants.SizeUnit sizeUnit);

	/**
	 * Returns the offset between the human readable and the symbol.
	 *
	 * @param sizeUnit
	 *            the size unit of the offset
	 * @return offset between the human readable and the symbol
	 */
	public double getHumanReadableOffset(BarcodeConstants.SizeUnit sizeUnit);

	/**
	 * Sets the control character of the human readable.
	 *
	 * @param controlChar
	 *            control character of the human readable
	 */
	public void setHumanReadableControlChar(String controlChar);

	/**
	 * Returns the control character of the human readable.
	 *
	 * @return control character of the human readable
	 */
	public String getHumanReadableControlChar();

	// @formatter:off

	public void setHumanReadableVisible(boolean isVisible);
	public boolean isHumanReadableVisible();

	public void setHumanReadableLayout(BarcodeConstants.HumanReadableLayout layout);
	public BarcodeConstants.HumanReadableLayout getHumanReadableLayout();

	public void setHumanReadableAlignment(BarcodeConstants.HumanReadableAlignment alignment);
	public BarcodeConstants.HumanReadableAlignment getHumanReadableAlignment();

	public void setHumanReadableLineFeed(BarcodeConstants.HumanReadableLineFeed lineFeed);
	public BarcodeConstants.HumanReadableLineFeed getHumanReadableLineFeed();

	public void setHumanReadableSecondaryVisible(boolean isVisible);
	public boolean isHumanReadableSecondaryVisible();

	public void setHumanReadableSecondaryLayout(BarcodeConstants.HumanReadableLayout layout);
	public BarcodeConstants.HumanReadableLayout getHumanReadableSecondaryLayout();

	public void setHumanReadableSecondaryAlignment(BarcodeConstants.HumanReadableAlignment alignment);
	public BarcodeConstants.HumanReadableAlignment getHumanReadableSecondaryAlignment();

	public void setHumanReadableSecondaryLineFeed(BarcodeConstants.HumanReadableLineFeed lineFeed);
	public BarcodeConstants.HumanReadableLineFeed getHumanReadableSecondaryLineFeed();

	public void setHumanReadableCheckDigitVisible(boolean isVisible);
	public boolean isHumanReadableCheckDigitVisible();
	// @formatter:on
}
