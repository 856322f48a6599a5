package com.evbelor.cp4lib.protocol;

import android.hardware.usb.UsbDevice;

import com.evbelor.cp4lib.listener.AuthCountListener;
import com.evbelor.cp4lib.listener.UpdateProgressListener;

import java.io.InputStream;

/**
 * Operations each printer connection type provides. AbstractPrinterProtocol implements this
 * interface without defining any of them, so concrete subclasses supply all of them.
 */
public interface PrinterApi {
    /**
     * handleAuthCount notifies through the authCountListener field, which AbstractPrinterProtocol
     * sets in setAuthCountListener2.
     */
    void setAuthCountListener(AuthCountListener authCountListener);
    void setUpdateProgressListener(UpdateProgressListener updateProgressListener);
    void connectByAddress(String address);
    boolean connectUsb(UsbDevice device);
    void getStatusV2();
    boolean uploadFirmware(InputStream stream, UpdateProgressListener listener);
    boolean isConnect();
    String getSn();
    boolean modifyAuthCount(int authCount);
    void setDensity(byte density);
    void queryAuth();
    void getUpdateProgressV2();
    void feedPaper();
    void queryStatus();
    void getModel();
    void updateFramework(String code);

    void disconnect();

    void sendData(byte[] req);

    void writeBytes(byte[] bytes);

    String getCustomer();
    boolean sendCommand(byte[] command);
    boolean sendRaw(byte[] rawData);
    void changeLanguage(String language);
    byte[] readData(long timeout);
    boolean connect(String ip);
    boolean print(byte[] data);
    public void setModel(String model);
}
