/*
 * Holder that, on every render, gives its inner list a new vertical layout manager and an
 * ArticleAdapter over the bean's hot articles.
 */
package com.bm001.arena.adapter.dynamic.viewholder;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.bm001.arena.R;
import com.bm001.arena.adapter.dynamic.ArticleAdapter;
import com.bm001.arena.domain.model.Article;
import com.bm001.arena.domain.model.ContactDynamicBean;

import java.util.ArrayList;
import java.util.List;

/** Feed row listing the hot articles of the bean. */
public class HotArticleHolder extends RecyclerView.ViewHolder {
    public RecyclerView articleList;

    public HotArticleHolder(View itemView) {
        super(itemView);
        articleList = itemView.findViewById(R.id.hot_article_rv);
    }

    public void render(ContactDynamicBean bean, Context context) {
        // A null article list becomes an empty one.
        List<Article> articles = bean.getHotArticleList() != null ? bean.getHotArticleList() : new ArrayList<>();
        articleList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so the inner list does not take scroll gestures from the
        // outer feed.
        articleList.setNestedScrollingEnabled(false);
        articleList.setAdapter(new ArticleAdapter(context, articles));
    }
}
