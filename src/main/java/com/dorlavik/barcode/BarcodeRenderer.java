package com.dorlavik.barcode;

import java.util.List;

/**
 * バーコードのレンダラが具備するメソッドです。
 *
 *
 */
public interface BarcodeRenderer {

    /**
     * 指定されたバーコードデータに基づいてシンボリックな描画を実行します。
     *
     * @param encodeInfoList
     *            バーコードデータ
     * @param props
     *            描画に用いるプロパティ
     * @throws BarcodeRendererException
     *             バーコードデータが不正である場合
     */
    void render(List<EncodeInfo> encodeInfoList, BarcodeProperties props) throws BarcodeRendererException;

    /**
     * バーコードシンボル種別での描画結果情報を返します。
     *
     * @return バーコードシンボル種別での描画結果情報
     */
    SymbolInfo getSymbolInfo();

    /**
     * HumanReadable に関する描画結果情報を返します。
     *
     * @return HumanReadable に関する描画結果情報
     */
    HumanReadableInfo getHumanReadableInfo();

}
