package com.bm001.arena.android.action.article;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bm001.arena.android.action.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance per grid; mIsSelectBox tells chooseTag which grid a tap came from.
 */
public class ChooseTagAdapter extends RecyclerView.Adapter<com.bm001.arena.android.action.article.ChooseTagAdapter.ViewHolder>  {

    private List<ArticleTag> mArticleTags=new ArrayList<>();
    private final ChooseArticleTagActivity mChooseArticleTagActivity;
    private final boolean mIsSelectBox;

    public ChooseTagAdapter(ChooseArticleTagActivity articleTagActivity,boolean isSelectBox) {
        this.mChooseArticleTagActivity = articleTagActivity;
        this.mIsSelectBox = isSelectBox;
    }

    /**
     * Copies into its own list, so later clear/addAll on the caller's list doesn't change what is
     * shown until the next refresh.
     */
    public void refreshData(List<ArticleTag> list){
        mArticleTags.clear();
        mArticleTags.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public com.bm001.arena.android.action.article.ChooseTagAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.article_holder_atricle_tag, viewGroup, false);
        return new com.bm001.arena.android.action.article.ChooseTagAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final com.bm001.arena.android.action.article.ChooseTagAdapter.ViewHolder viewHolder, final int i) {
        final ArticleTag articleTag = mArticleTags.get(i);
        viewHolder.tvName.setText(articleTag.name);
        viewHolder.tvName.setSelected(articleTag.checked);
        viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked flag lives on the shared ArticleTag, so it stays set after the tag
                // moves to the other grid.
                articleTag.checked = true;
                for (ArticleTag t : mArticleTags) {//单选判断
                    // Single choice is by name: other tags with the same name stay checked.
                    if (!t.name.equals(articleTag.name)) {
                        t.checked = false;
                    }
                }
                notifyDataSetChanged();
                // chooseTag calls refreshData on both adapters, which replaces this list right
                // after the click.
                mChooseArticleTagActivity.chooseTag(mIsSelectBox,articleTag);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mArticleTags.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
