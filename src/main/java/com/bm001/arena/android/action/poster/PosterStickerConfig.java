package com.bm001.arena.android.action.poster;

import java.util.List;

/**
 * 海报贴图配置
 */

public class PosterStickerConfig {
  public String url;//贴图资源地址
  /**
   * Each edge defaults to -1, so an explicit 0 stays distinguishable.
   */
  public int top = -1, left = -1, right = -1, bottom = -1;
  public int width, height;
  public List<Integer> offset;//贴图偏移量
}
