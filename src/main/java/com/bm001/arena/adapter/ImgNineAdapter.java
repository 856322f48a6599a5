package com.bm001.arena.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bm001.arena.R;
import com.bm001.arena.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * Each grid cell is a square image whose side is either fixed by the caller or set to one third of
 * the screen width after margins.
 */
public class ImgNineAdapter extends ArrayAdapter<String> {

    private int layoutResourceId;

    private Context mContext;

    /**
     * A second copy of the list reference kept alongside the one given to ArrayAdapter; getView
     * reads from this one.
     */
    private ArrayList<String> mGridData = new ArrayList<String>();

    int widthHeight;//图片的宽就是高

    public ImgNineAdapter(Context mContext, int layoutResourceId, ArrayList<String> mGridData) {


        super(mContext, layoutResourceId, mGridData);

        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;

    }

    public ImgNineAdapter(Context mContext, int layoutResourceId, ArrayList<String> mGridData, int widthHeight) {

        super(mContext, layoutResourceId, mGridData);

        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = mGridData;
        this.widthHeight = widthHeight;

    }


    /**
     * Updates grid data and refresh grid items.
     */
    public void setGridData(ArrayList<String> mGridData) {
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGridData.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;

        if (row == null) {
            // The context must be an Activity, or this cast throws.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) row.findViewById(R.id.micro_app_img);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // Adds an OSS processing query that scales to 50% and sharpens; this assumes the URL has
        // no query string already.
        String item = mGridData.get(position)+"?x-oss-process=image/resize,p_50/sharpen,100";

        //宽高处理
        int width;
        if(widthHeight>0){
            width = widthHeight;
        }else{
            // With a 1080 px screen, density 3, and 42 dp = 126 px: (1080 - 126) / 3 = 318 px per
            // cell.
            width = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 42))/3;
        }
        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;

        holder.imageView.setLayoutParams(layoutParams);

        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.img_loading)
                .fitCenter();

        // A 10% thumbnail loads first and is replaced by the full request once it arrives.
        Glide.with(mContext).load(item).apply(requestOptions).thumbnail(0.1f).into(holder.imageView);

        return row;
    }

    private class ViewHolder {
        ImageView imageView;
    }

}
