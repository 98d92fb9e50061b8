package com.telmelix.bloodkerala;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.database.AppDatabaseHolder;
import app.network.ApiClient;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import donorservice.DonorService;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts a fresh donor-service stand-in on 127.0.0.1 for every test and points the app at it, the
 * way a run sets the donor.service.url setting. The app's static singletons are cleared so that
 * each test starts as a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected DonorService service;

    @Before
    public void startService() throws Exception {
        service = new DonorService(0, serviceVersion(), "banner1", "banner2");
        service.start();
        System.setProperty("donor.service.url", service.baseUrl());
        ApiClient.builder = null;
        // Android grants the manifest's install-time permissions; CALL_PHONE stays a runtime one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        AppDatabaseHolder.instance = null;
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void stopService() {
        service.stop();
    }

    /** The version the service announces; the manifest's versionName is 1.0. */
    protected String serviceVersion() {
        return "1.0";
    }

    /** Runs the main looper until the condition holds, while network and database threads work. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("condition not reached in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The asset font file a TextView draws with. */
    protected static String font(TextView text) {
        return ((ShadowLegacyTypeface) Shadow.extract(text.getTypeface())).getFontDescription().getFamilyName();
    }

    /** Text of the app's latest custom toast (UiHelper.showToast), or null. */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        View text = toast.getView().findViewById(R.id.texttoast);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    /** The test's own call to the service, e.g. to seed donors; answers the JSON it returns. */
    protected JsonNode call(String method, String path, String json, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(service.baseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        if (json != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return new ObjectMapper().readTree(in);
        }
    }

    /** Registers and verifies (with the code its SMS stand-in sent) a donor through the service; answers its user_id. */
    protected String seedDonor(String name, String phone, String bloodGroupId, String districtId, String talukId) throws Exception {
        JsonNode registered = call("POST", "register", "{\"name\":\"" + name + "\",\"phone\":\"" + phone
                + "\",\"blood_group\":\"" + bloodGroupId + "\",\"district\":\"" + districtId + "\",\"taluk\":\"" + talukId
                + "\",\"dob\":\"1990-01-01\",\"gender\":\"Male\",\"email\":\"" + phone + "@example.com\",\"address\":\"Street\",\"weight\":\"60\"}", null);
        String userId = registered.path("data").path("user_id").asText();
        call("POST", "verify", "{\"user_id\":\"" + userId + "\",\"otp\":\"" + service.lastSmsCode(phone) + "\"}", null);
        return userId;
    }
}
