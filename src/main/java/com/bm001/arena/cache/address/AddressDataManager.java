package com.bm001.arena.cache.address;

import com.bm001.arena.cache.BusDataCache;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.na.action.INativeActionCallback;
import com.bm001.arena.service.layer.na.action.NativeActionService;
import com.bm001.arena.service.layer.na.action.NativeActionTypeEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市数据构造器
 */
public class AddressDataManager {

	/**
	 * Static and shared by every instance; set by initData and reset by clear.
	 */
	public static List<AddressDataItem> mAddressDataItemList;
	public static JSONArray mAddressDataSource;

	/**
	 * 初始化城市数据
	 */
	public static void initData(boolean showDistrict) {
		// If the cache holds nothing, this returns early and leaves any previously built
		// mAddressDataSource in place.
		mAddressDataItemList = BusDataCache.getInstance().getAddressData();
		if (mAddressDataItemList == null || mAddressDataItemList.size() == 0) {
			return;
		}
		// Rebuilt on each call, so calling again with a different showDistrict replaces the
		// earlier shape.
		mAddressDataSource = new JSONArray();
		try {
			for (AddressDataItem item : mAddressDataItemList) {
				// Provinces without cities are left out of the output entirely.
				if (item.children == null || item.children.size() == 0) {
					continue;
				}
				JSONArray cityArray = new JSONArray();
				for (AddressDataItem itemTemp : item.children) {
					// Cities without districts are dropped even when showDistrict is false, so
					// both shapes list the same cities.
					if (itemTemp.children == null || itemTemp.children.size() == 0) {
						continue;
					}
					// With districts a province entry is {"P":[{"C":["D1","D2"]}]}; without, it is
					// {"P":["C"]}.
					if (showDistrict) {
						JSONArray districtArray = new JSONArray();
						for (AddressDataItem district : itemTemp.children) {
							districtArray.put(district.name);
						}

						JSONObject cityJson = new JSONObject();
						cityJson.put(itemTemp.name, districtArray);
						cityArray.put(cityJson);
					} else {
						cityArray.put(itemTemp.name);
					}
				}
				JSONObject provinceJson = new JSONObject();
				provinceJson.put(item.name, cityArray);
				if (mAddressDataSource != null) {
					mAddressDataSource.put(provinceJson);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 地址选择
	 *
	 * @param title：选择框title
	 * @param defaultValue:默认值
	 * @param showDistrict:是否显示第三级（区县）
	 * @param chooseAddressCallback:回调
	 */
	public void chooseAddress(String title, JSONArray defaultValue, boolean showDistrict, final IChooseAddressCallback chooseAddressCallback) {
		Map<String, Object> otherParams = new HashMap<>(4);
		otherParams.put("title", title);
		otherParams.put("value", defaultValue);
		otherParams.put("showDistrict", showDistrict);
		NativeActionService nativeActionService = (NativeActionService) ServiceLayerManager.getInstance()
				.queryService(ServiceTypeEnum.NATIVE_ACTION);
		if (nativeActionService != null) {
			// Nothing is opened and the callback never fires when no native action service is
			// registered.
			nativeActionService.openAction(NativeActionTypeEnum.CHOOSE_ADDRESS, null, otherParams, new INativeActionCallback<List<AddressDataItem>>() {
				@Override
				public void actionFinish(List<AddressDataItem> result) {
					if (chooseAddressCallback != null) {
						chooseAddressCallback.finish(result);
					}
				}
			});
		}
	}

	/**
	 * Receives the list returned by the native chooser, passed on unchanged.
	 */
	public interface IChooseAddressCallback {
		/**
		 * @param list:数组
		 */
		void finish(List<AddressDataItem> list);
	}

	/**
	 * 销毁
	 */
	public static void clear() {
		mAddressDataItemList = null;
		mAddressDataSource = null;
	}
}
