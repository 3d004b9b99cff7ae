/*
 * Holds one application identifier with its item value and a variable-length flag. All three are
 * set once by the constructor and only read afterwards through the getters, and toString renders
 * the pair in bracketed form.
 */
package com.dorlavik.barcode;

/**
 * アプリケーション識別子（AI）です。
 */
public final class AI {

    // フィールド
    private String ai = null;
    private String data = null;
    /**
     * Only stored and returned; neither toString nor any other code here reads it.
     */
    private boolean isVariableLength = false;

    /**
     * コンストラクタ。
     */
    public AI(String ai, String data, boolean isVariableLength) {
        this.ai = ai;
        this.data = data;
        this.isVariableLength = isVariableLength;
    }

    /**
     * アプリケーション識別子（AI）のプロパティを返します。
     *
     * @return アプリケーション識別子（AI）のプロパティ
     */
    public String getAI() {
        return this.ai;
    }

    /**
     * アプリケーション識別子（AI）に対応する項目値のプロパティを返します。
     *
     * @return 項目値のプロパティ
     */
    public String getData() {
        return this.data;
    }

    /**
     * 項目値の長さが可変であるかどうかを返します。
     *
     * @return 項目値の長さが可変であるかどうか
     */
    public boolean isVariableLength() {
        return this.isVariableLength;
    }

    /**
     * この AI を表現した文字列を返します。
     * この文字列は丸括弧で囲んだアプリケーション識別子と項目値の連結です。
     *
     * @return AI 文字列
     */
    @Override
    public String toString() {
        // For example, ai "01" with data "123" gives "(01)123". A null field is concatenated as
        // the text "null".
        return "(" + this.ai + ")" + this.data;
    }

}
