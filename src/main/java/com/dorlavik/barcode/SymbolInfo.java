package com.dorlavik.barcode;

import com.dorlavik.barcode.path.SymbolPath;

import java.util.List;

/**
 * 描画したシンボルの形状の情報を格納する。
 */
public class SymbolInfo {

    private List<SymbolPath> symbolPathList;

    private int symbolWidth;

    private int symbolHeight;

    private int moduleWidth;

    private int moduleHeight;

    private int[] elementWidths;

    /**
     * シンボルの形状の情報を構築する。
     * @param symbolPathList シンボルを構成するパスのリスト(生成順)
     * @param symbolWidth シンボル幅
     * @param symbolHeight シンボル高
     * @param moduleWidth モジュール幅
     * @param moduleHeight モジュール高
     * @param elementWidths エレメント幅
     * @param elementHeight エレメント高(形状はパスが保持するため参照しない)
     */
    public SymbolInfo(List<SymbolPath> symbolPathList, int symbolWidth, int symbolHeight, int moduleWidth,
            int moduleHeight, int[] elementWidths, int elementHeight) {
        this.symbolPathList = symbolPathList;
        this.symbolWidth = symbolWidth;
        this.symbolHeight = symbolHeight;
        this.moduleWidth = moduleWidth;
        this.moduleHeight = moduleHeight;
        this.elementWidths = elementWidths;
    }

    /**
     * シンボルを構成するパスのリストを取得する。
     * @return パスのリスト
     */
    public List<SymbolPath> getSymbolPathList() {
        return symbolPathList;
    }

    /**
     * シンボル幅を取得する。
     * @return シンボル幅
     */
    public int getSymbolWidth() {
        return symbolWidth;
    }

    /**
     * シンボル幅を設定する。
     * @param symbolWidth シンボル幅
     */
    public void setSymbolWidth(int symbolWidth) {
        this.symbolWidth = symbolWidth;
    }

    /**
     * シンボル高を取得する。
     * @return シンボル高
     */
    public int getSymbolHeight() {
        return symbolHeight;
    }

    /**
     * モジュール幅を取得する。
     * @return モジュール幅
     */
    public int getModuleWidth() {
        return moduleWidth;
    }

    /**
     * モジュール高を取得する。
     * @return モジュール高
     */
    public int getModuleHeight() {
        return moduleHeight;
    }

    /**
     * エレメント幅を取得する。
     * @return エレメント幅
     */
    public int[] getElementWidths() {
        return elementWidths;
    }

    /**
     * エレメント幅を設定する。
     * @param elementWidths エレメント幅
     */
    public void setElementWidths(int[] elementWidths) {
        this.elementWidths = elementWidths;
    }
}
