package com.dorlavik.barcode.upcean;

import com.dorlavik.barcode.Barcode;
import com.dorlavik.barcode.BarcodeConstants;

/**
 * EAN-13バーコードのプロパティを取得および設定するためのインターフェース。
 */
public interface EAN13 extends Barcode {

    /**
     * {@inheritDoc}
     */
    public void setElementSize(int[] elementWidths, int elementHeight);
    
    /**
     * {@inheritDoc}
     */
    public void setElementSize(double[] elementWidths, double elementHeight, BarcodeConstants.SizeUnit unit);
    
    /**
     * {@inheritDoc}
     */
    public int[] getElementWidths();
    
    /**
     * {@inheritDoc}
     */
    public double[] getElementWidths(BarcodeConstants.SizeUnit unit);
    
    /**
     * {@inheritDoc}
     */
    public int getElementHeight();
    
    /**
     * {@inheritDoc}
     */
    public double getElementHeight(BarcodeConstants.SizeUnit unit);
    
    /**
     * {@inheritDoc}
     */
    public void setCheckDigitMode(BarcodeConstants.CheckDigitMode mode);
    
    /**
     * {@inheritDoc}
     */
    public BarcodeConstants.CheckDigitMode getCheckDigitMode();
    
    /**
     * {@inheritDoc}
     */
    public void setGuardBarExtraHeight(int guardBarExtraHeight);
    
    /**
     * {@inheritDoc}
     */
    public int getGuardBarExtraHeight();

    /**
     * {@inheritDoc}
     */
    public void setGuardBarExtraHeight(double guardBarExtraHeight, BarcodeConstants.SizeUnit unit);
    
    /**
     * {@inheritDoc}
     */
    public double getGuardBarExtraHeight(BarcodeConstants.SizeUnit unit);
    
    /**
     * {@inheritDoc}
     */
    public void setAddonType(BarcodeConstants.UpceanAddonType addonType);
    
    /**
     * {@inheritDoc}
     */
    public BarcodeConstants.UpceanAddonType getAddonType();
    
    /**
     * {@inheritDoc}
     */
    public void setHumanReadableFontName(String fontName);
    
    /**
     * {@inheritDoc}
     */
    public String getHumanReadableFontName();
    
    /**
     * {@inheritDoc}
     */
    public void setHumanReadableFontSize(int fontSize);
    
    /**
     * {@inheritDoc}
     */
    public int getHumanReadableFontSize();

    /**
     * {@inheritDoc}
     */
    public void setHumanReadableFontSize(double fontSize, BarcodeConstants.SizeUnit unit);
    
    /**
     * {@inheritDoc}
     */
    public double getHumanReadableFontSize(BarcodeConstants.SizeUnit unit);
    
    /**
     * {@inheritDoc}
     */
    public void setHumanReadableOffset(int offset);
    
    /**
     * {@inheritDoc}
     */
    public int getHumanReadableOffset();

    /**
     * {@inheritDoc}
     */
    public void setHumanReadableOffset(double offset, BarcodeConstants.SizeUnit unit);
    
    /**
     * {@inheritDoc}
     */
    public double getHumanReadableOffset(BarcodeConstants.SizeUnit unit);
    
    /**
     * {@inheritDoc}
     */
    public void setHumanReadableControlChar(String controlChar);
    
    /**
     * {@inheritDoc}
     */
    public String getHumanReadableControlChar();
    
    /**
     * {@inheritDoc}
     */
    public void setHumanReadableVisible(boolean isVisible);
    
    /**
     * {@inheritDoc}
     */
    public boolean isHumanReadableVisible();
    
    /**
     * {@inheritDoc}
     */
    public void setHumanReadableLayout(BarcodeConstants.HumanReadableLayout layout);
    
    /**
     * {@inheritDoc}
     */
    public BarcodeConstants.HumanReadableLayout getHumanReadableLayout();
    
    /**
     * {@inheritDoc}
     */
    public void setHumanReadableAlignment(BarcodeConstants.HumanReadableAlignment alignment);
    
    /**
     * {@inheritDoc}
     */
    public BarcodeConstants.HumanReadableAlignment getHumanReadableAlignment();
    
    /**
     * {@inheritDoc}
     */
    public void setHumanReadableLineFeed(BarcodeConstants.HumanReadableLineFeed lineFeed);
    
    /**
     * {@inheritDoc}
     */
    public BarcodeConstants.HumanReadableLineFeed getHumanReadableLineFeed();

    /**
     * {@inheritDoc}
     */
    public void setHumanReadableAddonVisible(boolean isVisible);
    
    /**
     * {@inheritDoc}
     */
    public boolean isHumanReadableAddonVisible();
    
    /**
     * {@inheritDoc}
     */
    public void setHumanReadableAddonLayout(BarcodeConstants.HumanReadableLayout layout);
    
    /**
     * {@inheritDoc}
     */
    public BarcodeConstants.HumanReadableLayout getHumanReadableAddonLayout();

    /**
     * {@inheritDoc}
     */
    public void setHumanReadableAddonAlignment(BarcodeConstants.HumanReadableAlignment alignment);
    
    /**
     * {@inheritDoc}
     */
    public BarcodeConstants.HumanReadableAlignment getHumanReadableAddonAlignment();

    /**
     * {@inheritDoc}
     */
    public void setHumanReadableAddonLineFeed(BarcodeConstants.HumanReadableLineFeed lineFeed);
    
    /**
     * {@inheritDoc}
     */
    public BarcodeConstants.HumanReadableLineFeed getHumanReadableAddonLineFeed();

}
