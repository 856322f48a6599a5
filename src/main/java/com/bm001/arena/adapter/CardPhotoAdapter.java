package com.bm001.arena.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm001.arena.R;
import com.bm001.arena.domain.model.CardImage;
import com.bm001.arena.widget.IconFontTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of card images in which at most one is checked. The last checked image is kept in
 * mLastCheckedData.
 */
public class CardPhotoAdapter extends RecyclerView.Adapter<CardPhotoAdapter.ViewHolder> {

    private List<CardImage> mDataList = new ArrayList<>();
    private CardImage mLastCheckedData;
    private ImageCheckedListener mImageCheckedListener;

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * This replaces the contents but does not reset mLastCheckedData, which may point to an image
     * no longer in the list.
     */
    public void addData(List<CardImage> images) {
        mDataList.clear();
        mDataList.addAll(images);
        notifyDataSetChanged();
    }

    /**
     * This does not uncheck the previous image. The click handler does that first.
     */
    public void setCardImageChecked(CardImage cardImage) {
        cardImage.checked = true;
        mLastCheckedData = cardImage;
        notifyItemChanged(mLastCheckedData);
        if (mImageCheckedListener != null) {
            mImageCheckedListener.onChecked(mLastCheckedData);
        }
    }

    /**
     * The item is found with indexOf, which uses CardImage.equals. Items not in the list are
     * ignored.
     */
    public void notifyItemChanged(CardImage cardImage) {
        int position = mDataList.indexOf(cardImage);
        if (position >= 0 && position < mDataList.size()) {
            notifyItemChanged(position);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_checkable, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CardImage cardImage = mDataList.get(position);

        holder.image.setImageURI(cardImage.bgUrl);
        holder.checkbox.setVisibility(cardImage.checked ? View.VISIBLE : View.INVISIBLE);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLastCheckedData != null) {
                    // Tapping the image that is already checked does nothing, because items are
                    // compared by tplId, which must not be null.
                    if (mLastCheckedData.tplId.equals(cardImage.tplId)) return;
                    mLastCheckedData.checked = false;
                    notifyItemChanged(mLastCheckedData);
                }
                setCardImageChecked(cardImage);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public CardImage getLastChecked() {
        return mLastCheckedData;
    }

    public void setImageCheckedListener(ImageCheckedListener imageCheckedListener) {
        this.mImageCheckedListener = imageCheckedListener;
    }

    public interface ImageCheckedListener {

        void onChecked(CardImage cardImage);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_photo)
        SimpleDraweeView image;
        @BindView(R.id.img_checked)
        IconFontTextView checkbox;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
