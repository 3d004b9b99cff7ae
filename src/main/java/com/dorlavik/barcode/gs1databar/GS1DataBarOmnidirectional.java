/*
 * Declares the settings a GS1 DataBar Omnidirectional barcode exposes on top of Barcode: check
 * digit mode, separator and secondary-part sizing, and the human-readable font, offset and control
 * character. It also has two parallel groups of visibility, layout, alignment and line-feed
 * accessors, one for the primary text and one for the secondary. Each setting comes as a setter
 * with a matching getter, and a separate pair governs whether the check digit part is shown.
 */
package com.dorlavik.barcode.gs1databar;

import com.dorlavik.barcode.Barcode;
import com.dorlavik.barcode.BarcodeConstants;

public interface GS1DataBarOmnidirectional extends Barcode
{
	void setCheckDigitMode(BarcodeConstants.CheckDigitMode checkDigitMode);
	BarcodeConstants.CheckDigitMode getCheckDigitMode();
	
	void setSeparatorHeightRatio(double separatorHeightRatio);
	double getSeparatorHeightRatio();
	
	void setSecondaryType(BarcodeConstants.GS1DataBarSecondaryType secondaryType);
	BarcodeConstants.GS1DataBarSecondaryType getSecondaryType();
	
	/**
	 * The secondary module height is given as a ratio, not as an absolute size.
	 */
	void setSecondaryModuleHeightRatio(double secondaryModuleHeightRatio);
	double getSecondaryModuleHeightRatio();
	
	void setHumanReadableFontName(String fontName);
	String getHumanReadableFontName();
	
	void setHumanReadableFontSize(int fontSize);
	int getHumanReadableFontSize();
	
	/**
	 * The offset has two setter and getter pairs: the int pair takes no unit, while the double
	 * pair names a SizeUnit for both writing and reading.
	 */
	void setHumanReadableOffset(int offset);
	int getHumanReadableOffset();
	void setHumanReadableOffset(double offset, BarcodeConstants.SizeUnit unit);
	double getHumanReadableOffset(BarcodeConstants.SizeUnit unit);

	void setHumanReadableControlChar(String controlChar);
	String getHumanReadableControlChar();
	
	void setHumanReadableVisible(boolean isVisible);
	boolean isHumanReadableVisible();
	
	void setHumanReadableLayout(BarcodeConstants.HumanReadableLayout layout);
	BarcodeConstants.HumanReadableLayout getHumanReadableLayout();

	void setHumanReadableAlignment(BarcodeConstants.HumanReadableAlignment alignment);
	BarcodeConstants.HumanReadableAlignment getHumanReadableAlignment();
	
	void setHumanReadableLineFeed(BarcodeConstants.HumanReadableLineFeed lineFeed);
	BarcodeConstants.HumanReadableLineFeed getHumanReadableLineFeed();

	/**
	 * These mirror the four primary human-readable pairs above but target the secondary part.
	 */
	void setHumanReadableSecondaryVisible(boolean isVisible);
	boolean isHumanReadableSecondaryVisible();
	
	void setHumanReadableSecondaryLayout(BarcodeConstants.HumanReadableLayout layout);
	BarcodeConstants.HumanReadableLayout getHumanReadableSecondaryLayout();

	void setHumanReadableSecondaryAlignment(BarcodeConstants.HumanReadableAlignment alignment);
	BarcodeConstants.HumanReadableAlignment getHumanReadableSecondaryAlignment();
	
	void setHumanReadableSecondaryLineFeed(BarcodeConstants.HumanReadableLineFeed lineFeed);
	BarcodeConstants.HumanReadableLineFeed getHumanReadableSecondaryLineFeed();
	
	/**
	 * チェックデジット部のシンボルの Human Readable 表示可否を設定します。
	 * @param isVisible Human Readable の表示可否
	 */
	void setHumanReadableCheckDigitVisible(boolean isVisible);

	/**
	 * チェックデジット部のシンボルの Human Readable 表示可否を取得します。
	 * @return Human Readable の表示可否
	 */
	boolean isHumanReadableCheckDigitVisible();

}
