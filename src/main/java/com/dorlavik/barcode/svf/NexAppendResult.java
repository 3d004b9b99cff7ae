/*
 * Holds the settings of one symbol in a multi-symbol append series for QR Code, PDF417 or
 * MaxiCode, built only through one static factory per symbology. Each factory fills the shared
 * index, count and data fields plus its own symbology's fields, and leaves every other field at
 * its Java default (0, null or false). The getters only read fields and nothing in the class
 * changes them after construction, so an instance keeps the values its factory gave it. Callers
 * should read only the getters that match the factory used, since the other getters return
 * defaults.
 */
package com.dorlavik.barcode.svf;

import com.dorlavik.barcode.BarcodeConstants.PDF417EncodeMode;
import com.dorlavik.barcode.BarcodeConstants.PDF417SymbolType;
import com.dorlavik.barcode.BarcodeConstants.QRCodeEcLevel;
import com.dorlavik.barcode.BarcodeConstants.QRCodeEncodeMode;
import com.dorlavik.barcode.BarcodeConstants.QRCodeModel;

public class NexAppendResult {

  /**
   * Set by every factory together with count; nothing here checks that index falls within count or
   * that either is positive.
   */
  private int index;
  private int count;
  /**
   * One field serves all three symbologies: getQRData, getPdf417Data and getMaxiMessage all return
   * it, so its meaning depends on which factory built the object.
   */
  private String data;

  /** for QR Code */
  private int qrParity;
  /**
   * Only createInstanceForQR sets these, so a PDF417 or MaxiCode instance reports null enums, a
   * null encoding and 0 for version and parity.
   */
  private QRCodeEncodeMode qrEncodeMode;
  private String qrByteEncoding;
  private QRCodeModel qrModel;
  private int qrVersion;
  private QRCodeEcLevel qrEcLevel;

  /** for PDF417 */
  private int pdf417FileId;
  /**
   * Left at 0, null or false unless createInstanceForPDF417 built the object.
   */
  private String pdf417FileName;
  private boolean pdf417SegmentCountIncluded;
  private long pdf417TimeStamp;
  private String pdf417Sender;
  private String pdf417Addressee;
  private long pdf417FileSize;
  private int pdf417Checksum;
  private PDF417EncodeMode pdf417EncodeMode;
  private String pdf417ByteEncoding;
  private PDF417SymbolType pdf417SymbolType;
  private int pdf417EcLevel;
  private int pdf417RowCount;
  private int pdf417ColumnCount;

  /** for MaxiCode */
  private String maxiPostalCode;
  /**
   * Left at null or 0 unless createInstanceForMaxi built the object; the MaxiCode message itself
   * goes into the shared data field.
   */
  private String maxiCountryCode;
  private String maxiServiceClass;
  private int maxiMode;

  /**
   * Private so the three static factories are the only way to obtain an instance.
   */
  private NexAppendResult() {

  }

  /**
   * Copies the shared fields and the QR settings as given, with no range checks; for example a
   * qrVersion of 0 or a null qrEcLevel is stored and returned unchanged.
   */
  public static NexAppendResult createInstanceForQR(int index, int count, String data, int qrParity,
      QRCodeEncodeMode qrEncodeMode, String qrByteEncoding, QRCodeModel qrModel, int qrVersion,
      QRCodeEcLevel qrEcLevel) {
    NexAppendResult result = new NexAppendResult();
    result.index = index;
    result.count = count;
    result.data = data;
    result.qrParity = qrParity;
    result.qrEncodeMode = qrEncodeMode;
    result.qrByteEncoding = qrByteEncoding;
    result.qrModel = qrModel;
    result.qrVersion = qrVersion;
    result.qrEcLevel = qrEcLevel;
    return result;
  }

  /**
   * Unlike the other two factories, data is the eleventh argument, after the checksum, so callers
   * must follow this order; every PDF417 field gets its value here exactly as passed.
   */
  public static NexAppendResult createInstanceForPDF417(int index, int count, int pdf417FileId,
      String pdf417FileName, boolean pdf417SegmentCountIncluded, long pdf417TimeStamp,
      String pdf417Sender, String pdf417Addressee, long pdf417FileSize, int pdf417Checksum,
      String data, PDF417EncodeMode pdf417EncodeMode, String pdf417ByteEncoding,
      PDF417SymbolType pdf417SymbolType, int pdf417EcLevel, int pdf417RowCount,
      int pdf417ColumnCount, int moduleAspectRatio) {
    NexAppendResult result = new NexAppendResult();
    result.index = index;
    result.count = count;
    result.data = data;
    result.pdf417FileId = pdf417FileId;
    result.pdf417FileName = pdf417FileName;
    result.pdf417SegmentCountIncluded = pdf417SegmentCountIncluded;
    result.pdf417TimeStamp = pdf417TimeStamp;
    result.pdf417Sender = pdf417Sender;
    result.pdf417Addressee = pdf417Addressee;
    result.pdf417FileSize = pdf417FileSize;
    result.pdf417Checksum = pdf417Checksum;
    result.pdf417EncodeMode = pdf417EncodeMode;
    result.pdf417ByteEncoding = pdf417ByteEncoding;
    result.pdf417SymbolType = pdf417SymbolType;
    result.pdf417EcLevel = pdf417EcLevel;
    result.pdf417RowCount = pdf417RowCount;
    result.pdf417ColumnCount = pdf417ColumnCount;
    return result;
  }

  /**
   * The message argument is stored in the shared data field, which is why getMaxiMessage,
   * getQRData and getPdf417Data all return it.
   */
  public static NexAppendResult createInstanceForMaxi(int index, int count, String postalCode,
      String countryCode, String serviceClass, String message, int mode) {
    NexAppendResult result = new NexAppendResult();
    result.index = index;
    result.count = count;
    result.maxiPostalCode = postalCode;
    result.maxiCountryCode = countryCode;
    result.maxiServiceClass = serviceClass;
    result.data = message;
    result.maxiMode = mode;
    return result;
  }

  public int getIndex() {
    return index;
  }

  public int getCount() {
    return count;
  }

  /**
   * Returns the shared data field whatever factory built the object, so on a MaxiCode instance it
   * yields the MaxiCode message.
   */
  public String getQRData() {
    return data;
  }

  public int getQRParity() {
    return qrParity;
  }

  public QRCodeEncodeMode getQREncodeMode() {
    return qrEncodeMode;
  }

  public String getQRByteEncoding() {
    return qrByteEncoding;
  }

  public QRCodeModel getQRModel() {
    return qrModel;
  }

  public int getQRVersion() {
    return qrVersion;
  }

  public QRCodeEcLevel getQREcLevel() {
    return qrEcLevel;
  }

  /**
   * Same field as getQRData and getMaxiMessage; only the name differs.
   */
  public String getPdf417Data() {
    return this.data;
  }

  public int getPdf417FileId() {
    return pdf417FileId;
  }

  public String getPdf417FileName() {
    return pdf417FileName;
  }

  public boolean getPdf417SegmentCountIncluded() {
    return pdf417SegmentCountIncluded;
  }

  public long getPdf417TimeStamp() {
    return pdf417TimeStamp;
  }

  public String getPdf417Sender() {
    return pdf417Sender;
  }

  public String getPdf417Addressee() {
    return pdf417Addressee;
  }

  public long getPdf417FileSize() {
    return pdf417FileSize;
  }

  public int getPdf417Checksum() {
    return pdf417Checksum;
  }

  public PDF417EncodeMode getPdf417EncodeMode() {
    return pdf417EncodeMode;
  }

  public String getPdf417ByteEncoding() {
    return pdf417ByteEncoding;
  }

  public PDF417SymbolType getPdf417SymbolType() {
    return pdf417SymbolType;
  }

  public int getPdf417EcLevel() {
    return pdf417EcLevel;
  }

  public int getPdf417RowCount() {
    return pdf417RowCount;
  }

  public int getPdf417ColumnCount() {
    return pdf417ColumnCount;
  }

  public String getMaxiPostalCode() {
    return maxiPostalCode;
  }

  public String getMaxiCountryCode() {
    return maxiCountryCode;
  }

  public String getMaxiServiceClass() {
    return maxiServiceClass;
  }

  /**
   * Reads the shared data field that createInstanceForMaxi filled from its message argument.
   */
  public String getMaxiMessage() {
    return data;
  }

  public int getMaxiMode() {
    return this.maxiMode;
  }

}
