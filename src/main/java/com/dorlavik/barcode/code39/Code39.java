/*
 * Declares the configuration surface of a Code 39 barcode on top of Barcode: bar sizes given
 * either as a narrow and wide module width with one height, or as an explicit array of element
 * widths, plus check digit mode, encode mode and human-readable text options. Most size values
 * come as paired overloads, one taking plain int values and one taking doubles with a SizeUnit,
 * and each getter has a matching form with or without a unit. Unlike the part-keyed base methods,
 * the human-readable accessors here take no symbol part argument.
 */
package com.dorlavik.barcode.code39;

import com.dorlavik.barcode.Barcode;
import com.dorlavik.barcode.BarcodeConstants.CheckDigitMode;
import com.dorlavik.barcode.BarcodeConstants.Code39EncodeMode;
import com.dorlavik.barcode.BarcodeConstants.HumanReadableAlignment;
import com.dorlavik.barcode.BarcodeConstants.HumanReadableLayout;
import com.dorlavik.barcode.BarcodeConstants.HumanReadableLineFeed;
import com.dorlavik.barcode.BarcodeConstants.ModuleSizePolicy;
import com.dorlavik.barcode.BarcodeConstants.SizeUnit;

public interface Code39 extends Barcode {
	public void setModuleSize(int narrowWidth, int wideWidth, int height);

	/**
	 * The ModuleSizePolicy overloads add a policy argument to the same three sizes; the shorter
	 * overloads leave it out.
	 */
	public void setModuleSize(int narrowWidth, int wideWidth, int height, ModuleSizePolicy policy);

	public void setModuleSize(double narrowWidth, double wideWidth, double height, SizeUnit unit);

	public void setModuleSize(double narrowWidth, double wideWidth, double height, SizeUnit unit,
			ModuleSizePolicy policy);

	public int getModuleNarrowWidth();

	public double getModuleNarrowWidth(SizeUnit unit);

	public int getModuleWideWidth();

	public double getModuleWideWidth(SizeUnit unit);

	/**
	 * An alternative to the narrow and wide pair that takes one width per element in an array,
	 * together with a single element height.
	 */
	public void setElementSize(int[] elementWidths, int height);

	public void setElementSize(double[] elementWidths, double height, SizeUnit unit);

	public int[] getElementWidths();

	public double[] getElementWidths(SizeUnit unit);

	public int getElementHeight();

	public double getElementHeight(SizeUnit unit);

	public void setCheckDigitMode(CheckDigitMode mode);

	public CheckDigitMode getCheckDigitMode();

	public void setEncodeMode(Code39EncodeMode mode);

	public Code39EncodeMode getEncodeMode();

	public void setHumanReadableFontName(String fontName);

	public String getHumanReadableFontName();

	public void setHumanReadableFontSize(int fontSize);

	public int getHumanReadableFontSize();

	public void setHumanReadableFontSize(double fontSize, SizeUnit unit);

	public double getHumanReadableFontSize(SizeUnit unit);

	public void setHumanReadableOffset(int offset);

	public int getHumanReadableOffset();

	public void setHumanReadableOffset(double offset, SizeUnit unit);

	public double getHumanReadableOffset(SizeUnit unit);

	/**
	 * The control character is a String, not a char, so it can hold more than one character.
	 */
	public void setHumanReadableControlChar(String controlChar);

	public String getHumanReadableControlChar();

	public void setHumanReadableVisible(boolean isVisible);

	public boolean isHumanReadableVisible();
	
	public void setHumanReadableLayout(HumanReadableLayout layout);

	public HumanReadableLayout getHumanReadableLayout();
	
	public void setHumanReadableAlignment(HumanReadableAlignment alignment);

	public HumanReadableAlignment getHumanReadableAlignment();

	public void setHumanReadableLineFeed(HumanReadableLineFeed lineFeed);

	public HumanReadableLineFeed getHumanReadableLineFeed();

	/**
	 * Start/stop and check digit visibility are flags separate from isHumanReadableVisible, each
	 * with its own setter and getter.
	 */
	public void setHumanReadableStartStopVisible(boolean isVisible);

	public boolean isHumanReadableStartStopVisible();

	public void setHumanReadableCheckDigitVisible(boolean isVisible);

	public boolean isHumanReadableCheckDigitVisible();
}
