package com.syrolia.market.entity;

/**
 * One hot search keyword; also one entry of the search history.
 */
public class HotKeyInfo {
	/**
	 * The only field; hot keys and history entries both store just this text.
	 */
	private String kw;

	public String getKw() {
		return kw;
	}

	public void setKw(String kw) {
		this.kw = kw;
	}
}
