package com.dorlavik.barcode.upcean;

import com.dorlavik.barcode.Barcode;
import com.dorlavik.barcode.BarcodeConstants;

/**
 * バーコード(UPC-A)の作成プログラムで使用します。
 * 
 */
public interface UPCA extends Barcode {

	/**
	 * バー(スペース)の太さをモジュール単位で指定します。<br />
	 * 
	 * @param elementWidths
	 *            バーとスペースの太さ(モジュール単位)
	 * @param elementHeight
	 *            バーコードの高さ(モジュール単位)
	 */
	public void setElementSize(int[] elementWidths, int elementHeight);

	/**
	 * バー(スペース)の太さを実寸で指定します。<br />
	 * 
	 * @param elementWidths
	 *            バーとスペースの太さ
	 * @param elementHeight
	 *            バーコードの高さ
	 * @param unit
	 *            実寸単位
	 */
	public void setElementSize(double[] elementWidths, double elementHeight,
			BarcodeConstants.SizeUnit unit);

	/**
	 * バー(スペース）の太さをモジュール単位で取得します。<br />
	 * 
	 * @return バーとスペースの太さ(モジュール単位)
	 */
	public int[] getElementWidths();

	/**
	 * バー(スペース)の太さを実寸で取得します。<br />
	 * 
	 * @param unit
	 *            実寸単位
	 * @return バーとスペースの太さ
	 */
	public double[] getElementWidths(BarcodeConstants.SizeUnit unit);

	/**
	 * バーコードの高さをモジュール単位で取得します。<br />
	 * 
	 * @return バーコードの高さ
	 */
	public int getElementHeight();

	/**
	 * バーコードの高さを実寸で取得します。<br />
	 * 
	 * @param unit
	 *            実寸単位
	 * @return バーコードの高さ
	 */
	public double getElementHeight(BarcodeConstants.SizeUnit unit);

	/**
	 * チェックキャラクタの使用方法を設定します。<br />
	 * 
	 * @param mode
	 *            チェックキャラクタの使用方法
	 */
	public void setCheckDigitMode(BarcodeConstants.CheckDigitMode mode);

	/**
	 * チェックキャラクタの使用方法を取得します。<br />
	 * 
	 * @return チェックキャラクタの使用方法
	 */
	public BarcodeConstants.CheckDigitMode getCheckDigitMode();

	/**
	 * ガードバーの追加高さをモジュール単位で設定します。<br />
	 * 
	 * <pre>
	 * ガードバーの追加高さ
	 * ＋―――――――――＋－
	 * ｜■　□　□　■｜
	 * ｜■　□　□　■｜
	 * ｜■　□　□　■｜
	 * ｜■　▢　▢　■｜
	 * ｜■　□　□　■｜
	 * ｜■　□　□　■｜
	 * ｜■　■　■　■｜
	 * ＋―――――――――＋－
	 * </pre>
	 * 
	 * @param guardBarExtraHeight
	 *            ガードバーの追加高さ
	 */
	public void setGuardBarExtraHeight(int guardBarExtraHeight);

	/**
	 * ガードバーの追加高さをモジュール単位で取得します。<br />
	 * 
	 * @return ガードバーの追加高さ
	 */
	public int getGuardBarExtraHeight();

	/**
	 * ガードバーの追加高さを実寸で設定します。<br />
	 * 
	 * @param guardBarExtraHeight
	 *            ガードバーの追加高さ
	 * @param unit
	 *            実寸単位
	 */
	public void setGuardBarExtraHeight(double guardBarExtraHeight, BarcodeConstants.SizeUnit unit);

	/**
	 * ガードバーの追加高さを実寸で取得します。<br />
	 * 
	 * @param unit
	 *            実寸単位
	 * @return ガードバーの追加高さ
	 */
	public double getGuardBarExtraHeight(BarcodeConstants.SizeUnit unit);

	/**
	 * アドオン有無/種別を指定します。<br />
	 * 
	 * @param addonType
	 *            アドオン有無/種別
	 */
	public void setAddonType(BarcodeConstants.UpceanAddonType addonType);

	/**
	 * アドオン有無/種別を取得します。<br />
	 * 
	 * @return アドオン有無/種別
	 */
	public BarcodeConstants.UpceanAddonType getAddonType();

	/**
	 * 読み取り文字フォント名を設定します。<br />
	 * 
	 * @param fontName
	 *            読み取り文字フォント名
	 */
	public void setHumanReadableFontName(String fontName);

	/**
	 * 読み取り文字フォント名を取得します。<br />
	 * 
	 * @return 読み取り文字フォント名
	 */
	public String getHumanReadableFontName();

	/**
	 * 読み取り文字のフォントサイズをポイント単位で設定します。<br />
	 * 
	 * @param fontSize
	 *            フォントサイズ(ポイント単位)
	 */
	public void setHumanReadableFontSize(int fontSize);

	/**
	 * 読み取り文字のフォントサイズをポイント単位で取得します。<br />
	 * 
	 * @return フォントサイズ(ポイント単位)
	 */
	public int getHumanReadableFontSize();

	/**
	 * 読み取り文字のフォントサイズを実寸で設定します。<br />
	 * 
	 * @param fontSize
	 *            フォントサイズ
	 * @param unit
	 *            実寸単位
	 */
	public void setHumanReadableFontSize(double fontSize, BarcodeConstants.SizeUnit unit);

	/**
	 * 読み取り文字のフォントサイズを実寸で取得します。<br />
	 * 
	 * @param unit
	 *            実寸単位
	 * @return フォントサイズ
	 */
	public double getHumanReadableFontSize(BarcodeConstants.SizeUnit unit);

	/**
	 * 読み取り文字のオフセット(ガードバーの絵柄部と読み取り文字の隙間)をモジュール単位で設定します。<br
	 * />
	 * 
	 * @param offset
	 *            読み取り文字オフセット
	 */
	public void setHumanReadableOffset(int offset);

	/**
	 * 読み取り文字のオフセット(ガードバーの絵柄部と読み取り文字の隙間)をモジュール単位で取得します。<br
	 * />
	 * 
	 * @return 読み取り文字オフセット
	 */
	public int getHumanReadableOffset();

	/**
	 * 読み取り文字のオフセット(ガードバーの絵柄部と読み取り文字の隙間)を実寸で設定します。<br />
	 * 
	 * @param offset
	 *            読み取り文字オフセット
	 * @param unit
	 *            実寸単位
	 */
	public void setHumanReadableOffset(double offset, BarcodeConstants.SizeUnit unit);

	/**
	 * 読み取り文字のオフセット(ガードバーの絵柄部と読み取り文字の隙間)を実寸で取得します。<br />
	 * 
	 * @param unit
	 *            実寸単位
	 * @return 読み取り文字オフセット
	 */
	public double getHumanReadableOffset(BarcodeConstants.SizeUnit unit);

	/**
	 * バーコードのデータが制御文字を含む際に、読み取り文字に表示する文字を設定します。<br />
	 * 
	 * @param character
	 *            制御文字を表す文字
	 */
	public void setHumanReadableControlChar(String character);

	/**
	 * バーコードのデータが制御文字を含む際に、読み取り文字に表示する文字を取得します。<br />
	 * 
	 * @return 制御文字を表す文字
	 */
	public String getHumanReadableControlChar();

	/**
	 * 読み取り文字を印字するかを設定します。<br />
	 * 
	 * @param visible
	 *            読み取り文字を印字するかのフラグ(true:印字する)
	 */
	public void setHumanReadableVisible(boolean visible);

	/**
	 * 読み取り文字を印字するかを取得します。<br />
	 * 
	 * @return 読み取り文字を印字するかのフラグ(true:印字する)
	 */
	public boolean isHumanReadableVisible();

	/**
	 * 読み取り文字のレイアウトを設定します。
	 * 
	 * <pre>
	 * １行にする場合：SINGLE
	 * ガードバーの絵柄部に重なるため、一部の読み取り文字は表示されません。
	 * ＋―――――――――＋
	 * ｜■　□　□　■｜
	 * ｜■　□　□　■｜
	 * ｜■　□　□　■｜
	 * ｜■　▢　▢　■｜
	 * ｜■　□　□　■｜
	 * ｜■　□　□　■｜
	 * ｜■　■　■　■｜
	 * ｜0　12345　6｜
	 * ＋―――――――――＋
	 * 
	 * ２行にする場合：STAGGERED
	 * ＋―――――――――＋
	 * ｜■　□　□　■｜
	 * ｜■　□　□　■｜
	 * ｜■　□　□　■｜
	 * ｜■　▢　▢　■｜
	 * ｜■　□　□　■｜
	 * ｜■　□　□　■｜
	 * ｜■　■　■　■｜
	 * ｜0　      　6｜
	 * ｜　1234 5　　｜
	 * ＋―――――――――＋
	 * </pre>
	 * 
	 * @param layout
	 *            読み取り文字のレイアウト
	 */
	public void setHumanReadableLayout(BarcodeConstants.HumanReadableLayout layout);

	/**
	 * 読み取り文字のレイアウトを取得します。<br />
	 * 
	 * @return 読み取り文字のレイアウト
	 */
	public BarcodeConstants.HumanReadableLayout getHumanReadableLayout();

	/**
	 * 読み取り文字の段落を設定します。<br />
	 * "horizontalAlignment"で指定された段落に沿って読み取り文字を揃えます。
	 * 
	 * @param horizontalAlignment
	 *            読み取り文字の段落
	 */
	public void setHumanReadableAlignment(
			BarcodeConstants.HumanReadableAlignment horizontalAlignment);

	/**
	 * 読み取り文字の段落を取得します。<br />
	 * 
	 * @return 読み取り文字の段落
	 */
	public BarcodeConstants.HumanReadableAlignment getHumanReadableAlignment();

	/**
	 * EAN-8/UPC-E用の読み取り文字の段を設定します。<br />
	 * "lineFeed"で指定された段に沿って読み取り文字を揃えます。
	 * 
	 * @param lineFeed
	 *            読み取り文字の段
	 */
	public void setHumanReadableLineFeed(BarcodeConstants.HumanReadableLineFeed lineFeed);

	/**
	 * EAN-8/UPC-E用の読み取り文字の段を取得します。<br />
	 * 
	 * @return 読み取り文字の段
	 */
	public BarcodeConstants.HumanReadableLineFeed getHumanReadableLineFeed();

	/**
	 * アドオンバーコードの読み取り文字を印字するかを設定します。<br />
	 * 
	 * @param visible
	 *            アドオンバーコードの読み取り文字を印字するかのフラグ(true:印字する)
	 */
	public void setHumanReadableAddonVisible(boolean visible);

	/**
	 * アドオンバーコードの読み取り文字を印字するかを取得します。<br />
	 * 
	 * @return アドオンバーコードの読み取り文字を印字するかのフラグ(true:印字する)
	 */
	public boolean isHumanReadableAddonVisible();

	/**
	 * アドオンバーコードの読み取り文字のレイアウトを設定します。
	 * 
	 * <pre>
	 * １行にする場合：SINGLE
	 * ガードバーの絵柄部に重なるため、一部の読み取り文字は表示されません。
	 * ＋―――――――――――――――＋
	 * ｜■　□　■　■　　■　□　■｜
	 * ｜　12345    67890　｜
	 * ＋―――――――――――――――＋
	 * 
	 * ２行にする場合：STAGGERED
	 * ＋―――――――――――――――＋
	 * ｜■　□　■　■　　■　□　■｜
	 * ｜　12    56　｜
	 * ｜　  34 10　　｜
	 * ＋―――――――――――――――＋
	 * </pre>
	 * 
	 * @param layout
	 *            アドオンバーコードの読み取り文字のレイアウト
	 */
	public void setHumanReadableAddonLayout(BarcodeConstants.HumanReadableLayout layout);

	/**
	 * アドオンバーコードの読み取り文字のレイアウトを取得します。<br />
	 * 
	 * @return アドオンバーコードの読み取り文字のレイアウト
	 */
	public BarcodeConstants.HumanReadableLayout getHumanReadableAddonLayout();

	/**
	 * アドオンバーコードの読み取り文字の段落を設定します。<br />
	 * "horizontalAlignment"で指定された段落に沿って読み取り文字を揃えます。
	 * 
	 * @param horizontalAlignment
	 *            アドオンバーコードの読み取り文字の段落
	 */
	public void setHumanReadableAddonAlignment(
			BarcodeConstants.HumanReadableAlignment horizontalAlignment);

	/**
	 * アドオンバーコードの読み取り文字の段落を取得します。<br />
	 * 
	 * @return アドオンバーコードの読み取り文字の段落
	 */
	public BarcodeConstants.HumanReadableAlignment getHumanReadableAddonAlignment();

	/**
	 * EAN-8/UPC-E用のアドオンバーコードの読み取り文字の段を設定します。<br />
	 * "lineFeed"で指定された段に沿って読み取り文字を揃えます。
	 * 
	 * @param lineFeed
	 *            アドオンバーコードの読み取り文字の段
	 */
	public void setHumanReadableAddonLineFeed(BarcodeConstants.HumanReadableLineFeed lineFeed);

	/**
	 * EAN-8/UPC-E用のアドオンバーコードの読み取り文字の段を取得します。<br />
	 * 
	 * @return アドオンバーコードの読み取り文字の段
	 */
	public BarcodeConstants.HumanReadableLineFeed getHumanReadableAddonLineFeed();
}
