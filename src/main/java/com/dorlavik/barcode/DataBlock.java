package com.dorlavik.barcode;

/**
 * 入力データを格納するクラスです。
 */
public class DataBlock {
	
	private Object object = null;
	private DataType type = null;
	
	/**
	 * データブロックの種別を表す列挙値です。
	 */
	public static enum DataType {
		/** 文字列データブロック（String型オブジェクトを持ちます。） */
		STRING,
		/** バイナリデータブロック（バイト配列を持ちます。） */
		BINARY,
		/** 特殊文字・制御文字データブロック（SpecialCharacter列挙値を持ちます。） */
		SPECIAL_CHARACTER,
		/** アプリケーション識別子データブロック（AI列挙値を持ちます。） */
		AI,
		/** シンボル文字データブロック（SymbolCharacter列挙値を持ちます。） */
		SYMBOL_CHARACTER
	}
	
	/**
	 * 文字列から {@link DataBlock} を構築します。
	 * 
	 * @param string 入力データとなる文字列。
	 */
	public DataBlock(String string) {
		object = string;
		type = DataType.STRING;
	}
	
	/**
	 * バイナリデータから {@link DataBlock} を構築します。
	 * @param bytes 入力データとなるバイナリ配列。
	 */
	public DataBlock(byte[] bytes) {
		object = bytes;
		type = DataType.BINARY;
	}
	
	/**
	 * 特殊文字から {@link DataBlock} を構築します。
	 * @param specialCharacter 入力データとなる特殊文字。
	 */
	public DataBlock(SpecialCharacter specialCharacter) {
		object = specialCharacter;
		type = DataType.SPECIAL_CHARACTER;
	}
	
	/**
	 * アプリケーション識別子 (AI)から {@link DataBlock} を構築します。
	 * @param ai 入力データとなるアプリケーション識別子。
	 */
	public DataBlock(AI ai) {
		object = ai;
		type = DataType.AI;
	}
	
	/**
	 * シンボル文字から {@link DataBlock} を構築します。
	 * @param symbolCharacter 入力データとなるシンボル文字。
	 */
	public DataBlock(SymbolCharacter symbolCharacter) {
		object = symbolCharacter;
		type = DataType.SYMBOL_CHARACTER;
	}
	
	/**
	 * 入力データを格納した Object を取得します。
	 * @return 入力データ。
	 */
	public Object getObject() {
		return object;
	}
	
	/**
	 * 入力データの種別を表す {@link DataType} 列挙値を取得します。
	 * @return データ種別。
	 */
	public DataType getType() {
		return type;
	}
	
	/**
	 * 文字列型に変換します。
	 */
	@Override
	public String toString() {
		return object.toString();
	}
}
