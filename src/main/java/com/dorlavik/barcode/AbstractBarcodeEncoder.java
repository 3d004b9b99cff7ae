package com.dorlavik.barcode;

import com.dorlavik.barcode.svf.NexAppendResult;
import com.dorlavik.barcode.svf.NexEncodeResult;

import java.util.List;

/**
 * {@code BarcodeEncoder} インタフェースの任意の実装クラスが継承可能な抽象クラスです。
 * この抽象クラスで定義されているメソッドは任意に用いれば構いません。
 *
 *
 */
public abstract class AbstractBarcodeEncoder implements BarcodeEncoder {

    /**
     * 指定されたデータからエンコードを実行します。
     * このメソッドは、任意の実装クラスで定義された executeEncode(DataInfo, BarcodeProperties)
     * を個別の例外処理で内部的に呼び出します。
     * {@code BarcodeRuntimeException} は、{@code BarcodeEncoderException} にラップして
     * スローされます。
     *
     * @param dataInfo
     *            エンコードに用いるデータ
     * @param props
     *            エンコードに用いるプロパティ
     * @return バーコードデータ
     * @throws BarcodeEncoderException
     *             指定されたデータが不正である場合
     */
    @Override
    public final Object encode(DataInfo dataInfo,
            BarcodeProperties props) throws BarcodeEncoderException {
        Object barcodeData = null;
        try {
            barcodeData = executeEncode(dataInfo, props);
        } catch (BarcodeRuntimeException ex) {
            throw new BarcodeEncoderException(ex.getMessage(), ex);
        }
        return barcodeData;
    }

    /**
     * 実装クラスで定義される指定されたデータからのエンコードを実行します。
     *
     * @param dataInfo
     *            エンコードに用いるデータ
     * @param props
     *            エンコードに用いるプロパティ
     * @return バーコードデータ
     * @throws BarcodeRuntimeException
     *             指定されたデータが不正である場合
     */
    protected abstract Object executeEncode(DataInfo dataInfo,
            BarcodeProperties props) throws BarcodeRuntimeException;

    /**
     * 次のエンコードを実行します。
     * このメソッドは、任意の実装クラスで定義された executeEncodeNext(Object)
     * を個別の例外処理で内部的に呼び出します。
     * {@code BarcodeRuntimeException} は、{@code BarcodeEncoderException} にラップして
     * スローされます。
     *
     * @param barcodeData
     *            バーコードデータ
     * @return 次のエンコードの結果
     * @throws BarcodeEncoderException
     *             指定されたバーコードデータが不正である場合
     */
    @Override
    public final Object encodeNext(Object barcodeData) throws BarcodeEncoderException {
        try {
            barcodeData = executeEncodeNext(barcodeData);
        } catch (BarcodeRuntimeException ex) {
            throw new BarcodeEncoderException(ex.getMessage(), ex);
        }
        return barcodeData;
    }

    /**
     * 実装クラスで定義される次のエンコードを実行します。
     * デフォルトでは何もせず {@code null} を返します。
     *
     * @param barcodeData
     *            バーコードデータ
     * @return 次のエンコードの結果
     * @throws BarcodeRuntimeException
     *             指定されたバーコードデータが不正である場合
     */
    protected Object executeEncodeNext(Object barcodeData) throws BarcodeRuntimeException {
        // 何もしない
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract List<EncodeInfo> getEncodeInfoList();

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract NexEncodeResult getEncodeResult();

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract NexAppendResult getAppendResult();

}
