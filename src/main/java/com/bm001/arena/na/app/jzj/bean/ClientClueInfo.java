package com.bm001.arena.na.app.jzj.bean;

import com.bm001.arena.basis.pullrefresh.IPullRefreshDataItem;
import com.bm001.arena.na.app.jzj.page.home.clientclue.ClueOrderPoolVO;

import java.util.List;

/**
 * 线索实体。
 *
 */
public class ClientClueInfo implements IPullRefreshDataItem {

    public String id;
    public String clueNo; // 线索编号

    public String province;
    public String city;
    public String district;
    public String communityName; // 小区名称
    public String houseNumber; // 门牌号
    public String address; // 详细地址

    public String workTime; // 上户时间--> YYYY-MM-dd HH:ss
    public String recruitTime;

    public List<String> weixinList;

    public int state;
    public String remark;
    public String requireInfo;

    public String source;
    public String platform;

    public List<String> labList;
    public String contractLabel;

    public List<ClientClueShopLibrary> shopLibraryList;

    /**
     * Defaults to false. lineTime and callRemainingSeconds below default to 0.
     */
    public boolean newFlag = false; // 档期是否为新

    public List<ClientClueInfoProduct> productList;

    public long lineTime = 0; // 掉线的时间

    public String dealCode;
    public String dealName;
    public String dealUserId;
    public String createTime;
    public String customerCode;
    public String customerPhone;
    public String customerBmUserId;
    public ClientClueContractInfo contractVo;
    public String customerName;
    public ClientClueLastFollow lastFollow;
    public String shopCode;
    public String itemId;
    public ClueOrderPoolVO clueOrderPoolVO;

    /**
     * A countdown measured in seconds. At 0 no time is left.
     */
    public int callRemainingSeconds = 0; // 通话倒计时，单位是秒

    /**
     * The pull-refresh list keys items by id, so two clues with the same id share one key.
     */
    @Override
    public String getDataKey() {
        return this.id;
    }
}
