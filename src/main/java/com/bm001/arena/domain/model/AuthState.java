package com.bm001.arena.domain.model;

import com.bm001.arena.widget.stepview.bean.StepBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The company and person auth codes share the values 0 to 3, so a value alone does not tell which
 * field it came from.
 */
public class AuthState implements Serializable {
    public static final int COMPANY_AUTH_UNDO = 0; //企业认证待处理
    public static final int COMPANY_AUTH_PASSED = 1; //企业认证通过
    public static final int COMPANY_AUTH_DOING = 2; //企业认证正在处理
    public static final int COMPANY_AUTH_FAILED = 3; //企业认证已驳回

    public static final int PERSON_AUTH_UNDO = 0; //真实认证待处理
    public static final int PERSON_AUTH_PASSED = 1; //真实认证通过
    public static final int PERSON_AUTH_DOING = 2; //真实认证正在处理
    public static final int PERSON_AUTH_FAILED = 3; //真实认证已驳回

    public static final int COMPANY_DATA_UNDO = 0; //企业资料待填写
    public static final int COMPANY_DATA_COMPLETE = 1; //企业资料已填写


    public int companyAuthState = COMPANY_AUTH_UNDO;
    public int companyDataState = COMPANY_DATA_UNDO;
    public int realAuthState = PERSON_AUTH_UNDO;


    /**
     * 获取认证步骤
     */
    public List<StepBean> getAuthSteps(String[] steps) {
        List<StepBean> stepBeanList = new ArrayList<>();
        // At least four step names are required; fewer throws. Names beyond the fourth are still
        // added but are never marked done.
        if (steps.length < 4) throw new ArrayIndexOutOfBoundsException();
        for (int i = 0; i < steps.length; i++) {
            StepBean stepBean = new StepBean();
            stepBean.setName(steps[i]);
            // The gates are nested, so a step counts only when every earlier step is done. For
            // example, data complete and company auth passed but person auth still doing gives
            // states 1,1,-,-.
            if (companyDataState == COMPANY_DATA_COMPLETE) { //企业资料已完成
                if (i == 0) {
                    stepBean.setState(StepBean.STEP_COMPLETED);
                }
                if (companyAuthState == COMPANY_AUTH_PASSED) { //企业认证已通过
                    if (i == 1) {
                        stepBean.setState(StepBean.STEP_COMPLETED);
                    }
                    if (realAuthState == PERSON_AUTH_PASSED) { //人员认证通过情况下
                        if (i == 2) {
                            stepBean.setState(StepBean.STEP_COMPLETED);

                        }
                    }
                }

            }
            stepBeanList.add(stepBean);
        }
        return stepBeanList;
    }

    /**
     * 集合中有几组已经完成
     */
    public int getCompletePosition(List<StepBean> stepBeanList) {
        int index = 0;
        if (stepBeanList.size() > 0) {
            for (int i = 0; i < stepBeanList.size(); i++) {
                StepBean stepsBean = stepBeanList.get(i);
                if (stepsBean.getState() == StepBean.STEP_COMPLETED) { //  状态为1
                    index = i + 1;
                }
            }
        }
        return index;
    }
}
