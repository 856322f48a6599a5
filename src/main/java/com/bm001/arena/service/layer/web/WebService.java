package com.bm001.arena.service.layer.web;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * ARouter provider that exposes the web page operations of WebServiceAction.
 */
public interface WebService extends IProvider, WebServiceAction {

}
