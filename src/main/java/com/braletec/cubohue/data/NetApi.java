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
import retrofit2.p.a.a;
import retrofit2.q.l_2;
import retrofit2.q.o_2;
import retrofit2.q.q_2;
import retrofit2.q.r_2;

/**
 * retrofit 接口
 */
public interface NetApi {

    @l_2
    @o_2("/116/")
    Call<PushUserInfoResponse> pushUserInfo(
            @r_2 Map<String, RequestBody> description,
            @q_2 MultipartBody.Part apk,
            @r_2 Map<String, String> common);

    class Creator {

        static NetApi getNetApi() {
            OkHttpClient.Builder builder = OkHttpClientUtils.newInstance().getOkHttpBuilder();
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    return chain.proceed(chain.request().newBuilder().build());
                }
            });
            builder.connectionPool(new ConnectionPool(10, 5, TimeUnit.MINUTES));

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.c(HttpRequests.getHost());
            new GsonBuilder().setLenient().excludeFieldsWithoutExposeAnnotation().create();
            retrofitBuilder.b(a.a());
            builder.connectTimeout(15, TimeUnit.SECONDS);
            retrofitBuilder.h(builder.build());
            return retrofitBuilder.e().g(NetApi.class);
        }

    }
}
