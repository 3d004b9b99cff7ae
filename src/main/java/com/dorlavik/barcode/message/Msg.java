/*
 * Maps numeric error codes to message texts held in a UTF-8 properties bundle named "messages" in
 * this package, and formats them with caller-supplied arguments. The static initializer loads the
 * bundle once for the default locale, through a custom ResourceBundle.Control that decodes the
 * file as UTF-8. After that, msg turns a code into its text: the code's decimal string is the
 * property key, and the text is used as a String.format pattern. paramString renders a single
 * character for use as a message argument, so control characters show as code points rather than
 * raw bytes.
 */
package com.dorlavik.barcode.message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Error codes fall into blocks of one hundred: 10xx holds codes shared by all symbologies, and
 * each block from 11xx up to 23xx belongs to one symbology, named by the constant's prefix.
 * Numbering inside a block starts at 01. A new code needs a matching key in the properties file,
 * or msg fails at run time.
 */
public class Msg {
    public static final int COMMON_NOT_ENCODED = 1001;
    public static final int COMMON_SYMBOL_HEIGHT_TOO_SMALL_FOR_HR = 1002;
    public static final int COMMON_INVALID_DATA_FORMAT = 1003;
    public static final int COMMON_INVALID_MODULE_SIZE = 1004;
    public static final int COMMON_INVALID_ELEMENT_WIDTHS = 1005;
    public static final int COMMON_MODULE_SIZE_TOO_SMALL = 1006;
    public static final int COMMON_HR_SIZE_TOO_SMALL = 1007;
    /**
     * In every symbology block, codes 01 and 02 are the part-count and data-type errors, and the
     * codes after them vary by symbology.
     */
    public static final int CODABAR_PART_COUNT_TOO_LARGE = 1101;
    public static final int CODABAR_ILLEGAL_DATA_TYPE = 1102;
    public static final int CODABAR_ILLEGAL_DATA_CHAR = 1103;
    public static final int CODABAR_ILLEGAL_SPECIAL_CHAR = 1104;
    public static final int CODABAR_DATA_LENGTH_EMPTY = 1105;
    public static final int CODABAR_INVALID_START_STOP_PAIR = 1106;
    public static final int CODABAR_INVALID_START_STOP_CHAR = 1107;
    public static final int CODABAR_INVALID_CHECK_DIGIT = 1108;
    public static final int CODABAR_ILLEGAL_CHECK_DIGIT_MODE = 1109;
    public static final int CODE128_PART_COUNT_TOO_LARGE = 1201;
    public static final int CODE128_ILLEGAL_DATA_TYPE = 1202;
    public static final int CODE128_ILLEGAL_DATA_CHAR = 1203;
    public static final int CODE128_ILLEGAL_SPECIAL_CHAR = 1204;
    public static final int CODE128_ILLEGAL_SYMBOL_CHAR = 1205;
    public static final int CODE128_DATA_LENGTH_EMPTY = 1206;
    public static final int CODE128_INVALID_APP_INDICATOR = 1207;
    public static final int CODE128_INVALID_START_CHAR = 1208;
    public static final int CODE128_INVALID_CODESET_C_SYMBOL_CHAR = 1209;
    public static final int CODE128_INVALID_START_CODE_SYMBOL_CHAR = 1210;
    public static final int CODE128_INVALID_CODESET_SHIFT_SYMBOL_CHAR = 1211;
    public static final int CODE128_INVALID_CODESET_SYMBOL_CHAR = 1212;
    public static final int CODE128_INVALID_CODESET = 1213;
    public static final int GS1128_PART_COUNT_TOO_LARGE = 1301;
    public static final int GS1128_ILLEGAL_DATA_TYPE = 1302;
    public static final int GS1128_ILLEGAL_SPECIAL_CHAR = 1303;
    public static final int CVSGS1128_PART_COUNT_TOO_LARGE = 1401;
    public static final int CVSGS1128_ILLEGAL_DATA_TYPE = 1402;
    public static final int CVSGS1128_ILLEGAL_DATA_CHAR = 1403;
    public static final int CVSGS1128_ILLEGAL_SPECIAL_CHAR = 1404;
    public static final int CVSGS1128_DATA_LENGTH_NOT_EQUAL = 1405;
    public static final int CVSGS1128_INVALID_DATA_CHECK_DIGIT = 1406;
    public static final int CVSGS1128_ILLEGAL_DATA_CHECK_DIGIT_MODE = 1407;
    public static final int CVSGS1128_START_DATA_NOT_EQUAL = 1408;
    public static final int CVSGS1128_AI_NOT_EQUAL = 1409;
    public static final int CODE39_PART_COUNT_TOO_LARGE = 1501;
    public static final int CODE39_ILLEGAL_DATA_TYPE = 1502;
    public static final int CODE39_ILLEGAL_DATA_CHAR = 1503;
    public static final int CODE39_ILLEGAL_SPECIAL_CHAR = 1504;
    public static final int CODE39_DATA_LENGTH_EMPTY = 1505;
    public static final int CODE39_INVALID_START_STOP_PAIR = 1506;
    public static final int CODE39_INVALID_CHECK_CHAR = 1507;
    public static final int CODE39_ILLEGAL_CHECK_DIGIT_MODE = 1508;
    public static final int CODE93_PART_COUNT_TOO_LARGE = 1601;
    public static final int CODE93_ILLEGAL_DATA_TYPE = 1602;
    public static final int CODE93_ILLEGAL_DATA_CHAR = 1603;
    public static final int CODE93_ILLEGAL_SPECIAL_CHAR = 1604;
    public static final int CODE93_DATA_LENGTH_EMPTY = 1605;
    public static final int ITF_PART_COUNT_TOO_LARGE = 1701;
    public static final int ITF_ILLEGAL_DATA_TYPE = 1702;
    public static final int ITF_ILLEGAL_DATA_CHAR = 1703;
    public static final int ITF_ILLEGAL_SPECIAL_CHAR = 1704;
    public static final int ITF_DATA_LENGTH_EMPTY = 1705;
    public static final int ITF_INVALID_DATA_MODE = 1706;
    public static final int ITF_INVALID_CHECK_DIGIT = 1707;
    public static final int ITF_ILLEGAL_CHECK_DIGIT_MODE = 1708;
    public static final int CUSTOMER_PART_COUNT_TOO_LARGE = 1801;
    public static final int CUSTOMER_ILLEGAL_DATA_TYPE = 1802;
    public static final int CUSTOMER_ILLEGAL_DATA_CHAR = 1803;
    public static final int CUSTOMER_ILLEGAL_SPECIAL_CHAR = 1804;
    public static final int CUSTOMER_DATA_LENGTH_EMPTY = 1805;
    public static final int CUSTOMER_ILLEGAL_POSTAL_CHAR = 1806;
    public static final int CUSTOMER_DATA_SIZE_TOO_LARGE = 1807;
    public static final int UPCEAN_PART_COUNT_TOO_LARGE = 1901;
    public static final int UPCEAN_ILLEGAL_DATA_TYPE = 1902;
    public static final int UPCEAN_ILLEGAL_DATA_CHAR = 1903;
    public static final int UPCEAN_ILLEGAL_SPECIAL_CHAR = 1904;
    public static final int UPCEAN_DATA_LENGTH_NOT_EQUAL = 1905;
    public static final int UPCEAN_INVALID_CHECK_DIGIT = 1906;
    public static final int UPCEAN_ILLEGAL_CHECK_DIGIT_MODE = 1907;
    public static final int UPCEAN_ADDON_DATA_LENGTH_NOT_EQUAL = 1908;
    public static final int GS1DATABAR_PART_COUNT_TOO_LARGE = 2001;
    public static final int GS1DATABAR_ILLEGAL_DATA_TYPE = 2002;
    public static final int GS1DATABAR_ILLEGAL_DATA_CHAR = 2003;
    public static final int GS1DATABAR_ILLEGAL_SPECIAL_CHAR = 2004;
    public static final int GS1DATABAR_DATA_LENGTH_EMPTY = 2005;
    public static final int GS1DATABAR_SECONDARY_DATA_LENGTH_EMPTY = 2006;
    public static final int GS1DATABAR_DATA_LENGTH_NOT_EQUAL = 2007;
    public static final int GS1DATABAR_AI_NOT_EQUAL = 2008;
    public static final int GS1DATABAR_INVALID_CHECK_DIGIT = 2009;
    public static final int GS1DATABAR_ILLEGAL_CHECK_DIGIT_MODE = 2010;
    public static final int GS1DATABAR_START_DATA_NOT_EQUAL = 2011;
    public static final int GS1DATABAR_GTIN_LENGTH_NOT_EQUAL = 2012;
    public static final int GS1DATABAR_INVALID_GTIN_CHECK_DIGIT = 2013;
    public static final int GS1DATABAR_INVALID_SEGMENT_COUNT = 2014;
    public static final int GS1DATABAR_SEGMENT_COUNT_LESS_THAN = 2015;
    public static final int GS1DATABAR_DATA_SIZE_TOO_LARGE = 2016;
    public static final int GS1DATABAR_SECONDARY_DATA_SIZE_TOO_LARGE = 2017;
    public static final int QR_PART_COUNT_TOO_LARGE = 2101;
    public static final int QR_ILLEGAL_DATA_TYPE = 2102;
    public static final int QR_ILLEGAL_DATA_CHAR = 2103;
    public static final int QR_ILLEGAL_SPECIAL_CHAR = 2104;
    public static final int QR_DATA_LENGTH_EMPTY = 2105;
    public static final int QR_INVALID_APP_INDICATOR = 2106;
    public static final int QR_INVALID_VERSION = 2107;
    public static final int QR_ILLEGAL_VERSION = 2108;
    public static final int QR_ILLEGAL_ECLEVEL = 2109;
    public static final int QR_INVALID_MASKPATTEN = 2110;
    public static final int QR_ILLEGAL_STRUCTURED_APPEND_MODE = 2111;
    public static final int QR_DATA_SIZE_TOO_LARGE = 2112;
    public static final int QR_APPEND_COUNT_TOO_LARGE = 2113;
    public static final int PDF417_PART_COUNT_TOO_LARGE = 2201;
    public static final int PDF417_ILLEGAL_DATA_TYPE = 2202;
    public static final int PDF417_ILLEGAL_DATA_CHAR = 2203;
    public static final int PDF417_DATA_LENGTH_EMPTY = 2204;
    public static final int PDF417_INVALID_EC_LEVEL = 2205;
    public static final int PDF417_ILLEGAL_EC_LEVEL = 2206;
    public static final int PDF417_INVALID_ROW_COLUMN = 2207;
    public static final int PDF417_ILLEGAL_ROW_COLUMN = 2208;
    public static final int PDF417_INVALID_SYMBOL_ASPECT_RATIO = 2209;
    public static final int PDF417_INVALID_MODULE_ASPECT_RATIO = 2210;
    public static final int PDF417_DATA_SIZE_TOO_LARGE = 2211;
    public static final int PDF417_APPEND_COUNT_TOO_LARGE = 2212;
    public static final int PDF417_INVALID_FILE_ID = 2213;
    public static final int PDF417_INVALID_FILE_NANE = 2214;
    public static final int PDF417_INVALID_SEGMENT_COUNT = 2215;
    public static final int PDF417_INVALID_TIMESTAMP = 2216;
    public static final int PDF417_INVALID_SENDER = 2217;
    public static final int PDF417_INVALID_ADDRESSEE = 2218;
    public static final int PDF417_INVALID_FILE_SIZE = 2219;
    public static final int PDF417_INVALID_CHECKSUM = 2220;
    public static final int MAXI_PART_COUNT_TOO_LARGE = 2301;
    public static final int MAXI_ILLEGAL_DATA_TYPE = 2302;
    public static final int MAXI_ILLEGAL_DATA_CHAR = 2303;
    public static final int MAXI_DATA_LENGTH_EMPTY = 2304;
    public static final int MAXI_INVALID_MODE = 2305;
    public static final int MAXI_INVALID_POSTAL_CODE = 2306;
    public static final int MAXI_INVALID_COUNTRY_CODE = 2307;
    public static final int MAXI_INVALID_SERVICE_CLASS = 2308;
    public static final int MAXI_DATA_SIZE_TOO_LARGE = 2309;
    public static final int MAXI_APPEND_COUNT_TOO_LARGE = 2310;

    /**
     * Set once when the class is initialized and only read after that. If no bundle is found at
     * all, getBundle throws MissingResourceException, and class initialization fails with
     * ExceptionInInitializerError.
     */
    private static ResourceBundle resource;
    static {
        // プロパティファイルをUTF-8として読み込む。
        resource = ResourceBundle.getBundle(Msg.class.getPackage().getName() + ".messages",
                new ResourceBundle.Control()
                {
                    // getBundle calls this once for each candidate bundle name and format.
                    // Returning null tells getBundle that this candidate does not exist, so it
                    // goes on to the next, more general locale.
                    @Override
                    public ResourceBundle newBundle(String baseName,
                                                    Locale locale,
                                                    String format,
                                                    ClassLoader loader,
                                                    boolean reload)
                            throws IllegalAccessException,
                            InstantiationException,
                            IOException
                    {
                        // The default Control asks for the "java.class" format before
                        // "java.properties". Because this check rejects every other format,
                        // class-based bundles are never loaded and only properties files are read.
                        if ("java.properties".equals(format))
                        {
                            // Turns the base name and locale into a resource path. For example,
                            // with locale ja_JP, "com.dorlavik.barcode.message.messages" becomes
                            // "com.dorlavik.barcode.message.messages_ja_JP" and then
                            // "com/dorlavik/barcode/message/messages_ja_JP.properties".
                            String bundleName = toBundleName(baseName, locale);
                            String resourceName = toResourceName(bundleName, "properties");
                            // The reload flag is ignored, so a bundle is always read afresh from
                            // the class loader.
                            InputStream is = loader.getResourceAsStream(resourceName);

                            // A null stream means there is no file for this locale, and control
                            // falls through to return null.
                            if (is != null)
                            {
                                try
                                {
                                    // Wrapping the stream in a UTF-8 reader makes
                                    // PropertyResourceBundle decode the file as UTF-8 instead of
                                    // taking the stream's bytes in its own default way. Creating
                                    // the reader can throw IOException, and then the outer finally
                                    // closes the raw stream.
                                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                                    try
                                    {
                                        // The finally blocks below still run after this return, so
                                        // the stream is closed before the bundle reaches the
                                        // caller. The parsed bundle keeps no reference to the
                                        // reader.
                                        return new PropertyResourceBundle(reader);
                                    }
                                    finally
                                    {
                                        // Closing the reader also closes the stream it wraps.
                                        // Clearing is afterwards tells the outer finally that the
                                        // stream is already closed, so it is not closed twice.
                                        reader.close();
                                        is = null;
                                    }
                                }
                                finally
                                {
                                    // This is non-null only when the reader was never created, for
                                    // example because its construction threw an exception.
                                    if (is != null)
                                    {
                                        is.close();
                                    }
                                }
                            }
                        }

                        // Reached for any format other than "java.properties" and for a missing
                        // resource. Either way, getBundle treats this candidate as absent.
                        return null;
                    }
                });
    }

    /**
     * Looks up the text under the key's decimal string, so msg(1105) reads property "1105". The
     * arguments then fill the text's format specifiers in order, for example a text "%s" with
     * params ('x') gives "x". An unknown key throws MissingResourceException. A specifier with no
     * matching argument throws MissingFormatArgumentException, while extra arguments are ignored.
     * Formatting uses the default locale.
     */
    public static String msg(int key, Object ...params) {
        return String.format(resource.getString(String.valueOf(key)), params);
    }

    /**
     * Control characters cannot be seen inside a message, so they are shown as four hex digits: a
     * tab (9) becomes "U+0009" and DEL (127) becomes "U+007F". Any other character, such as 'A',
     * is returned as itself, "A".
     */
    public static String paramString(char ch) {
        if (Character.isISOControl(ch)) {
            // Casting to int makes %04X print the UTF-16 code unit. Without the cast, %X would
            // reject a char argument.
            return String.format("U+%04X", (int) ch);
        } else {
            return String.valueOf( ch);
        }
    }
}
