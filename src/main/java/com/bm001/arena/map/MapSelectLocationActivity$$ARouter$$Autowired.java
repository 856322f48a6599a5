package com.bm001.arena.map;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MapSelectLocationActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // Every field is read from the intent under its own name, with the field's current value
        // as the default.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MapSelectLocationActivity substitute = (MapSelectLocationActivity) target;
        substitute.latitude = substitute.getIntent().getDoubleExtra("latitude",
                substitute.latitude);
        substitute.longitude = substitute.getIntent().getDoubleExtra("longitude",
                substitute.longitude);
        // String extras are read only when an extras bundle exists. Otherwise the field keeps its
        // value.
        substitute.address = (substitute.getIntent().getExtras() == null ? substitute.address :
                substitute.getIntent().getExtras().getString("address", substitute.address));
        substitute.city = (substitute.getIntent().getExtras() == null ? substitute.city :
                substitute.getIntent().getExtras().getString("city", substitute.city));
        substitute.pageTitle = (substitute.getIntent().getExtras() == null ?
                substitute.pageTitle : substitute.getIntent().getExtras().getString("pageTitle",
                substitute.pageTitle));
    }
}
