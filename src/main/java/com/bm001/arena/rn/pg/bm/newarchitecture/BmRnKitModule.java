package com.bm001.arena.rn.pg.bm.newarchitecture;

import android.text.TextUtils;

import com.bm001.arena.rn.pg.bm.module.impl.AudioPlayerModuleImpl;
import com.bm001.arena.rn.pg.bm.module.impl.BMAppModuleImpl;
import com.bm001.arena.rn.pg.bm.module.impl.BMCacheModuleImpl;
import com.bm001.arena.rn.pg.bm.module.impl.BMEventModuleImpl;
import com.bm001.arena.rn.pg.bm.module.impl.BMExtraModuleImpl;
import com.bm001.arena.rn.pg.bm.module.impl.BMGeolocationModuleImpl;
import com.bm001.arena.rn.pg.bm.module.impl.BMMapModuleImpl;
import com.bm001.arena.rn.pg.bm.module.impl.BMMicroModuleImpl;
import com.bm001.arena.rn.pg.bm.module.impl.BMMultimediaModuleImpl;
import com.bm001.arena.rn.pg.bm.module.impl.BMNativeRouteModuleImpl;
import com.bm001.arena.rn.pg.bm.module.impl.BMRNActionModuleImpl;
import com.bm001.arena.rn.pg.bm.module.impl.BMSessionModuleImpl;
import com.bm001.arena.rn.pg.bm.module.impl.BMShareModuleImpl;
import com.bm001.arena.rn.pg.bm.module.impl.BMUserModuleImpl;
import com.bm001.arena.rn.pg.bm.module.impl.BMUtilModuleImpl;
import com.bm001.arena.rn.pg.bm.module.impl.BmFileKitModuleImpl;
import com.bm001.arena.rn.pg.bm.module.impl.IBmModuleImpl;
import com.bm001.arena.rn.pg.bm.module.impl.PayModuleImpl;
import com.bm001.arena.rn.pg.bm.module.impl.RecognizerModuleImpl;
import com.bm001.arena.rn.pg.bm.module.impl.UmengNativeModuleImpl;
import com.bm001.arena.rn.pg.bm.module.impl.VideoPlayerModuleImpl;
import com.bm001.arena.service.layer.ServiceLayerManager;
import com.bm001.arena.service.layer.ServiceTypeEnum;
import com.bm001.arena.service.layer.rn.RNService;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TurboModule that routes each JS call by provider name to an IBmModuleImpl, created on first use
 * and then reused for the life of this module instance.
 */
@ReactModule(name = BmRnKitModule.NAME)
public class BmRnKitModule extends NativeBmRnKitSpec {
  public static final String NAME = "BmRnKit";
  /**
   * Keyed by the name sent from JS and matched case-sensitively. A name with no impl is stored as
   * null, so the switch in createModule runs only once per name.
   */
  private Map<String, IBmModuleImpl> mModuleImplCache = new HashMap<>();
  private RNService mRnService;

  public BmRnKitModule(ReactApplicationContext context) {
    super(context);
  }

  /**
   * Never rejects. It resolves false both for an unknown module name and for an action the impl
   * does not report.
   */
  @Override
  public void checkApiExist(final String moduleName, final String action, final Promise promise) {
    IBmModuleImpl mModule = null;
    if(mModuleImplCache.containsKey(moduleName)){
      mModule = mModuleImplCache.get(moduleName);
    } else {
      mModule = createModule(moduleName);
      mModuleImplCache.put(moduleName,mModule);
    }

    if(mModule != null) {
      if (mModule.checkApiExist(action)) {
        promise.resolve(true);
      } else {
        promise.resolve(false);
      }
    } else {
      promise.resolve(false);
    }
  }

  /**
   * Every cached impl gets onDestroy once when the React instance is torn down. The map itself is
   * left as is.
   */
  @Override
  public void onCatalystInstanceDestroy() {
    for(IBmModuleImpl module : mModuleImplCache.values()){
      // unknown module names are cached as null
      if (module != null) {
        module.onDestroy();
      }
    }
  }

  @Override
  public void request(final String provider, final String action, final String paramsData, final Promise promise) {
    IBmModuleImpl mModule = null;
    if(mModuleImplCache.containsKey(provider)){
      mModule = mModuleImplCache.get(provider);
    } else {
      mModule = createModule(provider);
      mModuleImplCache.put(provider,mModule);
    }

    if(mModule != null) {
      WritableMap params = null;
      // Only a non-empty string starting with "{" is parsed, and only when the RN service is
      // available. In every other case the impl receives null params.
      if(!TextUtils.isEmpty(paramsData) && paramsData.startsWith("{") && getRnService() != null) {
        try {
          params = getRnService().convertData(WritableMap.class, new JSONObject(paramsData));
        } catch (JSONException e) {
          // A malformed body rejects with code "500" and the parser message, and the impl is never
          // called.
          promise.reject("500", "解析JSON失败："+e.getMessage());
          return;
        }
      }
      mModule.call(action, params, promise);
    } else {
      promise.reject("500", "未知模块：" + provider);
    }
  }

  /**
   * Returns null for any name not listed here. The context comes from
   * getReactApplicationContextIfActiveOrWarn, which yields null when the React instance is not
   * active, and that null is passed on to the impl.
   */
  private IBmModuleImpl createModule(String moduleName){
    IBmModuleImpl impl = null;
    ReactApplicationContext context = getReactApplicationContextIfActiveOrWarn();
    switch (moduleName) {
      case "BMRNKitUser":
        impl = new BMUserModuleImpl(context);
        break;
      case "BMRNKitRNAction":
        impl = new BMRNActionModuleImpl(context);
        break;
      case "BMRNKitApp":
        impl = new BMAppModuleImpl(context);
        break;
      case "BMRNKitMultimedia":
        impl = new BMMultimediaModuleImpl(context);
        break;
      case "BMRNKitFile":
        impl = new BmFileKitModuleImpl(context);
        break;
      case "BMRNKitShare":
        impl = new BMShareModuleImpl(context);
        break;
      case "BMRNKitNativeRoute":
        impl = new BMNativeRouteModuleImpl(context);
        break;
      case "map":
        impl = new BMMapModuleImpl(context);
        break;
      case "util":
        impl = new BMUtilModuleImpl(context);
        break;
      case "micro":
        impl = new BMMicroModuleImpl(context);
        break;
      case "pay":
        impl = new PayModuleImpl(context);
        break;
      case "cache":
        impl = new BMCacheModuleImpl(context);
        break;
      case "VideoManager":
        impl = new VideoPlayerModuleImpl(context);
        break;
      case "AudioManager":
        impl = new AudioPlayerModuleImpl(context);
        break;
      case "AIApi":
        impl = new RecognizerModuleImpl(context);
        break;
      case "Umeng":
        impl = new UmengNativeModuleImpl(context);
        break;
      case "session":
        impl = new BMSessionModuleImpl(context);
        break;
      case "BMRNKitEvent":
        impl = new BMEventModuleImpl(context);
        break;
      case "extra":
        impl = new BMExtraModuleImpl(context);
        break;
      case "geolocation":
        impl = new BMGeolocationModuleImpl(context);
        break;
      default:
        break;
    }
    return impl;
  }

  /**
   * The lookup is cached only once it succeeds. A null result is looked up again on the next call.
   */
  protected RNService getRnService() {
    if (mRnService == null) {
      mRnService = (RNService) ServiceLayerManager.getInstance().queryService(ServiceTypeEnum.RN);
    }
    return mRnService;
  }

  @Override
  public String getName() {
    return NAME;
  }
}
