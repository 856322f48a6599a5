/*
 * Builds, once, the ARouter route metadata for every page and IProvider service of the app and
 * hands it to ARouter through three loader classes. The static block records each entry with
 * page() or provider(). Both derive the group from the first path segment and put a RouteMeta into
 * the shared ROUTES map; provider() also keys the same entry by service interface name in
 * PROVIDERS. Root, Group and Providers only copy from these maps. Because the loaders read static
 * fields of this class, using any of them first runs the static block, so the maps are always full
 * before ARouter reads them.
 */
package com.bm001.arena.na.app.jzj.route;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.bm001.arena.android.action.NativeActionInitServiceImpl;
import com.bm001.arena.android.action.article.AddArticleActivity;
import com.bm001.arena.android.action.article.RichTextEditActivity;
import com.bm001.arena.android.action.lelink.LelinkActivity;
import com.bm001.arena.android.action.pdf.PdfPreviewActivity;
import com.bm001.arena.android.action.poster.PosterEditActivity;
import com.bm001.arena.android.action.selectData.IndexModeSelectDataActivity;
import com.bm001.arena.android.action.selectFile.SelectFileActivity;
import com.bm001.arena.android.action.selectPhone.SelectPhoneActivity;
import com.bm001.arena.android.action.signature.SignatureActivity;
import com.bm001.arena.android.action.video.PosterVideoPreviewActivity;
import com.bm001.arena.android.action.video.PublicityVideoPreviewActivity;
import com.bm001.arena.android.print.ConfigPrintDeviceWiFiActivity;
import com.bm001.arena.android.print.PrintDeviceManageActivity;
import com.bm001.arena.android.print.PrintDeviceManageServiceImpl;
import com.bm001.arena.android.print.PrintPreviewActivity;
import com.bm001.arena.android.wechat.AutoSendToWechatServiceImpl;
import com.bm001.arena.android.wechat.AutoSendWechatActivity;
import com.bm001.arena.android.wechat.ChooseWechatGroupActivity;
import com.bm001.arena.cache.CacheServiceImpl;
import com.bm001.arena.h5.WebServiceImpl;
import com.bm001.arena.h5.activity.WebViewActivity;
import com.bm001.arena.map.MapSelectLocationActivity;
import com.bm001.arena.message.MessageServiceImpl;
import com.bm001.arena.na.app.base.page.RouteControllerActivity;
import com.bm001.arena.na.app.base.page.debug.DebugEnvSwitchActivity;
import com.bm001.arena.na.app.base.page.debug.DebugTokenLoginActivity;
import com.bm001.arena.na.app.base.page.setting.NotificationSettingActivity;
import com.bm001.arena.na.app.base.page.web.NormalWebViewActivity;
import com.bm001.arena.na.app.base.service.AppBootServiceImpl;
import com.bm001.arena.na.app.base.service.AppDataServiceImpl;
import com.bm001.arena.na.app.base.service.AppLifeMonitorServiceImpl;
import com.bm001.arena.na.app.base.service.AppManagerServiceImpl;
import com.bm001.arena.na.app.base.service.EventPoolServiceImpl;
import com.bm001.arena.na.app.base.service.JsonSerializationServiceImpl;
import com.bm001.arena.na.app.base.service.NativeActionServiceImpl;
import com.bm001.arena.na.app.base.service.UserInfoServiceImpl;
import com.bm001.arena.na.app.jzj.h5.WebServiceProxyImpl;
import com.bm001.arena.na.app.jzj.page.LoginActivity;
import com.bm001.arena.na.app.jzj.page.MainActivity;
import com.bm001.arena.na.app.jzj.page.account.SwitchLoginAccountActivity;
import com.bm001.arena.na.app.jzj.page.aunt.AuntChooseActivity;
import com.bm001.arena.na.app.jzj.page.aunt.AuntDetailActivity;
import com.bm001.arena.na.app.jzj.page.aunt.AuntEditActivity;
import com.bm001.arena.na.app.jzj.page.aunt.AuntFamilyMemberEditActivity;
import com.bm001.arena.na.app.jzj.page.aunt.AuntPhotoPreviewActivity;
import com.bm001.arena.na.app.jzj.page.aunt.AuntPhotoSortManagerActivity;
import com.bm001.arena.na.app.jzj.page.aunt.AuntTrainExperiencesEditActivity;
import com.bm001.arena.na.app.jzj.page.clue.ClientClueListActivity;
import com.bm001.arena.na.app.jzj.page.microsite.MicrositeActivity;
import com.bm001.arena.na.app.jzj.page.permission.AppPermissionManageActivity;
import com.bm001.arena.na.app.jzj.page.search.JZJPubSearchActivity;
import com.bm001.arena.na.app.jzj.page.setting.FeedbackActivity;
import com.bm001.arena.na.app.jzj.page.setting.SettingAcitivity;
import com.bm001.arena.na.app.jzj.page.setting.SettingMoreAcitivity;
import com.bm001.arena.na.app.jzj.service.AppDataServiceProxyImpl;
import com.bm001.arena.na.app.jzj.service.AppLifeMonitorServiceImplProxy;
import com.bm001.arena.na.app.jzj.service.AppRouteServiceImpl;
import com.bm001.arena.na.app.jzj.service.JZJAppManagerServiceProxy;
import com.bm001.arena.na.app.jzj.service.NativeActionServiceProxyImpl;
import com.bm001.arena.na.app.jzj.service.UserInfoServiceProxyImpl;
import com.bm001.arena.rn.manager.RNRunContainerActivity;
import com.bm001.arena.rn.service.RNServiceImpl;
import com.bm001.arena.videoInterview.VideoCallingActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The route tables ARouter's compiler would generate for this app (pages by path, IProvider
 * services by interface). ARouter normally finds its tables by scanning the APK's dex files; the
 * app registers these from its start instead (CustomApplication), so they also work where there
 * are no dex files.
 */
public final class AppRouteTable {

    /**
     * Every route, pages and providers alike, keyed by path. LinkedHashMap keeps registration
     * order, and a repeated path would replace the earlier entry.
     */
    private static final Map<String, RouteMeta> ROUTES = new LinkedHashMap<>();
    /**
     * Provider routes keyed by the fully qualified name of the service interface they implement.
     * Each value is the same RouteMeta object stored in ROUTES under its path.
     */
    private static final Map<String, RouteMeta> PROVIDERS = new LinkedHashMap<>();

    static {
        // The two maps are already initialized here because Java runs static initializers in
        // source order. Moving the field declarations below this block would make these calls
        // throw a NullPointerException during class initialization.
        page("/jzj/MainPage", MainActivity.class);
        page("/jzj/Login", LoginActivity.class);
        page("/jzj/AuntDetail", AuntDetailActivity.class);
        page("/jzj/AuntEdit", AuntEditActivity.class);
        page("/jzj/AuntChoose", AuntChooseActivity.class);
        page("/jzj/AuntTrainExperiencesEdit", AuntTrainExperiencesEditActivity.class);
        page("/jzj/AuntFamilyMemberEdit", AuntFamilyMemberEditActivity.class);
        page("/jzj/AuntPhotoPreview", AuntPhotoPreviewActivity.class);
        page("/jzj/AuntPhotoSortManager", AuntPhotoSortManagerActivity.class);
        page("/jzj/JZJPubSearch", JZJPubSearchActivity.class);
        page("/jzj/ClientClueList", ClientClueListActivity.class);
        page("/jzj/Microsite", MicrositeActivity.class);
        page("/jzj/Setting", SettingAcitivity.class);
        page("/jzj/SettingMore", SettingMoreAcitivity.class);
        page("/jzj/AppPermissionManage", AppPermissionManageActivity.class);
        page("/jzj/Feedback", FeedbackActivity.class);
        page("/jzj/SwitchLoginAccount", SwitchLoginAccountActivity.class);
        page("/basisapp/controller", RouteControllerActivity.class);
        page("/baseApp/normalWebView", NormalWebViewActivity.class);
        page("/baseApp/debugEnvSwitch", DebugEnvSwitchActivity.class);
        page("/baseApp/debugTokenLogin", DebugTokenLoginActivity.class);
        page("/baseApp/NotificationSetting", NotificationSettingActivity.class);
        page("/h5/webView", WebViewActivity.class);
        page("/rn/rnRunContainer", RNRunContainerActivity.class);
        page("/nativeAction/Lelink", LelinkActivity.class);
        page("/nativeAction/PdfPreview", PdfPreviewActivity.class);
        page("/nativeAction/AddArticle", AddArticleActivity.class);
        page("/nativeAction/IndexModeSelectData", IndexModeSelectDataActivity.class);
        page("/nativeAction/SelectPhone", SelectPhoneActivity.class);
        page("/nativeAction/VideoPreview", PublicityVideoPreviewActivity.class);
        page("/nativeAction/PosterVideoPreview", PosterVideoPreviewActivity.class);
        page("/nativeAction/SelectFile", SelectFileActivity.class);
        page("/nativeAction/Signature", SignatureActivity.class);
        page("/nativeAction/RichTextEdit", RichTextEditActivity.class);
        page("/nativeAction/PosterEdit", PosterEditActivity.class);
        page("/print/PrintDeviceManage", PrintDeviceManageActivity.class);
        page("/autoSendWechat/ChooseWechatGroup", ChooseWechatGroupActivity.class);
        page("/autoSendWechat/AutoSendWechat", AutoSendWechatActivity.class);
        page("/print/PrintPreview", PrintPreviewActivity.class);
        page("/print/ConfigPrintDeviceWiFi", ConfigPrintDeviceWiFiActivity.class);
        page("/videoInterview/VideoCalling", VideoCallingActivity.class);
        page("/basis/mapSelectLocation", MapSelectLocationActivity.class);

        // Service names are plain strings, not class literals, so the compiler does not check
        // them. A renamed or moved interface must be updated here by hand, or lookups by that
        // interface no longer match this entry.
        provider("/baseApp/AppLifeMonitorService", AppLifeMonitorServiceImpl.class, "com.bm001.arena.service.layer.monitor.AppLifeMonitorService");
        provider("/baseApp/NativeActionService", NativeActionServiceImpl.class, "com.bm001.arena.service.layer.na.action.NativeActionService");
        provider("/rn/RNService", RNServiceImpl.class, "com.bm001.arena.service.layer.rn.RNService");
        provider("/baseApp/AppDataService", AppDataServiceImpl.class, "com.bm001.arena.service.layer.data.AppDataService");
        provider("/h5/WebService", WebServiceImpl.class, "com.bm001.arena.service.layer.web.WebService");
        provider("/basis/CacheService", CacheServiceImpl.class, "com.bm001.arena.service.layer.cache.CacheService");
        provider("/message/MessageService", MessageServiceImpl.class, "com.bm001.arena.service.layer.na.MessageService");
        provider("/jzj/AppRouteService", AppRouteServiceImpl.class, "com.bm001.arena.service.layer.na.route.AppRouteService");
        provider("/baseApp/AppBootService", AppBootServiceImpl.class, "com.bm001.arena.service.layer.app.AppBootService");
        provider("/baseApp/AppManager", AppManagerServiceImpl.class, "com.bm001.arena.service.layer.app.AppManagerService");
        provider("/baseApp/UserInfoService", UserInfoServiceImpl.class, "com.bm001.arena.service.layer.user.UserInfoService");
        provider("/baseApp/EventPoolService", EventPoolServiceImpl.class, "com.bm001.arena.service.layer.event.EventPoolService");
        provider("/print/PrintDeviceManageService", PrintDeviceManageServiceImpl.class, "com.bm001.arena.service.layer.action.PrintDeviceManageService");
        provider("/jzj/AppDataServiceProxy", AppDataServiceProxyImpl.class, "com.bm001.arena.service.layer.data.AppDataServiceProxy");
        provider("/jzj/NativeActionServiceProxy", NativeActionServiceProxyImpl.class, "com.bm001.arena.service.layer.na.action.NativeActionServiceProxy");
        provider("/jzj/AppLifeMonitorServiceProxy", AppLifeMonitorServiceImplProxy.class, "com.bm001.arena.service.layer.monitor.AppLifeMonitorServiceProxy");
        provider("/jzj/WebServiceProxy", WebServiceProxyImpl.class, "com.bm001.arena.service.layer.web.WebServiceProxy");
        provider("/jzj/UserInfoServiceProxy", UserInfoServiceProxyImpl.class, "com.bm001.arena.service.layer.user.UserInfoServiceProxy");
        // /jzj/AppManager and /baseApp/AppManager are different paths, different groups and
        // different service names, so both entries coexist.
        provider("/jzj/AppManager", JZJAppManagerServiceProxy.class, "com.bm001.arena.service.layer.app.AppManagerProxyService");
        provider("/nativeAction/NativeActionInit", NativeActionInitServiceImpl.class, "com.bm001.arena.service.layer.na.action.NativeActionInitService");
        provider("/autoSendWechat/AutoSendToWechat", AutoSendToWechatServiceImpl.class, "com.bm001.arena.service.layer.action.AutoSendToWechatService");
        // Registers JsonSerializationServiceImpl under ARouter's own SerializationService
        // interface, the service the library asks for when it has to serialize objects.
        provider("/baseApp/JsonSerialization", JsonSerializationServiceImpl.class, "com.alibaba.android.arouter.facade.service.SerializationService");
    }

    private AppRouteTable() {
    }

    /**
     * The group is the text between the leading slash and the next slash. For example,
     * "/jzj/MainPage" gives "jzj" and "/basisapp/controller" gives "basisapp", a group distinct
     * from "baseApp" because matching is case-sensitive. A path needs a second '/': without one,
     * indexOf returns -1, substring throws, and because this runs from the static block the whole
     * class fails to initialize.
     */
    private static String group(String path) {
        return path.substring(1, path.indexOf('/', 1));
    }

    private static void page(String path, Class<?> destination) {
        // Every route gets the same last two arguments, -1 and Integer.MIN_VALUE, in
        // RouteMeta.build's priority and extra positions, so no page here differs from another in
        // either.
        ROUTES.put(path, RouteMeta.build(RouteType.ACTIVITY, destination, path, group(path), -1, Integer.MIN_VALUE));
    }

    private static void provider(String path, Class<?> destination, String serviceName) {
        // One RouteMeta serves both maps, so ARouter can reach a provider by its path through
        // ROUTES and by its interface through PROVIDERS.
        RouteMeta meta = RouteMeta.build(RouteType.PROVIDER, destination, path, group(path), -1, Integer.MIN_VALUE);
        ROUTES.put(path, meta);
        PROVIDERS.put(serviceName, meta);
    }

    /**
     * Group name → group table; every group is served by {@link Group}.
     */
    public static class Root implements IRouteRoot {
        @Override
        public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
            // Routes that share a group write the same value again, so the result is one key per
            // distinct group, each pointing at Group.
            for (RouteMeta meta : ROUTES.values()) {
                routes.put(meta.getGroup(), Group.class);
            }
        }
    }

    /**
     * Ignores which group ARouter asked for and copies every route, so the first load of any group
     * fills the atlas with the paths of all groups at once. ARouter creates it by reflection,
     * which the implicit public no-argument constructor of this public static class allows.
     */
    public static class Group implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            // putAll overwrites any entry already in the atlas under the same path with the
            // RouteMeta from this table.
            atlas.putAll(ROUTES);
        }
    }

    public static class Providers implements IProviderGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> providers) {
            // Copies only the provider entries, keyed by interface name; pages never appear here.
            providers.putAll(PROVIDERS);
        }
    }
}
