/*
 * Declares the settings an Interleaved 2 of 5 barcode exposes on top of Barcode: bar and element
 * sizes, bearer bar width, human-readable text options and check digit mode. Most sizes come as a
 * pair of overloads. One takes or returns plain int values, and the other takes a double with a
 * BarcodeConstants.SizeUnit to convert from or to. Interleaved2of5Impl implements this interface
 * and routes the bearer bar and human-readable calls to its base class.
 */
package com.dorlavik.barcode.twooffive;

import com.dorlavik.barcode.Barcode;
import com.dorlavik.barcode.BarcodeConstants;

public interface Interleaved2of5 extends Barcode {


    /**
     * Narrow width, wide width and height are always set in one call; the other overloads add a
     * ModuleSizePolicy, a SizeUnit, or both.
     */
    void setModuleSize(int moduleNarrowWidth, int moduleWideWidth, int moduleHeight);
    
    void setModuleSize(int moduleNarrowWidth, int moduleWideWidth, int moduleHeight,
                       BarcodeConstants.ModuleSizePolicy policy);

    void setModuleSize(double moduleNarrowWidth, double moduleWideWidth, double moduleHeight,
                       BarcodeConstants.SizeUnit sizeUnit);

    void setModuleSize(double moduleNarrowWidth, double moduleWideWidth, double moduleHeight,
                       BarcodeConstants.SizeUnit sizeUnit, BarcodeConstants.ModuleSizePolicy policy);

    int getModuleNarrowWidth();

    double getModuleNarrowWidth(BarcodeConstants.SizeUnit unit);

    int getModuleWideWidth();

    double getModuleWideWidth(BarcodeConstants.SizeUnit unit);


    /**
     * Takes per-element widths as an array plus one shared height; Interleaved2of5Impl starts with
     * no element widths (null) and an element height equal to the module height.
     */
    void setElementSize(int[] elementWidths, int elementHeight);

    void setElementSize(double[] elementWidths, double elementHeight, BarcodeConstants.SizeUnit sizeUnit);

    int[] getElementWidths();

    double[] getElementWidths(BarcodeConstants.SizeUnit sizeUnit);

    int getElementHeight();

    double getElementHeight(BarcodeConstants.SizeUnit sizeUnit);


    /**
     * The renderer's bearer bar depends on props.itfBearerBarWidth: a positive value is drawn as
     * given, zero draws no bar, and a negative value makes the renderer derive a width from the
     * module width.
     */
    void setBearerBarWidth(int width);

    int getBearerBarWidth();
    
    void setBearerBarWidth(double width, BarcodeConstants.SizeUnit sizeUnit);

    double getBearerBarWidth(BarcodeConstants.SizeUnit sizeUnit);


    void setHumanReadableFontName(String fontName);

    String getHumanReadableFontName();

    void setHumanReadableFontSize(int size);

    int getHumanReadableFontSize();

    void setHumanReadableFontSize(double size, BarcodeConstants.SizeUnit sizeUnit);

    double getHumanReadableFontSize(BarcodeConstants.SizeUnit sizeUnit);

    void setHumanReadableOffset(int offset);

    int getHumanReadableOffset();

    void setHumanReadableOffset(double offset, BarcodeConstants.SizeUnit sizeUnit);

    double getHumanReadableOffset(BarcodeConstants.SizeUnit sizeUnit);

    void setHumanReadableControlChar(String controlChar);

    String getHumanReadableControlChar();

    /**
     * Interleaved2of5Impl applies this setting to BarcodeConstants.SymbolPart.PRIMARY, as it does
     * for the layout, alignment and line-feed settings below.
     */
    void setHumanReadableVisible(boolean visible);

    boolean isHumanReadableVisible();

    void setHumanReadableLayout(BarcodeConstants.HumanReadableLayout layout);

    BarcodeConstants.HumanReadableLayout getHumanReadableLayout();

    void setHumanReadableAlignment(BarcodeConstants.HumanReadableAlignment alignment);

    BarcodeConstants.HumanReadableAlignment getHumanReadableAlignment();

    void setHumanReadableLineFeed(BarcodeConstants.HumanReadableLineFeed lineFeed);

    BarcodeConstants.HumanReadableLineFeed getHumanReadableLineFeed();

    void setHumanReadableCheckDigitVisible(boolean visible);

    boolean isHumanReadableCheckDigitVisible();


    void setCheckDigitMode(BarcodeConstants.CheckDigitMode checkDigitMode);

    BarcodeConstants.CheckDigitMode getCheckDigitMode();
}
