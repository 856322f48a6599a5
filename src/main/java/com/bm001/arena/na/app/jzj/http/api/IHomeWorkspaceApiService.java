package com.bm001.arena.na.app.jzj.http.api;

import com.bm001.arena.na.app.base.bean.AdvertisingData;
import com.bm001.arena.na.app.jzj.bean.ApplyInfo;
import com.bm001.arena.na.app.jzj.bean.BusinessAllianceInfo;
import com.bm001.arena.na.app.jzj.bean.ManageReportData;
import com.bm001.arena.na.app.jzj.bean.MessageUnRead;
import com.bm001.arena.na.app.jzj.bean.RemindMessageItem;
import com.bm001.arena.na.app.jzj.bean.WorkspaceContractMessageInfo;
import com.bm001.arena.na.app.jzj.bean.WorkspaceStatisticsInfo;
import com.bm001.arena.na.app.jzj.page.home.clientclue.PrivacyPhone;
import com.bm001.arena.na.app.jzj.page.home.workspace.invite.bean.InviteActiveData;
import com.bm001.arena.na.app.jzj.page.home.workspace.invite.bean.InviteActiveInProgressData;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetBaseResponseData;
import com.bm001.arena.network.retrofit.NetErrorRetrySize;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 首页工作台相关接口
 */
public interface IHomeWorkspaceApiService {

    /**
     * 查询APP启动页广告
     *
     * @param body
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/b/toolad/queryPageList")
    Observable<NetBaseResponse<List<AdvertisingData>>> queryAppLaunchAdv(@Body RequestBody body);

    /**
     * 查询平台余额
     *
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/b/acct/queryPlatformBalance")
    Observable<NetBaseResponse> queryPlatformBalance();

    /**
     * 扫码登录
     *
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/b/scanlogin/querySecret4Login")
    Observable<NetBaseResponse> scanQrcodeLogin(@Body RequestBody body);

    /**
     * 查询今日是否有签到
     *
     * @return
     */
    @GET("/b/sign/getTodaySignCount")
    @NetErrorRetrySize(count = 3)
    Observable<NetBaseResponse> queryTodaySign();

    /**
     * 查询合同数据
     *
     * @return
     */
    @POST("/b/contract/countIndexStatistics")
    @NetErrorRetrySize(count = 3)
    Observable<NetBaseResponse<WorkspaceContractMessageInfo>> queryContractStatistics(@Body RequestBody body);


    /**
     * 查询工作台统计数据
     *
     * @return
     */
    @POST("/b/statistics/queryBusinessStatisticsCount")
    @NetErrorRetrySize(count = 3)
    Observable<NetBaseResponse<WorkspaceStatisticsInfo>> queryHomeStatisticsInfo();

    /**
     * 查询工作台是否开启直播
     *
     * @return
     */
    @POST("/b/schoolcircle/isOpenTv")
    @NetErrorRetrySize(count = 3)
    Observable<NetBaseResponse> isOpenTv();


    /**
     * 工作台我的业务联盟信息
     *
     * @return
     */
    @POST("/league-business/b/businessleague/queryMyLeague")
    @NetErrorRetrySize(count = 3)
    Observable<NetBaseResponse<BusinessAllianceInfo>> queryBusinessAlliance();

    /**
     * 生成线索隐私号码
     *
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/b/clueorderpool/genPrivacyCall4Clue")
    Observable<NetBaseResponse<PrivacyPhone>> genPrivacyCall4Clue(@Body RequestBody body);

    /**
     * 首页查询通知数
     *
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/core/sitemessage/queryPageList")
    Observable<NetBaseResponse<NetBaseResponseData<RemindMessageItem>>> queryNotificationSize(@Body RequestBody body);

    /**
     * 通知消息-任务消息
     *
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/b/taskremind/queryPageList")
    Observable<NetBaseResponse<NetBaseResponseData<RemindMessageItem>>> queryWaitMessage(@Body RequestBody body);

    /**
     * 通知消息-任务消息数量
     *
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/b/taskremind/queryCount")
    Observable<NetBaseResponse<Integer>> queryWaitMessageSize(@Body RequestBody body);

    /**
     * 未读消息
     *
     * @return
     */
    @POST("/b/message/queryUnRead")
    @NetErrorRetrySize(count = 3)
    Observable<NetBaseResponse<MessageUnRead>> queryUnReadReadMessageSize();

    /**
     * 查询最新未读报表
     *
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/b/dwsmanagereport/queryLastUnreadReportList")
    Observable<NetBaseResponse<List<ManageReportData>>> queryExistManageReport();

    /**
     * 阅读报表(id)
     *
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/b/dwsmanagereport/read")
    Observable<NetBaseResponse> readManageReport(@Body RequestBody body);

    /**
     * 记录点击统计量
     *
     * @param body
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/b/toolad/click")
    Observable<NetBaseResponse> recordClickStatistics(@Body RequestBody body);

    /**
     * 未读预约协作信息
     *
     * @return
     */
    @POST("/b/cluedemand/queryUnReadMessage")
    @NetErrorRetrySize(count = 3)
    Observable<NetBaseResponse<NetBaseResponseData<ApplyInfo>>> queryUnReadMessage();

    /**
     * 查询邀商家活动信息
     *
     * @return
     */
    @POST("/b/activity/prizedInfo")
    @NetErrorRetrySize(count = 3)
    Observable<NetBaseResponse<InviteActiveData>> queryInviteActiveAward();

    /**
     * 查询邀商家进行中活动信息
     *
     * @return
     */
    @POST("/b/activity/queryAction")
    @NetErrorRetrySize(count = 3)
    Observable<NetBaseResponse<InviteActiveInProgressData>> queryInviteActiveInProgress();
}
