package com.bm001.arena.na.app.base.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.bm001.arena.basis.ArenaBaseConstant;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 路由中转页：rn:// 开头的 key 交给 RN 服务打开
 */
public class RouteControllerActivity extends Activity {

    @Autowired
    public String key;

    @Autowired
    public Map<String, Object> param;

    @Autowired
    public Set<String> fillParam;

    @Autowired
    public String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before key, name or param are read, since it fills them from the intent extras.
        // param stays null without a SerializationService or a "param" extra.
        ARouter.getInstance().inject(this);
        HashMap<String, Object> bundle = new HashMap<>(5);

        // An empty map means requestOpenPage never receives a null param.
        if (param == null) {
            param = new HashMap<>(1);
        } else {
            for (String s : param.keySet()) {
                Object o = param.get(s);
                if (o instanceof JSONArray) {
                    JSONArray jsonArray = (JSONArray) o;
                    List<Object> strs = new ArrayList<>(jsonArray.size());
                    for (int i = 0; i < jsonArray.size(); i++) {
                        strs.add(jsonArray.getString(i));
                    }
                    bundle.put(s, strs.toArray(new String[strs.size()]));
                } else if (o instanceof String) {
                    bundle.put(s, o);
                } else {
                    bundle.put(s, o);
                }
            }
        }

        if (!TextUtils.isEmpty(key)) {
            if (key.startsWith("rn://")) {
                RNService rnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
                if (rnService != null) {
                    rnService.requestOpenPage(key, name, param);
                }
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1005 is handed back to the caller before closing.
        if (requestCode == ArenaBaseConstant.FINISH_FOR_RESULT) {
            setResult(requestCode, data);
            finish();
        }
    }
}
