package com.dorlavik.barcode.gs1databar;

import com.dorlavik.barcode.Barcode;
import com.dorlavik.barcode.BarcodeConstants;

/**
 * バーコード種類「<h1>RSS-Expanded</h1>」を表現するインターフェース.<br>
 * このインターフェースでは {@link Barcode} が実装している機能に加え、
 * 下記項目に対するプロパティ設定/取得機能を提供する.<br>
 * <table border="1" cellspacing="0">
 *    <tr>
 *      <th width="0">プロパティ名</th>
 *      <th width="560">意味</th>
 *   </tr>
 *   <tr><td>separatorHeightRatio</td>    <td>{@link #setSeparatorHeightRatio(double)}参照</td>    </tr>
 *   <tr><td>secondaryType</td>           <td>{@link #setSecondaryType(com.dorlavik.barcode.BarcodeConstants.GS1DataBarSecondaryType)}参照</td></tr>
 *   <tr><td>secondaryModuleHeightRatio</td><td>{@link #setSecondaryModuleHeightRatio(double)}参照</td></tr>
 *   <tr><td>humanReadableFontName</td>   <td>{@link #setHumanReadableFontName(java.lang.String)}参照</td></tr>
 *   <tr><td>humanReadableFontSize</td>   <td>{@link #setHumanReadableFontSize(int)}参照</td></tr>
 *   <tr><td>humanReadableOffset</td>     <td>{@link #setHumanReadableOffset(int)}参照</td></tr>
 *   <tr><td>humanReadableControlChar</td><td>{@link #setHumanReadableControlChar(java.lang.String)}参照</td></tr>
 *   <tr><td>humanReadableVisible</td>    <td>{@link #setHumanReadableVisible(boolean)}参照</td></tr>
 *   <tr><td>humanReadableLayout</td>     <td>{@link #setHumanReadableLayout(com.dorlavik.barcode.BarcodeConstants.HumanReadableLayout)}参照</td></tr>
 *   <tr><td>humanReadableAlignment</td>  <td>{@link #setHumanReadableAlignment(com.dorlavik.barcode.BarcodeConstants.HumanReadableAlignment)}参照</td></tr>
 *   <tr><td>humanReadableSecondaryVisible</td><td>{@link #setHumanReadableSecondaryVisible(boolean)}参照</td></tr>
 *   <tr><td>humanReadableCheckDigitVisible</td><td>{@link #setHumanReadableCheckDigitVisible(boolean)}参照</td></tr>
 * </table>
 */
public interface GS1DataBarExpanded
    extends Barcode
{
    /**
     * チェックデジット出力モードを設定する.<br>
     *   <ul>
     *     <li>{@link com.dorlavik.barcode.BarcodeConstants.CheckDigitMode#NONE}: チェックデジットを無効にする.<br>
     *                                                                             対応するチェックデジットは計算されず、対応する人間可読部データもない.
     *     </li>
     *     <li>{@link com.dorlavik.barcode.BarcodeConstants.CheckDigitMode#OUTPUT}: チェックデジットを計算し、対応する人間可読部データを付加する</li>
     *   </ul>
     * <p>
     * 注）このプロパティは 1D 系バーコードに対してのみ有効.
     * @param checkDigitMode チェックデジット出力モード ( NONE, OUTPUT )
     */
    void setCheckDigitMode(BarcodeConstants.CheckDigitMode checkDigitMode);

    /**
     * チェックデジット出力モードを取得する.
     * @return チェックデジット出力モード ( NONE, OUTPUT )
     */
    BarcodeConstants.CheckDigitMode getCheckDigitMode();

    /**
     * セパレータの高さに対するモジュールの高さの比を設定する.
     * @param separatorHeightRatio セパレータの高さに対するモジュールの高さの比.
     */
    void setSeparatorHeightRatio(double separatorHeightRatio);

    /**
     * セパレータの高さに対するモジュールの高さの比を取得する.
     * @return セパレータの高さに対するモジュールの高さの比.
     */
    double getSeparatorHeightRatio();

    /**
     * コンポジットコンポーネントのタイプを設定する.
     * @param secondaryType コンポジットコンポーネントタイプ.
     *                                {@link com.dorlavik.barcode.BarcodeConstants.GS1DataBarSecondaryType 参照}
     */
    void setSecondaryType(BarcodeConstants.GS1DataBarSecondaryType secondaryType);

    /**
     * コンポジットコンポーネントのタイプを取得する.
     * @return コンポジットコンポーネントタイプ.
     *                        {@link com.dorlavik.barcode.BarcodeConstants.GS1DataBarSecondaryType 参照}
     */
    BarcodeConstants.GS1DataBarSecondaryType getSecondaryType();

    /**
     * コンポジットコンポーネントのモジュールの高さに対するモジュールの高さの比を設定する.
     * @param secondaryModuleHeightRatio コンポジットコンポーネントのモジュールの高さの比.
     */
    void setSecondaryModuleHeightRatio(double secondaryModuleHeightRatio);

    /**
     * コンポジットコンポーネントのモジュールの高さに対するモジュールの高さの比を取得する.
     * @return コンポジットコンポーネントのモジュールの高さの比.
     */
    double getSecondaryModuleHeightRatio();

    /**
     * 人間判読部のフォント名を設定する. <br>
     * <p>
     * 注）このプロパティは 1D 系バーコードに対してのみ有効.
     * @param fontName フォント名.
     */
    void setHumanReadableFontName(String fontName);

    /**
     * 人間判読部のフォント名を取得する.
     * @return フォント名.
     */
    String getHumanReadableFontName();

    /**
     * 人間判読部のフォントサイズ(pt)を設定する. <br>
     * <p>
     * 注）このプロパティは 1D 系バーコードに対してのみ有効.
     * @param humanReadableFontSize フォントサイズ(pt).
     */
    void setHumanReadableFontSize(int humanReadableFontSize);

    /**
     * 人間判読部のフォントサイズ(pt)を取得する.
     * @return humanReadableFontSize フォントサイズ(pt).
     */
    int getHumanReadableFontSize();

    /**
     * 人間判読部のフォントサイズ(mm or pt)を設定する. <br>
     * <p>
     * 注）このプロパティは 1D 系バーコードに対してのみ有効.
     * @param humanReadableFontSize フォントサイズ.
     * @param sizeUnit サイズ単位.( MM or POINT ).
     */
    void setHumanReadableFontSize(double humanReadableFontSize, BarcodeConstants.SizeUnit sizeUnit);

    /**
     * 人間判読部のフォントサイズ( mm or pt )を取得する.
     * @param sizeUnit サイズ単位 ( MM or POINT ).
     * @return フォントサイズ.
     */
    double getHumanReadableFontSize(BarcodeConstants.SizeUnit sizeUnit);

    /**
     * 人間判読部とバーコードとの間隔を設定する(ドット単位). <br>
     * <p>
     * 注）このプロパティは 1D 系バーコードに対してのみ有効.
     * @param humanReadableOffset 人間判読部とバーコードとの間隔(ドット単位).
     */
    void setHumanReadableOffset(int humanReadableOffset);

    /**
     * 人間判読部とバーコードとの間隔を取得する(ドット単位).
     * @return humanReadableOffset 人間判読部とバーコードの間隔(ドット単位).
     */
    int getHumanReadableOffset();

    /**
     * 人間判読部とバーコードとの間隔を設定する(mm or ドット単位). <br>
     * <p>
     * 注）このプロパティは 1D 系バーコードに対してのみ有効.
     * @param humanReadableOffset 人間判読部とバーコードとの間隔. mm, もしくはドット単位.
     * @param sizeUnit サイズ単位 ( MM or DOT ).
     */
    void setHumanReadableOffset(double humanReadableOffset, BarcodeConstants.SizeUnit sizeUnit);

    /**
     * 人間判読部とバーコードとの間隔を取得する(mm or ドット単位).
     * @param sizeUnit サイズ単位. ( MM or DOT ).
     * @return humanReadableOffset 人間判読部とバーコードの間隔. mm もしくはドット単位.
     */
    double getHumanReadableOffset(BarcodeConstants.SizeUnit sizeUnit);

    /**
     * 人間判読部の制御文字代替を設定する. <br>
     * バーコードデータ中の FNC1～FNC3 に割り当てる文字を指定する.
     * @param humanReadableControlChar 制御文字代替文字. 
     */
    void setHumanReadableControlChar(String humanReadableControlChar);

    /**
     * 人間判読部の制御文字代替を取得する.
     * @return humanReadableControlChar 制御文字代替文字. 
     */
    String getHumanReadableControlChar();

    /**
     * 人間判読部の表示の有/無を設定する. <br>
     * <p>
     * 注）このプロパティは 1D 系バーコードに対してのみ有効.
     * @param humanReadableVisible 人間判読部の表示の有/無を指定。 true：表示、false：非表示。
     */
    void setHumanReadableVisible(boolean humanReadableVisible);

    /**
     * 人間判読部の表示の有無を取得する.
     * @return 人間判読部の表示の有/無。true：表示、false：非表示。 
     */
    boolean isHumanReadableVisible();

    /**
     * 人間判読部のレイアウトを設定する. <br>
     * @param humanReadableLayout 人間判読部のレイアウト.
     */
    void setHumanReadableLayout(BarcodeConstants.HumanReadableLayout humanReadableLayout);

    /**
     * 人間判読部のレイアウトを取得する.
     * @return 人間判読部のレイアウト. 
     */
    BarcodeConstants.HumanReadableLayout getHumanReadableLayout();

    /**
     * 人間判読部の整列方法を設定する. <br>
     * @param humanReadableAlignment 人間判読部の整列方法を指定.
     */
    void setHumanReadableAlignment(BarcodeConstants.HumanReadableAlignment humanReadableAlignment);

    /**
     * 人間判読部の整列方法を取得する.
     * @return 人間判読部の整列方法. 
     */
    BarcodeConstants.HumanReadableAlignment getHumanReadableAlignment();

    /**
     * 人間判読部の改行指示を設定する.
     * @param lineFeed 人間判読部が１行で収まらない場合の指示.
     */
    void setHumanReadableLineFeed(BarcodeConstants.HumanReadableLineFeed lineFeed);

    /**
     * 人間判読部の改行指示を取得する.
     * @return 人間判読部が１行で収まらない場合の指示. 
     */
    BarcodeConstants.HumanReadableLineFeed getHumanReadableLineFeed();

    /**
     * コンポジットシンボル部の人間判読部の表示有/無を設定する.
     * @param isVisible コンポジットシンボル部の人間判読部を表示する場合は true, しない場合は false
     */
    void setHumanReadableSecondaryVisible(boolean isVisible);

    /**
     * コンポジットシンボル部の人間判読部の表示有/無を取得する.
     * @return コンポジットシンボル部の人間判読部を表示する場合は true, しない場合は false
     */
    boolean isHumanReadableSecondaryVisible();

    /**
     * コンポジットコンポーネントの人間判読部のレイアウトを設定する。
     * @param layout コンポジットシンボル部のレイアウト。
     */
    void setHumanReadableSecondaryLayout(BarcodeConstants.HumanReadableLayout layout);

    /**
     * コンポジットコンポーネントの人間判読部のレイアウトを取得する。
     * @return コンポジットシンボル部のレイアウト。
     */
    BarcodeConstants.HumanReadableLayout getHumanReadableSecondaryLayout();

    /**
     * コンポジットコンポーネントの人間判読部の整列方法を設定する。
     * @param alignment コンポジットシンボル部の整列方法。
     */
    void setHumanReadableSecondaryAlignment(BarcodeConstants.HumanReadableAlignment alignment);

    /**
     * コンポジットコンポーネントの人間判読部の整列方法を取得する。
     * @return コンポジットシンボル部の整列方法。
     */
    BarcodeConstants.HumanReadableAlignment getHumanReadableSecondaryAlignment();

    /**
     * コンポジットコンポーネントの人間判読部の改行指示を設定する。
     * @param lineFeed コンポジットシンボル部の改行指示。
     */
    void setHumanReadableSecondaryLineFeed(BarcodeConstants.HumanReadableLineFeed lineFeed);

    /**
     * コンポジットコンポーネントの人間判読部の改行指示を取得する。
     * @return コンポジットシンボル部の改行指示。
     */
    BarcodeConstants.HumanReadableLineFeed getHumanReadableSecondaryLineFeed();

    /**
     * チェックデジットの人間判読部の表示有/無を設定する.
     *
     * (チェックデジットの入力モードについては {@link #setCheckDigitMode(BarcodeConstants.CheckDigitMode)}を参照.)
     * <p>
     * 注）このプロパティは 1D 系バーコードに対してのみ有効.
     * @param checkDigitVisible true... 人間判読部にチェックデジットを表示する. false... 人間判読部にチェックデジットを表示しない.
     */
    void setHumanReadableCheckDigitVisible(boolean checkDigitVisible);

    /**
     * チェックデジットの人間判読部の表示有/無を取得する.
     * @return true... 人間判読部にチェックデジットを表示する. false... 人間判読部にチェックデジットを表示しない.
     */
    boolean isHumanReadableCheckDigitVisible();
}
