package com.bm001.arena.network.retrofit;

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
     * Checks whether "data" is a JSON array. If it is, the whole object is handed to the context
     * under a List type; otherwise it is handed over under the plain type parameter.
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
                return (T) context.deserialize(json, types.getType());
            } else {
                TypeToken type = new TypeToken<T>() {
                };
                return (T) context.deserialize(json, type.getType());
            }
        }
        TypeToken types = new TypeToken<T>() {
        };
        return (T) context.deserialize(json, types.getType());

    }

}
