package com.dorlavik.barcode;

/**
 * {@code Barcode} インスタンスを生成する抽象工場クラスです。
 *
 *
 */
public abstract class BarcodeFactory {

    /**
     * バーコードファクトリのインスタンスを新しく生成して返します。
     *
     * @return バーコードファクトリのインスタンス
     * @throws BarcodeFactoryException
     *             ファクトリを生成できない場合
     */
    public static BarcodeFactory newInstance() throws BarcodeFactoryException {
        return new DefaultBarcodeFactory();
    }

    /**
     * 指定された種別のインスタンスを生成します。
     *
     * @param symbology
     *            バーコードシンボルの種類
     * @return 指定された種別のインスタンス
     * @throws BarcodeFactoryException
     *             インスタンスを生成できない場合
     */
    public abstract Barcode newBarcode(BarcodeConstants.Symbology symbology) throws BarcodeFactoryException;

    /**
     * 指定されたクラスのインスタンスを生成します。
     *
     * @param c
     *            指定されたクラス
     * @return 指定されたクラスのインスタンス
     * @throws BarcodeFactoryException
     *             インスタンスを生成できない場合
     */
    public abstract <T extends Barcode> T newBarcode(Class<? extends Barcode> c) throws BarcodeFactoryException;

}
