/*
 * Holds one compaction result: the chosen mode, its data, and the codeword array.
 */
package com.dorlavik.barcode.pdf417;

/**
 * 圧縮モード
 */
public class Compaction {
  /**
   * 圧縮モード
   */
  public Mode mode;
  
  /**
   * 圧縮データ
   */
  public Object data;
  
  /**
   * コードワード配列
   */
  public int[] codewords;
  
  /**
   * 圧縮モード列挙型
   */
  public static enum Mode {
    TEXT, BYTE, NUMERIC
  }
}
