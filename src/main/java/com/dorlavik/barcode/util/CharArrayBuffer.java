package com.dorlavik.barcode.util;

/**
 * 文字列のバッファです。
 *
 * <p>文字を格納する配列を動的に増減します。
 */
public class CharArrayBuffer {
	/** 文字列をここに格納します。 */
	private char[] values;

	/** 文字列バッファのシーケンス長。 */
	private int length;

	/**
	 * 本クラスのインスタンスを生成します。
	 * <p><code>new CharArrayBuffer(32)</code></p>
	 * の呼び出しと等価です。
	 */
	public CharArrayBuffer() {
		this(32);
	}

	/**
	 * 本クラスのインスタンスを生成します。
	 * <p>初期容量として{@code capacity}を持ちます。
	 */
	public CharArrayBuffer(int capacity) {
		values = new char[capacity];
		length = 0;
	}

	/**
	 * 本クラスのインスタンスを生成します。
	 * <p>char値の配列で初期化します。
	 */
	public CharArrayBuffer(char[] v) {
		this(v, 0, v.length);
	}

	/**
	 * 本クラスのインスタンスを生成します。
	 * <p>
	 * char値の配列の一部を使用して初期化します。
	 * @param off - 初期化に使用するchar[]の開始インデックス
	 * @param len - 初期化に使用するchar[]の長さ
	 */
	public CharArrayBuffer(char[] v, int off, int len) {
		values = new char[len];
		System.arraycopy(v, off, values, 0, len);
		length = len;
	}

	/** 配列サイズを動的に拡張しつつ、char値をこの配列バッファに追加します。 */
	public CharArrayBuffer append(char v) {
		int newLength = this.length + 1;
		if (newLength > values.length) {
			expandCapacity(newLength);
		}
		values[length] = v;
		length = newLength;
		return this;
	}

	/**
	 * 配列サイズを動的に拡張しつつ、char値の配列をこの配列バッファに追加します。
	 */
	public CharArrayBuffer append(char[] v) {
		return append(v, 0, v.length);
	}

	/** 配列サイズを動的に拡張しつつ、char値の配列をこの配列バッファに追加します。 */
	public CharArrayBuffer append(char[] v, int off, int len) {
		int newLength = length + len;
		if (newLength > values.length) {
			expandCapacity(newLength);
		}
		System.arraycopy(v, off, values, length, len);
		length = newLength;
		return this;
	}

	/** {@link CharArrayBuffer} インスタンスの内容をこの配列バッファに追加します。 */
	public CharArrayBuffer append(CharArrayBuffer v) {
		return append(v.values, 0, v.length);
	}

	/** 指定のインデックスにある文字を返します。 */
	public char valueAt(int index) {
		return values[index];
	}

	/**
	 * この文字列バッファシーケンスのサブシーケンスから文字を削除します。
	 * <p>
	 * 削除されるサブシーケンスは {@code start要素} から始まり、{@code (end-1)要素} で終わります。<br>
	 * インデックスが {@code end要素} であっても文字は削除されません。<br>
	 * {@code start} と {@code end} が等しい場合は変更がありません。<br>
	 */
	public CharArrayBuffer delete(int start, int end) {
		int len = end - start;
		System.arraycopy(values, start + len, values, start, length - end);
		length -= len;
		return this;
	}

	/** 指定位置の文字を削除します。 */
	public CharArrayBuffer deleteValueAt(int index) {
		System.arraycopy(values, index + 1, values, index, length - 1 - index);
		length--;
		return this;
	}

	/** 必要最小限の長さをもつ新たな容量の配列に拡張します。 */
	private void expandCapacity(int minCapacity) {
		// 現容量の1.5倍 + 1を基準として採用
		// ただし指定の容量より小さい場合は指定の容量に依存
		int newCapacity = Math.max(minCapacity, (values.length * 3) / 2 + 1);
		if (newCapacity > values.length) {
			char[] newValues = new char[newCapacity];
			System.arraycopy(values, 0, newValues, 0, values.length);
			values = newValues;
		}
	}

	/**
	 * この文字列バッファの現在のデータを指定された文字配列にコピーします。<br>
	 * {@code srcBegin} から始まり {@code (srcEnd-1)} で終わる文字列は<br>
	 * {@code dst[dstBegin]} から {@code dst[dstBegin+srcEnd-srcBegin-1]}
	 * までの領域にコピーされます。
	 *
	 * @param srcBegin この文字シーケンスのコピー元の文字位置。
	 * @param srcEnd   この文字シーケンスのコピー元の文字位置の1つ後ろ。
	 * @param dst      この文字データのコピー先配列。
	 * @param dstBegin この文字列データのコピー先の開始オフセット。
	 * @throws NullPointerException     {@code dst} は {@code null}
	 * @throws IndexOutOfBoundsException<ul>
	 *                                  <li>{@code srcBegin} が負の値</li>
	 *                                  {@code dstBegin} が負の値<br>
	 *                                  {@code srcBegin} が {@code srcEnd} より大きい値<br>
	 *                                  または<br>
	 *                                  {@code dstBegin+srcEnd-srcBegin} が {@code dst.length} を超えている場合<br>
	 *                                  </li>
	 */
	public void getValues(int srcBegin, int srcEnd, char[] dst, int dstBegin) {
		System.arraycopy(values, srcBegin, dst, dstBegin, srcEnd - srcBegin);
	}

	/** 指定のインデックスに指定の文字を挿入します。 */
	public CharArrayBuffer insert(int index, char v) {
		int newLength = length + 1;
		if (newLength > values.length) {
			expandCapacity(newLength);
		}
		System.arraycopy(values, index, values, index + 1, length - index);
		values[index] = v;
		length = newLength;
		return this;
	}

	/** 指定のインデックスに指定の文字配列を挿入します。 */
	public CharArrayBuffer insert(int index, char[] v) {
		return insert(index, v, 0, v.length);
	}

	/** 指定のインデックスに指定の文字配列を挿入します。 */
	public CharArrayBuffer insert(int index, char[] v, int off, int len) {
		int newLength = length + len;
		if (newLength > values.length) {
			expandCapacity(newLength);
		}
		System.arraycopy(values, index, values, index + len, length - index);
		System.arraycopy(v, off, values, index, len);
		length = newLength;
		return this;
	}

	/** この文字列バッファシーケンスの（論理）長さを返します。 */
	public int length() {
		return length;
	}

	/** 指定のインデックスにある文字を変更します。 */
	public void setValueAt(int index, char v) {
		values[index] = v;
	}

	/** この配列バッファの（論理）長さを設定します。 */
	public void setLength(int newLength) {
		if (newLength > values.length) {
			expandCapacity(newLength);
		}
		this.length = newLength;
	}

	/** 指定のインデックス以降の配列値を取得します。 */
	public char[] subValues(int start) {
		return subValues(start, this.length);
	}

	/** 指定のインデックス範囲内の配列値を取得します。 */
	public char[] subValues(int start, int end) {
		int len = end - start;
		char[] v = new char[len];
		System.arraycopy(values, start, v, 0, len);
		return v;
	}

	/** 文字配列の内容をそのまま取得します。 */
	public char[] toValues() {
		char[] v = new char[this.length];
		System.arraycopy(values, 0, v, 0, this.length);
		return v;
	}

	/** このバッファの内容を消去します。 */
	public void clear() {
		for (int i = 0; i < values.length; i++) {
			values[i] = 0;
		}
		this.length = 0;
	}

	/** このバッファの現在のデータを文字列表現で取得します。 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append('[');
		for (int i = 0; i < length; i++) {
			char v = values[i];
			sb.append(toUnicodeString(v));
			if (i + 1 < length) {
				sb.append(',');
			}
		}
		sb.append(']');

		return sb.toString();
	}

	/** UTF-16の文字コードをUnicode表記に変換します（U+XXXX）。 */
	private static String toUnicodeString(char c) {
        StringBuilder sb = new StringBuilder();
        sb.append("U+");
        String s = Integer.toHexString(c).toUpperCase();
        int zeroCount = 4 - s.length();
        for (int i = 0; i < zeroCount; i++) {
			sb.append('0');
		}
        sb.append(s);
        return sb.toString();
	}

}
