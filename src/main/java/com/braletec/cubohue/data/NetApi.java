/*
 * Declares the Retrofit endpoint that posts user info as a multipart form, and builds the single
 * client used for it. Creator starts from the shared OkHttp builder, adds an interceptor, a
 * connection pool and a 15-second connect timeout, then binds Retrofit to the host from
 * HttpRequests with a default Gson converter. DataSource calls Creator once, when its static field
 * is initialized.
 */
package com.braletec.cubohue.data;

import com.braletec.cubohue.api.HttpRequests;
import com.braletec.cubohue.data.bean.PushUserInfoResponse;
import com.braletec.cubohue.data.newnet.OkHttpClientUtils;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * retrofit 接口
 */
public interface NetApi {

    /**
     * The leading slash makes the path resolve against the root of the base URL host, replacing
     * any path the base URL has. A null apk part is left out of the body.
     */
    @Multipart
    @POST("/116/")
    Call<PushUserInfoResponse> pushUserInfo(
            @PartMap Map<String, RequestBody> description,
            @Part MultipartBody.Part apk,
            @PartMap Map<String, String> common);

    class Creator {

        /**
         * Each call builds a new client and Retrofit instance, so callers should keep the result
         * rather than call this repeatedly.
         */
        static NetApi getNetApi() {
            OkHttpClient.Builder builder = OkHttpClientUtils.newInstance().getOkHttpBuilder();
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    return chain.proceed(chain.request().newBuilder().build());
                }
            });
            // Keeps up to 10 idle connections, each for at most 5 minutes.
            builder.connectionPool(new ConnectionPool(10, 5, TimeUnit.MINUTES));

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(HttpRequests.getHost());
            new GsonBuilder().setLenient().excludeFieldsWithoutExposeAnnotation().create();
            // GsonConverterFactory.create() uses a default Gson instance for response parsing.
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
            // Must come before builder.build() on the next line, because the built client takes a
            // snapshot of the builder's settings.
            builder.connectTimeout(15, TimeUnit.SECONDS);
            retrofitBuilder.client(builder.build());
            return retrofitBuilder.build().create(NetApi.class);
        }

    }
}
