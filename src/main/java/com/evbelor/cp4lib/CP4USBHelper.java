package com.evbelor.cp4lib;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import com.blankj.utilcode.util.LogUtils;
import com.evbelor.cp4lib.usb.UsbPrinterDriver;
import com.evbelor.cp4lib.exception.CustomerCodeException;
import com.evbelor.cp4lib.listener.AuthCountListener;
import com.evbelor.cp4lib.listener.ConnectListener;
import com.evbelor.cp4lib.listener.FirmwareVersionListener;
import com.evbelor.cp4lib.listener.PrintListener;
import com.evbelor.cp4lib.listener.ResultListener;
import com.evbelor.cp4lib.listener.SnListener;
import com.evbelor.cp4lib.listener.UpdateProgressListener;

import java.io.InputStream;

/**
 * Process-wide facade over one UsbPrinterDriver. Unlike CP4Helper, the driver is created on first
 * use by any method, not only by connect.
 */
public class CP4USBHelper {
    /**
     * 获取只能单例模式创建的对象
     */
    public static CP4USBHelper INSTANCE = CP4USBHelper.SingletonHolder.INSTANCE;
    public static String TAG = "CP4";
    public static Context mContext;
    /**
     * Created lazily by getUsbClient and never replaced. The context captured on first use
     * therefore stays for the life of the process, even if init runs again.
     */
    private UsbPrinterDriver usbClient;

    /**
     * 构造函数
     */
    private CP4USBHelper() {
    }

    /**
     * 启用USB
     *
     * @param context Context上下文
     */
    public static void init(Context context) {
        // The application context avoids keeping an Activity in a static field. Must run before
        // any other method, because the driver is built from mContext.
        mContext = context.getApplicationContext();
        // Turns off the header that LogUtils adds to each log entry. This is a global LogUtils
        // setting, so it affects all logging in the process.
        LogUtils.getConfig().setLogHeadSwitch(false);
    }

    private UsbPrinterDriver getUsbClient() {
        // If init has not run yet, the driver is created with a null context.
        if (usbClient == null) {
            usbClient = new UsbPrinterDriver(mContext);
        }
        return usbClient;
    }

    /**
     * USB连接
     *
     * @param device          UsbDevice
     * @param connectListener 连接监听，可为null
     * @param resultListener  数据监听，可为null
     */

    public boolean connect(UsbDevice device, ConnectListener connectListener, ResultListener resultListener) throws CustomerCodeException {
        // Null listeners leave the earlier ones registered, so reconnecting with nulls keeps the
        // old callbacks.
        if (connectListener != null) {
            getUsbClient().setConnectListener(connectListener);
        }
        if (resultListener != null) {
            getUsbClient().setResultListener(resultListener);
        }
        return getUsbClient().connect(device);
    }

    /**
     * disconnect
     */
    public void disconnect() {
        if (getUsbClient() != null) {
            getUsbClient().disconnect();
        }
    }

    /**
     * 查询客户代码
     *
     * @return 客户代码
     */
    public String getCustomer() {
        if (getUsbClient() != null) {
            return getUsbClient().getAnswer();
        }
        return "";
    }

    /**
     * 获取设备的model
     */
    public void getModel() {
        if (getUsbClient() != null) {
            getUsbClient().getModel();
        }
    }

    /**
     * 获取打印状态
     */
    public void getPrintStatus() {
        getUsbClient().getPrintStatus();
    }

    /**
     * 查询SN
     *
     * @param snListener
     */
    public void getSerialNumber(SnListener snListener) {
        if (getUsbClient() != null) {
            getUsbClient().querySerialNumber(snListener);
        }

    }

    /**
     * 获取打印机状态
     */
    public void getStatus() {
        getUsbClient().getStatus();
    }

    /**
     * 查询进度
     *
     * @param updateProgressListener
     */
    public void getUpdateProgress(UpdateProgressListener updateProgressListener) {
        if (getUsbClient() != null) {
            getUsbClient().setProgressListener(updateProgressListener);
        }
    }

    /**
     * 查询固件version
     *
     * @param firmwareVersionListener
     */
    public void getVersion(FirmwareVersionListener firmwareVersionListener) {
        getUsbClient().queryFirmwareVersion(firmwareVersionListener);
    }

    /**
     * 判断是否连接
     *
     * @return 连接返回true，反之返回false
     */
    public boolean isConnect() {
        // Reads the field directly so that a status check does not create the driver.
        if (usbClient == null) {
            return false;
        }
        return getUsbClient().isConnect();
    }

    /**
     * 修改authCount
     *
     * @param authCount
     */
    public boolean modifyAuthCount(int authCount) {
        if (getUsbClient() != null) {
            return getUsbClient().isFeatureSupported(authCount);
        }
        return false;
    }

    /**
     * 打印数据
     *
     * @param printData
     */
    public boolean print(byte[] printData) {
        if (getUsbClient() != null) {
            return getUsbClient().send(printData);
        }
        return false;
    }

    /**
     * 查询授权
     */
    public void queryAuth() {
        if (getUsbClient() != null) {
            getUsbClient().cancel();
        }
    }

    /**
     * 查询authcount
     *
     * @param authCountListener
     */
    public void queryAuthCount(AuthCountListener authCountListener) {
        if (getUsbClient() != null) {
            // Only registers the listener; no query is sent from here.
            getUsbClient().setAuthCountListener(authCountListener);
        }
    }

    /**
     * 读取数据
     *
     * @param byteCount
     */
    public byte[] readData(long byteCount) {
        if (getUsbClient() != null) {
            return getUsbClient().receive(byteCount);
        }
        return new byte[0];
    }

    /**
     * 发送数据
     *
     * @param sendCmd
     */
    public void sendData(byte[] sendCmd) {
        if (getUsbClient() != null) {
            // Asynchronous send; unlike print and writeData, no success flag comes back.
            getUsbClient().sendAsync(sendCmd);
        }
    }

    /**
     * 发送授权码
     *
     * @param code
     */
    public void send_auth_code(String code) {
        if (getUsbClient() != null) {
            getUsbClient().setDeviceName(code);
        }
    }

    /**
     * 发送授权结果
     *
     * @param result
     */
    public void send_auth_result(String result) {
        if (getUsbClient() != null) {
            getUsbClient().setPrinterName(result);
        }
    }

    /**
     * 设置打印监听
     *
     * @param printListener
     */
    public void setPrintListener(PrintListener printListener) {
        getUsbClient().setPrintListener(printListener);
    }

    /**
     * 设置浓度
     *
     * @param robbinEffect
     */
    public void setRobbinEffect(byte robbinEffect) {
        if (getUsbClient() != null) {
            getUsbClient().setDensity(robbinEffect);
        }
    }

    /**
     * 更新固件
     *
     * @param string
     */
    public void updateFramework(String string) {
        if (getUsbClient() != null) {
            getUsbClient().updateFramework(string);
        }
    }

    /**
     * 更新固件
     *
     * @param inputStream
     * @param updateProgressListener 进度监听
     */
    public boolean updateFrameworkV2(InputStream inputStream, UpdateProgressListener updateProgressListener) {
        if (getUsbClient() != null) {
            // Sends the firmware from the stream and reports progress through the given listener.
            return getUsbClient().sendFirmware(inputStream, updateProgressListener);
        }
        return false;
    }

    /**
     * raw data
     *
     * @param rawData
     */
    public boolean writeData(byte[] rawData) {
        if (getUsbClient() != null) {
            return getUsbClient().sendRaw(rawData);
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
        private static final CP4USBHelper INSTANCE = new CP4USBHelper();
    }
}
