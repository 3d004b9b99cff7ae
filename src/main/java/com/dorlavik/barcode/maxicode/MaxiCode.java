package com.dorlavik.barcode.maxicode;

import com.dorlavik.barcode.Barcode;
import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeException;
import com.dorlavik.barcode.EncodedSymbol;

public interface MaxiCode extends Barcode {
    
    // ----------------------------------------------
    //  Symbol mode
    // ----------------------------------------------

    /**
     * Set maxicode mode
     * @param mode maxicode mode
     */
    public void setMode(int mode);
    
    /**
     * Get maxicode mode
     * @return maxicode mode
     */
    public int getMode();
    
    // ----------------------------------------------
    //  Maxicode error correction level
    // ----------------------------------------------
    
    /**
     * Set maxicode error correction level
     * @param ecLevels maxicode error correction level
     */
    public void setEcLevel(BarcodeConstants.MaxiCodeEcLevel ecLevels);
    
    /**
     * Get maxicode error correction level
     * @return maxicode error correction level
     */
    public BarcodeConstants.MaxiCodeEcLevel getEcLevel();
    
    // ----------------------------------------------
    //  Postal code
    // ----------------------------------------------
    
    /**
     * Set postal code for maxicode
     * @param postalCode postal code
     */
    public void setPostalCode(String postalCode);
    
    /**
     * Get postal code for maxicode
     * @return postal code
     */
    public String getPostalCode();

    // ----------------------------------------------
    //  Postal country code
    // ----------------------------------------------
    
    /**
     * Set country code for maxicode
     * @param countryCode postal country code
     */
    public void setCountryCode(String countryCode);
    
    /**
     * Get postal country code for maxicode
     * @return postal country code
     */
    public String getCountryCode();
    
    // ----------------------------------------------
    //  Service class
    // ----------------------------------------------
    
    /**
     * Set service class for maxicode
     * @param serviceClass postal serviceClass
     */
    public void setServiceClass(String serviceClass);
    
    /**
     * Get service class for maxicode
     * @return postal serviceClass
     */
    public String getServiceClass();
    
    // ----------------------------------------------
    //  Structured Carrier Message
    // ----------------------------------------------
    
    /**
     * Set structured carrier message mode for maxicode
     * @param structuredCarrierMessageMode structured carrier message mode
     */
    public void setStructuredCarrierMessageMode(BarcodeConstants.MaxiCodeStructuredCarrierMessageMode structuredCarrierMessageMode);

    /**
     * Get structured carrier message mode for maxicode
     * @return structured carrier message mode
     */
    public BarcodeConstants.MaxiCodeStructuredCarrierMessageMode getStructuredCarrierMessageMode();
    
    // ----------------------------------------------
    //  Structured Append
    // ----------------------------------------------

    /**
     * Set structured append mode for maxicode
     * @param structuredAppendMode structured append mode
     */
    public void setStructuredAppendMode(BarcodeConstants.MaxiCodeStructuredAppendMode structuredAppendMode);

    /**
     * Get structured append mode for maxicode
     * @return structured append mode
     */
    public BarcodeConstants.MaxiCodeStructuredAppendMode getStructuredAppendMode();

    // ----------------------------------------------
    //  Encode Process
    // ----------------------------------------------
    
    /**
     * Get the existence or non-existence of unencoded data
     * @return if unencoded data exists, return true
     */
    @Override
    public boolean hasNext();
    
    /**
     * An encode process for unencoded data is performed
     * @return More encoded data
     * @exception BarcodeException Barcode encode failure
     */
    @Override
    public EncodedSymbol encodeNext() throws BarcodeException;
    
}
