package com.bm001.arena.android.action.video;

import com.alibaba.android.arouter.facade.annotation.Route;

/** Poster video preview: the publicity video page (extras url, data) opened for a poster video. */
@Route(path = "/nativeAction/PosterVideoPreview")
public class PosterVideoPreviewActivity extends PublicityVideoPreviewActivity {
}
