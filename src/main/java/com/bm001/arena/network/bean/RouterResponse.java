/*
 * Holds the update server's route table reply. Both classes expose only getters, so their fields
 * are filled by a deserializer, and data or routes stay null when the reply leaves them out.
 */
package com.bm001.arena.network.bean;

import java.io.Serializable;

/**
 * Route table answer of the update server: {status, data: {routes: [...]}}; status above 0 is
 * success.
 */
public class RouterResponse implements Serializable {
    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private Router[] routes;

        public Router[] getRoutes() {
            return routes;
        }
    }
}
