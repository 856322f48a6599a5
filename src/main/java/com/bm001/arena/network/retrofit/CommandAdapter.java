package com.bm001.arena.network.retrofit;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class CommandAdapter<T> implements JsonDeserializer<T> {


    /**
     * Checks whether "data" is a JSON array. In either case the whole object is parsed
     * under the requested type.
     */
    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject content = json.getAsJsonObject();
        if (content.has("data")) {
            // 先判断data是不是Array
            boolean isDataList = content.get("data").isJsonArray();
            if (isDataList) {
                TypeToken types = new TypeToken<List<T>>() {
                };
                return (T) new Gson().fromJson(json, typeOfT);
            } else {
                TypeToken type = new TypeToken<T>() {
                };
                return (T) new Gson().fromJson(json, typeOfT);
            }
        }
        TypeToken types = new TypeToken<T>() {
        };
        return (T) new Gson().fromJson(json, typeOfT);

    }

}
