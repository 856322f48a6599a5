package com.bm001.arena.adapter.dynamic.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm001.arena.R;
import com.bm001.arena.adapter.ImgNineAdapter;
import com.bm001.arena.domain.model.DynamicDetail;
import com.bm001.arena.domain.model.TopicBean;
import com.bm001.arena.ui.activity.commonhome.CompanyHomeActivity;
import com.bm001.arena.ui.activity.commonhome.NameCardDetailActivity;
import com.bm001.arena.ui.activity.dynamic.DynamicDetailActivity;
import com.bm001.arena.ui.activity.dynamic.DynamicImgShowActivity;
import com.bm001.arena.ui.activity.topic.TopicMainActivity;
import com.bm001.arena.util.AppContext;
import com.bm001.arena.util.AppUtils;
import com.bm001.arena.util.ScreenUtils;
import com.bm001.arena.util.StrUtils;
import com.bm001.arena.util.image.FrescoUtils;
import com.bm001.arena.widget.ClickMovementMethod;
import com.bm001.arena.widget.CustomGridView;
import com.bm001.arena.widget.CustomStateView;
import com.bm001.arena.widget.CustomTextView;
import com.bm001.arena.widget.ExpandableTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * View holder for a feed item. The constructor's type picks the layout: 0 binds the plain
 * image-and-text views, 1 binds the forward views; fields for the other type stay null.
 */
public class ImageTextHolder extends BaseViewHolder {
    /**
     * Static, so it holds the image view last tapped in any holder; each tap overwrites it.
     */
    public static ImageView photoView;
    public TextView name;
    public ImageView headerImg;
    public CustomGridView img_nine;
    public ImageView img_one;
    public ImageView authLogo;
    public ImageView vipIcon;
    public SimpleDraweeView cardDraweeView;
    public TextView companyPosition;
    public CustomStateView customStateView;

    public ExpandableTextView expandable_text;
    public CustomTextView address;
    public CustomTextView topicAddress;
    public CustomTextView dynamicTopic;
    public RelativeLayout topicType;

    public TextView forwardContent;
    public TextView otherContent;

    public LinearLayout dynamicOriginContainer;

    public ImageTextHolder(View itemView, int type, Context context, ImageTextHolderCallback callback) {
        super(itemView, context, callback);
        name = (TextView) itemView.findViewById(R.id.dynamic_pic_text_name);
        headerImg = (ImageView) itemView.findViewById(R.id.dynamic_pic_text_headerimg);
        img_nine = (CustomGridView) itemView.findViewById(R.id.img_show_details_nine);
        img_one = (ImageView) itemView.findViewById(R.id.img_show_details);
        authLogo = (ImageView) itemView.findViewById(R.id.authenticate_logo);
        vipIcon = itemView.findViewById(R.id.vip_icon);
        cardDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.img_card_details);
        companyPosition = itemView.findViewById(R.id.dynamic_pic_text_company_position);
        customStateView = (CustomStateView) itemView.findViewById(R.id.customstateview);

        // Fields bound here must match the render method used: renderImageTextHolder needs type 0
        // views and renderForwardHolder needs type 1 views, or they hit null fields.
        if (type == 0) {
            expandable_text = (ExpandableTextView) itemView.findViewById(R.id.expandable_text);
            address = itemView.findViewById(R.id.dynamic_address);
            topicAddress = itemView.findViewById(R.id.dynamic_topic_address);
            // Caps the address lines by screen width in pixels: up to 480 gives 13 ems, up to 768
            // gives 14, wider gives 15 for the address and 14 for the topic address.
            int with = ScreenUtils.getScreenWidth(AppContext.getInstance());
            if (with <= 480) {
                address.setMaxEms(13);
                topicAddress.setMaxEms(13);
            } else if (with > 480 && with <= 768) {
                address.setMaxEms(14);
                topicAddress.setMaxEms(14);
            } else {
                address.setMaxEms(15);
                topicAddress.setMaxEms(14);
            }
            dynamicTopic = itemView.findViewById(R.id.dynamic_topic);
            topicType = itemView.findViewById(R.id.topicType);
        } else if (type == 1) {
            forwardContent = (TextView) itemView.findViewById(R.id.dynamic_pic_text_show_text_self);
            otherContent = (TextView) itemView.findViewById(R.id.dynamic_pic_text_show_text_other);
            dynamicOriginContainer = (LinearLayout) itemView.findViewById(R.id.dynamic_origin_container);
        }
    }

    /**
     * Renders a type 0 item. When there is no own dynamic, the origin dynamic is shown in its
     * place, so one of the two must be non-null.
     */
    public void renderImageTextHolder(DynamicDetail dynamicDetail) {
        final DynamicDetail.DynamicVo dynamicVo;
        if (dynamicDetail.getDynamicVo() == null) {
            dynamicVo = dynamicDetail.getOriginDynamicVo();
        } else {
            dynamicVo = dynamicDetail.getDynamicVo();
        }
        renderPersonInfo(dynamicVo);
        renderTextHolder(dynamicDetail);
        renderImages(dynamicVo, 0);
        commonClickOption(dynamicDetail);

        // Address is set first, but type 3 content hides it again and shows it in the topic row
        // instead.
        if (StrUtils.isNotNull(dynamicVo.getAddress())) {
            address.setVisibility(View.VISIBLE);
            address.setText(dynamicVo.getAddress());
        } else {
            address.setVisibility(View.GONE);
        }
        if (StrUtils.isNotNull(dynamicVo.getContent())) {
            if (dynamicVo.getDynamicType() == 1) {
                expandable_text.setVisibility(View.VISIBLE);
                expandable_text.setText(dynamicVo.getContent());
                topicType.setVisibility(View.GONE);
                topicAddress.setVisibility(View.GONE);
            } else if (dynamicVo.getDynamicType() == 3) {
                address.setVisibility(View.GONE);
                expandable_text.setVisibility(View.VISIBLE);
                // Type 3 fills the inner text view directly with span markup stripped, and gives
                // it a touch handler so links inside stay clickable.
                expandable_text.isChange = true;
                expandable_text.id_source_textview.setText(StrUtils.delSpanString(dynamicVo.getContent()));
                expandable_text.id_source_textview.setOnTouchListener(ClickMovementMethod.newInstance());
                dynamicTopic.setText(dynamicVo.getExternalLinkVo().getTitle());
                if (StrUtils.isNotNull(dynamicVo.getAddress())) {
                    topicAddress.setVisibility(View.VISIBLE);
                    topicAddress.setText(dynamicVo.getAddress());
                } else {
                    topicAddress.setVisibility(View.GONE);
                }

                address.setVisibility(View.GONE);
                topicType.setVisibility(View.VISIBLE);
                topicType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TopicBean topicBean = new TopicBean();
                        topicBean.setId(dynamicVo.getExternalLinkVo().getId());
                        TopicMainActivity.actionStart((Activity) context, "", topicBean, dynamicVo.getExternalLinkVo().getTitle());
                    }
                });
            } else {
                expandable_text.setVisibility(View.VISIBLE);
                expandable_text.setText(dynamicVo.getContent());
                topicType.setVisibility(View.GONE);
                topicAddress.setVisibility(View.GONE);
            }
        } else {
            expandable_text.setVisibility(View.GONE);
            topicType.setVisibility(View.GONE);
            topicAddress.setVisibility(View.GONE);
        }
        // Set again on every bind so the click always uses this item's dynamic and not one from a
        // recycled holder.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type 7 is a name card dynamic
                if (dynamicVo.getDynamicType() == 7) {
                    NameCardDetailActivity.actionStart(context, dynamicVo.getExternalLinkVo().getUserId());
                } else {
                    Intent intent = new Intent(context, DynamicDetailActivity.class);
                    String id = dynamicVo.getId();
                    intent.putExtra("dynamicId", id);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Renders a type 1 item: the forwarder's own text on top and the origin dynamic's name, text
     * and images below.
     */
    public void renderForwardHolder(DynamicDetail dynamicDetail) {
        final DynamicDetail.DynamicVo dynamicVo = dynamicDetail.getDynamicVo();
        final DynamicDetail.DynamicVo originDynamicVo = dynamicDetail.getOriginDynamicVo();
        renderPersonInfo(dynamicVo);
        // Images come from the origin dynamic, because a forward shows the content it forwards.
        renderImages(originDynamicVo, 1);
        renderTextHolder(dynamicDetail);
        commonClickOption(dynamicDetail);
        if (StrUtils.isNotNull(dynamicVo.getContent())) {
            forwardContent.setVisibility(View.VISIBLE);
            forwardContent.setText(dynamicVo.getContent());
        } else {
            forwardContent.setVisibility(View.GONE);
        }
        // A null origin means the forwarded dynamic is gone, so a fixed notice replaces its text.
        if (originDynamicVo != null) {
            if (dynamicVo.getDynamicType() == 1) {
                otherContent.setVisibility(View.VISIBLE);
                // The origin name is wrapped in a colored font tag and parsed as HTML, so markup
                // in the name or content is rendered too.
                String contentt = ("<font color='#5AA9FA'>" + originDynamicVo.getName() + "</font>:" + StrUtils.replaceNull(originDynamicVo.getContent()));
                CharSequence sequence = Html.fromHtml(contentt);
                otherContent.setText(sequence);
            } else if (dynamicVo.getDynamicType() == 3) {
                otherContent.setVisibility(View.VISIBLE);
                String contentt = originDynamicVo.getName() + ":" + StrUtils.replaceNull(originDynamicVo.getContent());
                otherContent.setText(StrUtils.getClickableSpanByForward(contentt, context));
                otherContent.setOnTouchListener(ClickMovementMethod.newInstance());

            } else {
                otherContent.setVisibility(View.VISIBLE);
                String contentt = "<font color='#5AA9FA'>" + originDynamicVo.getName() + "</font>:" + StrUtils.replaceNull(originDynamicVo.getContent());
                CharSequence sequence = Html.fromHtml(contentt);
                otherContent.setText(sequence);
            }
        } else {
            otherContent.setVisibility(View.VISIBLE);
            otherContent.setText("该动态已删除");
        }

        // Does nothing when the origin is null, so tapping a deleted origin stays on the feed.
        dynamicOriginContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (originDynamicVo != null) {
                    Intent intent = new Intent(context, DynamicDetailActivity.class);
                    String id = dynamicDetail.getOriginDynamicVo().getId();
                    intent.putExtra("dynamicId", id);
                    context.startActivity(intent);

                }

            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dynamicVo.getDynamicType() == 7) {
                    NameCardDetailActivity.actionStart(context, dynamicVo.getExternalLinkVo().getUserId());
                } else {
                    Intent intent = new Intent(context, DynamicDetailActivity.class);
                    String id = dynamicDetail.getDynamicVo().getId();
                    intent.putExtra("dynamicId", id);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Picks the image layout from the picture count: one image gets a single view, four get a 2x2
     * grid, other counts above one get a three-column grid, none hides both.
     */
    private void renderImages(DynamicDetail.DynamicVo dynamicVo, int type) {
        final ArrayList<String> nineImgs = new ArrayList<>();
        nineImgs.clear();
        // Any other type leaves the width at 0.
        int columnWidth = 0;
        if (type == 1) {
            // Column width is a third of the screen minus side margins: 58dp for forwards, 42dp
            // for plain items. On a 1080px screen at 3x density, a plain item gives (1080 - 126) /
            // 3 = 318px.
            columnWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 58)) / 3;
        } else if (type == 0) {
            columnWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 42)) / 3;
        }
        if (dynamicVo != null && dynamicVo.getPicUrlList() != null && dynamicVo.getPicUrlList().size() > 0) {
            nineImgs.addAll(dynamicVo.getPicUrlList());
        } else {
            nineImgs.addAll(nineImgs);
        }
        // The card view is hidden first so a recycled holder does not keep showing a card; only a
        // single type 7 image turns it back on.
        if (null != cardDraweeView) {
            cardDraweeView.setVisibility(View.GONE);
        }
        if (nineImgs.size() > 1 && nineImgs.size() != 4) {
            img_nine.setVisibility(View.VISIBLE);
            img_one.setVisibility(View.GONE);
            img_nine.setNumColumns(3);
            img_nine.setColumnWidth(columnWidth);
            ImgNineAdapter imgNineAdapter = new ImgNineAdapter(context, R.layout.item_grid_nine_img, nineImgs);
            img_nine.setAdapter(imgNineAdapter);
            imgNineAdapter.setGridData(nineImgs);
        } else if (nineImgs.size() == 1) {
            img_nine.setVisibility(View.GONE);
            img_one.setVisibility(View.GONE);
            String imgUrl = nineImgs.get(0);
            // Type 7 shows its single image through the card view, sized by Fresco with a 246dp
            // cap.
            if (dynamicVo != null && dynamicVo.getDynamicType() == 7) {
                cardDraweeView.setVisibility(View.VISIBLE);
                renderSingleCardImage(cardDraweeView, imgUrl);
            } else {
                img_one.setVisibility(View.VISIBLE);
                renderSingleImg(img_one, imgUrl);
            }
        } else if (nineImgs.size() == 4) {
            img_nine.setVisibility(View.VISIBLE);
            img_one.setVisibility(View.GONE);
            img_nine.setNumColumns(2);
            img_nine.setColumnWidth(columnWidth);
            ImgNineAdapter imgNineAdapter = new ImgNineAdapter(context, R.layout.item_grid_nine_img, nineImgs);
            img_nine.setAdapter(imgNineAdapter);
            imgNineAdapter.setGridData(nineImgs);
        } else {
            img_nine.setVisibility(View.GONE);
            img_one.setVisibility(View.GONE);
        }

        // Listeners capture this call's list and dynamic, so a tap opens the images of the item
        // bound last.
        img_nine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                photoView = (ImageView) view.findViewById(R.id.micro_app_img);
                startPictureActivity(context, nineImgs, position, view, dynamicVo);
            }
        });
        img_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoView = (ImageView) v;

                // A single image on a type 7 item opens the name card instead of the image viewer.
                if (dynamicVo != null && dynamicVo.getDynamicType() == 7) {
                    NameCardDetailActivity.actionStart(context, dynamicVo.getExternalLinkVo().getUserId());
                } else {
                    startPictureActivity(context, nineImgs, 0, v, dynamicVo);
                }
            }
        });
    }

    /**
     * Loads the bitmap, then sizes the view to fit. A bitmap under the cap in both sides keeps its
     * size; otherwise the longer side is set to the cap, screen width minus 80dp. With a 1000px
     * cap, a 2000x1000 bitmap becomes 1000x500.
     */
    public static void renderSingleImg(ImageView img_one, String imgUrl) {
        int maxWidth = ScreenUtils.getScreenWidth(AppContext.getInstance()) - ScreenUtils.dip2px(AppContext.getInstance(), 80);
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.img_loading);
        Glide.with(AppContext.getInstance()).asBitmap().load(imgUrl).apply(options).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                ViewGroup.LayoutParams layoutParams = img_one.getLayoutParams();
                // Integer math scales before dividing, so small ratios still give non-zero sizes.
                if (width < maxWidth && height < maxWidth) {
                    layoutParams.height = height;
                    layoutParams.width = width;
                } else if (width > height) {
                    layoutParams.height = maxWidth * height / width;
                    layoutParams.width = maxWidth;
                } else {
                    layoutParams.height = maxWidth;
                    layoutParams.width = maxWidth * width / height;
                }
                img_one.setLayoutParams(layoutParams);
                img_one.setImageBitmap(resource);
            }
        });
    }

    private void renderSingleCardImage(SimpleDraweeView cardDraweeview, String imgUrl) {
        int maxWidth = ScreenUtils.dip2px(context, 246);
        FrescoUtils.setControllerListener(cardDraweeview, imgUrl, maxWidth);
    }

    private void renderPersonInfo(final DynamicDetail.DynamicVo dynamicVo) {
        RequestOptions options = new RequestOptions().dontAnimate().circleCrop();
        Glide.with(context)
                .load(StrUtils.replaceOssImgNullWith(dynamicVo.getPhoto(), "https://cdn.example/img/defaultuser.png"))
                .apply(options).into(headerImg);

        headerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.toPersionHome(context, dynamicVo.getUserId());
            }
        });
        String nameStr = StrUtils.replaceNullWith(dynamicVo.getName(), "--");
        // Names longer than 10 characters keep the first 9 and get "..." added, so the shown text
        // is at most 12 characters.
        if (nameStr.length() > 10) {
            nameStr = nameStr.substring(0, 9) + "...";
        }
        name.setText(nameStr);
        // Null company or position becomes empty, so the line may be a bare space.
        companyPosition.setText(StrUtils.replaceNull(dynamicVo.getCompanyName()) + " " + StrUtils.replaceNull(dynamicVo.getPosition()));
        companyPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompanyHomeActivity.actionStart(context, dynamicVo.getUserId(), dynamicVo.getCompanyCode(), "");
            }
        });
        customStateView.setStateVisble(dynamicVo);
    }

    /**
     * The clicked view is passed but not used; only the list, position and dynamic reach the
     * viewer.
     */
    public static void startPictureActivity(Context context, ArrayList<String> picUrls,
                                            int position, View imageView, DynamicDetail.DynamicVo dynamicVo) {
        DynamicImgShowActivity.actionStart(context, picUrls, position, dynamicVo);
    }

    /**
     * Actions the host handles for a feed item, such as replies, likes, forwards and deletion.
     */
    public interface ImageTextHolderCallback {
        void processReply(DynamicDetail dynamicDetail, BaseViewHolder holder);

        void processReply(DynamicDetail dynamicDetail, BaseViewHolder holder, DynamicDetail.DynamicReply dynamicReply);

        void deleteSelfReply(DynamicDetail dynamicDetail, BaseViewHolder holder, DynamicDetail.DynamicReply dynamicReply);

        void callAttention(String id);

        void callClickZan(DynamicDetail dynamicDetail, BaseViewHolder holder);

        void processForward(DynamicDetail dynamicDetail, BaseViewHolder holder);

        void processAnswer(DynamicDetail.ExternalLinkVo externalLinkVo, BaseViewHolder holder);

        void askDeleteDynamic(BaseViewHolder holder, DynamicDetail.DynamicVo dynamicVo);
    }
}
