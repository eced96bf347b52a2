// Stand-in for the Hyphenate chat SDK's EMClient: login, logout and the poll loop run against the
// API stand-in's relay (relay/chat_login, chat_logout, chat_poll) at the app's `api_base_url`.
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class EMClient {
    private static EMClient instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "EMClient");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private EMChatManager chatManager = new EMChatManager();
    private Context appContext;
    private String baseUrl;
    private volatile String currentUser;
    private volatile String session;
    private volatile int generation;

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    // A new application context is a new app process: earlier sessions and listeners are dropped.
    public synchronized void init(Context context, EMOptions options) {
        Context app = context.getApplicationContext();
        if (app == appContext) {
            return;
        }
        generation++;
        appContext = app;
        baseUrl = app.getString(app.getResources().getIdentifier("api_base_url", "string", app.getPackageName()));
        currentUser = null;
        session = null;
        connectionListeners.clear();
        chatManager = new EMChatManager();
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    /**
     * This checks only the in-memory user that login sets, so it is false in every new process,
     * whereas the SDK remembers a login across app restarts.
     */
    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void login(final String username, String password, final EMCallBack callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject reply;
                try {
                    // The password is never sent: the relay is asked for the user alone, whereas
                    // the SDK signs in with it.
                    reply = post("relay/chat_login", "user", username);
                } catch (Exception e) {
                    callback.onError(2, String.valueOf(e));
                    return;
                }
                JSONObject data = reply.optJSONObject("data");
                if (reply.optInt("code") != 200 || data == null) {
                    callback.onError(reply.optInt("code"), reply.optString("message"));
                    return;
                }
                final int gen;
                synchronized (EMClient.this) {
                    gen = ++generation;
                    if (!username.equals(currentUser)) {
                        chatManager.clear();
                    }
                    currentUser = username;
                    session = data.optString("session");
                }
                startPolling(gen, username, session);
                callback.onSuccess();
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        for (EMConnectionListener listener : connectionListeners) {
                            listener.onConnected();
                        }
                    }
                });
            }
        });
    }

    /**
     * This returns 0 at once and only queues the relay call, whereas the SDK's logout(boolean)
     * blocks until logout is done. unbindToken is ignored here; the SDK uses it to unbind the push
     * token.
     */
    public int logout(boolean unbindToken) {
        logout(unbindToken, null);
        return 0;
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        final String user;
        final String oldSession;
        synchronized (this) {
            generation++;
            user = currentUser;
            oldSession = session;
            currentUser = null;
            session = null;
            // The user's conversations are dropped from memory, whereas the SDK keeps them in its
            // local store for a later login.
            chatManager.clear();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (user != null) {
                        post("relay/chat_logout", "user", user, "session", oldSession);
                    }
                } catch (Exception ignored) {
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    private void startPolling(final int gen, final String user, final String pollSession) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (gen == generation) {
                    try {
                        JSONObject reply = post("relay/chat_poll", "user", user, "session", pollSession);
                        if (gen != generation) {
                            break;
                        }
                        if (reply.optInt("code") == 206) {
                            onConflict(gen);
                            break;
                        }
                        JSONArray data = reply.optJSONArray("data");
                        if (reply.optInt("code") == 200 && data != null && data.length() > 0) {
                            List<EMMessage> messages = new ArrayList<>();
                            for (int i = 0; i < data.length(); i++) {
                                messages.add(EMMessage.fromJson(data.get(i).toString(), user));
                            }
                            chatManager.onMessagesReceived(messages, gen);
                        }
                    } catch (Exception ignored) {
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "EMClient-poll");
        thread.setDaemon(true);
        thread.start();
    }

    private void onConflict(final int gen) {
        synchronized (this) {
            if (gen != generation) {
                return;
            }
            generation++;
            currentUser = null;
            session = null;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onDisconnected(206);
                }
            }
        });
    }

    int generation() {
        return generation;
    }

    void execute(Runnable task) {
        executor.execute(task);
    }

    static void runOnMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    JSONObject post(String path, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1] == null ? "" : keyValues[i + 1], "UTF-8"));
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
        if (status == 206 || !reply.has("code")) {
            reply.put("code", status);
        }
        return reply;
    }
}
