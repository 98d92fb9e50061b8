package app.network;

import android.content.Context;

import d.f.a.c.s;

import g.e_2;
import g.v;
import g.w;
import g.z;

import j.a0;
import j.e0;
import j.f0;
import j.j0;
import j.j_2;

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
    public static f0.a builder = null;
    public static z.a okHttpClientBuilder = new z.a();

    public static <S> S create(Class<S> cls, Context context) {
        z client;
        if (builder == null) {
            List<w> interceptors = okHttpClientBuilder.c;
            g.k0.a loggingInterceptor = new g.k0.a();
            loggingInterceptor.b_3 = g.k0.a.a_2.BODY;
            // The logging interceptor is only compared against, it is never added to the client.
            if (!interceptors.contains(loggingInterceptor)) {
                try {
                    okHttpClientBuilder.f_3 = true;
                    z.a clientBuilder = okHttpClientBuilder;
                    clientBuilder.a(30000, TimeUnit.MILLISECONDS);
                    clientBuilder.b(30000, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (builder == null) {
            f0.a newBuilder = new f0.a();
            j0.a("http://donor-service.example/api/", "baseUrl == null");
            v httpUrl = v.l.b("http://donor-service.example/api/");
            j0.a(httpUrl, "baseUrl == null");
            List<String> pathSegments = httpUrl.g_3;
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
            }
            newBuilder.c = httpUrl;
            s objectMapper = new s(null, null, null);
            j.k0.a.a converterFactory = new j.k0.a.a(objectMapper);
            List<j_2.a> list = newBuilder.d;
            j0.a(converterFactory, "factory == null");
            list.add(converterFactory);
            builder = newBuilder;
        }
        f0.a retrofitBuilder = builder;
        z.a clientBuilder = okHttpClientBuilder;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            X509TrustManager x509TrustManager = null;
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
            clientBuilder.p = socketFactory;
            clientBuilder.v = g.j0.j.c_2.a.a(x509TrustManager);
            clientBuilder.q_2 = x509TrustManager;
            clientBuilder.t = new PlatformHostnameVerifier();
            client = new z(clientBuilder);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        retrofitBuilder.a(client);
        if (retrofitBuilder.c != null) {
            e_2.a callFactory = retrofitBuilder.b;
            if (callFactory == null) {
                callFactory = new z(new z.a());
            }
            Executor executor = retrofitBuilder.f;
            if (executor == null) {
                executor = retrofitBuilder.a.a();
            }
            List callAdapterFactories = new ArrayList<>(retrofitBuilder.e);
            callAdapterFactories.addAll(retrofitBuilder.a.a(executor));
            int size = retrofitBuilder.d.size();
            int platformConverterCount = retrofitBuilder.a.c();
            List converterFactories = new ArrayList<>(size + 1 + platformConverterCount);
            converterFactories.add(new j.a());
            converterFactories.addAll(retrofitBuilder.d);
            converterFactories.addAll(retrofitBuilder.a.b());
            v baseUrl = retrofitBuilder.c;
            List unmodifiableList = Collections.unmodifiableList(converterFactories);
            f0 retrofit = new f0(callFactory, baseUrl, unmodifiableList, Collections.unmodifiableList(callAdapterFactories), executor, retrofitBuilder.g);
            j0.a(cls);
            if (retrofit.f) {
                a0 platform = a0.a;
                for (Method method : cls.getDeclaredMethods()) {
                    if (!platform.a(method) && !Modifier.isStatic(method.getModifiers())) {
                        retrofit.a(method);
                    }
                }
            }
            return (S) Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, new e0(retrofit, cls));
        }
        throw new IllegalStateException("Base URL required.");
    }
}
