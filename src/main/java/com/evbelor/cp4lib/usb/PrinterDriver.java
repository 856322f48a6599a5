package com.evbelor.cp4lib.usb;

import android.hardware.usb.UsbDevice;

import com.evbelor.cp4lib.listener.AuthCountListener;
import com.evbelor.cp4lib.listener.FirmwareVersionListener;
import com.evbelor.cp4lib.listener.SnListener;
import com.evbelor.cp4lib.listener.UpdateProgressListener;

import java.io.InputStream;

   /**
    * Query methods return void and report through the listener passed in, so a reply comes back
    * later rather than as a return value.
    */
   public interface PrinterDriver {
    void getStatus();
    void setDensity(byte density);
    void setAuthCountListener(AuthCountListener authCountListener);
    void queryFirmwareVersion(FirmwareVersionListener firmwareListener);
    void querySerialNumber(SnListener snListener);
    void setProgressListener(UpdateProgressListener progressListener);
    void setDeviceName(String ssid);
    boolean isFeatureSupported(int featureId);
    boolean connect(UsbDevice usbDevice);
    boolean sendFirmware(InputStream inputStream, UpdateProgressListener progressListener);
    boolean send(byte[] data);
    /**
     * timeout is in milliseconds.
     */
    byte[] receive(long timeout);
    void cancel();
    void updateFramework(String code);
    boolean sendRaw(byte[] data);
    void getModel();
    void setPrinterName(String bluetoothName);
    String getAnswer();
    void disconnect();
    void getPrintStatus();
    boolean isConnect();

    }
