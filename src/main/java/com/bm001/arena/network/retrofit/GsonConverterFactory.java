/*
 * Converter.Factory that gives Retrofit one Gson instance for both directions. Responses of any
 * declared type go to GsonResponseBodyConverter together with Gson's adapter for that type.
 * Request bodies are serialized by the adapter for the parameter's type into an in-memory buffer
 * and sent as UTF-8 JSON.
 */
package com.bm001.arena.network.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converters for the API services: responses go through {@link GsonResponseBodyConverter}
 * (rescode check, 202 logout), request bodies are written as JSON.
 */
public final class GsonConverterFactory extends Converter.Factory {
    /**
     * Used as the content type of every request body this factory creates.
     */
    private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory create(Gson gson) {
        // A null Gson is replaced with a default instance, so the converters never see null.
        return new GsonConverterFactory(gson == null ? new Gson() : gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up once per converter, not once per response.
        return new GsonResponseBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // The cast to TypeAdapter<Object> lets the converter take the parameter value as Object.
        // It holds because Retrofit passes only values of the declared parameter type.
        final TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
        return (Converter<Object, RequestBody>) value -> {
            Buffer buffer = new Buffer();
            JsonWriter writer = gson.newJsonWriter(new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8));
            adapter.write(writer, value);
            // close flushes the characters the OutputStreamWriter still holds into the buffer;
            // reading the buffer before this would lose the tail of the JSON.
            writer.close();
            // readByteString drains the buffer into an immutable byte string, so the body has a
            // known length and can be written more than once.
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        };
    }
}
