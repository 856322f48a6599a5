package com.bm001.arena.network.bean;

import java.io.Serializable;

/**
 * Field names keep their underscores, and the accessor names repeat them exactly, so the
 * snake_case keys stay the same on both sides.
 */
public class Router implements Serializable {

    private String uri;
    private String remote_file;
    private String vendor_file;
    /**
     * Kept as a separate field from remote_file; the class itself never derives one from the
     * other.
     */
    private String local_remote_file;
    private String local_vendor_file;
    /**
     * Starts null; callers must check before reading flags, since no default Properties is
     * created.
     */
    private Properties properties;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getRemote_file() {
        return remote_file;
    }

    public void setRemote_file(String remote_file) {
        this.remote_file = remote_file;
    }

    public String getVendor_file() {
        return vendor_file;
    }

    public void setVendor_file(String vendor_file) {
        this.vendor_file = vendor_file;
    }

    public String getLocal_remote_file() {
        return local_remote_file;
    }

    public void setLocal_remote_file(String local_remote_file) {
        this.local_remote_file = local_remote_file;
    }

    public String getLocal_vendor_file() {
        return local_vendor_file;
    }

    public void setLocal_vendor_file(String local_vendor_file) {
        this.local_vendor_file = local_vendor_file;
    }

    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }
}
