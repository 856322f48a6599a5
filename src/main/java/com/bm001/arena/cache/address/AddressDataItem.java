package com.bm001.arena.cache.address;

import java.util.List;

/**
 * 城市数据
 */
public class AddressDataItem {

	public int id;
	public String name;
	public String pinyin;
	/**
	 * Next level down, such as a province's cities; null or empty marks a leaf.
	 */
	public List<AddressDataItem> children;

	public AddressDataItem() {
	}

	public AddressDataItem(int id, String name) {
		this.id = id;
		this.name = name;
	}

}
