package com.dorlavik.barcode.util;

/**
 * 数値の配列のバッファです。
 *
 * <p>数値（整数値）を格納する配列を動的に増減します。
 */
public class IntArrayBuffer {
	/** 数値列をここに格納します。 */
	private int[] values;

	/** 数値列のシーケンス長。 */
	private int length;

	/**
	 * 本クラスのインスタンスを生成します。
	 * <p><code>new IntArrayBuffer(32)</code></p>
	 * の呼び出しと等価です。
	 */
	public IntArrayBuffer() {
		this(32);
	}

	/**
	 * 本クラスのインスタンスを生成します。
	 * <p>初期容量として{@code capacity}を持ちます。
	 */
	public IntArrayBuffer(int capacity) {
		values = new int[capacity];
		length = 0;
	}

	/**
	 * 本クラスのインスタンスを生成します。
	 * <p>int値の配列で初期化します。
	 */
	public IntArrayBuffer(int[] v) {
		this(v, 0, v.length);
	}

	/**
	 * 本クラスのインスタンスを生成します。
	 * <p>
	 * int値の配列の一部を使用して初期化します。
	 * @param off - 初期化に使用するint[]の開始インデックス
	 * @param len - 初期化に使用するint[]の長さ
	 */
	public IntArrayBuffer(int[] v, int off, int len) {
		values = new int[len];
		System.arraycopy(v, off, values, 0, len);
		length = len;
	}

	/** 配列サイズを動的に拡張しつつ、int値をこの配列バッファに追加します。 */
	public IntArrayBuffer append(int v) {
		int newLength = this.length + 1;
		if (newLength > values.length) {
			expandCapacity(newLength);
		}
		values[length] = v;
		length = newLength;
		return this;
	}

	/**
	 * 配列サイズを動的に拡張しつつ、int値の配列をこの配列バッファに追加します。
	 */
	public IntArrayBuffer append(int[] v) {
		return append(v, 0, v.length);
	}

	/** 配列サイズを動的に拡張しつつ、int値の配列をこの配列バッファに追加します。 */
	public IntArrayBuffer append(int[] v, int off, int len) {
		int newLength = length + len;
		if (newLength > values.length) {
			expandCapacity(newLength);
		}
		System.arraycopy(v, off, values, length, len);
		length = newLength;
		return this;
	}

	/** {@link IntArrayBuffer} インスタンスの内容をこの配列バッファに追加します。 */
	public IntArrayBuffer append(IntArrayBuffer v) {
		return append(v.values, 0, v.length);
	}

	/** 指定のインデックスにある数値を返します。 */
	public int valueAt(int index) {
		return values[index];
	}

	/**
	 * この数値列バッファのサブシーケンスから数値を削除します。
	 * <p>
	 * 削除されるサブシーケンスは {@code start要素} から始まり、{@code (end-1)要素} で終わります。<br>
	 * インデックスが {@code end要素} であっても数値は削除されません。<br>
	 * {@code start} と {@code end} が等しい場合は変更がありません。<br>
	 */
	public IntArrayBuffer delete(int start, int end) {
		int len = end - start;
		System.arraycopy(values, start + len, values, start, length - end);
		length -= len;
		return this;
	}

	/** 指定位置の数値を削除します。 */
	public IntArrayBuffer deleteValueAt(int index) {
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
			int[] newValues = new int[newCapacity];
			System.arraycopy(values, 0, newValues, 0, values.length);
			values = newValues;
		}
	}

	/**
	 * この数値列バッファの現在のデータを指定された数値配列にコピーします。<br>
	 * {@code srcBegin} から始まり {@code (srcEnd-1)} で終わる数値列は<br>
	 * {@code dst[dstBegin]} から {@code dst[dstBegin+srcEnd-srcBegin-1]}
	 * までの領域にコピーされます。
	 *
	 * @param srcBegin この数値列のコピー元の位置。
	 * @param srcEnd   この数値列のコピー元の位置の1つ後ろ。
	 * @param dst      この数値データのコピー先配列。
	 * @param dstBegin この数値データのコピー先の開始オフセット。
	 * @throws NullPointerException     {@code dst} は {@code null}
	 * @throws IndexOutOfBoundsException<ul>
	 *                                  <li>{@code srcBegin} が負の値</li>
	 *                                  {@code dstBegin} が負の値<br>
	 *                                  {@code srcBegin} が {@code srcEnd} より大きい値<br>
	 *                                  または<br>
	 *                                  {@code dstBegin+srcEnd-srcBegin} が {@code dst.length} を超えている場合<br>
	 *                                  </li>
	 */
	public void getValues(int srcBegin, int srcEnd, int[] dst, int dstBegin) {
		System.arraycopy(values, srcBegin, dst, dstBegin, srcEnd - srcBegin);
	}

	/** 指定のインデックスに指定の数値を挿入します。 */
	public IntArrayBuffer insert(int index, int v) {
		int newLength = length + 1;
		if (newLength > values.length) {
			expandCapacity(newLength);
		}
		System.arraycopy(values, index, values, index + 1, length - index);
		values[index] = v;
		length = newLength;
		return this;
	}

	/** 指定のインデックスに指定のint値の配列を挿入します。 */
	public IntArrayBuffer insert(int index, int[] v) {
		return insert(index, v, 0, v.length);
	}

	/** 指定のインデックスに指定のint値の配列を挿入します。 */
	public IntArrayBuffer insert(int index, int[] v, int off, int len) {
		int newLength = length + len;
		if (newLength > values.length) {
			expandCapacity(newLength);
		}
		System.arraycopy(values, index, values, index + len, length - index);
		System.arraycopy(v, off, values, index, len);
		length = newLength;
		return this;
	}

	/** この数値列バッファの（論理）長さを返します。 */
	public int length() {
		return length;
	}

	/** 指定のインデックスにある数値を変更します。 */
	public void setValueAt(int index, int v) {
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
	public int[] subValues(int start) {
		return subValues(start, this.length);
	}

	/** 指定のインデックス範囲内の配列値を取得します。 */
	public int[] subValues(int start, int end) {
		int len = end - start;
		int[] v = new int[len];
		System.arraycopy(values, start, v, 0, len);
		return v;
	}

	/** 数値配列の内容をそのまま取得します。 */
	public int[] toValues() {
		int[] v = new int[this.length];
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
			int n = values[i];
			sb.append(n);
			if (i + 1 < length) {
				sb.append(',');
			}
		}
		sb.append(']');

		return sb.toString();
	}

}
