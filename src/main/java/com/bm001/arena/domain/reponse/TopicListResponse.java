package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.TopicBean;

import java.util.List;

/**
 * Payload is the nested model, which holds the topic list and the canAddTheme flag together.
 */
public class TopicListResponse extends BaseResponse<TopicListResponse.TopicListModel> {


    public static class TopicListModel {

        /**
         * Raw int flag with no defined constants; zero when absent.
         */
        private int canAddTheme;
        /**
         * Null when the field is absent; callers should check it before iterating.
         */
        private List<TopicBean> themeVoList;

        public List<TopicBean> getThemeVoList() {
            return themeVoList;
        }

        public void setThemeVoList(List<TopicBean> themeVoList) {
            this.themeVoList = themeVoList;
        }

        public int getCanAddTheme() {
            return canAddTheme;
        }

        public void setCanAddTheme(int canAddTheme) {
            this.canAddTheme = canAddTheme;
        }

    }
}
