package com.dorlavik.barcode.post;

import com.dorlavik.barcode.Barcode;
import com.dorlavik.barcode.BarcodeConstants;

/**
 * カスタマーバーコードを処理するインターフェースです。
 */
public interface CustomerBarcode extends Barcode {

    /**
     * 人間可読文字として使用するフォントの名前を設定します。
     * @param fontName フォント名
     */
    void setHumanReadableFontName(String fontName);

    /**
     * 人間可読文字として使用するフォントの名前を取得します。
     * @return フォント名
     * @see #setHumanReadableFontName
     */
    String getHumanReadableFontName();

    /**
     * 人間可読文字として使用するフォント高さを設定します。
     * @param humanReadableFontSize フォント高さ（単位:ドット）
     */
    void setHumanReadableFontSize(int humanReadableFontSize);

    /**
     * 人間可読文字として使用するフォント高さを取得します。
     * @return フォント高さ（単位:ドット）
     * @see #setHumanReadableFontSize
     */
    int getHumanReadableFontSize();

    /**
     * 人間可読文字として使用するフォント高さを設定します。
     * @param humanReadableFontSize フォント高さ
     * @param sizeUnit サイズ単位
     */
    void setHumanReadableFontSize(double humanReadableFontSize, BarcodeConstants.SizeUnit sizeUnit);

    /**
     * 人間可読文字として使用するフォント高さを取得します。
     * @param sizeUnit サイズ単位
     * @return フォント高さ
     */
    double getHumanReadableFontSize(BarcodeConstants.SizeUnit sizeUnit);

    /**
     * 人間可読文字に対するバーコードのオフセットを設定します。
     * @param humanReadableOffset オフセット（単位:ドット）
     */
    void setHumanReadableOffset(int humanReadableOffset);

    /**
     * 人間可読文字に対するバーコードのオフセットを取得します。
     * @return オフセット（単位:ドット）
     * @see #setHumanReadableOffset
     */
    int getHumanReadableOffset();

    /**
     * 人間可読文字に対するバーコードのオフセットを設定します。
     * @param humanReadableOffset オフセット
     * @param sizeUnit サイズ単位
     */
    void setHumanReadableOffset(double humanReadableOffset, BarcodeConstants.SizeUnit sizeUnit);

    /**
     * 人間可読文字に対するバーコードのオフセットを取得します。
     * @param sizeUnit サイズ単位
     * @return オフセット（指定単位）
     * @see #setHumanReadableOffset(double,BarcodeConstants.SizeUnit)
     */
    double getHumanReadableOffset(BarcodeConstants.SizeUnit sizeUnit);

    /**
     * 人間可読文字の制御文字を設定します。
     * @param humanReadableControlChar 制御文字
     */
    void setHumanReadableControlChar(String humanReadableControlChar);

    /**
     * 人間可読文字の制御文字を取得します。
     * @return 制御文字
     * @see #setHumanReadableControlChar
     */
    String getHumanReadableControlChar();

    /**
     * 人間可読文字の表示を設定します。
     * @param isVisible 可読文字が表示されればtrue。
     */
    void setHumanReadableVisible(boolean isVisible);

    /**
     * 人間可読文字の表示を取得します。
     * @return 可読文字が表示されればtrue。
     * @see #setHumanReadableVisible
     */
    boolean isHumanReadableVisible();

    /**
     * 人間可読文字のレイアウトを設定します。
     * @param humanReadableLayout 人間可読文字のレイアウト
     */
    void setHumanReadableLayout(BarcodeConstants.HumanReadableLayout humanReadableLayout);

    /**
     * 人間可読文字のレイアウトを取得します。
     * @return 人間可読文字のレイアウト
     * @see #setHumanReadableLayout
     */
    BarcodeConstants.HumanReadableLayout getHumanReadableLayout();

    /**
     * 人間可読文字の横方向のアライメントを設定します。
     * @param humanReadableAlignment 人間可読文字の横方向のアライメント
     */
    void setHumanReadableAlignment(BarcodeConstants.HumanReadableAlignment humanReadableAlignment);

    /**
     * 人間可読文字の横方向のアライメントを取得します。
     * @return 人間可読文字の横方向のアライメント
     * @see #setHumanReadableAlignment
     */
    BarcodeConstants.HumanReadableAlignment getHumanReadableAlignment();

    /**
     * 人間可読文字の行分割の方式を設定します。
     * @param humanReadableLineFeed 人間可読文字の行分割の方式
     */
    void setHumanReadableLineFeed(BarcodeConstants.HumanReadableLineFeed humanReadableLineFeed);

    /**
     * 人間可読文字の行分割の方式を取得します。
     * @return 人間可読文字の行分割の方式
     * @see #setHumanReadableLineFeed
     */
    BarcodeConstants.HumanReadableLineFeed getHumanReadableLineFeed();

}
