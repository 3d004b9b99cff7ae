package com.dorlavik.barcode;

/**
 * {@code BarcodeEncoder} に関する例外。
 *
 *
 */
public class BarcodeEncoderException extends BarcodeException {

    /**
     * コンストラクタです。
     */
    public BarcodeEncoderException() {
        super();
    }

    /**
     * コンストラクタです。
     *
     * @param message
     *            エラーメッセージ
     */
    public BarcodeEncoderException(String message) {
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
    public BarcodeEncoderException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * コンストラクタです。
     *
     * @param cause
     *            根本の原因
     */
    public BarcodeEncoderException(Throwable cause) {
        super(cause);
    }

}
