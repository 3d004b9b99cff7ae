package com.dorlavik.barcode.qrcode;

import com.dorlavik.barcode.Barcode;
import com.dorlavik.barcode.BarcodeConstants;
import com.dorlavik.barcode.BarcodeException;
import com.dorlavik.barcode.EncodedSymbol;

/**
 * QRコードのインタフェースです。
 * <p>マルチスレッド環境で使用する場合は、スレッドごとにインスタンスを生成するようにして下さい。
 */
public interface QRCode extends Barcode {

	/**
	 * 型番を設定します。
	 * @param model 型番
	 * @throws NullPointerException 型番がnull
	 */
	void setModel(BarcodeConstants.QRCodeModel model);
	
	/**
	 * 設定されている型番を取得します。
	 * @return 型番
	 */
	BarcodeConstants.QRCodeModel getModel();
	
	/**
	 * バージョンを設定します。
	 * @param version 0-40(MicroQRの場合は1-4以外を指定すると例外発生)
	 */
	void setVersion(int version);
	
	/**
	 * 設定されているバージョンを取得します。
	 * @return 0-40(MicroQRの場合は1-4)
	 */
	int getVersion();
	
	/**
	 * 誤り訂正レベルを設定します。
	 * @param ecLevel 誤り訂正レベル
	 * @throws NullPointerException 誤り訂正レベルがnull
	 */
	void setEcLevel(BarcodeConstants.QRCodeEcLevel ecLevel);
	
	/**
	 * 設定されている誤り訂正レベルを取得します。
	 * @return 誤り訂正レベル
	 */
	BarcodeConstants.QRCodeEcLevel getEcLevel();
	
	/**
	 * マスクパターンを設定します。
	 * @param maskPattern マスクパターンID
	 */
	void setMaskPattern(int maskPattern);
	
	/**
	 * 設定されているマスクパターンを取得します。
	 * @return マスクパターンID
	 */
	int getMaskPattern();
	
	/**
	 * エンコードモードを設定します。
	 * @param encodeMode エンコードモード
	 * @throws NullPointerException エンコードモードがnull
	 */
	void setEncodeMode(BarcodeConstants.QRCodeEncodeMode encodeMode);
	
	/**
	 * 設定されているエンコードモードを取得します。
	 * @return エンコードモード
	 */
	BarcodeConstants.QRCodeEncodeMode getEncodeMode();
	
	/**
	 * バイトエンコーディングを設定します。
	 * <p>{@link #setEncodeMode(BarcodeConstants.QRCodeEncodeMode) エンコードモード}がバイトモードの場合のみ有効です。
	 * @param byteEncoding バイトエンコーディング
	 * @throws NullPointerException バイトエンコーディングがnull
	 */
	void setByteEncoding(String byteEncoding);
	
	/**
	 * 設定されているバイトエンコーディングを取得します。
	 * @return バイトエンコーディング
	 */
	String getByteEncoding();
	
	/**
	 * 漢字モードの漢字エンコーディングの優先順を指定します。
	 * <p>{@link #setEncodeMode(BarcodeConstants.QRCodeEncodeMode) エンコードモード}が漢字モードの場合のみ有効です。
	 * @param kanjiEncodings 漢字エンコーディングの優先順
	 * @throws NullPointerException 漢字エンコーディングの優先順あるいは漢字エンコーディングの優先順を構成する各要素がnull
	 */
	void setKanjiEncodings(String... kanjiEncodings);
	
	/**
	 * 設定されている漢字エンコーディングの優先順を取得します。
	 * @return 漢字エンコーディングの優先順
	 */
	String[] getKanjiEncodings();
	
	/**
	 * FNC1モードを設定します。
	 * @param fnc1Mode FNC1モード
	 * @throws NullPointerException FNC1モードがnull
	 */
	void setFNC1Mode(BarcodeConstants.QRCodeFNC1Mode fnc1Mode);
	
	/**
	 * 設定されているFNC1モードを取得します。
	 * @return FNC1モード
	 */
	BarcodeConstants.QRCodeFNC1Mode getFNC1Mode();
	
	/**
	 * データ識別子を設定します。
	 * <p>{@link #setFNC1Mode(BarcodeConstants.QRCodeFNC1Mode) FNC1モード}が{@link com.dorlavik.barcode.BarcodeConstants.QRCodeFNC1Mode#SECOND_POSITION SECOND_POSITION}の場合のみ有効です。
	 * 半角英字またはアスキーコードで33-126の半角英記号を指定することができます。NULL指定も可能です。
	 * @param applicationIndicator データ識別子
	 */
	void setApplicationIndicator(String applicationIndicator);
	
	/**
	 * 設定されているデータ識別子を取得します。
	 * @return データ識別子
	 */
	String getApplicationIndicator();
	
	/**
	 * 構造的連接モードを設定します。
	 * @param structuredAppendMode 構造的連接モード
	 * @throws NullPointerException 構造的連接モードがnull
	 */
	void setStructuredAppendMode(BarcodeConstants.QRCodeStructuredAppendMode structuredAppendMode);
	
	/**
	 * 設定されている構造的連接モードを取得します。
	 * @return 構造的連接モード
	 */
	BarcodeConstants.QRCodeStructuredAppendMode getStructuredAppendMode();
	
	/**
	 * 次のエンコードデータが存在する場合にtrueを返します。
	 * @return 次のエンコードデータが存在する場合にtrue
	 * @see #encodeNext()
	 */
	@Override
	boolean hasNext();

	/**
	 * 次のエンコードデータを取得します。
	 * @return 次のエンコードデータ
	 * @throws BarcodeException エンコードに失敗した場合
	 */
	@Override
	EncodedSymbol encodeNext() throws BarcodeException;

}
