/*
 * Creates Retrofit service proxies from two static builders shared by all callers. The first call
 * sets retry and timeouts on the OkHttp builder and creates the Retrofit builder with the base URL
 * and a Jackson converter, and these settings then persist. Every call installs an SSL socket
 * factory built on the platform's default trust manager plus PlatformHostnameVerifier. It then
 * builds a fresh OkHttpClient, attaches it to the shared Retrofit builder and creates the
 * requested service.
 */
package app.network;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class ApiClient {
    public static Retrofit.Builder builder = null;
    /**
     * Shared across calls, so options set on it accumulate and every client built later inherits
     * them.
     */
    public static OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

    public static <S> S create(Class<S> cls, Context context) {
        OkHttpClient client;
        if (builder == null) {
            List<Interceptor> interceptors = okHttpClientBuilder.interceptors();
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // The logging interceptor is only compared against, it is never added to the client.
            if (!interceptors.contains(loggingInterceptor)) {
                try {
                    okHttpClientBuilder.retryOnConnectionFailure(true);
                    // 30000 ms, that is 30 seconds each for connecting and for reading.
                    okHttpClientBuilder.connectTimeout(30000, TimeUnit.MILLISECONDS);
                    okHttpClientBuilder.readTimeout(30000, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // builder stays set after this block runs, so the base URL taken from the
        // donor.service.url system property, or its built-in default, is fixed from the first call
        // on.
        if (builder == null) {
            Retrofit.Builder newBuilder = new Retrofit.Builder();
            newBuilder.baseUrl(System.getProperty("donor.service.url", "http://donor-service.example/api/"));
            newBuilder.addConverterFactory(JacksonConverterFactory.create(new ObjectMapper()));
            builder = newBuilder;
        }
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            X509TrustManager x509TrustManager = null;
            // The first X509TrustManager found is used; if there is none, the
            // IllegalStateException is wrapped by the catch below like any other setup failure.
            for (TrustManager trustManager : trustManagers) {
                if (trustManager instanceof X509TrustManager) {
                    x509TrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
            if (x509TrustManager == null) {
                throw new IllegalStateException("No X509TrustManager available");
            }
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{x509TrustManager}, new SecureRandom());
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            okHttpClientBuilder.sslSocketFactory(socketFactory, x509TrustManager);
            okHttpClientBuilder.hostnameVerifier(new PlatformHostnameVerifier());
            // A new client is built on every call from the shared builder's current settings.
            client = okHttpClientBuilder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Replaces any client set by an earlier call on the shared builder; Retrofit instances
        // built earlier keep their own client.
        builder.client(client);
        return builder.build().create(cls);
    }
}
