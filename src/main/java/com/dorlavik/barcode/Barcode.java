package com.dorlavik.barcode;

/**
 * バーコードシンボルを生成するためのインタフェースを提供します。
 *
 */
public interface Barcode {

    /**
     * このバーコードの種別を返します。
     *
     * @return このバーコードの種別
     */
    BarcodeConstants.Symbology getSymbology();

    /**
     * 指定されたバーコードデータをエンコードします。
     *
     * @param data
     *            エンコードするバーコードデータ
     * @return エンコードの結果を表すオブジェクト
     * @throws BarcodeException
     *             エンコードもしくはバーコードデータが不正である場合
     */
    EncodedSymbol encode(final String data) throws BarcodeException;

    /**
     * 指定されたバーコードデータをエンコードします。
     *
     * @param data
     *            エンコードするバーコードデータ
     * @return エンコードの結果を表すオブジェクト
     * @throws BarcodeException
     *             エンコードもしくはバーコードデータが不正である場合
     */
    EncodedSymbol encode(final byte[] data) throws BarcodeException;

    /**
     * 指定されたバーコードデータをエンコードします。
     *
     * @param data
     *            エンコードするバーコードデータ
     * @return エンコードの結果を表すオブジェクト
     * @throws BarcodeException
     *             エンコードもしくはバーコードデータが不正である場合
     */
    EncodedSymbol encode(final BarcodeData data) throws BarcodeException;

    /**
     * エンコードされたバーコードデータが次に存在するかどうかを返します。
     *
     * @return エンコードされたバーコードデータが次に存在するかどうか
     */
    boolean hasNext();

    /**
     * 次のエンコードを実行します。
     *
     * @return エンコードの結果を表すオブジェクト
     * @throws BarcodeException
     *             次のエンコードに失敗した場合
     */
    EncodedSymbol encodeNext() throws BarcodeException;

    /**
     * エンコードの結果を元に、実際に描画で用いられるバーコードシンボルを生成して返します。
     *
     * @return バーコードシンボル
     * @throws BarcodeException
     *             描画中にエラーが発生した場合
     */
    BarcodeSymbol create() throws BarcodeException;

    /**
     * 解像度を設定します。
     *
     * @param resolution
     *            解像度
     */
    void setResolution(final int resolution);

    /**
     * 解像度を取得します。
     *
     * @return 解像度
     */
    int getResolution();

    /**
     * シンボルサイズを設定します。
     *
     * @param width
     *            シンボル幅 (ドット)
     * @param height
     *            シンボル高さ (ドット)
     */
    void setSymbolSize(final int width, final int height);

    /**
     * シンボルサイズを設定します。
     *
     * @param width
     *            シンボル幅
     * @param height
     *            シンボル高さ
     * @param sizeUnit
     *            サイズ単位
     */
    void setSymbolSize(final double width, final double height, final BarcodeConstants.SizeUnit sizeUnit);

    /**
     * シンボル幅 (ドット) を取得します。
     *
     * @return シンボル幅 (ドット)
     */
    int getSymbolWidth();

    /**
     * シンボル幅を取得します。
     *
     * @param sizeUnit
     *            サイズ単位
     * @return シンボル幅
     */
    double getSymbolWidth(final BarcodeConstants.SizeUnit sizeUnit);

    /**
     * シンボルの高さ (ドット) を取得します。
     *
     * @return シンボルの高さ (ドット)
     */
    int getSymbolHeight();

    /**
     * シンボルの高さを取得します。
     *
     * @param sizeUnit
     *            サイズ単位
     * @return シンボルの高さ
     */
    double getSymbolHeight(final BarcodeConstants.SizeUnit sizeUnit);

    /**
     * シンボルのモジュールサイズを設定します。
     *
     * @param width
     *            モジュールの幅 (ドット)
     * @param height
     *            モジュールの高さ (ドット)
     */
    void setModuleSize(final int width, final int height);

    /**
     * シンボルのモジュールサイズを設定します。
     *
     * @param width
     *            モジュールの幅 (ドット)
     * @param height
     *            モジュールの高さ (ドット)
     * @param policy
     *            サイズ変更ポリシー
     */
    void setModuleSize(final int width, final int height, final BarcodeConstants.ModuleSizePolicy policy);

    /**
     * シンボルのモジュールサイズを設定します。
     *
     * @param width
     *            モジュールの幅
     * @param height
     *            モジュールの高さ
     * @param sizeUnit
     *            サイズ単位
     */
    void setModuleSize(final double width, final double height, final BarcodeConstants.SizeUnit sizeUnit);

    /**
     * シンボルのモジュールサイズを設定します。
     *
     * @param width
     *            モジュールの幅
     * @param height
     *            モジュールの高さ
     * @param sizeUnit
     *            サイズ単位
     * @param policy 
     *            サイズ変更ポリシー
     */
    void setModuleSize(final double width, final double height, final BarcodeConstants.SizeUnit sizeUnit,
            final BarcodeConstants.ModuleSizePolicy policy);

    /**
     * シンボルのモジュール幅 (ドット) を取得します。
     *
     * @return モジュール幅 (ドット)
     */
    int getModuleWidth();

    /**
     * 指定したシンボルのモジュール幅を取得します。
     *
     * @param sizeUnit
     *            サイズ単位
     * @return モジュール幅
     */
    double getModuleWidth(final BarcodeConstants.SizeUnit sizeUnit);

    /**
     * シンボルのモジュールの高さ (ドット) を取得します。
     *
     * @return モジュールの高さ (ドット)
     */
    int getModuleHeight();

    /**
     * 指定したシンボルのモジュールの高さを取得します。
     *
     * @param sizeUnit
     *            サイズ単位
     * @return モジュールの高さ
     */
    double getModuleHeight(final BarcodeConstants.SizeUnit sizeUnit);

    /**
     * シンボルのモジュールサイズ変更ポリシーを取得します。
     *
     * @return モジュールサイズ変更ポリシー
     */
    BarcodeConstants.ModuleSizePolicy getModuleSizePolicy();

}
