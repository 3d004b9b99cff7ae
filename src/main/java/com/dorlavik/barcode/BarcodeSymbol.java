package com.dorlavik.barcode;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.util.List;

/**
 * バーコードシンボルの描画結果です。
 *
 */
public interface BarcodeSymbol {

    /**
     * バーコード領域の画像を返します。
     *
     * @return バーコード領域の画像
     */
    BufferedImage getBarcodeImage();

    /**
     * バーコード領域のサイズと座標を返します。
     *
     * @return バーコード領域のサイズと座標
     */
    Rectangle getBarcodeBounds();

    /**
     * シンボル領域の画像を返します。
     *
     * @return シンボル領域の画像
     */
    BufferedImage getSymbolImage();

    /**
     * シンボル領域のサイズと座標を返します。
     *
     * @return シンボル領域のサイズと座標
     */
    Rectangle getSymbolBounds();

    /**
     * シンボルの形状パスを返します。
     *
     * @return シンボルの形状パス
     */
    Shape getSymbolPath();

    /**
     * 基準領域のサイズと座標を返します。
     *
     * @return 基準領域のサイズと座標
     */
    Rectangle getBaseBounds();

    /**
     * HumanReadable の文字のリストを返します。
     *
     * @return HumanReadable の文字のリスト
     */
    List<HumanReadableChar> getHumanReadableChars();

}
