/*
 * Supplies the networking singletons to Dagger: a Gson that reads and writes Optional fields, a
 * UTC clock, the OkHttp client, Retrofit, the RemoteDataSource built on it, and a Stripe instance.
 * Every request passes through one interceptor that asks for JSON, adds a bearer token when the
 * account has one, turns timeout headers into per-call timeouts and reports the response's Date
 * header to TrueTimeManager. Retrofit falls back to a loopback address when the property is empty,
 * and provideRemoteDataSource then replaces that base URL.
 */
package com.thoughtworks.ezlink.data.source.remote;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.stripe.android.Stripe;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.account.AccountUtil;
import com.thoughtworks.ezlink.base.optional.Optional;
import com.thoughtworks.ezlink.utils.EventBus;
import com.thoughtworks.ezlink.utils.truetime.TrueTimeManager;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The app's way to its server: Gson, the OkHttp client (session token, per-call timeouts, server
 * clock) and Retrofit. The base URL is the system property talritix.server.url, else the
 * string resource server_url.
 */
@Module
public class RemoteDataSourceModule {
    public static final String SERVER_URL_PROPERTY = "talritix.server.url";
    /**
     * Header names a caller may set to a millisecond value to override one timeout for that call;
     * the interceptor removes them before the request is sent.
     */
    private static final String[] TIMEOUT_HEADERS = {"CONNECT_TIMEOUT", "READ_TIMEOUT", "WRITE_TIMEOUT"};

    @Provides
    @Singleton
    public Gson provideGson() {
        // Every Optional<T> field, at any depth, goes through OPTIONAL_ADAPTER; provideRetrofit
        // uses this same Gson for its converter.
        return new GsonBuilder().registerTypeAdapterFactory(OPTIONAL_ADAPTER).create();
    }

    @Provides
    @Singleton
    public java.time.Clock provideTrueClock() {
        return java.time.Clock.systemUTC();
    }

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient(AccountUtil accountUtil, Gson gson, TrueTimeManager trueTimeManager) {
        Interceptor appHeaders = chain -> {
            Request.Builder request = chain.request().newBuilder().header("Accept", "application/json");
            String token = accountUtil.getAuthToken();
            // A null or empty token sends no Authorization header at all, rather than an empty
            // bearer value.
            if (!TextUtils.isEmpty(token)) {
                request.header("Authorization", "Bearer " + token);
            }
            // Starts from the untouched chain and wraps it once for each header found; for
            // READ_TIMEOUT: 5000 the call reads with a 5 s limit while connect stays at 30 s.
            Interceptor.Chain timed = chain;
            for (String name : TIMEOUT_HEADERS) {
                String value = chain.request().header(name);
                if (value != null) {
                    request.removeHeader(name);
                    // The value must be a whole number; text such as 5s throws
                    // NumberFormatException and the call fails.
                    int millis = Integer.parseInt(value.trim());
                    timed = name.startsWith("CONNECT") ? timed.withConnectTimeout(millis, TimeUnit.MILLISECONDS)
                            : name.startsWith("READ") ? timed.withReadTimeout(millis, TimeUnit.MILLISECONDS)
                            : timed.withWriteTimeout(millis, TimeUnit.MILLISECONDS);
                }
            }
            okhttp3.Response response = timed.proceed(request.build());
            // Any response with a parseable Date header, error statuses included, updates the
            // server time; a missing or malformed header gives null and is skipped.
            Date serverDate = response.headers().getDate("Date");
            if (serverDate != null) {
                trueTimeManager.onServerTime(serverDate);
            }
            return response;
        };
        // These 30 s limits are what the timeout headers override; the write timeout keeps
        // OkHttp's own default.
        return new OkHttpClient.Builder()
                .addInterceptor(appHeaders)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    @Provides
    @Singleton
    public Retrofit provideRetrofit(Gson gson, OkHttpClient okHttpClient) {
        String url = System.getProperty(SERVER_URL_PROPERTY);
        return new Retrofit.Builder()
                .baseUrl(TextUtils.isEmpty(url) ? "http://127.0.0.1:8080/" : url)
                .client(okHttpClient)
                .addConverterFactory(EZLGsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
    }

    @Provides
    @Singleton
    public RemoteDataSource provideRemoteDataSource(Context context, Retrofit retrofit, EventBus eventBus) {
        // Tests the property, not Retrofit's current URL. When the property is empty, the loopback
        // base URL is swapped for the server_url resource, and newBuilder keeps the client,
        // converter and call adapter.
        if (TextUtils.isEmpty(System.getProperty(SERVER_URL_PROPERTY))) {
            retrofit = retrofit.newBuilder().baseUrl(context.getString(R.string.server_url)).build();
        }
        return new RemoteDataSource(retrofit, eventBus);
    }

    @Provides
    @Singleton
    public Stripe provideStripe(Context context) {
        return new Stripe(context);
    }

    /** Optional<T> fields read from a value or null, and write as the value or null. */
    static final TypeAdapterFactory OPTIONAL_ADAPTER = new TypeAdapterFactory() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // Returning null lets Gson try its other adapters for this type.
            if (typeToken.getRawType() != Optional.class) {
                return null;
            }
            Type type = typeToken.getType();
            // A raw Optional with no type argument reads its value with Gson's Object adapter,
            // which gives maps, lists, strings, doubles or booleans.
            Type valueType = type instanceof ParameterizedType
                    ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            TypeAdapter<Object> value = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(valueType));
            return (TypeAdapter<T>) new TypeAdapter<Optional<Object>>() {
                @Override
                public void write(JsonWriter out, Optional<Object> optional) throws IOException {
                    // Both a null reference and an empty Optional write JSON null, which this Gson
                    // drops from objects because serializeNulls is off.
                    if (optional == null || !optional.isPresent()) {
                        out.nullValue();
                    } else {
                        value.write(out, optional.get());
                    }
                }

                @Override
                public Optional<Object> read(JsonReader in) throws IOException {
                    // JSON null reads as Optional.empty, not as a null field; a field absent from
                    // the JSON never reaches this adapter and keeps its initial value.
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return Optional.empty();
                    }
                    return Optional.ofNullable(value.read(in));
                }
            };
        }
    };
}
