package com.bm001.arena.network.retrofit;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class CommanTypeAdapter extends TypeAdapter<NetBaseResponse> {


    /**
     * Only the "data" member is handled, and only as a string. read always returns null, and write
     * emits nothing.
     */
    @Override
    public NetBaseResponse read(JsonReader in) throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            boolean isDataList = false;
            switch (in.nextName()) {
                case "data":
                    String dataStr = in.nextString();
                    isDataList = dataStr.startsWith("[");

                    break;
            }
        }

        return null;
    }

    @Override
    public void write(JsonWriter out, NetBaseResponse value) throws IOException {

    }
}
