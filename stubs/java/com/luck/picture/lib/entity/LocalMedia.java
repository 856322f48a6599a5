// Stand-in for PictureSelector 2.2.x (not served by Maven): only the members this app calls.
package com.luck.picture.lib.entity;

/**
 * The older library name of a picked file. This fork's picker hands out
 * com.bm001.arena.compress.bean.LocalMedia; the picks are made as this subclass so that code
 * written against either name reads the same objects.
 */
public class LocalMedia extends com.bm001.arena.compress.bean.LocalMedia {
}
