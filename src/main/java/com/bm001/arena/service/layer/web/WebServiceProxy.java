package com.bm001.arena.service.layer.web;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * A second ARouter provider type with the same WebServiceAction operations as WebService.
 */
public interface WebServiceProxy extends IProvider, WebServiceAction {

}
