package com.dorlavik.barcode.gs1databar;

import com.dorlavik.barcode.Barcode;
import com.dorlavik.barcode.BarcodeConstants;

/**
 * RSSバーコードの１つであるGS1 DataBar Expanded Stackedのインターフェースです。
 *
 * @see com.dorlavik.barcode.Barcode
 *
 */
public interface GS1DataBarExpandedStacked extends Barcode
{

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
	 * 分割ライン数を設定します。
	 * @param segmentCount 分割ライン数
	 */
	void setSegmentCount(int segmentCount);

	/**
	 * 分割ライン数を取得します。
	 * @return 分割ライン数
	 * @see #setSegmentCount(int)
	 */
	int getSegmentCount();

	/**
	 * セパレータ高さの比率を設定します。
	 * 　セパレータ高さの比率は、セパレータの高さを各行の高さの比率として指定します。
	 * @param separatorHeightRatio セパレータ高さの比率
	 */
	void setSeparatorHeightRatio(double separatorHeightRatio);

	/**
	 * セパレータ高さの比率を取得します。
	 * @return セパレータ高さの比率
	 */
	double getSeparatorHeightRatio();

	/**
	 * 子シンボルの種類を設定します。
	 * @param secondaryType 子シンボルの種類
	 */
	void setSecondaryType(BarcodeConstants.GS1DataBarSecondaryType secondaryType);

	/**
	 * 子シンボルの種類を取得します。
	 * @return 子シンボルの種類
	 */
	BarcodeConstants.GS1DataBarSecondaryType getSecondaryType();

	/**
	 * モジュール高さの比率(子)を設定します。
	 * 　モジュール高さの比率は、子シンボルのモジュール高さを親シンボルのモジュール高さに対する比率で指定します。
	 * @param		secondaryModuleHeightRatio モジュール高さの比率
	 */
	void setSecondaryModuleHeightRatio(double secondaryModuleHeightRatio);

	/**
	 * モジュール高さの比率を取得します。
	 * @return モジュール高さの比率
	 */
	double getSecondaryModuleHeightRatio();

	/**
	 * Human Readable の フォント名を設定します。
	 * @param fontName フォント名
	 */
	void setHumanReadableFontName(String fontName);
	
	/**
	 * Human Readable の フォント名を取得します。
	 * @return フォント名
	 */
	String getHumanReadableFontName();
	
	/**
	 * Human Readable の フォントサイズを設定します。
	 * 単位はドットです。
	 * @param fontSize フォントサイズ(ドット)
	 */
	void setHumanReadableFontSize(int fontSize);
	
	/**
	 * Human Readable の フォントサイズを取得します。
	 * 単位はドットです。
	 * @return フォントサイズ(ドット)
	 */
	int getHumanReadableFontSize();

	/**
	 * Human Readable の フォントサイズを設定します。
	 * @param fontSize フォントサイズ
	 * @param unit 単位
	 */
	void setHumanReadableFontSize(double fontSize, BarcodeConstants.SizeUnit unit);
	
	/**
	 * Human Readable の フォントサイズを取得します。
	 * @param unit 単位
	 * @return フォントサイズ
	 */
	double getHumanReadableFontSize(BarcodeConstants.SizeUnit unit);

	/**
	 * Human Readable と 原点間の距離を設定します。
	 * 単位はドットです。
	 * @param offset 原点間の距離(ドット)
	 * @see #setHumanReadableOffset(double, BarcodeConstants.SizeUnit)
	 */
	void setHumanReadableOffset(int offset);

	/**
	 * Human Readable と 原点間の距離を取得します。
	 * 単位はドットです。
	 * @return 原点間の距離(ドット)
	 */
	int getHumanReadableOffset();

	/**
	 * Human Readable と 原点間の距離を設定します。
	 * @param offset 原点間の距離
	 * @param unit 単位
	 * @see #setHumanReadableOffset(int)
	 */
	void setHumanReadableOffset(double offset, BarcodeConstants.SizeUnit unit);

	/**
	 * Human Readable と 原点間の距離を取得します。
	 * @param unit 単位
	 * @return 原点間の距離
	 * @see #getHumanReadableOffset()
	 */
	double getHumanReadableOffset(BarcodeConstants.SizeUnit unit);

	/**
	 * 制御文字を設定します。
	 * @param controlChar 制御文字
	 */
	void setHumanReadableControlChar(String controlChar);
	
	/**
	 * 制御文字を取得します。
	 * @return 制御文字
	 */
	String getHumanReadableControlChar();
	
	/**
	 * Human Readable の 可否を設定します。
	 * 　表示可否は、子シンボルを除いた親シンボルのHuman Readableの表示可否を指定します。
	 * 　trueに設定すると、親シンボルだけに Human Readableが表示されます。
	 * @param isVisible Human Readable の表示可否 true:Human Readable を表示　false:Human Readable を非表示
	 */
	void setHumanReadableVisible(boolean isVisible);
	
	/**
	 * Human Readable の 表示可否を取得します。
	 * 　表示可否は、親シンボルの Human Readable の表示可否を取得します。
	 * @return  Human Readable の表示可否
	 */
	boolean isHumanReadableVisible();
	
	/**
	 * Human Readable の 配置形式を設定します。
	 * @param layout Human Readable の 配置形式
	 */
	void setHumanReadableLayout(BarcodeConstants.HumanReadableLayout layout);
	
	/**
	 * Human Readable の 配置形式を取得します。
	 * @return Human Readable の 配置形式
	 */
	BarcodeConstants.HumanReadableLayout getHumanReadableLayout();

	/**
	 * Human Readable の 配置位置を設定します。
	 * @param alignment Human Readable の 配置位置
	 */
	void setHumanReadableAlignment(BarcodeConstants.HumanReadableAlignment alignment);
	
	/**
	 * Human Readable の 配置位置を取得します。
	 * @return Human Readable の 配置位置
	 */
	BarcodeConstants.HumanReadableAlignment getHumanReadableAlignment();
	
	/**
	 * Human Readable の 改行方法を設定します。
	 * @param lineFeed Human Readable の 改行方法
	 */
	void setHumanReadableLineFeed(BarcodeConstants.HumanReadableLineFeed lineFeed);
	
	/**
	 * Human Readable の 改行方法を取得します。
	 * @return Human Readable の 改行方法
	 */
	BarcodeConstants.HumanReadableLineFeed getHumanReadableLineFeed();

	/**
	 * Human Readable の 表示可否を設定します。
	 * 　表示可否は、子シンボルの Human Readableの表示可否を指定します。
	 * @param isVisible Human Readable の表示可否 true:Human Readable を表示　false:Human Readable を非表示
	 */
	void setHumanReadableSecondaryVisible(boolean isVisible);
	
	/**
	 * Human Readable の 表示可否を取得します。
	 * 　表示可否は、子シンボルの Human Readable の表示可否を取得します。
	 * @return  Human Readable の表示可否
	 */
	boolean isHumanReadableSecondaryVisible();
	
	/**
	 * Human Readable の 配置形式を設定します。
	 * 　配置形式は、子シンボルの Human Readable の配置形式を指定します。
	 * @param layout Human Readable の 配置形式
	 */
	void setHumanReadableSecondaryLayout(BarcodeConstants.HumanReadableLayout layout);
	
	/**
	 * Human Readable の 配置形式を取得します。
	 * 　配置形式は、子シンボルの Human Readable の配置形式を取得します。
	 * @return Human Readable の 配置形式
	 */
	BarcodeConstants.HumanReadableLayout getHumanReadableSecondaryLayout();

	/**
	 * Human Readable の 配置位置を設定します。
	 * 　配置位置は、子シンボルの Human Readable の配置位置を指定します。
	 * @param alignment Human Readable の 配置位置
	 */
	void setHumanReadableSecondaryAlignment(BarcodeConstants.HumanReadableAlignment alignment);
	
	/**
	 * Human Readable の 配置位置を取得します。
	 * 　配置位置は、子シンボルの Human Readable の配置位置を取得します。
	 * @return Human Readable の 配置位置
	 */
	BarcodeConstants.HumanReadableAlignment getHumanReadableSecondaryAlignment();
	
	/**
	 * Human Readable の 改行方法を設定します。
	 * 　改行方法は、子シンボルの Human Readable の改行方法を指定します。
	 * @param lineFeed Human Readable の 改行方法
	 */
	void setHumanReadableSecondaryLineFeed(BarcodeConstants.HumanReadableLineFeed lineFeed);
	
	/**
	 * Human Readable の 改行方法を取得します。
	 * 　改行方法は、子シンボルの Human Readable の改行方法を取得します。
	 * @return Human Readable の 改行方法
	 */
	BarcodeConstants.HumanReadableLineFeed getHumanReadableSecondaryLineFeed();
	
	/**
	 * チェックデジット部のシンボルの Human Readable 表示可否を設定します。
	 * @param isVisible Human Readable の表示可否
	 */
	void setHumanReadableCheckDigitVisible(boolean isVisible);

	/**
	 * チェックデジット部のシンボルの Human Readable 表示可否を取得します。
	 * @return Human Readable の表示可否
	 */
	boolean isHumanReadableCheckDigitVisible();
}
