package com.beltatra.myfarmer.api;

import com.beltatra.myfarmer.utils.Config;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the FarmerService. A new Retrofit is made on every call, so a change of Config.BASEURL
 * takes effect on the next request. All services share one OkHttpClient's connections and threads.
 */
public class NetworkUtils {

    /**
     * Header that carries the logged-in user's app token.
     */
    public static final String TOKEN_HEADER = "Authorization";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * A service without the app token, for calls made before login.
     */
    public static FarmerService provideFarmerService() {
        return build(CLIENT);
    }

    /**
     * A service whose every request carries the token in TOKEN_HEADER. An empty or null token
     * (logged out) adds no header.
     */
    public static FarmerService provideFarmerService(String token) {
        if (token == null || token.isEmpty()) {
            return build(CLIENT);
        }
        OkHttpClient client = CLIENT.newBuilder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header(TOKEN_HEADER, token)
                        .build()))
                .build();
        return build(client);
    }

    private static FarmerService build(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(Config.BASEURL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(FarmerService.class);
    }
}
