// Stand-in for NetEase NIM UIKit (not served by Maven): only the members this app calls.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

/** The chat screen's message list adapter (that screen is not part of this build). */
public abstract class BaseMultiItemFetchLoadAdapter {
}
