package com.bm001.arena.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.domain.BizConstants;
import com.bm001.arena.na.app.base.bean.user.MainShop;
import com.bm001.arena.ui.activity.mybusiness.MyBusinessActivity;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.widget.IconFontTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 描述：切换门店适配器
 */
public class SwitchStoreAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<MainShop> shopList;
    private ViewGroup parent;
    private ClickCallback clickCallback;
    private MainShop mainShop;

    public SwitchStoreAdapter(Context context, List<MainShop> storeBeans, MainShop mainShop) {
        this.context = context;
        this.shopList = storeBeans;
        this.mainShop = mainShop;
    }

    public SwitchStoreAdapter(Context context, List<MainShop> storeBeans, MainShop mainShop,
                              MyBusinessActivity.ClickCallback callback) {
        this(context, storeBeans, mainShop);
        this.clickCallback = callback == null ? null : callback::processSwitchShop;
    }

    public void setData(List<MainShop> storeBeans) {
        this.shopList = storeBeans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The last parent passed in is kept so click handlers can walk its child rows.
        this.parent = parent;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch_store, parent, false);
        final RecyclerView.ViewHolder viewHolder = new SwitchViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MainShop shop = shopList.get(position);
        final SwitchViewHolder viewHolder = (SwitchViewHolder) holder;
        viewHolder.storeType.setText(BizConstants.shopTypeMap.get(shop.getShopType()));
        viewHolder.storeName.setText(shop.getShopName());
        String destLogo = shop.getLogoUrl();
        // Logo order is shop logo, then super shop logo, then company logo; if all are empty the
        // default firm image is used.
        if (StrUtils.isNull(destLogo)) {
            destLogo = shop.getSuperShopLogo();
        }
        if (StrUtils.isNull(destLogo)) {
            destLogo = shop.getCompanyLogo();
        }
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .circleCrop();
        Glide.with(context)
                .load(StrUtils.replaceOssImgNullWith(destLogo, "https://static.example/img/defaultfirm.png"))
                .apply(options)
                .into(viewHolder.storeLogo);

        // Highlights the row whose shop code matches the main shop given at construction; with no
        // main shop nothing is highlighted. Clicks do not change mainShop, so rebinding shows the
        // original choice again.
        if (mainShop != null && shop.getShopCode().equals(mainShop.getShopCode())) {
            viewHolder.storeCover.setVisibility(View.VISIBLE);
            viewHolder.storeCoverIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.storeCover.setVisibility(View.INVISIBLE);
            viewHolder.storeCoverIcon.setVisibility(View.INVISIBLE);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every visible child row has its cover cleared before the clicked row is highlighted.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View tempView = parent.getChildAt(i);
                    TextView storeCover = (TextView) tempView.findViewById(R.id.item_switch_store_cover);
                    TextView storeCoverIcon = (TextView) tempView.findViewById(R.id.item_switch_store_cover_icon);
                    storeCover.setVisibility(View.INVISIBLE);
                    storeCoverIcon.setVisibility(View.INVISIBLE);
                }
                // The position is read at click time so it matches the holder's current row.
                int position = viewHolder.getAdapterPosition();
                MainShop shop = shopList.get(position);
                // The callback is optional; without one the click only moves the highlight.
                if (clickCallback != null) {
                    clickCallback.processSwitchShop(shop);
                }
                viewHolder.storeCover.setVisibility(View.VISIBLE);
                viewHolder.storeCoverIcon.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public int getItemCount() {
        return shopList.size();
    }

    /**
     * The view type comes from each shop's show type, but onCreateViewHolder always builds a
     * SwitchViewHolder whatever the type.
     */
    @Override
    public int getItemViewType(int position) {
        MainShop bean = shopList.get(position);
        return bean.getShowType();
    }


    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public interface ClickCallback {
        void processSwitchShop(MainShop shop);
    }

    // 切换门店列表
    static class SwitchViewHolder extends RecyclerView.ViewHolder {
        ImageView storeLogo;
        TextView storeType;
        TextView storeName;
        TextView storeCover;
        IconFontTextView storeCoverIcon;
        View itemView;

        public SwitchViewHolder(View itemView) {
            super(itemView);
            this.storeLogo = (ImageView) itemView.findViewById(R.id.item_switch_store_logo);
            this.storeType = (TextView) itemView.findViewById(R.id.item_switch_store_type);
            this.storeName = (TextView) itemView.findViewById(R.id.item_switch_store_name);
            this.storeCover = (TextView) itemView.findViewById(R.id.item_switch_store_cover);
            this.storeCoverIcon = (IconFontTextView) itemView.findViewById(R.id.item_switch_store_cover_icon);
            this.itemView = itemView;
        }
    }

    // 添加门店
    static class AddViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        public AddViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

}
