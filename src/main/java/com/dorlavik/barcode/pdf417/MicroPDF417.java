package com.dorlavik.barcode.pdf417;

import com.dorlavik.barcode.Barcode;
import com.dorlavik.barcode.BarcodeConstants;

/** Micro PDF417バーコードのインタフェース。
 */
public interface MicroPDF417 extends Barcode {
	/** ECCレベルを設定する。
	 * */
    public void setEcLevel(int ecLevel);

	/** ECCレベルを返す。
	 */
    public int getEcLevel();

    /**
     * シンボルの行数を設定する。
     * @param rowCount 行数。
     */
    public void setRowCount(int rowCount);

    /**
     * シンボルの行数を返却する。
     * @return 行数。
     */
    public int getRowCount();

    /**
     * 1行あたりのコードワード数を設定する。
     * @param columnCount 列数。
     */
    public void setColumnCount(int columnCount);

    /**
     * 1行あたりのコードワード数を返却する。
     * @return 列数
     */
    public int getColumnCount();

    /**
     * シンボルの縦横比を設定する。
     * @param symbolAspectRatio シンボルの縦横比
     */
    public void setSymbolAspectRatio(double symbolAspectRatio);

    /**
     * シンボルの縦横比を返却する。
     * @return シンボルの縦横比
     */
    public double getSymbolAspectRatio();

    /**
     * モジュールの縦横比を設定する。
     * @param moduleAspectRatio モジュールの縦横比
     */
    public void setModuleAspectRatio(int moduleAspectRatio);

    /** モジュールの縦横比を返却する。
     * @return モジュールの縦横比
     */
    public int getModuleAspectRatio();

    /**
	 * PDF417のエンコードモードを設定する。
	 * @param mode エンコードモードを指定する。
	 */
	public void setEncodeMode(BarcodeConstants.PDF417EncodeMode mode);

	/** PDF417のエンコードモードを返す。
	 */
	public BarcodeConstants.PDF417EncodeMode getEncodeMode();

	/** 文字をバイトに変換するときの文字コードを設定する。
	 * @param byteEncoding 文字をバイトに変換するときの文字コード。
	 * @see java.nio.charset.Charset
	 */
	public void setByteEncoding(String byteEncoding);

	/** 文字をバイトに変換するときの文字コードを返す。
	 * @see #setByteEncoding(String)
	 */
	public String getByteEncoding();
}
