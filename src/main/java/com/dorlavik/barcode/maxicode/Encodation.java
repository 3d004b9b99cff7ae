package com.dorlavik.barcode.maxicode;

public class Encodation {
    public int codewords[];

    /** Message text */
    public String message;

    /** Simple postal code */
    public String postalCode;

    /** Simple country code */
    public String countryCode;

    /** Simple service class */
    public String serviceClass;
}
