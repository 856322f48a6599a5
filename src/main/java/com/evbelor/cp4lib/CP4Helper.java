package com.evbelor.cp4lib;

import android.content.Context;

import com.evbelor.cp4lib.protocol.AbstractPrinterProtocol;
import com.evbelor.cp4lib.protocol.SocketPrinterConnection;
import com.evbelor.cp4lib.exception.CustomerCodeException;
import com.evbelor.cp4lib.listener.AuthCountListener;
import com.evbelor.cp4lib.listener.AuthorizationListener;
import com.evbelor.cp4lib.listener.ConnectListener;
import com.evbelor.cp4lib.listener.DeviceInfoListener;
import com.evbelor.cp4lib.listener.ErrorListener;
import com.evbelor.cp4lib.listener.PrintListener;
import com.evbelor.cp4lib.listener.ResultListener;
import com.evbelor.cp4lib.listener.UpdateProgressListener;

import java.io.InputStream;

/**
 * Process-wide facade over one socket printer connection. The connection is only created by
 * connectPrinter; before that, queries do nothing and value-returning calls give false, "" or an
 * empty array.
 */
public class CP4Helper {

    /**
     * 获取只能单例模式创建的对象
     */
    public static CP4Helper INSTANCE = CP4Helper.SingletonHolder.INSTANCE;
    public static String TAG = "CP4";
    public static Context mContext;
    public static boolean isDebug = true;
    /**
     * Config Service UUID
     */
    public static String ServiceUUID = "1B7E8251-2877-41C3-B46E-CF057C562023";
    /**
     * Wi-Fi SSID UUID
     */
    public static String WiFiSSIDUUID = "aca0ef7c-eeaa-48ad-9508-19a6cef6b356";
    /**
     * Wi-Fi password UUID
     */
    public static String WiFiPasswordUUID = "40b7de33-93e4-4c8b-a876-d833b415a6ce";
    /**
     * Wi-Fi security UUID
     */
    public static String WiFiSecurityUUID = "CAC2ABA4-EDBB-4C4A-BBAF-0A84A5CD93A1";
    /**
     * Config UUID
     */
    public static String configUUID = "42B8DF34-94E5-4D8C-A978-D9745546B7BF";
    /**
     * Disconnect UUID
     */
    public static String disconnectUUID = "42b8df34-94e5-4d8c-a978-d9745645b6be";
    /**
     * Notify UUID
     */
    public static String notifyUUID = "8ac32d3f-5cb9-4d44-bec2-ee689169f626";
    /**
     * Leading byte of the framed commands below. The arrays are written as literals, so changing
     * HEAD or a CMD_ constant does not update them.
     */
    public static byte HEAD = (byte) 0x7F;
    public static byte CMD_BT_READ_SN = 0x01;
    public static byte CMD_BT_SET_AP = 0x02;
    public static byte CMD_BT_MODIFY_AP_PASSWORD = 0x03;
    public static byte CMD_BT_READ_MODE = 0x04;
    public static byte CMD_CONFIG_NETWORK = 0x05;

    /**
     * Four-byte frames: HEAD (0x7F), 0x01, 0x00, then the command byte. For example, 0x02 is
     * CMD_BT_SET_AP here and 0x04 is CMD_BT_READ_MODE in readMode.
     */
    public static byte[] setApMode = new byte[]{(byte) 0x7f, (byte) 0x01, (byte) 0x00, (byte) 0x02};
    public static byte[] readMode = new byte[]{(byte) 0x7f, (byte) 0x01, (byte) 0x00, (byte) 0x04};
    /**
     * disconnect
     */
    public static byte[] disconnectCmd = new byte[]{(byte) 0xAA};
    /**
     * Null until the first connectPrinter call, which is why every method checks it before
     * delegating.
     */
    private AbstractPrinterProtocol bleHelper;
    /**
     * Kept on the facade as well, so listeners set before connectPrinter are applied when the
     * connection is created.
     */
    private PrintListener printListener;
    private AuthorizationListener authorizationListener;

    /**
     * 构造函数
     */
    private CP4Helper() {
    }

    /**
     * 在应用程序时候初始化
     *
     * @param context Context上下文
     */
    public static void init(Context context) {
        // The application context is kept so this static field never holds an Activity. Must run
        // before connectPrinter, which builds the connection from mContext.
        mContext = context.getApplicationContext();

    }

    private AbstractPrinterProtocol getBleHelper() {
        return bleHelper;
    }

    /**
     * 主动触发查询SN
     */
    public void SN() {
        if (getBleHelper() != null) {
            getBleHelper().getSn();
        }
    }

    /**
     * 连接打印机
     *
     * @param mac
     * @param connectListener
     */
    public boolean connectPrinter(String mac, ConnectListener connectListener, ResultListener resultListener) throws CustomerCodeException {
        // Built once and reused by later calls, which only swap listeners. Only the authorization
        // and print listeners are remembered in advance. Connect, result, device-info and error
        // listeners set before the first connect are dropped, so pass them here.
        if (bleHelper == null) {
            bleHelper = new SocketPrinterConnection(mContext);
            bleHelper.setAuthorizationListener(authorizationListener);
            bleHelper.setPrintListener(printListener);
        }
        // A null argument keeps the listener already registered instead of clearing it.
        if (connectListener != null) {
            bleHelper.setConnectListener(connectListener);
        }
        if (resultListener != null) {
            bleHelper.setResultListener(resultListener);
        }
        return getBleHelper().connect(mac);
    }

    /**
     * 断开链接
     */
    public void disconnect() {
        if (getBleHelper() != null) {
            getBleHelper().disconnect();
        }
    }

    /**
     * 获取客户代码
     *
     * @return 客户代码
     */
    public String getCustomer() {
        if (getBleHelper() != null) {
            return getBleHelper().getCustomer();
        }
        // Returns "" rather than null when there is no connection yet.
        return "";
    }

    /**
     * 获取设备状态
     */
    public void getDevStatus() {
        if (getBleHelper() != null) {
            getBleHelper().queryStatus();
        }
    }

    /**
     * 获取设备的model
     */
    public void getModel() {
        if (getBleHelper() != null) {
            getBleHelper().getModel();
        }
    }

    /**
     * 获取打印机的SN
     *
     * @return SN
     */
    public String getSN() {
        if (getBleHelper() != null) {
            return getBleHelper().getSn();
        }
        return "";
    }

    /**
     * 获取打印机状态
     */
    public void getStatusV2() {
        if (getBleHelper() != null) {
            getBleHelper().getStatusV2();
        }
    }

    /**
     * 获取升级进度
     */
    public void getUpdateProgress(UpdateProgressListener updateProgressListener) {
        // Only registers the listener; no request is sent from here.
        if (getBleHelper() != null) {
            getBleHelper().setUpdateProgressListener(updateProgressListener);
        }
    }

    /**
     * 判断是否连接
     *
     * @return 连接返回true，反之返回false
     */
    public boolean isConnect() {
        if (bleHelper == null) {
            return false;
        }
        return getBleHelper().isConnect();
    }

    /**
     * 修改authcount
     *
     * @param authCount
     */
    public boolean modifyAuthCount(int authCount) {
        if (getBleHelper() != null) {
            return getBleHelper().modifyAuthCount(authCount);
        }
        return false;
    }

    /**
     * 打印数据
     *
     * @param data
     */
    public boolean print(byte[] data) {
        if (getBleHelper() != null) {
            return getBleHelper().print(data);
        }
        return false;
    }


    /**
     * 查询授权
     */
    public void queryAuth() {
        if (getBleHelper() != null) {
            getBleHelper().queryAuth();
        }
    }

    /**
     * 查询authcount
     *
     * @param authCountListener
     */
    public void queryAuthCount(AuthCountListener authCountListener) {
        if (getBleHelper() != null) {
            getBleHelper().setAuthCountListener(authCountListener);
        }
    }

    /**
     * 读取数据
     *
     * @param byteCount
     * @return 读取的数据
     */
    public byte[] readData(long byteCount) {
        if (getBleHelper() != null) {
            return getBleHelper().readData(byteCount);
        }
        // Returns an empty array, not null, when there is no connection.
        return new byte[0];
    }

    /**
     * 请求打印
     *
     * @param printData 需要打印的数据
     */
    public void requestPrint(byte[] printData) {
        if (getBleHelper() != null) {
            getBleHelper().writeBytes(printData);
        }
    }

    /**
     * 发送数据
     */
    public void sendData(byte[] data) {
        if (getBleHelper() != null) {
            getBleHelper().sendData(data);
        }
    }

    /**
     * 发送授权码
     *
     * @param second
     */
    public void send_auth_code(String second) {
        if (getBleHelper() != null) {
            getBleHelper().setModel(second);
        }
    }

    /**
     * 发送授权结果
     *
     * @param result
     */
    public void send_auth_result(String result) {
        if (getBleHelper() != null) {
            getBleHelper().connectByAddress(result);
        }
    }

    /**
     * 设置加密监听
     *
     * @param authorizationListener
     */
    public void setAuthorizationListener(AuthorizationListener authorizationListener) {
        // Stored so a connection created later also receives it.
        this.authorizationListener = authorizationListener;
        if (getBleHelper() != null) {
            getBleHelper().setAuthorizationListener(authorizationListener);
        }
    }

    /**
     * 设置链接打印机监听
     *
     * @param connectListener 回调
     */
    public void setConnectListener(ConnectListener connectListener) {
        // Not stored, so calling this before connectPrinter has no effect.
        if (getBleHelper() != null) {
            getBleHelper().setConnectListener(connectListener);
        }
    }

    /**
     * 设备信息回调
     *
     * @param deviceInfoListener
     */
    public void setDeviceInfoListener(DeviceInfoListener deviceInfoListener) {
        if (getBleHelper() != null) {
            getBleHelper().setDeviceInfoListener(deviceInfoListener);
        }
    }

    /**
     * 设置错误监听
     *
     * @param errorListener
     */
    public void setErrorListener(ErrorListener errorListener) {
        if (getBleHelper() != null) {
            getBleHelper().setErrorListener(errorListener);
        }
    }

    /**
     * 设置打印监听
     *
     * @param printListener
     */
    public void setPrintListener(PrintListener printListener) {
        // Stored for the same reason as the authorization listener.
        this.printListener = printListener;
        if (getBleHelper() != null) {
            getBleHelper().setPrintListener(printListener);
        }
    }

    /**
     * 设置读取数据监听
     *
     * @param resultListener
     */
    public void setResultListener(ResultListener resultListener) {
        if (getBleHelper() != null) {
            getBleHelper().setResultListener(resultListener);
        }
    }

    /**
     * 配置打印机的浓度
     *
     * @param density
     */
    public void setRobbinEffect(byte density) {
        if (getBleHelper() != null) {
            getBleHelper().setDensity(density);
        }
    }

    /**
     * 更新固件
     *
     * @param inputStream
     * @param updateProgressListener
     */
    public boolean updateFrameworkV2(InputStream inputStream, UpdateProgressListener updateProgressListener) {
        if (getBleHelper() != null) {
            return getBleHelper().uploadFirmware(inputStream, updateProgressListener);
        }
        return false;
    }

    /**
     * write data
     *
     * @param data
     */

    public boolean writeData(byte[] data) {
        if (getBleHelper() != null) {
            return getBleHelper().sendRaw(data);
        }
        return false;
    }


    /**
     * 单例模式
     */
    private static class SingletonHolder {
        /**
         * Created once when the holder class is initialized; the JVM makes that initialization
         * thread-safe.
         */
        private static final CP4Helper INSTANCE = new CP4Helper();
    }
}
