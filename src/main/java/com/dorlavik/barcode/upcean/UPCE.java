package com.dorlavik.barcode.upcean;

import com.dorlavik.barcode.Barcode;
import com.dorlavik.barcode.BarcodeConstants;

/**
 * UPC-Eを表します。
 */
public interface UPCE extends Barcode {

	/**
	 * 要素を表す横棒の幅と高さを設定します。
	 * @param elementWidths 要素を表す横棒の幅の配列
	 * @param elementHeight 要素を表す横棒の高さ
	 * @throws BarcodeException パラメータの値が無効である場合
	 */
	void setElementSize(int[] elementWidths, int elementHeight);

	/**
	 * 要素を表す横棒の幅と高さを設定します。
	 * @param elementWidths 要素を表す横棒の幅の配列
	 * @param elementHeight 要素を表す横棒の高さ
	 * @param sizeUnit 単位
	 * @throws BarcodeException パラメータの値が無効である場合
	 */
	void setElementSize(double[] elementWidths, double elementHeight, BarcodeConstants.SizeUnit sizeUnit);

	/**
	 * 要素を表す横棒の幅の配列を取得します。
	 * @return 要素を表す横棒の幅の配列
	 */
	int[] getElementWidths();

	/**
	 * 要素を表す横棒の幅の配列を取得します。
	 * @param sizeUnit 単位
	 * @return 要素を表す横棒の幅の配列
	 */
	double[] getElementWidths(BarcodeConstants.SizeUnit sizeUnit);

	/**
	 * 要素を表す横棒の高さを取得します。
	 * @return 要素を表す横棒の高さ
	 */
	int getElementHeight();

	/**
	 * 要素を表す横棒の高さを取得します。
	 * @param sizeUnit 単位
	 * @return 要素を表す横棒の高さ
	 */
	double getElementHeight(BarcodeConstants.SizeUnit sizeUnit);

	/**
	 * チェックデジットモードを設定します。
	 * @param checkDigitMode チェックデジットモード
	 */
	void setCheckDigitMode(BarcodeConstants.CheckDigitMode checkDigitMode);

	/**
	 * チェックデジットモードを取得します。
	 * @return チェックデジットモード
	 */
	BarcodeConstants.CheckDigitMode getCheckDigitMode();

	/**
	 * ガードバーの要素を表す横棒の突出量を設定します。
	 * @param guardBarExtraHeight 要素を表す横棒の突出量
	 * @throws BarcodeException パラメータの値が無効である場合
	 */
	void setGuardBarExtraHeight(int guardBarExtraHeight);

	/**
	 * ガードバーの要素を表す横棒の突出量を取得します。
	 * @return ガードバーの要素を表す横棒の突出量
	 */
	int getGuardBarExtraHeight();

	/**
	 * ガードバーの要素を表す横棒の突出量を設定します。
	 * @param guardBarExtraHeight 要素を表す横棒の突出量
	 * @param sizeUnit 単位
	 * @throws BarcodeException パラメータの値が無効である場合
	 */
	void setGuardBarExtraHeight(double guardBarExtraHeight, BarcodeConstants.SizeUnit sizeUnit);

	/**
	 * ガードバーの要素を表す横棒の突出量を取得します。
	 * @param sizeUnit 単位
	 * @return ガードバーの要素を表す横棒の突出量
	 */
	double getGuardBarExtraHeight(BarcodeConstants.SizeUnit sizeUnit);

	/**
	 * アドオンの種別を設定します。
	 * @param addonType アドオンの種別
	 * @throws BarcodeException パラメータの値が無効である場合
	 */
	void setAddonType(BarcodeConstants.UpceanAddonType addonType);

	/**
	 * アドオンの種別を取得します。
	 * @return アドオンの種別
	 */
	BarcodeConstants.UpceanAddonType getAddonType();

	/**
	 * 可読文字のフォントを設定します。
	 * @param fontName 可読文字のフォントの名前
	 * @throws BarcodeException パラメータの値が無効である場合
	 */
	void setHumanReadableFontName(String fontName);

	/**
	 * 可読文字のフォントを取得します。
	 * @return 可読文字のフォントの名前
	 */
	String getHumanReadableFontName();

	/**
	 * 可読文字のフォントの大きさを設定します。
	 * @param fontSize 可読文字のフォントの大きさ
	 * @throws BarcodeException パラメータの値が無効である場合
	 */
	void setHumanReadableFontSize(int fontSize);

	/**
	 * 可読文字のフォントの大きさを取得します。
	 * @return 可読文字のフォントの大きさ
	 */
	int getHumanReadableFontSize();

	/**
	 * 可読文字のフォントの大きさを設定します。
	 * @param fontSize 可読文字のフォントの大きさ
	 * @param sizeUnit 単位
	 * @throws BarcodeException パラメータの値が無効である場合
	 */
	void setHumanReadableFontSize(double fontSize, BarcodeConstants.SizeUnit sizeUnit);

	/**
	 * 可読文字のフォントの大きさを取得します。
	 * @param sizeUnit 単位
	 * @return 可読文字のフォントの大きさ
	 */
	double getHumanReadableFontSize(BarcodeConstants.SizeUnit sizeUnit);

	/**
	 * シンボルから可読文字までのオフセットを設定します。
	 * @param humanReadableOffset シンボルから可読文字までのオフセット
	 * @throws BarcodeException パラメータの値が無効である場合
	 */
	void setHumanReadableOffset(int humanReadableOffset);

	/**
	 * シンボルから可読文字までのオフセットを取得します。
	 * @return シンボルから可読文字までのオフセット
	 */
	int getHumanReadableOffset();

	/**
	 * シンボルから可読文字までのオフセットを設定します。
	 * @param humanReadableOffset シンボルから可読文字までのオフセット
	 * @param sizeUnit 単位
	 * @throws BarcodeException パラメータの値が無効である場合
	 */
	void setHumanReadableOffset(double humanReadableOffset, BarcodeConstants.SizeUnit sizeUnit);

	/**
	 * シンボルから可読文字までのオフセットを取得します。
	 * @param sizeUnit 単位
	 * @return シンボルから可読文字までのオフセット
	 */
	double getHumanReadableOffset(BarcodeConstants.SizeUnit sizeUnit);

	/**
	 * 可読文字の制御文字を設定します。
	 * @param humanReadableControlChar 可読文字の制御文字
	 * @throws BarcodeException パラメータの値が無効である場合
	 */
	void setHumanReadableControlChar(String humanReadableControlChar);

	/**
	 * 可読文字の制御文字を取得します。
	 * @return 可読文字の制御文字
	 */
	String getHumanReadableControlChar();

	/**
	 * 可読文字が可視かどうかを設定します。
	 * @param isVisible 可読文字が可視であれば<code>true</code>
	 */
	void setHumanReadableVisible(boolean isVisible);

	/**
	 * 可読文字が可視かどうかを取得します。
	 * @return 可読文字が可視であれば<code>true</code>
	 */
	boolean isHumanReadableVisible();

	/**
	 * 可読文字の配置を設定します。
	 * @param layout 可読文字の配置
	 */
	void setHumanReadableLayout(BarcodeConstants.HumanReadableLayout layout);

	/**
	 * 可読文字の配置を取得します。
	 * @return 可読文字の配置
	 */
	BarcodeConstants.HumanReadableLayout getHumanReadableLayout();

	/**
	 * 可読文字の配置揃えを設定します。
	 * @param alignment 可読文字の配置揃え
	 */
	void setHumanReadableAlignment(BarcodeConstants.HumanReadableAlignment alignment);

	/**
	 * 可読文字の配置揃えを取得します。
	 * @return 可読文字の配置揃え
	 */
	BarcodeConstants.HumanReadableAlignment getHumanReadableAlignment();

	/**
	 * 可読文字の折り返しの有無を設定します。
	 * @param lineFeed 可読文字の折り返しの有無
	 */
	void setHumanReadableLineFeed(BarcodeConstants.HumanReadableLineFeed lineFeed);

	/**
	 * 可読文字の折り返しの有無を取得します。
	 * @return 可読文字の折り返しの有無
	 */
	BarcodeConstants.HumanReadableLineFeed getHumanReadableLineFeed();

	/**
	 * アドオンの可読文字が可視かどうかを設定します。
	 * @param isVisible アドオンの可読文字が可視であれば<code>true</code>
	 */
	void setHumanReadableAddonVisible(boolean isVisible);

	/**
	 * アドオンの可読文字が可視かどうかを取得します。
	 * @return アドオンの可読文字が可視であれば<code>true</code>
	 */
	boolean isHumanReadableAddonVisible();

	/**
	 * アドオンの可読文字の配置を設定します。
	 * @param layout アドオンの可読文字の配置
	 */
	void setHumanReadableAddonLayout(BarcodeConstants.HumanReadableLayout layout);

	/**
	 * アドオンの可読文字の配置を取得します。
	 * @return アドオンの可読文字の配置
	 */
	BarcodeConstants.HumanReadableLayout getHumanReadableAddonLayout();

	/**
	 * アドオンの可読文字の配置揃えを設定します。
	 * @param alignment アドオンの可読文字の配置揃え
	 */
	void setHumanReadableAddonAlignment(BarcodeConstants.HumanReadableAlignment alignment);

	/**
	 * アドオンの可読文字の配置揃えを取得します。
	 * @return アドオンの可読文字の配置揃え
	 */
	BarcodeConstants.HumanReadableAlignment getHumanReadableAddonAlignment();

	/**
	 * アドオンの可読文字の折り返しの有無を設定します。
	 * @param lineFeed アドオンの可読文字の折り返しの有無
	 */
	void setHumanReadableAddonLineFeed(BarcodeConstants.HumanReadableLineFeed lineFeed);

	/**
	 * アドオンの可読文字の折り返しの有無を取得します。
	 * @return アドオンの可読文字の折り返しの有無
	 */
	BarcodeConstants.HumanReadableLineFeed getHumanReadableAddonLineFeed();

}
