package com.bm001.arena.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.ui.activity.dynamic.AddQuestionActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 描述：Recycleview 无数据占位图页面
 */
public class QuestionNoAnswerAdapter extends RecyclerView.Adapter<QuestionNoAnswerAdapter.NodataHolder> {

    private Activity context;
    private String mQuestionId;


    public QuestionNoAnswerAdapter(Activity context, String questionId) {
        this.context = context;
        mQuestionId = questionId;
    }

    @Override
    public NodataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_no_answer, parent, false);
        NodataHolder viewHolder = new NodataHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(NodataHolder holder, int position) {
        // The image is a fixed drawable, so the same request runs for the single row on each bind.
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .dontAnimate();
        Glide.with(context)
                .load(R.drawable.no_answer)
                .apply(options)
                .into(holder.imageView);
        // Opens the add screen for the question id given to the constructor.
        holder.mAddText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddQuestionActivity.actionStart(context, mQuestionId);
            }
        });

    }

    /**
     * Always exactly one placeholder row, whatever the data, so this adapter only stands in for an
     * empty list.
     */
    @Override
    public int getItemCount() {
        // 只有一条假数据
        return 1;
    }

    static class NodataHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView mAddText;
        public NodataHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.no_data);
            mAddText = (TextView) itemView.findViewById(R.id.text_add_answer);
        }
    }
}
