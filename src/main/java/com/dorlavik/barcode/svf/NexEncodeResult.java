/*
 * Carries the encoded output of one barcode for the draw step, built through a static factory per
 * symbology. Linear and GS1 DataBar factories copy the given arrays into intArray or charArray
 * (plus an optional secondary array), while the QR and PDF417 factories join STRING data blocks
 * into charArray and record an error message for any block type they cannot draw. Numeric extras
 * that a factory does not set keep Integer.MIN_VALUE and object fields keep null. Callers should
 * check isError before reading data, because an error leaves charArray null.
 */
package com.dorlavik.barcode.svf;

import com.dorlavik.barcode.DataBlock;
import com.dorlavik.barcode.DataBlock.DataType;
import com.dorlavik.barcode.util.CharArrayBuffer;

import java.awt.Dimension;

public final class NexEncodeResult {

  /**
   * First %s is the symbology family, second the rejected data kind; for example "PDF417" and "AI"
   * give "PDF417 is not support AI data in command draw."
   */
  private static String ERR_MSG = "%s is not support %s data in command draw.";

  /**
   * Stays null on success; only the DataBlock path of setCharArray sets it, and isError tests it.
   */
  private String errorMessage = null;

  /**
   * The Code 128 factory fills intArray; every other factory fills charArray, except that a
   * rejected DataBlock leaves charArray null.
   */
  private int[] intArray = null;
  private char[] charArray = null;
  private char[] secondaryCharArray = null;

  /**
   * Integer.MIN_VALUE marks "not set by this factory"; the getters pass it through, so callers
   * must not treat it as a real version or count.
   */
  private int qrVersion = Integer.MIN_VALUE;
  private int qrCellCount = Integer.MIN_VALUE;

  private int pdf417ErrorCorrectionLevel = Integer.MIN_VALUE;
  /**
   * Null unless the PDF417 factory stored a width-and-height module count.
   */
  private Dimension pdf417ModuleCountWH = null;

  private int maxiMode = Integer.MIN_VALUE;

  private int gsStageCount = Integer.MIN_VALUE;
  private int gsModuleCountPerStage = Integer.MIN_VALUE;

  private NexEncodeResult() {}

  public static NexEncodeResult createInstanceForCodabar(char[] value) {
    NexEncodeResult result = new NexEncodeResult();
    result.setCharArray(value);
    return result;
  }

  public static NexEncodeResult createInstanceForCode39(char[] value) {
    NexEncodeResult result = new NexEncodeResult();
    result.setCharArray(value);
    return result;
  }

  public static NexEncodeResult createInstanceForCode128Family(int[] value) {
    NexEncodeResult result = new NexEncodeResult();
    result.setIntArray(value);
    return result;
  }

  /**
   * value[0] always becomes the main data; a second array is kept only when the outer length is
   * exactly 2, so extra arrays are ignored and an empty outer array throws
   * ArrayIndexOutOfBoundsException.
   */
  public static NexEncodeResult createInstanceForEanFamily(char[][] value) {
    NexEncodeResult result = new NexEncodeResult();
    result.setCharArray(value[0]);
    if (value.length == 2) {
      result.setSecondaryCharArray(value[1]);
    }
    return result;
  }

  public static NexEncodeResult createInstanceForItf(char[] value) {
    NexEncodeResult result = new NexEncodeResult();
    result.setCharArray(value);
    return result;
  }

  public static NexEncodeResult createInstanceForCode93(char[] value) {
    NexEncodeResult result = new NexEncodeResult();
    result.setCharArray(value);
    return result;
  }

  public static NexEncodeResult createInstanceForCustomer(char[] value) {
    NexEncodeResult result = new NexEncodeResult();
    result.setCharArray(value);
    return result;
  }

  /**
   * The family name "QR Code" passed on here appears in any error message, and the version and
   * module count are stored even when a block is rejected.
   */
  public static NexEncodeResult createInstanceForQRFamily(DataBlock[] dataBlocks, int qrVersion,
      int moduleCount) {
    NexEncodeResult result = new NexEncodeResult();
    result.setCharArray(dataBlocks, "QR Code");
    result.qrVersion = qrVersion;
    result.qrCellCount = moduleCount;
    return result;
  }

  public static NexEncodeResult createInstanceForPdf417Family(DataBlock[] dataBlocks,
      int errorCorrectionLevel, Dimension moduleCountWH) {
    NexEncodeResult result = new NexEncodeResult();
    result.setCharArray(dataBlocks, "PDF417");
    result.pdf417ErrorCorrectionLevel = errorCorrectionLevel;
    result.pdf417ModuleCountWH = moduleCountWH;
    return result;
  }

  /**
   * Appends STRING blocks in order and stops at the first BINARY, SPECIAL_CHARACTER or AI block;
   * for example [STRING "AB", BINARY] sets "QR Code is not support binary data in command draw."
   * and discards "AB", leaving charArray null.
   */
  private void setCharArray(DataBlock[] dataBlocks, String family) {
    CharArrayBuffer buffer = new CharArrayBuffer();
    for (int i = 0; i < dataBlocks.length; i++) {
      DataBlock dataBlock = dataBlocks[i];
      DataType type = dataBlock.getType();
      if (type == DataType.STRING) {
        String str = (String) dataBlock.getObject();
        buffer.append(str.toCharArray());
      } else if (type == DataType.BINARY) {
        this.errorMessage = String.format(ERR_MSG, family, "binary");
        return;
      } else if (type == DataType.SPECIAL_CHARACTER) {
        this.errorMessage = String.format(ERR_MSG, family, "special character");
        return;
      } else if (type == DataType.AI) {
        this.errorMessage = String.format(ERR_MSG, family, "AI");
        return;
      } else {
        // Any other DataType constant ends the build with an AssertionError instead of an error
        // message.
        throw new AssertionError(type);
      }
    }
    // Reached only when every block was STRING; an empty block array gives an empty charArray.
    char[] data = buffer.toValues();
    this.charArray = data;
  }

  public static NexEncodeResult createInstanceForMaxi(char[] value, int mode) {
    NexEncodeResult result = new NexEncodeResult();
    result.setCharArray(value);
    result.maxiMode = mode;
    return result;
  }

  /**
   * Follows the same rule as the EAN factory for main and secondary data, then stores the stage
   * count and modules per stage that getDatabarStageCount and getDatabarModuleCountPerStage
   * return.
   */
  public static NexEncodeResult createInstanceForGS(char[][] dataArray, int stageCount,
      int moduleCountPerStage) {
    NexEncodeResult result = new NexEncodeResult();
    result.setCharArray(dataArray[0]);
    if (dataArray.length == 2) {
      result.setSecondaryCharArray(dataArray[1]);
    }
    result.gsStageCount = stageCount;
    result.gsModuleCountPerStage = moduleCountPerStage;
    return result;
  }

  /**
   * Copies the input so that later changes to the caller's array do not alter this result.
   */
  private void setIntArray(int[] array) {
    this.intArray = new int[array.length];
    System.arraycopy(array, 0, this.intArray, 0, array.length);
  }

  private void setCharArray(char[] array) {
    this.charArray = new char[array.length];
    System.arraycopy(array, 0, this.charArray, 0, array.length);
  }

  private void setSecondaryCharArray(char[] array) {
    this.secondaryCharArray = new char[array.length];
    System.arraycopy(array, 0, this.secondaryCharArray, 0, array.length);
  }

  /**
   * With skipCheckDigit the last value is dropped, so 5 values return the first 4 in a new array;
   * an empty intArray gives length -1 and a NegativeArraySizeException. Without it the stored
   * array itself is returned.
   */
  public int[] getDataForCode128Family(boolean skipCheckDigit) {
    if (skipCheckDigit) {
      int[] newIntArray = new int[intArray.length - 1];
      System.arraycopy(intArray, 0, newIntArray, 0, newIntArray.length);
      return newIntArray;
    }
    return intArray;
  }

  /**
   * With skipCheckDigit the last character is dropped, so 13 characters return the first 12.
   */
  public String getDataForEanFamily(boolean skipCheckDigit) {
    if (skipCheckDigit) {
      return String.valueOf(charArray, 0, charArray.length - 1);
    }
    return String.valueOf(charArray);
  }

  /**
   * String.valueOf(char[]) throws NullPointerException when charArray is null, as after a rejected
   * DataBlock, so check isError first.
   */
  public String getData() {
    return String.valueOf(charArray);
  }

  /**
   * Throws NullPointerException unless a factory received exactly two arrays and set the secondary
   * data.
   */
  public String getSecondaryData() {
    return String.valueOf(secondaryCharArray);
  }

  public int getQRVersion() {
    return this.qrVersion;
  }

  public int getQRCellCount() {
    return this.qrCellCount;
  }

  public int getPdf417ErrorCorrectionLevel() {
    return this.pdf417ErrorCorrectionLevel;
  }

  public Dimension getPdf417ModuleCountWH() {
    return this.pdf417ModuleCountWH;
  }

  public int getMaxiMode() {
    return this.maxiMode;
  }

  /**
   * Returns the stage count that createInstanceForGS stored, and Integer.MIN_VALUE for instances
   * from any other factory.
   */
  public int getDatabarStageCount() {
    return this.gsStageCount;
  }

  public int getDatabarModuleCountPerStage() {
    return this.gsModuleCountPerStage;
  }

  public boolean isError() {
    return errorMessage != null;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

}
