/*
 * Computes Reed–Solomon error-correction words over GF(2^gf2m): builds exponent and log tables,
 * divides the data by the generator polynomial with them, and returns the first ecLen remainder
 * words.
 */
package com.dorlavik.barcode.errorcorrection;

public class ReedSolomon {

    public static int[] encode(int gf2m, int px, int[] gxAlphas, int[] codes, int ecLen) {
        return encode(gf2m, px, gxAlphas, codes, 0, codes.length, ecLen);
    }
    // パラメータ
    // gf2m: 8, 10 等
    // px: 法の既約多項式 (8bit の場合 0b100011101)
    // gxAlphas: 生成多項式の各項のα値
    // codes: 計算対象のデータコード配列
    // offset: 計算対象の開始位置
    // len: 計算対象の要素数
    // ecLen: 生成するEC要素数
    // return値: EC配列
    public static int[] encode(int gf2m, int px, int[] gxAlphas, int[] codes, int offset, int len, int ecLen) {

        int n = (1 << gf2m) - 1; // 8->255, 10->1023
        int b = 1 << gf2m;       // 8->256, 10->1024

        // alpha_v maps an exponent i to α^i and alpha_n maps a nonzero value back to its exponent.
        int[] alpha_v = new int[n + 1];
        int[] alpha_n = new int[n + 1];
        int v = 1;
        for (int i = 0; i <= n; i++) {
            if (i < n) {
                alpha_v[i] = v;
                alpha_n[v] = i;
                v <<= 1;
                // Past bit gf2m, an XOR with px reduces v back into the field.
                if (0 != (v & b)) { // v >= b のとき
                    v ^= b;
                    v ^= px - b;
                }
            } else {
                v = 1;
                alpha_v[n] = v;
                alpha_n[v] = 0;
            }
        }
        {
            final int gx[] = gxAlphas;
            final int fx[] = new int[len + gx.length];
            System.arraycopy(codes, offset, fx, 0, len);

            for (int i = 0; i < len; i++) {
                int fx_i = fx[i];
                // A zero coefficient has no logarithm, so it is skipped.
                if (0 == fx_i) {
                    continue;
                }

                for (int j = 0; j < gx.length; j++) {
                    // Multiplication adds logarithms, with gx entries taken as field values; for
                    // gf2m 8, exponents 200 and 100 sum to 300, reduced to 45.
                    int muln = alpha_n[gx[j]] + alpha_n[fx_i];
                    if (muln >= n) {
                        muln %= n;
                    }

                    int mulv = alpha_v[muln];
                    int xor = fx[i + j] ^ mulv;
                    fx[i + j] = xor;
                }
            }

            int[] ecCodes = new int[ecLen];
            // Words from index len onward hold the remainder.
            System.arraycopy(fx, len, ecCodes, 0, ecLen);
            return ecCodes;
        }

    }
}
