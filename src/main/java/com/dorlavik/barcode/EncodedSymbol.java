package com.dorlavik.barcode;

import java.util.List;

/**
 * エンコードされたシンボルの情報を提供する。
 */
public interface EncodedSymbol {
    /**
     * シンボル情報を取得する。
     * @return シンボル
     */
    SymbolPattern getSymbolPattern();

    /**
     * シンボル情報を一覧で取得する。
     * @return シンボルの一覧
     */
     List<SymbolPattern> getSymbolPatterns();
}
