package com.hpplay.sdk.source.browser.model;

/**
 * Plain holder for one discovered device; setters store values as given, with no checks.
 */
public class ServiceBean {
    private static String TAG = "LelinkServiceBean";

    private String deviceName;
    private String deviceIp;
    private String deviceId;
    private int port;

    /**
     * Starts offline; port stays 0 until setPort is called.
     */
    private boolean online = false;

    /**
     * Name, id and IP getters return "" rather than null when unset, so callers need no null
     * checks.
     */
    public String getDeviceName() {
        return deviceName == null ? "" : deviceName;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getDeviceId() {
        return deviceId == null ? "" : deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getPort() {
        return port;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public String getDeviceIp() {
        return deviceIp == null ? "" : deviceIp;
    }

    public boolean isOnline() {
        return online;
    }
}
