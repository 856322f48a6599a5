package com.bm001.arena.domain.reponse;

import com.bm001.arena.domain.BaseResponse;
import com.bm001.arena.domain.model.ImageUrl;

/**
 * Response carrying one ImageUrl.
 */
public class ImageUrlResponse extends BaseResponse<ImageUrl> {
}
