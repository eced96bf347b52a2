// Stand-in for the Getui push SDK's PushManager: registers with the API stand-in's relay
// (relay/push_register, push_alias) at the app's `api_base_url` and polls relay/push_poll, handing
// each payload to the registered GTIntentService subclass on the main thread.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PushManager {
    private static PushManager instance;

    private Context appContext;
    private String baseUrl;
    private SharedPreferences preferences;
    private Class intentServiceClass;
    private volatile String clientId;
    private volatile boolean pushOn;
    private volatile int generation;
    private boolean started;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * userServiceClass is ignored here; only registerPushIntentService sets the class that
     * receives callbacks.
     */
    public synchronized void initialize(Context context, Class userServiceClass) {
        attach(context);
        if (started) {
            return;
        }
        started = true;
        startPolling(generation);
    }

    public synchronized void registerPushIntentService(Context context, Class serviceClass) {
        attach(context);
        intentServiceClass = serviceClass;
    }

    public void turnOnPush(Context context) {
        attach(context);
        pushOn = true;
    }

    /**
     * Turning push off only pauses polling; the client id stays and the loop keeps running.
     */
    public void turnOffPush(Context context) {
        attach(context);
        pushOn = false;
    }

    public String getClientid(Context context) {
        attach(context);
        return clientId;
    }

    /**
     * A failed alias request is dropped, and no command result is ever reported back.
     */
    public boolean bindAlias(Context context, final String alias) {
        attach(context);
        final String cid = clientId;
        if (cid == null) {
            return false;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    post("relay/push_alias", "cid", cid, "alias", alias);
                } catch (Exception ignored) {
                }
            }
        }, "PushManager-alias");
        thread.setDaemon(true);
        thread.start();
        return true;
    }

    // A new application context is a new app process: the earlier client stops.
    private synchronized void attach(Context context) {
        Context app = context.getApplicationContext();
        if (app == appContext) {
            return;
        }
        generation++;
        appContext = app;
        baseUrl = app.getString(app.getResources().getIdentifier("api_base_url", "string", app.getPackageName()));
        preferences = app.getSharedPreferences("igexin_push", Context.MODE_PRIVATE);
        clientId = preferences.getString("cid", null);
        intentServiceClass = null;
        pushOn = true;
        started = false;
    }

    /**
     * Only the client id and message payloads are delivered; onReceiveServicePid,
     * onReceiveOnlineState and onReceiveCommandResult are never called in this stub.
     */
    private void startPolling(final int gen) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean announced = false;
                while (gen == generation) {
                    try {
                        if (clientId == null) {
                            JSONObject data = post("relay/push_register").getJSONObject("data");
                            clientId = data.getString("cid");
                            preferences.edit().putString("cid", clientId).apply();
                        }
                        if (!announced) {
                            announced = true;
                            final String cid = clientId;
                            deliver(gen, new Delivery() {
                                @Override
                                public void to(GTIntentService service) {
                                    service.onReceiveClientId(appContext, cid);
                                }
                            });
                        }
                        if (pushOn) {
                            JSONObject reply = post("relay/push_poll", "cid", clientId);
                            JSONArray data = reply.optJSONArray("data");
                            // A non-200 poll reply drops the client id, so the next round
                            // registers afresh and announces the new id.
                            if (reply.optInt("code") != 200) {
                                clientId = null;
                                announced = false;
                            }
                            for (int i = 0; data != null && i < data.length(); i++) {
                                final byte[] payload = data.get(i).toString().getBytes("UTF-8");
                                deliver(gen, new Delivery() {
                                    @Override
                                    public void to(GTIntentService service) {
                                        service.onReceiveMessageData(appContext, new GTTransmitMessage(payload));
                                    }
                                });
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    try {
                        // Polls every 500 ms; the loop ends once attach bumps the generation.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "PushManager-poll");
        thread.setDaemon(true);
        thread.start();
    }

    private interface Delivery {
        void to(GTIntentService service);
    }

    private void deliver(final int gen, final Delivery delivery) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (gen != generation || intentServiceClass == null) {
                    return;
                }
                GTIntentService service;
                try {
                    // Each delivery builds a new instance by reflection and calls it directly
                    // instead of starting a service, so the class needs a no-argument constructor.
                    service = (GTIntentService) intentServiceClass.getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                service.attach(appContext);
                delivery.to(service);
            }
        });
    }

    private JSONObject post(String path, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        int status = connection.getResponseCode();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
        String text = bytes.toString("UTF-8").trim();
        JSONObject reply = text.startsWith("{") ? new JSONObject(text) : new JSONObject();
        if (!reply.has("code")) {
            reply.put("code", status);
        }
        return reply;
    }
}
