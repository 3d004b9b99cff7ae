package com.dorlavik.barcode;

import com.dorlavik.barcode.svf.NexAppendResult;
import com.dorlavik.barcode.svf.NexEncodeResult;

import java.util.List;

/**
 * バーコードのエンコーダが具備するメソッドです。
 *
 *
 */
public interface BarcodeEncoder {

    /**
     * 指定されたデータからエンコードを実行します。
     * 
     * @param dataInfo
     *            エンコードに用いるデータ
     * @param props
     *            エンコードに用いるプロパティ
     * @return バーコードデータ
     * @throws BarcodeEncoderException
     *             指定されたデータが不正である場合
     */
    Object encode(DataInfo dataInfo, BarcodeProperties props) throws BarcodeEncoderException;

    /**
     * 次のエンコードを実行します。
     * 
     * @param barcodeData
     *            バーコードデータ
     * @return 次のエンコードの結果
     * @throws BarcodeEncoderException
     *             指定されたバーコードデータが不正である場合
     */
    Object encodeNext(Object barcodeData) throws BarcodeEncoderException;

    /**
     * エンコードされたバーコードデータを返します。
     * 
     * @return エンコードされたバーコードデータ
     */
    List<EncodeInfo> getEncodeInfoList();

    /**
     * エンコード結果を返します。
     * 
     * @return エンコード結果
     */
    NexEncodeResult getEncodeResult();

    /**
     * 連接結果を返します。
     * 
     * @return 連接結果
     */
    NexAppendResult getAppendResult();

}
