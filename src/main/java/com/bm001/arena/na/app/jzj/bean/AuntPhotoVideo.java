package com.bm001.arena.na.app.jzj.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 阿姨照片、视频
 *
 */
public class AuntPhotoVideo {
    /**
     * 单张
     */
    public List<String> photos;
    /**
     * 视频
     */
    public List<String> videos;
    /**
     * 资格证照片
     */
    public List<String> certPhotos;
    /**
     * 生活照片
     */
    public List<String> workPhotos;
    /**
     * 介绍视频
     */
    public List<String> introduceVideos;
    /**
     * 保险照片
     */
    public List<String> insurancePhotos;
    /**
     * 体检照片
     */
    public List<String> bodyInspectionPhotos;
    /**
     * 月子餐照片
     */
    public List<String> confinementMealPhotos;
    /**
     * 水月子照片
     */
    public List<String> waterPhotos;
    /**
     * 辅食照片
     */
    public List<String> foodPhotos;
    /**
     * 做饭厨艺照片
     */
    public List<String> cookingPhotos;
    /**
     * 客户反馈照片
     */
    public List<String> customerFeedbackPhotos;
    /**
     * 内部可见照片
     */
    public List<String> innerPhotos;
    /**
     * 保险照片过期日期
     */
    public String insuranceDate;
    /**
     * 体检照片过期日期
     */
    public String bodyInspectionDate;

    public String albumOrder;

    /**
     * The SORT_INDE_* codes are strings, so compare them with equals(). They serve as keys into
     * the two mappings below.
     */
    public static final String SORT_INDE_CERT = "1";
    public static final String SORT_INDE_WORK = "2";
    public static final String SORT_INDE_INTRODUCE = "3";
    public static final String SORT_INDE_INSURANCE = "4";
    public static final String SORT_INDE_BODY_INSPECTION = "5";
    public static final String SORT_INDE_CONFINEMENT_MEAL = "6";
    public static final String SORT_INDE_CONCEPTION = "7";
    public static final String SORT_INDE_FOOD = "8";
    public static final String SORT_INDE_COOK = "9";
    public static final String SORT_INDE_CUSTOMER_FEEDBACK = "10";
    public static final String SORT_INDE_INNER = "999";

    /**
     * Doubles as the display name and as the reverse-lookup key. Line 119 repeats this text, so
     * the two must stay identical or the reverse lookup returns null.
     */
    public static final String PHOTO_NAME_INNER = "添加内部可见照片";


    /**
     * The two maps are inverses. Every code put in one needs the matching name put in the other,
     * or lookups in one direction return null. The capacity of 6 is only a hint; both grow to hold
     * all eleven entries.
     */
    public static final Map<String, String> mTypeToNameMapping = new HashMap<>(6);
    public static final Map<String, String> mNameToTypeMapping = new HashMap<>(6);

    static {
        mTypeToNameMapping.put(SORT_INDE_CERT, "资格证照片");
        mTypeToNameMapping.put(SORT_INDE_WORK, "生活照片");
        mTypeToNameMapping.put(SORT_INDE_INTRODUCE, "介绍视频");
        mTypeToNameMapping.put(SORT_INDE_INSURANCE, "保险照片");
        mTypeToNameMapping.put(SORT_INDE_BODY_INSPECTION, "体检照片");
        mTypeToNameMapping.put(SORT_INDE_CONFINEMENT_MEAL, "上户照片");
        mTypeToNameMapping.put(SORT_INDE_CONCEPTION, "月子餐照片");
        mTypeToNameMapping.put(SORT_INDE_FOOD, "辅食照片");
        mTypeToNameMapping.put(SORT_INDE_COOK, "做饭厨艺照片");
        mTypeToNameMapping.put(SORT_INDE_CUSTOMER_FEEDBACK, "客户好评");
        mTypeToNameMapping.put(SORT_INDE_INNER, PHOTO_NAME_INNER);


        // Keys here are display names, so each name must be unique or a later put overwrites an
        // earlier code.
        mNameToTypeMapping.put("资格证照片", SORT_INDE_CERT);
        mNameToTypeMapping.put("生活照片", SORT_INDE_WORK);
        mNameToTypeMapping.put("介绍视频", SORT_INDE_INTRODUCE);
        mNameToTypeMapping.put("保险照片", SORT_INDE_INSURANCE);
        mNameToTypeMapping.put("体检照片", SORT_INDE_BODY_INSPECTION);
        mNameToTypeMapping.put("上户照片", SORT_INDE_CONFINEMENT_MEAL);
        mNameToTypeMapping.put("月子餐照片", SORT_INDE_CONCEPTION);
        mNameToTypeMapping.put("辅食照片", SORT_INDE_FOOD);
        mNameToTypeMapping.put("做饭厨艺照片", SORT_INDE_COOK);
        mNameToTypeMapping.put("客户好评", SORT_INDE_CUSTOMER_FEEDBACK);

        mNameToTypeMapping.put("添加内部可见照片", SORT_INDE_INNER);
    }



}
