/*
 * Turns symbol digits into UPC-E element widths between a normal leading guard and a special
 * trailing guard. The check digit is not drawn as its own character; instead, through NUM_SETS, it
 * picks the pattern set for each of the six digits.
 */
package com.dorlavik.barcode.upcean;

import com.dorlavik.barcode.HumanReadableLine;
import com.dorlavik.barcode.util.ByteArrayBuffer;
import com.dorlavik.barcode.util.IntArrayBuffer;

public class UPCEEncoder extends AbstractUPCEANEncoder {

	/**
	 * There is one row per check digit from 0 to 9. Entry i is the first index into
	 * SYMBOL_PATTERNS for digit position i, and each row holds three 1s and three 0s.
	 */
	private static final int[][] NUM_SETS = new int[][] {
		new int[]{ 1, 1, 1, 0, 0, 0 },
		new int[]{ 1, 1, 0, 1, 0, 0 },
		new int[]{ 1, 1, 0, 0, 1, 0 },
		new int[]{ 1, 1, 0, 0, 0, 1 },
		new int[]{ 1, 0, 1, 1, 0, 0 },
		new int[]{ 1, 0, 0, 1, 1, 0 },
		new int[]{ 1, 0, 0, 0, 1, 1 },
		new int[]{ 1, 0, 1, 0, 1, 0 },
		new int[]{ 1, 0, 1, 0, 0, 1 },
		new int[]{ 1, 0, 0, 1, 0, 1 },
	};

	@Override
	protected int getDataLength() {
		return 7;
	}

	/**
	 * 最終のチェックデジットを生成します。
	 * @param chars 入力データ
	 * @return 生成されたチェックデジットの1文字
	 * @throws BarcodeException パラメータの値が無効である場合
	 */
	protected char getCheckDigit(char[] chars) {
		int[] symbolChars = generateSymbolCharacters(chars);
		int cd = getCheckDigitSymbolCharacter(symbolChars);
		return (char)('0' + cd);
	}

	private static int getCheckDigitSymbolCharacter(int[] symbolChars) {
		IntArrayBuffer ib = new IntArrayBuffer();
		int lastDigit = symbolChars[5];
		// Expands the six digits to ten by inserting zeros where the last digit dictates; for
		// example, 1,2,3,4,5,0 becomes 1,2,0,0,0,0,0,3,4,5.
		switch (lastDigit) {
		case 0:
		case 1:
		case 2:
			ib.append(symbolChars, 0, 2);
			ib.append(lastDigit);
			ib.append(new int[]{ 0, 0, 0, 0 });
			ib.append(symbolChars, 2, 3);
			break;
		case 3:
			ib.append(symbolChars, 0, 3);
			ib.append(new int[]{ 0, 0, 0, 0, 0 });
			ib.append(symbolChars, 3, 2);
			break;
		case 4:
			ib.append(symbolChars, 0, 4);
			ib.append(new int[]{ 0, 0, 0, 0, 0 });
			ib.append(symbolChars, 4, 1);
			break;
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
			ib.append(symbolChars, 0, 5);
			ib.append(new int[]{ 0, 0, 0, 0 });
			ib.append(lastDigit);
			break;
		}
		symbolChars = ib.toValues();
		int sum = 0;
		boolean isTimes3 = true;
		// Weights alternate 3 and 1, starting from the rightmost digit; for the example above the
		// sum is 15+4+9+6+1 = 35.
		for (int i = symbolChars.length - 1; i >= 0; --i) {
			int digit = symbolChars[i];
			if (isTimes3) {
				sum += digit * 3;
			} else {
				sum += digit;
			}
			isTimes3 = !isTimes3;
		}
		int remain = sum % 10;
		int cd;
		// Rounds up to the next multiple of ten: 35 leaves 5, so the check digit is 5, and a sum
		// ending in 0 gives 0 rather than 10.
		if (remain == 0) {
			cd = 0;
		} else {
			cd = 10 - remain;
		}
		return cd;
	}

	/**
	 * シンボルキャラクタに対応するエレメントパターンを生成します。
	 * @param symbolChars シンボルキャラクタ
	 * @return エレメントパターン
	 */
	protected byte[] generateSymbolPattern(int[] symbolChars) {
		ByteArrayBuffer bb = new ByteArrayBuffer();
		bb.append(NORMAL_GUARD_PATTERN);
		int cd = getCheckDigitSymbolCharacter(symbolChars);
		for (int i = 0; i < 6; i++) {
			int numSet = NUM_SETS[cd][i];
			int digit = symbolChars[i];
			byte[] pattern = SYMBOL_PATTERNS[numSet][digit];
			bb.append(pattern);
		}
		bb.append(SPECIAL_GUARD_PATTERN);
		return bb.toValues();
	}

	@Override
	protected HumanReadableLine modifyHumanReadable(HumanReadableLine humanReadable) {
		return humanReadable.insert(0, '0', true);
	}

}
