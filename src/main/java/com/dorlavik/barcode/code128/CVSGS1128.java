/*
 * Declares the settings contract for a CVS GS1-128 barcode on top of the generic Barcode type:
 * element size, check digit mode, and the human-readable text drawn with the bars. Most sizes come
 * in pairs: one form takes plain ints, and the other takes doubles with an explicit SizeUnit, so a
 * caller can use either.
 */
package com.dorlavik.barcode.code128;

import com.dorlavik.barcode.Barcode;
import com.dorlavik.barcode.BarcodeConstants;

public interface CVSGS1128 extends Barcode{
	/**
	 * Takes an array of module widths but a single height, so every module shares one height.
	 */
	public void setElementSize(int[] moduleWidths, int moduleHeight);
	public void setElementSize(double[] moduleWidthsMM, double moduleHeightMM, BarcodeConstants.SizeUnit unit);
	public int[] getElementWidths();
	public double[] getElementWidths(BarcodeConstants.SizeUnit unit);
	public int getElementHeight();
	public double getElementHeight(BarcodeConstants.SizeUnit unit);

	public void setCheckDigitMode(BarcodeConstants.CheckDigitMode checkDigitMode);
	public BarcodeConstants.CheckDigitMode getCheckDigitMode();

	public void setHumanReadableFontName(String name);
	public String getHumanReadableFontName();
	public void setHumanReadableFontSize(int size);
	public int getHumanReadableFontSize();
	public void setHumanReadableFontSize(double sizeMM, BarcodeConstants.SizeUnit unit);
	public double getHumanReadableFontSize(BarcodeConstants.SizeUnit unit);
	public void setHumanReadableOffset(int offset);
	public int getHumanReadableOffset();
	public void setHumanReadableOffset(double offsetMM, BarcodeConstants.SizeUnit unit);
	public double getHumanReadableOffset(BarcodeConstants.SizeUnit unit);
	public void setHumanReadableControlChar(String controlChar);
	public String getHumanReadableControlChar();
	/**
	 * Visibility, layout, alignment and line feed take no symbol-part argument; CVSGS1128Impl
	 * applies each of them to the primary part.
	 */
	public void setHumanReadableVisible(boolean isVisible);
	public boolean isHumanReadableVisible();
	public void setHumanReadableLayout(BarcodeConstants.HumanReadableLayout layout);
	public BarcodeConstants.HumanReadableLayout getHumanReadableLayout();
	public void setHumanReadableAlignment(BarcodeConstants.HumanReadableAlignment alignment);
	public BarcodeConstants.HumanReadableAlignment getHumanReadableAlignment();
	public void setHumanReadableLineFeed(BarcodeConstants.HumanReadableLineFeed lineFeed);
	public BarcodeConstants.HumanReadableLineFeed getHumanReadableLineFeed();
}
