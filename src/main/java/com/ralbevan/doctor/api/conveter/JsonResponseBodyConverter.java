/*
 * Turns a Retrofit response body into a JSONObject returned as T, and wraps any JSON parse failure
 * in an IOException.
 */
package com.ralbevan.doctor.api.conveter;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  @Override public T convert(ResponseBody value) throws IOException {
    try {
      // The whole body is read as a string before parsing, and the cast is unchecked, so T must be
      // JSONObject or one of its supertypes.
      return (T) new JSONObject(value.string());
    } catch (JSONException e) {
      throw new IOException(e);
    }
  }
}
