package com.dorlavik.barcode;

/**
 * バーコードデータです。
 *
 */
public final class BarcodeData {

    // データ
    private DataInfo dataInfo = null;

    /**
     * コンストラクタ。
     *
     * @param dataInfo
     *            データ
     */
    private BarcodeData(DataInfo dataInfo) {
        this.dataInfo = dataInfo;
    }

    /**
     * コンストラクタ。
     *
     * @param data
     *            バーコードデータ
     */
    public BarcodeData(String data) {
        this(new DataInfo(data));
    }

    /**
     * コンストラクタ。
     *
     * @param data
     *            バーコードデータ
     */
    public BarcodeData(byte[] data) {
        this(new DataInfo(data));
    }

    /**
     * 指定されたバーコードデータを解析します。
     *
     * @param data
     *            バーコードデータ
     * @return 解析したバーコードデータ
     * @throws BarcodeDataException
     *             バーコードデータを解析できない場合
     */
    public static BarcodeData parse(String data)
            throws BarcodeDataException {
        return new BarcodeData(DataInfo.parse(data));
    }

    /**
     * 指定されたバーコードデータを古い方式で解析します。
     *
     * @deprecated 古い形式のデータを解析します。
     *             特に理由のない場合は parse メソッドを使用してください。
     *
     * @param data
     *            バーコードデータ
     * @return 解析したバーコードデータ
     * @throws BarcodeDataException
     *             バーコードデータを解析できない場合
     */
    @Deprecated
    public static BarcodeData parseOld(String data)
            throws BarcodeDataException {
        return new BarcodeData(DataInfo.parseOld(data));
    }

    // 自身を文字列であらわします
    @Override
    public String toString() {
        return this.dataInfo.toString();
    }

    /**
     * データを取得します。
     *
     * @return データ
     */
    protected DataInfo getDataInfo() {
        return this.dataInfo;
    }

}
