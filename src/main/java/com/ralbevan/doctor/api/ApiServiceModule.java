/*
 * Builds and holds the OkHttp client and Retrofit instance that the Api calls go through, and
 * signs each outgoing request. getApi and getJsonApi create proxies from whichever client is
 * current, and initHeaders can replace that client. For each request the interceptor computes one
 * timestamp, which feeds both the Basic Authorization digest and the sign value. It also adds the
 * stored user key and token as headers and appends timestamp and sign to the query.
 */
package com.ralbevan.doctor.api;

import android.content.Context;

import com.ralbevan.doctor.MyApplication;
import com.ralbevan.doctor.api.conveter.JsonConverterFactory;
import com.ralbevan.doctor.utils.Base64;
import com.ralbevan.doctor.utils.ILog;
import com.ralbevan.doctor.utils.MD5Util;
import com.ralbevan.doctor.utils.MyShareprefrence;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiServiceModule {

    /**
     * Read once at class load from the api.base.url system property, with the built-in default as
     * fallback; Retrofit requires it to end in a slash.
     */
    private static final String BASEURL = System.getProperty("api.base.url", "https://api.host.example/4B/");
    private static String appkey = "";
    private static String md5_prefix = "";
    private static String secret = "";
    /**
     * Generated once per process and sent as the IMEI header, so it stays fixed while the app runs
     * and changes after a restart.
     */
    private static final String RandomUUID = UUID.randomUUID().toString();
    private static OkHttpClient okHttpClient = null;
    private static Retrofit retrofit = null;
    private static ApiServiceModule mInstance = null;
    private HttpLoggingInterceptor.Level OKHTTP_LEVEL;

    private ApiServiceModule() {
        try {
            OKHTTP_LEVEL = HttpLoggingInterceptor.Level.NONE;

            // The logging interceptor is added before the headers interceptor, so it runs first
            // and sees the request before auth headers and the signed query are added.
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(OKHTTP_LEVEL))
                    .readTimeout(15, TimeUnit.SECONDS)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new AddHeadersInterceptor(MyApplication.mContext))
                    .build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(BASEURL)
                    .client(okHttpClient)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static ApiServiceModule getmInstance() {
        if (mInstance == null) {
            mInstance = new ApiServiceModule();
        }
        return mInstance;
    }

    /**
     * Each proxy stays bound to the Retrofit instance current at creation, so proxies made before
     * initHeaders keep the old client and context.
     */
    public <T> T getApi(Class<T> classz) {
        return retrofit.create(classz);
    }

    /**
     * Rebuilds both statics with the same timeouts and logging level, but with an interceptor
     * holding the given context.
     */
    public void initHeaders(Context context) {
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor().setLevel(OKHTTP_LEVEL))
                .readTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new AddHeadersInterceptor(context))
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BASEURL)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }


    /**
     * Static and rebuilt on every call with JsonConverterFactory instead of Gson, reusing the
     * okHttpClient last stored by the constructor or initHeaders, so one of them must have run
     * first.
     */
    public static <T> T getJsonApi(Class<T> classz) {
        return new Retrofit.Builder()
                .baseUrl(BASEURL)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(JsonConverterFactory.create())
                .build()
                .create(classz);
    }

    public class AddHeadersInterceptor implements Interceptor {

        private Context context;

        public AddHeadersInterceptor(Context context) {
            this.context = context;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // One millisecond timestamp, device time plus MyApplication.timeOffset, feeds the
            // digest, the sign and the URL parameter, so all three agree.
            long timeStamp = System.currentTimeMillis() + MyApplication.timeOffset;
            String authKey = appkey + "";
            String authDigest = MD5Util.MD5(md5_prefix + appkey + timeStamp).toLowerCase();
            // The Basic credential is the Base64 of authKey followed directly by the lowercase hex
            // digest, with no colon between them.
            String strBase64 = Base64.encode((authKey + authDigest).getBytes());
            Request original = chain.request();
            // Request customization: add request headers
            Request.Builder requestBuilder = original.newBuilder();
            // Read from shared preferences per request, so a new login's key and token apply to
            // the next call without rebuilding the client.
            String UKEY = MyShareprefrence.getInstance().getStringData(MyShareprefrence.UUID);
            String UTOKEN = MyShareprefrence.getInstance().getStringData(MyShareprefrence.TOKEN);
            requestBuilder.addHeader("Authorization", "Basic " + strBase64)
                    .addHeader("IMEI", RandomUUID)
                    .addHeader("UKEY", UKEY)
                    .addHeader("UTOKEN", UTOKEN);
            // append timestamp and signature to the query string
            String sign = MD5Util.MD5(md5_prefix + timeStamp + appkey + secret).toLowerCase();
            // A URL already ending in ?start=0 gets &timestamp=...&sign=..., while one with no
            // query gets ?timestamp=...&sign=....
            if (original.url().toString().contains("?")) {
                requestBuilder.url(original.url() + "&timestamp=" + timeStamp + "&sign=" + sign);
            }else{
                requestBuilder.url(original.url() + "?timestamp=" + timeStamp + "&sign=" + sign);
            }
            ILog.d("OkHttp：ApiServiceModule", requestBuilder.build().headers().names().toString());
            return chain.proceed(requestBuilder.build());
        }
    }
}
