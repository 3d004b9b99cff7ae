package com.dorlavik.barcode.codabar;

import com.dorlavik.barcode.Barcode;
import com.dorlavik.barcode.BarcodeConstants;

/**
 * Codabar バーコードを取り扱うためのインターフェースです。
 * 
 */
public interface Codabar extends Barcode
{
	// methods

	/**
	 * モジュールサイズを dot(pixel)単位で指定します。
	 * ({@link #setModuleSize(int, int, int, BarcodeConstants.ModuleSizePolicy)} も参照)
	 * @param modNarrowWidth Narrowモジュールの幅(dot)。 (>0)
	 * @param modWideWidth Wideモジュールの幅(dot)。 (>0)
	 * @param modHeight モジュール(バー)の高さ(dot)。 (>0)
	 */
	void setModuleSize(int modNarrowWidth, int modWideWidth, int modHeight);

	/**
	 * モジュールサイズを dot(pixel)単位で指定します。ポリシーを指定可能版。
	 * @param modNarrowWidth Narrowモジュールの幅(dot)。 (>0)
	 * @param modWideWidth Wideモジュールの幅(dot)。 (>0)
	 * @param modHeight モジュール(バー)の高さ(dot)。 (>0)
	 * @param policy 実際に使用されるモジュールサイズの決定方法。
	 */
	void setModuleSize(int modNarrowWidth, int modWideWidth, int modHeight, BarcodeConstants.ModuleSizePolicy policy);

	/**
	 * モジュールサイズを指定します。
	 * @param modNarrowWidth <code>unit</code> で指定された単位におけるNarrowモジュールの幅。 (>0)
	 * @param modWideWidth <code>unit</code> で指定された単位におけるWideモジュールの幅。 (>0)
	 * @param modHeight <code>unit</code> で指定された単位におけるモジュール(バー)の高さ。 (>0)
	 * @param unit 数値の単位(mm/inch/dot)。
	 */
	void setModuleSize(double modNarrowWidth, double modWideWidth, double modHeight, BarcodeConstants.SizeUnit unit);

	/**
	 * モジュールサイズを指定します。ポリシーを指定可能版。
	 * @param modNarrowWidth <code>unit</code> で指定された単位におけるNarrowモジュールの幅。 (>0)
	 * @param modWideWidth <code>unit</code> で指定された単位におけるWideモジュールの幅。 (>0)
	 * @param modHeight <code>unit</code> で指定された単位におけるモジュール(バー)の高さ。 (>0)
	 * @param unit 数値の単位(mm/inch/dot)。
	 * @param policy 実際に使用されるモジュールサイズのdot単位の値への換算方法。
	 */
	void setModuleSize(double modNarrowWidth, double modWideWidth, double modHeight, BarcodeConstants.SizeUnit unit, BarcodeConstants.ModuleSizePolicy policy);

	/**
	 * Narrowモジュール幅をdot(pixel)単位で取得します。
	 * Codabar では NARROW/WIDE が区別されるので Wide 幅は別に取得します。
	 * @return Narrowモジュール幅(dot)。
	 */
	int getModuleNarrowWidth();
	
	/**
	 * Narrowモジュール幅を指定単位で取得します。
	 * @param unit 数値の単位(mm/inch/dot)。
	 * @return 単位変換されたNarrowモジュール幅。
	 */
	double getModuleNarrowWidth(BarcodeConstants.SizeUnit unit);

	/**
	 * Wideモジュール幅をdot(pixel)単位で取得します。
	 * Codabar では NARROW/WIDE が区別されるので Narrow 幅は別に取得します。
	 * @return Wideモジュール幅(dot)。
	 */
	int getModuleWideWidth();
	
	/**
	 * Wideモジュール幅を指定単位で取得します。
	 * @param unit 数値の単位(mm/inch/dot)。
	 * @return 単位変換されたWideモジュール幅。
	 */
	double getModuleWideWidth(BarcodeConstants.SizeUnit unit);

	/**
	 * バー・スペース要素の幅(dot[pixel])と高さ(dot[pixel])を直接指定します。通常は使用しません。
	 * @param widths　幅の配列(dot)。偶数がBAR要素、奇数がSPACE要素の指定となります。
	 * @param height 高さ(dot)
	 */
	void setElementSize(int[] widths, int height);
	
	/**
	 * 単位を指定して、バー・スペース要素の幅と高さを直接指定します。通常は使用しません。
	 * @param widths　幅の配列。偶数がBAR要素、奇数がSPACE要素の指定となります。
	 * @param height 高さ。
	 * @param unit 単位(mm/inch/dot)。
	 */
	void setElementSize(double[] widths, double height, BarcodeConstants.SizeUnit unit);

	/**
	 * バー・スペース要素の幅(dot[pixel])一覧を取得します。この機能で使用される値は直に描画に使用されます。
	 * @return バー・スペース要素の幅(dot)一覧。偶数がBAR要素、奇数がSPACE要素です。
	 */
	int[] getElementWidths();
	
	/**
	 * 単位を指定してバー・スペース要素の幅一覧を取得します。
	 * 精度については{@link #getElementWidths()}を参照してください。
	 * @param unit 数値の単位(mm/inch/dot)。
	 * @return バー・スペース要素の幅(unitで指定された単位における値)一覧。偶数がBAR要素、奇数がSPACE要素です。
	 */
	double[] getElementWidths(BarcodeConstants.SizeUnit unit);

	/**
	 * バー・スペース要素の高さ(dot[pixel])を取得します。この機能で使用される値は直に描画に使用されます。
	 * @return バー・スペース要素の高さ(dot)。
	 */
	int getElementHeight();
	
	/**
	 * 単位を指定してバー・スペース要素の高さを取得します。
	 * 精度については{@link #getElementHeight()}を参照してください。
	 * @param unit 数値の単位(mm/inch/dot)。
	 * @return バー・スペース要素の高さ(unitで指定された単位における値)。
	 */
	double getElementHeight(BarcodeConstants.SizeUnit unit);

	/**
	 * チェックデジットモードを指定します。
	 * エンコード時に以下のように動作します。
	 * NONE ... チェックデジットを使用しません。
	 * APPEND  ... チェックデジットを計算しストップキャラクタの直前に追加します。
	 * VERIFY  ... 末尾2文字目をチェックデジットとして検証します。検証違反の場合、エンコードエラーになります。
	 * チェックデジットはモジュラス16で計算されます。
	 * @param mode チェックデジットモード
	 */
	void setCheckDigitMode(BarcodeConstants.CheckDigitMode mode);

	/**
	 * チェックデジットモードを取得します。
	 * @return チェックデジットモード。
	 */
	BarcodeConstants.CheckDigitMode getCheckDigitMode();

	/**
	 * スタート/ストップキャラクタを指定します。
	 * データにスタート/ストップキャラクタが含まれない場合に付加されます。
	 * 1文字目がスタートキャラクタ、2文字目がストップキャラクタとなります。
	 * 空のときはスタートキャラクタに'A'が使用され、2文字目がないときはストップキャラクタにスタートキャラクタと同じ文字が使用されます。
	 * 使用される文字は"ABCDabcd"のいずれかで、それ以外の文字はエラーとなります。
	 * @param startStopChar スタート/ストップキャラクタ指定文字列。
	 */
	void setStartStopChar(String startStopChar);

	/**
	 * スタート/ストップキャラクタ指定を取得します。
	 * @see #setStartStopChar(String)
	 * @return スタート/ストップキャラクタ指定値。
	 */
	String getStartStopChar();

	/**
	 * 人間可読文字部分のフォント名を指定します。
	 * @param fontName フォントファミリ文字列。
	 */
	void setHumanReadableFontName(String fontName);

	/**
	 * 人間可読文字部のフォント指定を取得します。
	 * @return フォント指定文字列。
	 */
	String getHumanReadableFontName();

	/**
	 * 人間可読文字部の文字サイズを指定します。(dot(pixel)単位)
	 * @param fontSize フォントサイズ(dot)。 (>0)
	 */
	void setHumanReadableFontSize(int fontSize);

	/**
	 * 人間可読文字部の文字サイズを取得します。(dot(pixel)単位)
	 * @return フォントサイズ(dot単位)
	 */
	int getHumanReadableFontSize();

	/**
	 * 人間可読文字部の文字サイズを指定します。
	 * @param fontSize 文字サイズ
	 * @param unit 数値の単位
	 */
	void setHumanReadableFontSize(double fontSize, BarcodeConstants.SizeUnit unit);

	/**
	 * 人間可読文字部の文字サイズを取得します。
	 * @param unit 数値の単位
	 * @return 指定単位における文字サイズ
	 */
	double getHumanReadableFontSize(BarcodeConstants.SizeUnit unit);

	/**
	 * 人間可読文字部とバーコードシンボル間の隙間(dot[pixel])を設定します。
	 * @param offset 人間可読文字部とバーコードシンボル間の隙間(dot)。
	 */
	void setHumanReadableOffset(int offset);

	/**
	 * 人間可読文字部とバーコードシンボル間の隙間(dot[pixel])を取得します。
	 * @return 人間可読文字部とバーコードシンボル間の隙間(dot)。
	 */
	int getHumanReadableOffset();

	/**
	 * 人間可読文字部とバーコードシンボル間の隙間を設定します。
	 * @param value 人間可読文字部とバーコードシンボル間の隙間。
	 * @param unit 数値の単位
	 */
	void setHumanReadableOffset(double value, BarcodeConstants.SizeUnit unit);

	/**
	 * 人間可読文字部とバーコードシンボル間の隙間を取得します。
	 * @param unit 数値の単位
	 * @return 指定単位における隙間値
	 */
	double getHumanReadableOffset(BarcodeConstants.SizeUnit unit);

	/**
	 * 人間可読文字部の制御文字指定を設定します。
	 * @see #getHumanReadableControlChar()
	 * @param controlChar 制御文字指定
	 */
	void setHumanReadableControlChar(String controlChar);

	/**
	 * 人間可読文字部の制御文字指定を取得します。
	 * @see #setHumanReadableControlChar(String)
	 * @return 制御文字指定
	 */
	String getHumanReadableControlChar();

	/**
	 * 人間可読文字部の表示・非表示を設定します。
	 * @param visible 表示する場合true、しない場合false
	 */
	void setHumanReadableVisible(boolean visible);

	/**
	 * 人間可読文字部の表示・非表示設定を取得します。
	 * @return 表示する場合true、しない場合false
	 */
	boolean isHumanReadableVisible();

	/**
	 * 人間可読文字部のレイアウトを指定します。
	 * @param layout レイアウト
	 */
	void setHumanReadableLayout(BarcodeConstants.HumanReadableLayout layout);

	/**
	 * 人間可読文字部のレイアウトを取得します。
	 * @return レイアウト
	 */
	BarcodeConstants.HumanReadableLayout getHumanReadableLayout();

	/**
	 * 人間可読文字部の各ラインのアライメントを指定します。
	 * @param alignment アライメント
	 */
	void setHumanReadableAlignment(BarcodeConstants.HumanReadableAlignment alignment);

	/**
	 * 人間可読文字部の各ラインのアライメントを取得します。
	 * @return アライメント
	 */
	BarcodeConstants.HumanReadableAlignment getHumanReadableAlignment();

	/**
	 * 人間可読文字部の改行を指定します。
	 * @param lineFeed 改行
	 */
	void setHumanReadableLineFeed(BarcodeConstants.HumanReadableLineFeed lineFeed);

	/**
	 * 人間可読文字部の改行を取得します。
	 * @return 改行
	 */
	BarcodeConstants.HumanReadableLineFeed getHumanReadableLineFeed();

	/**
	 * 人間可読文字部のスタート/ストップ文字表示を設定します。
	 * @see #isHumanReadableStartStopVisible()
	 * 
	 * @param visible 表示する場合true、表示なしの場合false
	 */
	void setHumanReadableStartStopVisible(boolean visible);

	/**
	 * 人間可読文字部のスタート/ストップ文字表示設定を取得します。
	 * @see #setHumanReadableStartStopVisible(boolean)
	 * 
	 * @return 表示する場合true、表示なしの場合false
	 */
	boolean isHumanReadableStartStopVisible();

	/**
	 * 人間可読文字部のチェックデジット表示を設定します。
	 * スタート/ストップ文字表示設定とは独立しています。
	 * falseに設定すると人間可読文字部からのみチェックデジットが除かれ、シンボルのデータには影響しません。
	 * @see #isHumanReadableCheckDigitVisible()
	 * 
	 * @param visible 表示する場合true、表示なしの場合false
	 */
	void setHumanReadableCheckDigitVisible(boolean visible);

	/**
	 * 人間可読文字部のチェックデジット表示設定を取得します。
	 * @see #setHumanReadableCheckDigitVisible(boolean)
	 * 
	 * @return 表示する場合true、表示なしの場合false
	 */
	boolean isHumanReadableCheckDigitVisible();

}
