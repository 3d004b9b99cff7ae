package com.dorlavik.barcode.pdf417;

import com.dorlavik.barcode.Barcode;
import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeException;
import com.dorlavik.barcode.EncodedSymbol;

/**
 * PDF417バーコードを処理するインターフェースです。
 */
public interface PDF417 extends Barcode {

    /**
     * シンボルタイプを設定します。
     * @param symbolType シンボルタイプ
     */
    void setSymbolType(BarcodeConstants.PDF417SymbolType symbolType);

    /**
     * シンボルタイプを取得します。
     * @return シンボルタイプ
     * @see #setSymbolType
     */
    BarcodeConstants.PDF417SymbolType getSymbolType();

    /**
     * 誤り訂正レベルを設定します。
     * @param ecLevel 誤り訂正レベル
     */
    void setEcLevel(int ecLevel);

    /**
     * 誤り訂正レベルを取得します。
     * @return 誤り訂正レベル
     * @see #setEcLevel
     */
    int getEcLevel();

    /**
     * 行数を設定します。
     * @param rowCount 行数
     */
    void setRowCount(int rowCount);

    /**
     * 行数を取得します。
     * @return 行数
     * @see #setRowCount
     */
    int getRowCount();

    /**
     * 列数を設定します。
     * @param columnCount 列数
     */
    void setColumnCount(int columnCount);

    /**
     * 列数を取得します。
     * @return 列数
     * @see #setColumnCount
     */
    int getColumnCount();

    /**
     * シンボルアスペクト比を設定します。
     * @param symbolAspectRatio シンボルアスペクト比
     */
    void setSymbolAspectRatio(double symbolAspectRatio);

    /**
     * シンボルアスペクト比を取得します。
     * @return シンボルアスペクト比
     * @see #setSymbolAspectRatio
     */
    double getSymbolAspectRatio();

    /**
     * モジュールアスペクト比を設定します。
     * @param moduleAspectRatio モジュールアスペクト比
     */
    void setModuleAspectRatio(int moduleAspectRatio);

    /**
     * モジュールアスペクト比を取得します。
     * @return モジュールアスペクト比
     * @see #setModuleAspectRatio
     */
    int getModuleAspectRatio();

    /**
     * 符号化モードを設定します。
     * @param encodeMode 符号化モード
     */
    void setEncodeMode(BarcodeConstants.PDF417EncodeMode encodeMode);

    /**
     * 符号化モードを取得します。
     * @return 符号化モード
     * @see #setEncodeMode
     */
    BarcodeConstants.PDF417EncodeMode getEncodeMode();

    /**
     * バイト値を文字値に変換する際の文字コードを設定します。
     * @param byteEncoding 文字コード
     */
    void setByteEncoding(String byteEncoding);

    /**
     * バイト値を文字値に変換する際の文字コードを取得します。
     * @return 文字コード
     * @see #setByteEncoding
     */
    String getByteEncoding();

    /**
     * ストラクチャドアペンドモードを設定します。
     * @param structuredAppendMode ストラクチャドアペンドモード
     */
    void setStructuredAppendMode(BarcodeConstants.PDF417StructuredAppendMode structuredAppendMode);

    /**
     * ストラクチャドアペンドモードを取得します。
     * @return ストラクチャドアペンドモード
     * @see #setStructuredAppendMode
     */
    BarcodeConstants.PDF417StructuredAppendMode getStructuredAppendMode();

    /**
     * まだ取得されていない次の構造化複数一連シンボルが存在するかどうかを取得します。
     * @return 次の構造化複数一連シンボルが存在すれば真
     */
    @Override
    boolean hasNext();

    /**
     * 次の構造化複数一連シンボルを取得します。
     * @return 次の構造化複数一連シンボル
     * @throws BarcodeException 符号化に失敗した場合
     */
    @Override
    EncodedSymbol encodeNext() throws BarcodeException;

    /**
     * ストラクチャドアペンドで使用するファイルIDを設定します。
     * @param fileID ファイルID
     * @see #setStructuredAppendMode
     */
    void setFileID(int fileID);

    /**
     * ファイルIDを取得します。
     * @return ファイルID
     * @see #setFileID
     */
    int getFileID();

    /**
     * ストラクチャドアペンドで使用するファイル名を設定します。
     * @param fileName ファイル名
     */
    void setFileName(String fileName);

    /**
     * ファイル名を取得します。
     * @return ファイル名
     * @see #setFileName
     */
    String getFileName();

    /**
     * シンボル数情報を付加するかどうかを設定します。
     * @param segmentCountIncluded シンボル数情報を付加するならtrue
     */
    void setSegmentCountIncluded(boolean segmentCountIncluded);

    /**
     * シンボル数情報が付加されているかどうかを取得します。
     * @return シンボル数情報が付加されていればtrue
     * @see #setSegmentCountIncluded
     */
    boolean isSegmentCountIncluded();

    /**
     * データ生成日時を設定します。
     * @param timeStamp データ生成日時
     * @see #setStructuredAppendMode
     */
    void setTimeStamp(long timeStamp);

    /**
     * データ生成日時を取得します。
     * @return データ生成日時
     * @see #setTimeStamp
     */
    long getTimeStamp();

    /**
     * 送信者を設定します。
     * @param sender 送信者
     */
    void setSender(String sender);

    /**
     * 送信者を取得します。
     * @return 送信者
     * @see #setSender
     */
    String getSender();

    /**
     * 受領者を設定します。
     * @param addressee 受領者
     */
    void setAddressee(String addressee);

    /**
     * 受領者を取得します。
     * @return 受領者
     * @see #setAddressee
     */
    String getAddressee();

    /**
     * ファイルサイズを設定します。
     * @param fileSize ファイルのサイズ
     */
    void setFileSize(long fileSize);

    /**
     * ファイルサイズを取得します。
     * @return ファイルのサイズ
     * @see #setFileSize
     */
    long getFileSize();

    /**
     * チェックサムを設定します。
     * @param checksum チェックサム
     */
    void setChecksum(int checksum);

    /**
     * チェックサムを取得します。
     * @return チェックサム
     * @see #setChecksum
     */
    int getChecksum();

}
