package com.bm001.arena.na.app.jzj.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.Map;

public class BusinessAllianceInfo implements Serializable {
    public String id; // 商户id
    public String name; // 商户名称
    public String logo; // 商户logo
    public String groupType; // 商户角色，业务联盟：29，采购联盟：30

    public Integer approveState; //0：是待审核，1：是已审核，2：拒绝，3：是未申请

    public String reasone; // 拒绝原因

    /**
     * These constants match the approveState codes 0 to 3.
     */
    public static final int APPLY_WAIT = 0;
    public static final int APPLY_SUCCESS = 1;
    public static final int APPLY_ERROR = 2;
    public static final int NOT_APPLY = 3;

    /**
     *  参数配置。
     *
     * @param map
     * @param targetBusinessLeagueInfo
     */
    public static void configParam(Map map, BusinessAllianceInfo targetBusinessLeagueInfo) {
        // Both branches write the two flags as Integer 1 or 0, so the Map form of replaceUrl can
        // cast them. Only a non-null league adds businessLeagueId.
        if (targetBusinessLeagueInfo != null) {
            // 设置联盟的商家的id。
            map.put("businessLeagueId", targetBusinessLeagueInfo.id);
            // 标记有业务联盟。
            map.put("hasBelongBusinessLeague", 1);
            // 标记使用联盟地址。
            map.put("businessLeagueHttpUrl", 1);
        } else {
            // 标记无业务联盟。
            map.put("hasBelongBusinessLeague", 0);
            // 标记不使用联盟地址。
            map.put("businessLeagueHttpUrl", 0);
        }
    }

    /**
     * 替换 Url。
     * @param param
     * @param url
     * @return
     */
    public static String replaceUrl(JSONObject param, String url) {
        // A missing key gives null, and the null check avoids unboxing it. Only an exact 1 adds
        // the prefix, for example "/a/list" becomes "/league-business/a/list".
        Integer leagueHttpUrl = param.getInteger("businessLeagueHttpUrl");
        if (null != leagueHttpUrl && leagueHttpUrl == 1) {
            return "/league-business" + url;
        }
        return url;
    }

    /**
     * 替换 Url。
     * @param param
     * @param url
     * @return
     */
    public static String replaceUrl(Map param, String url) {
        // If the key is present, its value must be a non-null Integer. configParam stores it that
        // way.
        if (param.containsKey("businessLeagueHttpUrl")
                && (Integer) param.get("businessLeagueHttpUrl") == 1) {
            return "/league-business" + url;
        }
        return url;
    }

    /**
     * 提取业务联盟
     * @param param
     * @return
     */
    public static BusinessAllianceInfo extract(Map param) {
        // Returns an empty instance with no id, which marks only that a league is in use.
        // Otherwise it returns null.
        if (param.containsKey("businessLeagueHttpUrl")
                && (Integer) param.get("businessLeagueHttpUrl") == 1) {
            return new BusinessAllianceInfo();
        }
        return null;
    }

    /**
     * 替换 Url。
     * @param targetBusinessLeagueInfo
     * @param url
     * @return
     */
    public static String replaceUrl(BusinessAllianceInfo targetBusinessLeagueInfo, String url) {
        // Any non-null info adds the prefix, whatever its fields hold.
        if (targetBusinessLeagueInfo != null) {
            return "/league-business" + url;
        }
        return url;
    }
}
