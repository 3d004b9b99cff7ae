package com.dorlavik.barcode;

/**
 * 記号表現文字を表すクラス。<br>
 */
public final class SymbolCharacter {
	/** 記号表現文字の値 */
	private int value;

	/**
	 * 値を指定
	 */
	private SymbolCharacter(int value) {
		this.value = value;
	}

	/**
	 * 値を指定して、記号表現文字のインスタンスを生成して返す。
	 * 
	 * @param value 記号表現文字の値
	 * @return 記号表現文字インスタンス
	 * @see #getValue()
	 */
	public static SymbolCharacter valueOf(int value) {
		// Each call creates a new instance and equals is not overridden, so compare values with
		// getValue().
		return new SymbolCharacter(value);
	}

	/**
	 * 記号表現文字の値を返す
	 * 
	 * @return 値<br>
	 * @see #valueOf(int)
	 */
	public int getValue() {
		return value;
	}

	/**
	 * 表示用文字列を返す。<br>
	 * 
	 * @return 表示文字列
	 */
	@Override
	public String toString() {
		// For example, 5 gives "<5>".
		return "<" + String.valueOf(value) + ">";
	}

}
