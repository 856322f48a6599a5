package com.bm001.arena.rn.pg.bm.module;

import com.bm001.arena.rn.pg.bm.module.impl.BMExtraModuleImpl;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

public class BMExtraModule extends BMReactContextBaseJavaModule {

    /**
     * JS name of this module. It must stay in step with the JS side.
     */
    public static final String MODULE_NAME = "extra";

    private BMExtraModuleImpl mBMExtraModuleImpl;

    public BMExtraModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mBMExtraModuleImpl = new BMExtraModuleImpl(reactContext);
    }

    /**
     * 显示Alert进行信息提示
     *
     * @param paramData 参数数据
     *                       {
     *                           title:'This is title',
     *                           message:'This is message',
     *                           buttonTitle:['no','yes']
     *                       }
     * @param callback  普通回调函数
     */
    @ReactMethod
    public void showAlert(ReadableMap paramData, Callback callback) {
        // buttonTitle is an array of labels, such as ['no','yes'], not a single string.
        mBMExtraModuleImpl.showAlert(paramData, callback);
    }

    /**
     * 显示输入框
     *
     * @param paramData 参数数据
     *                       {
     *                           title:'This is title',
     *                           message:'This is message',
     *                           buttonTitle:['no','yes'],
     *                           keyboardType:'Default'/'EmailAddress'/'NumberPad'/'PhonePad'/'ASCIICapableNumberPad',
     *                           maxLength:'',
     *                           placeholder:'',
     *                           defaultInput:''
     *                       }
     * @param callback  接收点击回调或者统一回调函数{
     *                       status:0-取消/1-确定
     *                       data:输入框内输入的数据
     *                       }
     */
    @ReactMethod
    public void showInputAlert(ReadableMap paramData, Callback callback) {
        // maxLength, placeholder and defaultInput are passed as strings. The callback's status is
        // 0 for cancel and 1 for confirm, with the typed text in data.
        mBMExtraModuleImpl.showInputAlert(paramData, callback);
    }

    /**
     * 显示PickerView进行选择项提示
     *
     * @param paramData 参数数据
     *                       {
     *                           title:'This is title',
     *                           dataSource:['one','two','three']    //如果包含二级列表则是一个字典{one:[]}
     *                       }
     * @param callback  接收点击回调或者统一回调函数{
     *                       selectPath:'one.two.three'
     *                       }
     */
    @ReactMethod
    public void showChoosePicker(ReadableMap paramData, Callback callback) {
        // For a two-level source such as {one:['two']}, choosing 'two' under 'one' yields the
        // selectPath 'one.two'.
        mBMExtraModuleImpl.showChoosePicker(paramData, callback);
    }

    /**
     * 数据日志打印
     *
     * @param paramData 参数数据
     *                       {
     *                           action:0,           //0:increase(累加),1:define(自定义)
     *                           event_key: key,      //属性名,如果action为1,可以为数组,按顺序表达这个属性的语义
     *                           event_value: value,  //属性值,如果action为1,此字段也是数组
     *                       }
     */
    @ReactMethod
    public void logRecord(ReadableMap paramData) {
        // No callback, so logging is one-way. With action 1, event_key and event_value are arrays
        // matched by position, for example keys ['a','b'] with values [1,2].
        mBMExtraModuleImpl.logRecord(paramData);
    }

    /**
     * 显示Loading动画
     *
     * @param paramData 参数数据
     *                       {
     *                           is_show:0-隐藏/1-显示
     *                       }
     * @param callback  普通回调函数
     */
    @ReactMethod
    public void showLoading(ReadableMap paramData, Callback callback) {
        // One call serves both directions: is_show 1 shows the loading animation and 0 hides it.
        mBMExtraModuleImpl.showLoading(paramData, callback);
    }

    /**
     * 显示服务器环境选择框
     *
     * @param paramData 参数数据
     *                       {
     *                           data:['online','dev'],
     *                           default:0
     *                       }
     * @param callback  接收点击回调或者统一回调函数{
     *                       selected: 0-表示选择 online / 1表示选择dev
     *                       }
     */
    @ReactMethod
    public void openServerPopup(ReadableMap paramData, Callback callback) {
        // selected and default are indexes into data. With data ['online','dev'], selected 1 means
        // 'dev'.
        mBMExtraModuleImpl.openServerPopup(paramData, callback);
    }


    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
