package com.dorlavik.barcode;

/**
 * 人間が読み取れるようにエンコードしたテキストの文字の情報を提供します。
 */
public interface HumanReadableChar {

    /**
     * 居場所を取得します。
     * @return 居場所
     */
    BarcodeConstants.SymbolPart getSymbolPart();

    /**
     * コードポイントを取得します。
     * @return コードポイント
     */
    int getCodePoint();

    /**
     * 描画機能を使用した場合に、当該文字を X 軸方向のどの位置に描画するかを、ビューポイントを原点とした画素数で取得します。
     * @return X 軸方向の描画位置
     */
    int getX();

    /**
     * 描画機能を使用した場合に、当該文字を Y 軸方向のどの位置に描画するかを、ビューポイントを原点とした画素数で取得します。
     * @return Y 軸方向の描画位置
     */
    int getY();

    /**
     * 描画機能を使用した場合に、当該文字をどの幅で描画するかを、画素数で取得します。
     * @return 描画幅
     */
    int getWidth();

    /**
     * 描画機能を使用した場合に、当該文字をどの高さで描画するかを、画素数で取得します。
     * @return 描画高。
     */
    int getHeight();
}
