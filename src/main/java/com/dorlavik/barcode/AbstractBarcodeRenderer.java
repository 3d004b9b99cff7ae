package com.dorlavik.barcode;

import java.util.List;

/**
 * {@code BarcodeRenderer} インタフェースの任意の実装クラスが継承可能な抽象クラスです。
 * この抽象クラスで定義されているメソッドは任意に用いれば構いません。
 *
 *
 */
public abstract class AbstractBarcodeRenderer implements BarcodeRenderer {

    /**
     * 指定されたバーコードデータに基づいてシンボリックな描画を実行します。
     * このメソッドは、任意の実装クラスで定義された prepareRender()、executeRender()
     * を個別の例外処理で内部的に呼び出します。
     * {@code BarcodeRuntimeException} は、{@code BarcodeRendererException} にラップして
     * スローされます。
     *
     * @param encodeInfoList
     *            バーコードデータ
     * @param props
     *            描画に用いるプロパティ
     * @throws BarcodeRendererException
     *             バーコードデータが不正である場合
     */
    @Override
    public final void render(List<EncodeInfo> encodeInfoList,
            BarcodeProperties props) throws BarcodeRendererException {
        try {
            prepareRender(encodeInfoList, props);
            executeRender(encodeInfoList, props);
        } catch (BarcodeRuntimeException ex) {
            throw new BarcodeRendererException(ex.getMessage(), ex);
        }
    }

    /**
     * 実際の描画のための下ごしらえメソッドです。
     * このメソッドは任意のオーバーライドが可能です。
     * {@code BarcodeRuntimeException} をスローすることで異常な引数であることを示すことが出来ます。
     *
     * @param encodeInfoList
     *            バーコードデータ
     * @param props
     *            描画に用いるプロパティ
     * @throws BarcodeRuntimeException
     *             指定されたバーコードデータが不正である場合
     */
    protected void prepareRender(List<EncodeInfo> encodeInfoList,
            BarcodeProperties props) throws BarcodeRuntimeException {
        // 何もしない
    }

    /**
     * 指定されたバーコードデータに基づいてシンボリックな描画を実行します。
     * {@code BarcodeRuntimeException} をスローすることで異常な引数であることを示すことが出来ます。
     *
     * @param encodeInfoList
     *            バーコードデータ
     * @param props
     *            描画に用いるプロパティ
     * @throws BarcodeRuntimeException
     *             指定されたバーコードデータが不正である場合
     */
    protected abstract void executeRender(List<EncodeInfo> encodeInfoList,
            BarcodeProperties props) throws BarcodeRuntimeException;

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract SymbolInfo getSymbolInfo();

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract HumanReadableInfo getHumanReadableInfo();

}
