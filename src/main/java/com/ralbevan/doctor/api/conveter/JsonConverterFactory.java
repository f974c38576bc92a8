/*
 * Gives Retrofit a factory that answers every response type with a JsonResponseBodyConverter,
 * ignoring the declared type and the annotations.
 */
package com.ralbevan.doctor.api.conveter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads each response body as an org.json JSONObject.
 */
public class JsonConverterFactory extends Converter.Factory {

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // No request-body converter is overridden, so only responses pass through this factory.
        return new JsonResponseBodyConverter<>();
    }
}
