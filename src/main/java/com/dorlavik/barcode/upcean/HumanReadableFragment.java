package com.dorlavik.barcode.upcean;

import com.dorlavik.barcode.HumanReadableLine;

/**
 * 読み取り文字のフラグメント情報を保持するクラスです。
 * 
 */
class HumanReadableFragment {

	/** 読み取り文字インスタンス */
	private HumanReadableLine humanReadable;

	/** 開始エレメント */
	private int startElement;

	/** 終了エレメント */
	private int endElement;

	/**
	 * コンストラクタ
	 * 
	 * @param humanReadable
	 *            読み取り文字インスタンス
	 * @param startElement
	 *            開始エレメント
	 * @param endElement
	 *            終了エレメント
	 */
	public HumanReadableFragment(HumanReadableLine humanReadable,
			int startElement, int endElement) {

		// パラメータ設定
		this.humanReadable = humanReadable;
		this.startElement = startElement;
		this.endElement = endElement;
	}

	/**
	 * @return 読み取り文字インスタンス
	 */
	public HumanReadableLine getHumanReadable() {
		return humanReadable;
	}

	/**
	 * @return 開始エレメント
	 */
	public int getStartElement() {
		return startElement;
	}

	/**
	 * @return 終了エレメント
	 */
	public int getEndElement() {
		return endElement;
	}
}
