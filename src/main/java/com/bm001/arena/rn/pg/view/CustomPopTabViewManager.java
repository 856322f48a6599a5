package com.bm001.arena.rn.pg.view;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.bm001.arena.android.config.ConfigConstant;
import com.bm001.arena.util.UIUtils;
import com.telvonex.poptabview.base.BaseFilterTabBean;
import com.telvonex.poptabview.bean.FilterGroup;
import com.telvonex.poptabview.bean.FilterTabBean;
import com.telvonex.poptabview.listener.OnPopTabSetListener;
import com.telvonex.poptabview.loader.PopEntityLoaderImp;
import com.telvonex.poptabview.loader.ResultLoaderImp;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 筛选 菜单
 */
public class CustomPopTabViewManager extends SimpleViewManager<CustomPopTabView> implements OnPopTabSetListener {
    private static final int HANDLE_METHOD_ID_INIT = 1;//方法ID

    private static final String HANDLE_METHOD_NAME_INIT = "init";//方法名
    private static final int HANDLE_METHOD_ID_SETTING_TAB_NAME = 2;//方法ID

    private static final String HANDLE_METHOD_NAME_SETTINGTABNAME = "settingTabName";//方法名

    private static final String SYNOPTIC_NETWORK_CUSTOM_VIEW = "CustomPopTabView";//组件名称
    private int mLastCommandId = -1;
    /**
     * Only the most recently created view is kept. Commands act on the root passed in, not on
     * this field.
     */
    private CustomPopTabView mCustomPopTabView;
    private Activity mCurrentActivity;
    private ThemedReactContext mContext;

    /**
     * 创建组件
     */
    @Override
    protected CustomPopTabView createViewInstance(ThemedReactContext reactContext) {
        Log.i(SYNOPTIC_NETWORK_CUSTOM_VIEW, "----createViewInstance");
        mContext = reactContext;
        // The view is built on an activity. When the React context has none, the foreground
        // activity is used.
        mCurrentActivity = reactContext.getCurrentActivity() == null ? ConfigConstant.getForegroundActivity() : reactContext.getCurrentActivity();
        mCustomPopTabView = new CustomPopTabView(mCurrentActivity);
        mCustomPopTabView.setBackgroundColor(Color.WHITE);
        return mCustomPopTabView;
    }


    /**
     * 移除组件
     */
    @Override
    public void onDropViewInstance(CustomPopTabView view) {
        Log.i(SYNOPTIC_NETWORK_CUSTOM_VIEW, "----onDropViewInstance");
        super.onDropViewInstance(view);
        // The field is cleared only when the dropped view is the one it holds.
        if (mCustomPopTabView == view) {
            mCustomPopTabView = null;
        }
    }

    /**
     * rn调用的方法列表
     */
    @Override
    public Map<String, Integer> getCommandsMap() {
        // Command names map to ids 1 and 2, which must match the cases in receiveCommand.
        Map map = MapBuilder.of(HANDLE_METHOD_NAME_INIT, HANDLE_METHOD_ID_INIT);
        map.put(HANDLE_METHOD_NAME_INIT, HANDLE_METHOD_ID_INIT);

        map.put(HANDLE_METHOD_NAME_SETTINGTABNAME, HANDLE_METHOD_ID_SETTING_TAB_NAME);
        return map;
    }

    /**
     * 调用原生方式
     */
    @Override
    public void receiveCommand(CustomPopTabView root, int commandId, ReadableArray args) {
        super.receiveCommand(root, commandId, args);
        Log.i(SYNOPTIC_NETWORK_CUSTOM_VIEW, "receiveCommand: commandId" + commandId);
        if (root == null) return;
        switch (commandId) {
            case HANDLE_METHOD_ID_INIT:
                try {
                    // args[0] is an extra offset in dp, added to 44 dp and then subtracted from
                    // the screen height. For example, an offset of 56 gives dip2px(100), which is
                    // 200 px at density 2, so a 1920 px screen gets a menu height of 1720.
                    int moreOffset = args.getInt(0);
                    int mMenuHeight = UIUtils.getScreenHeight() - UIUtils.dip2px(44 + moreOffset);
                    root.setMenuHeight(mMenuHeight);
                    ReadableArray groupList = args.getArray(1);
                    // A null or empty group list returns after the height is set but before clear,
                    // so the existing tabs stay.
                    if (groupList == null || groupList.size() == 0) {
                        return;
                    }
                    // Clearing first makes a repeated init replace the tabs rather than append to
                    // them.
                    root.clear();
                    root
                            .setOnPopTabSetListener(this)
                            .setPopEntityLoader(new PopEntityLoaderImp())
                            .setResultLoader(new ResultLoaderImp());
                    int groupCount=groupList.size();
                    for (int i = 0; i < groupCount; i++) {
                        ReadableMap JsMap = groupList.getMap(i);
                        String groupName = JsMap.getString("groupName");
                        FilterGroup tabGroup = new FilterGroup();
                        tabGroup.setTab_group_name(groupName);
                        String type = JsMap.getString("type");
                        int selectType = JsMap.getInt("selectType");
                        // Types other than "sort" keep group type 1. "sort" uses 0.
                        int tab_group_type=1;
                        // passed to the pop tab view as its extra mode; 4 only for "sort" with selectType 2
                        int sortMode=-1;
                        switch (type) {
                            case "mutiply":
                            case "single":
                                tab_group_type=1;
                                break;
                            case "sort":
                                tab_group_type=0;
                                if(selectType==2){
                                    sortMode=4;
                                }
                                break;
                        }
                        tabGroup.setTab_group_type(tab_group_type);
                        // This is always 1, whatever the type. It goes out as the first element of
                        // the int array passed to addFilterItem.
                        tabGroup.setSingle_or_mutiply(1);
                        List<BaseFilterTabBean> tabs = new ArrayList<>();
                        View.OnClickListener onClickListener = null;
                        ReadableArray dataItems = null;
                        // A group with no dataItems, or an empty list, gets no tabs. It gets a
                        // click listener instead.
                        if (JsMap.hasKey("dataItems")){
                             dataItems = JsMap.getArray("dataItems");
                        }if (dataItems != null && dataItems.size() != 0) {
                            int dataItemsCount=dataItems.size();
                            for (int j = 0; j < dataItemsCount; j++) {
                                ReadableMap dataItemMap = dataItems.getMap(j);
                                FilterTabBean children = new FilterTabBean();
                                // An item with its own dataItems becomes a sub-group of buttons.
                                // Its id is its groupName plus its index, so "Area" at index 2
                                // becomes "Area2".
                                if (dataItemMap.hasKey("dataItems")) {
                                    List<FilterTabBean.ChildTabBean> buttons = new ArrayList<>();
                                    ReadableArray tabsJs = dataItemMap.getArray("dataItems");
                                    String text = dataItemMap.getString("groupName");
                                    children.setTab_name(text);
                                    children.setTab_id(text+j);
                                    if (tabsJs == null || tabsJs.size() == 0) {
                                    } else {
                                        int tabsJsCount=tabsJs.size();
                                        for (int k = 0; k < tabsJsCount; k++) {
                                            FilterTabBean.ChildTabBean button = new FilterTabBean.ChildTabBean();
                                            ReadableMap tabsJsMap = tabsJs.getMap(k);
                                            String tabsTextItem = tabsJsMap.getString("text");
                                            ReadableType valueType = tabsJsMap.getType("value");
                                            switch (valueType) {
                                                case Number:
                                                    // Numeric values are read with getInt, so they
                                                    // become whole-number strings.
                                                    button.setTab_id(String.valueOf(tabsJsMap.getInt("value")));
                                                    break;
                                                case String:
                                                    button.setTab_id(tabsJsMap.getString("value"));
                                                    break;
                                                default:
                                                    // Values of any other type, such as null, give an
                                                    // empty id.
                                                    button.setTab_id("");
                                                    break;
                                            }
                                            button.setTab_name(tabsTextItem);
                                            buttons.add(button);
                                        }
                                    }
                                    children.setTabs(buttons);
                                } else {
                                    String text = dataItemMap.getString("text");
                                    // Leaf items whose value is neither a number nor a string also
                                    // keep an empty id.
                                    String id = "";
                                    ReadableType valueType = dataItemMap.getType("value");
                                    switch (valueType) {
                                        case Number:
                                            id = String.valueOf(dataItemMap.getInt("value"));
                                            break;
                                        case String:
                                            id = dataItemMap.getString("value");
                                            break;
                                    }
                                    children.setTab_id(id);
                                    children.setTab_name(text);
                                }
                                tabs.add(children);
                            }
                        } else {
                            // The loop index is copied into a final local because the anonymous
                            // listener captures it.
                            final int finalI = i;
                            //dataItems没有点击 设置点击事件给JS
                            onClickListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    WritableMap event = Arguments.createMap();
                                    // This event carries only groupIndex. The tab-set event from
                                    // onPopTabSet also carries text and value.
                                    event.putInt("groupIndex", finalI);
                                    mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                            .emit("onPopTabSet", event);
                                }
                            };
                        }
                        tabGroup.setFilter_tab(tabs);
                        // Groups are added one by one, so those added before a failure stay in the
                        // view.
                        root.addFilterItem(tabGroup.getTab_group_name(),
                                tabGroup.getFilter_tab(),
                                tabGroup.getTab_group_type(),
                                null,
                                onClickListener,
                                new int[]{tabGroup.getSingle_or_mutiply(),sortMode});
                    }
                } catch (Exception e) {
                    // Any failure, such as a missing key or a wrong type, ends the loop and emits
                    // an empty error event.
                    mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("onPopTabSetInitError", Arguments.createMap());
                }
                break;
            case HANDLE_METHOD_ID_SETTING_TAB_NAME:
                try {
                    int groupIndex = args.getInt(0);
                    String text = args.getString(1);
                    // Errors from a bad index or bad arguments are swallowed with no event.
                    root.settingTabName(groupIndex, text);
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    /**
     * 调用原生方式
     */
    @Override
    public void receiveCommand(CustomPopTabView root, String commandId, ReadableArray args) {
        // String commands are only logged. No case acts on them.
        Log.i("ContentValues", "onMyLocationChange: receiveCommand" + commandId);
        switch (commandId) {
            case HANDLE_METHOD_NAME_INIT:
            default:
                break;
        }
    }

    @Override
    public void onPopTabSet(int groupIndex, String label, Object value, String text) {
        Log.i("onPopTabSet", "lable=" + groupIndex + "\n&value=" + text
                + "\n&params=" + value);
        WritableMap event = Arguments.createMap();
        event.putInt("groupIndex", groupIndex);
        event.putString("text", text);
        // The value reaches JS as its string form, whatever its type.
        event.putString("value", value.toString());
        mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onPopTabSet", event);
    }

    @Override
    public String getName() {
        return SYNOPTIC_NETWORK_CUSTOM_VIEW;
    }

}
