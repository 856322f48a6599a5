package com.bm001.arena.na.app.jzj.bean;

import android.view.View;

import java.util.List;

/**
 * 阿姨信息（/b/aunt/queryAuntDetail、/b/aunt/list 的数据）
 */
public class AuntInfo {
    public String id;
    public String snapshotId;
    public String phone;
    public String auntHeadPhoto;
    public String jobStatus;
    public String sourceType;
    public String recommender;
    public String introductionStudentPhone;
    public String shopName;
    public String addUserName;
    /**
     * 添加人状态，0 表示已离职
     */
    public Integer addUserState;
    public long addTime;
    public String bizId;
    public String bizType;
    public String healthCertificateDate;
    /**
     * 身份证核实状态：0 未核实，1 已核实，2 核实失败
     */
    public String idCardVerify;
    /**
     * 是否收藏，1 已收藏
     */
    public int followFlag;
    public Integer scheduleShowFlag;
    public boolean existSchedule;
    public String visitCount;
    public String workTime;
    /**
     * 1 有警示评价
     */
    public int warningCommentFlag;
    /**
     * 简历完善度，如"80%"
     */
    public String completionDegree;
    public String scheduleContent;
    /**
     * 列表中命中的筛选条件说明
     */
    public String filterHint;
    public String updateTime;
    /**
     * 距离（米）
     */
    public String distance;
    /**
     * 1 同意在简历中展示体检报告
     */
    public Integer bodyInspectionReportAgreeFlag;
    public EvalSummary evalSummary;

    public AuntInfoIdentity identity;
    public AuntInfoSkills skills;
    public AuntInfoAddress address;
    public AuntPhotoVideo photoVideo;
    public AuntDescription description;
    public AuntComment auntComment;
    public AuntDetail detail;

    public List<String> jobIntensionsList;
    public List<String> markList;
    public List<String> platformServiceList;
    public List<AuntInfoFamilyMember> familyMemberList;
    public List<AuntWorkingExperiences> workingExperiencesList;
    public List<AuntWorkingExperiences> trainExperiencesList;
    public List<AuntCertificateData> examineCertList;
    public List<AuntHealthExaminationData> bodyInspectionReportList;

    public transient List<AuntEvaluateData> clientEvaluateList;
    public transient List<AuntEvaluateData> teacherEvaluateList;
    public transient List<TestEvaluationRecordData> testEvaluationRecordList;
    public transient List<AuntSecurityAssuranceData> auntSecurityAssuranceData;

    public static class AuntDescription {
        /**
         * 自我介绍
         */
        public String description;
        /**
         * 内部备注
         */
        public String innerRemark;
    }

    /**
     * 其他资料，表单按字段名读取
     */
    public static class AuntDetail {
        public String nativePlace;
        public String education;
        public String married;
        public String religion;
        public String height;
        public String weight;
        public String bloodType;
        public String emergencyPhone;
        public String visa;
    }

    public static class EvalSummary {
        /**
         * 评价平均分
         */
        public String evalAvgScore;
    }

    public static class AuntComment {
        public String addTime;
        public String content;
    }

    public boolean existIntroduceVideo() {
        return photoVideo != null && photoVideo.introduceVideos != null && !photoVideo.introduceVideos.isEmpty();
    }

    /**
     * 身份证已核实时显示认证标识
     */
    public void showAuthenticateFlag(View flagView) {
        if (flagView != null) {
            flagView.setVisibility("1".equals(idCardVerify) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 已收藏时显示收藏标识
     */
    public void showFollowFlag(View flagView) {
        if (flagView != null) {
            flagView.setVisibility(followFlag == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 身份证核实状态的展示文字：1 已认证，其余为未认证
     */
    public static String getAuntIdCardVerifiedInfo(int verified) {
        return verified == 1 ? "身份证已认证" : "身份证未认证";
    }
}
