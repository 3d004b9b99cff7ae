package com.dorlavik.barcode;

/**
 * バーコードのエンコード・描画に関する実行時例外です。
 *
 *
 */
public class BarcodeRuntimeException extends RuntimeException {

    /**
     * コンストラクタです。
     */
    public BarcodeRuntimeException() {
        super();
    }

    /**
     * コンストラクタです。
     *
     * @param message
     *            エラーメッセージ
     */
    public BarcodeRuntimeException(String message) {
        super(message);
    }

    /**
     * コンストラクタです。
     *
     * @param message
     *            エラーメッセージ
     * @param cause
     *            根本の原因
     */
    public BarcodeRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * コンストラクタです。
     * この場合、エラーメッセージは cause.toString() の値になります。
     *
     * @param cause
     *            根本の原因
     */
    public BarcodeRuntimeException(Throwable cause) {
        super(cause);
    }

}
