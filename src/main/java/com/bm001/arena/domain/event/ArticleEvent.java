package com.bm001.arena.domain.event;

import com.bm001.arena.adapter.dynamic.viewholder.BaseViewHolder;
import com.bm001.arena.base.BaseMsgEvent;
import com.bm001.arena.domain.model.Article;

/**
 * Event whose payload is an Article; it can also carry the view holder that raised it.
 */
public class ArticleEvent extends BaseMsgEvent<Article> {
    /**
     * Null unless a sender sets it.
     */
    private BaseViewHolder imageTextHolder;

    public ArticleEvent() {
    }

    public BaseViewHolder getImageTextHolder() {
        return imageTextHolder;
    }

    public void setImageTextHolder(BaseViewHolder imageTextHolder) {
        this.imageTextHolder = imageTextHolder;
    }
}
