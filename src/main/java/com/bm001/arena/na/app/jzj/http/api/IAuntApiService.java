package com.bm001.arena.na.app.jzj.http.api;

import com.bm001.arena.na.app.base.bean.home.HomeAppData;
import com.bm001.arena.na.app.base.http.api.IBaseUserApiService;
import com.bm001.arena.na.app.jzj.bean.AuntEvaluateData;
import com.bm001.arena.na.app.jzj.bean.AuntHealthExaminationData;
import com.bm001.arena.na.app.jzj.bean.AuntInfo;
import com.bm001.arena.na.app.jzj.bean.AuntSchedulingData;
import com.bm001.arena.na.app.jzj.bean.CompositeInfo;
import com.bm001.arena.na.app.jzj.bean.DataObject;
import com.bm001.arena.na.app.jzj.bean.DictionaryDataItem;
import com.bm001.arena.na.app.jzj.bean.JobType;
import com.bm001.arena.na.app.jzj.bean.ShopInfo;
import com.bm001.arena.na.app.jzj.bean.TestEvaluationRecordData;
import com.bm001.arena.network.retrofit.NetBaseResponse;
import com.bm001.arena.network.retrofit.NetBaseResponseData;
import com.bm001.arena.network.retrofit.NetErrorRetrySize;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface IAuntApiService extends IBaseUserApiService {

    /**
     * 创建阿姨简历分享记录
     *
     * @param body
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/b/auntresumesharerecord/create")
    Observable<NetBaseResponse<DataObject>> createAuntShareRecord(@Body RequestBody body);

    /**
     * 阿姨浏览统计
     *
     * @param body
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/b/operatestatistics/add")
    Observable<NetBaseResponse> addAuntBrowserSta(@Body RequestBody body);

    /**
     * 新增体检报告
     *
     * @param body
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/b/bodyinspectionreport/add")
    Observable<NetBaseResponse<AuntHealthExaminationData>> addHealthExaminationReport(@Body RequestBody body);

    /**
     * 删除体检报告
     *
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/b/bodyinspectionreport/delete")
    Observable<NetBaseResponse> deleteHealthExaminationReport(@Body RequestBody body);

    /**
     * 查询阿姨筛选门店列表
     *
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/b/aunt/queryShopList")
    Observable<NetBaseResponse<NetBaseResponseData<ShopInfo>>> queryAuntFilterShopList();

    /**
     * 查询阿姨排班
     *
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/b/auntworkschedule/list")
    Observable<NetBaseResponse<NetBaseResponseData<AuntSchedulingData>>> queryAuntSchedulingList(@Body RequestBody body);

    /**
     * 查询阿姨编辑字典数据
     *
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/b/product/queryDictionary")
    Observable<NetBaseResponse<NetBaseResponseData<JobType>>> queryAuntEditDictionary(@Body RequestBody body);

    /**
     * 删除阿姨端数据信息
     *
     * @param body
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/b/shoplibrary/delete")
    Observable<NetBaseResponse<NetBaseResponseData<CompositeInfo>>> deleteAuntEditDictionary(@Body RequestBody body);

    /**
     * 查询阿姨端数据信息
     *
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/b/shoplibrary/queryPageList")
    Observable<NetBaseResponse<NetBaseResponseData<CompositeInfo>>> queryShopLibraryList(@Body RequestBody body);

    /**
     * 查询阿姨权限
     *
     * @param body
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/b/powergroup/queryTree")
    Observable<NetBaseResponse<HomeAppData>> queryAuntPromission(@Body RequestBody body);

    /**
     * 阿姨列表查询—客户对阿姨评价
     *
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/b/auntcomment/displayList")
    Observable<NetBaseResponse<NetBaseResponseData<AuntEvaluateData>>> queryAuntClientEvaluateList(@Body RequestBody body);

    /**
     * 阿姨列表查询—老师对阿姨评价
     *
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/b/auntcomment/displayList")
    Observable<NetBaseResponse<NetBaseResponseData<AuntEvaluateData>>> queryAuntTeacherEvaluateList(@Body RequestBody body);

    /**
     * 根据阿姨ID查询检查报告列表
     *
     * @param body
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/b/bodyinspectionreport/queryListByAuntId")
    Observable<NetBaseResponse<List<AuntHealthExaminationData>>> queryHealthExaminationReportByAuntId(@Body RequestBody body);

    /**
     * 查询合单反馈字典
     *
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @GET("/b/collaorder/queryDictionary")
    Observable<NetBaseResponse<List<DictionaryDataItem>>> queryMergeOrderFeedback(@QueryMap Map<String, Object> p);

    /**
     * 查询体检报告名称列表
     *
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/b/bodyinspectionreport/queryReportNameList")
    Observable<NetBaseResponse<List<String>>> queryReportNameList();

    /**
     * 保存阿姨第五步信息
     *
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/b/aunt/saveAuntByFifthStep")
    Observable<NetBaseResponse<AuntInfo>> saveAuntByFifthStep(@Body RequestBody body);

    /**
     * 更新体检报告展示状态
     *
     * @param body
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/b/bodyinspectionreport/updateAuntShowFlag")
    Observable<NetBaseResponse> updateHealthExaminationReportShow(@Body RequestBody body);

    /**
     * 更新体检报告同意标记
     *
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/b/aunt/updateBodyInspectionReportAgreeFlag")
    Observable<NetBaseResponse> updateBodyInspectionReportAgreeFlag(@Body RequestBody body);

    /**
     * 测评记录
     *
     * @param body
     * @return
     */
    @NetErrorRetrySize(count = 3)
    @POST("/b/appraisal/queryAppraisalPage")
    Observable<NetBaseResponse<NetBaseResponseData<TestEvaluationRecordData>>> loadTestEvaluationRecordListData(@Body RequestBody body);

}
