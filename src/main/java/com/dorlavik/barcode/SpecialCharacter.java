package com.dorlavik.barcode;

/**
 * 特殊文字を表す列挙体<br>
 */
public enum SpecialCharacter {
	/** FNC1 */
	FNC1('1', "<FNC1>"),
	/** FNC2 */
	FNC2('2', "<FNC2>"),
	/** FNC3 */
	FNC3('3', "<FNC3>"),
	/** FNC4 */
	FNC4('4', "<FNC4>"),
	/** START-A */
	START_A('A', "<START-A>"),
	/** START-B */
	START_B('B', "<START-B>"),
	/** START-C */
	START_C('C', "<START-C>"),
	/** CODE-A */
	CODE_A('a', "<CODE-A>"),
	/** CODE-B */
	CODE_B('b', "<CODE-B>"),
	/** CODE-C */
	CODE_C('c', "<CODE-C>"),
	/** SHIFT */
	SHIFT('S', "<SHIFT>"),
	/** シンボル区切り文字 */
	SYMBOL_SEP('^', "<SYMBOL_SEP>"),

	/** 人間が判読できるテキストに対して付加される'(' */
	HR_LPAREN('(', "("),
	/** 人間が判読できるテキストに対して付加される')' */
	HR_RPAREN(')', ")"),

	/** 人間用LF改行をあらわすLF */
	HR_LF('$', "<LF>");

	/** 表現文字 */
	private char ch;
	/** 表示文字 */
	private String text;

	/** 識別子を指定してインスタンスを生成する。 */
	private SpecialCharacter(char ch, String text) {
		this.ch = ch;
		this.text = text;
	}

	/**
	 * 名前を返す。<br>
	 * 
	 * @return 名前
	 * @see #nameOf(String)
	 */
	public String getName() {
		return name();
	}

	/**
	 * 指定した名前に対応するインスタンスの参照値を返す。<br>
	 * 対応する参照値が存在しない場合は<code>IllegalArgumentException</code>が発生する。
	 * 
	 * @return 参照値
	 * @see #getName()
	 */
	public static SpecialCharacter nameOf(String name) {
		return SpecialCharacter.valueOf(name);
	}

	/**
	 * 対応する特殊文字を返す。<br>
	 * 
	 * @return 特殊文字
	 * @see #charOf(char)
	 */
	public char getChar() {
		return ch;
	}

	/**
	 * 指定した特殊文字と対応するインスタンスの参照値を返す。
	 * 
	 * @return 参照値<br>
	 *         対応する参照値が存在しない場合は<code>null</code>
	 * @see #getChar()
	 */
	public static SpecialCharacter charOf(char ch) {
		for (SpecialCharacter val : SpecialCharacter.values()) {
			if (val.ch == ch) {
				return val;
			}
		}
		return null;
	}

	/**
	 * 表示文字列を返す。<br>
	 * 
	 * @return 表示文字列
	 */
	@Override
	public String toString() {
		return text;
	}

}
