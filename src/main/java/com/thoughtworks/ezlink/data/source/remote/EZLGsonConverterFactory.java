package com.thoughtworks.ezlink.data.source.remote;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson for request and response bodies, with the app's Gson (Optional fields); a 2xx answer with
 * an empty body reads as null, which RemoteDataSource.bodyOrDefault turns into an empty object;
 * String form fields are sent as plain text.
 */
public final class EZLGsonConverterFactory extends Converter.Factory {
    private final GsonConverterFactory gson;

    private EZLGsonConverterFactory(Gson gson) {
        this.gson = GsonConverterFactory.create(gson);
    }

    public static EZLGsonConverterFactory create(Gson gson) {
        return new EZLGsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        Converter<ResponseBody, ?> delegate = gson.responseBodyConverter(type, annotations, retrofit);
        return body -> body.contentLength() == 0 ? null : delegate.convert(body);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type == String.class) {
            // Text form fields (multipart parts) go as they are, not as JSON strings.
            return value -> RequestBody.create((String) value, MediaType.get("text/plain; charset=UTF-8"));
        }
        return gson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
