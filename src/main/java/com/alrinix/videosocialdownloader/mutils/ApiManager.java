/*
 * Sends device-scoped POST requests to a configurable backend and reports the results through
 * listener interfaces. Each request method reads a device id from the "adsserver" preferences and
 * builds a form with that id, the package name and any call-specific fields. It then appends an
 * endpoint name to the shared base URL and enqueues the request asynchronously on a new
 * OkHttpClient. setApiServerUrl must run before any request, because every endpoint URL is built
 * from it. Replies are judged by HTTP status. History, notify and config bodies are parsed from
 * JSON with Gson, while addToHistory and purchase report nothing back.
 */
package com.alrinix.videosocialdownloader.mutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alrinix.videosocialdownloader.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.text.DateFormat;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ApiManager {
    /**
     * Static, so one base URL is shared by all callers. Endpoint names are concatenated onto it
     * with no separator, so the base must end in one: for example, a base ending in "/api/" plus
     * "history" gives ".../api/history".
     */
    private static String SERVER_URL;

    /**
     * Lazily creates the instance on the first call; later calls return that same object.
     */
    public static ApiManager getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new ApiManager();
        }
        return sharedInstance;
    }

    private static ApiManager sharedInstance;

    public void setApiServerUrl(String s) {
        SERVER_URL = s;
    }

    public String getApiServerUrl() {
        return SERVER_URL;
    }

    public void getHistory(Context context, HistoryListener listener) {
        // If setApiServerUrl was never called, this yields "nullhistory", which
        // Request.Builder.url rejects with IllegalArgumentException.
        String apiUrl = SERVER_URL + "history";

        // All request methods read the same "adsserver" preferences file and "uuid" key, so they
        // send the same id once one is stored.
        SharedPreferences preferences = context.getSharedPreferences("adsserver", Context.MODE_PRIVATE);
        // A missing "uuid" entry gives a fallback of "error" plus a fresh random UUID. The
        // fallback is not stored, so each such request carries a different id.
        String uuid = preferences.getString("uuid", "error" + UUID.randomUUID().toString());

        // A new client is built on every call, so requests share no connection pool or settings.
        OkHttpClient okHttpClient = new OkHttpClient();

        RequestBody formBody = new FormBody.Builder()
                .add("id", uuid)
                .add("id_app", context.getPackageName())
                .build();
        Request request = new okhttp3.Request.Builder()
                .url(apiUrl)
                .post(formBody)
                .build();
        // enqueue returns at once. Both callbacks run on an OkHttp worker thread, so listeners
        // that touch views must switch to the main thread themselves.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.getHistoryFail();
                }
            }

            @Override
            public void onResponse(@NonNull okhttp3.Call call, @NonNull okhttp3.Response response) throws IOException {
                // isSuccessful means a status from 200 to 299. Any other status goes to
                // getHistoryFail without reading the body.
                if (response.isSuccessful()) {
                    Gson gson = new GsonBuilder().create();
                    // string() reads the whole body and closes it, so this branch needs no
                    // separate close.
                    String body = response.body().string();
                    // An empty body makes fromJson return null, which is passed on to the
                    // listener. Malformed JSON throws JsonSyntaxException before the listener is
                    // called.
                    HistoryResult result = gson.fromJson(body, HistoryResult.class);
                    if (listener != null) {
                        listener.getHistorySuccess(result);
                    }
                    Log.d(Constants.log_tag, "getHistory done!" + body);
                } else {
                    // Only the non-2xx path closes here; the success path closes through string().
                    response.close();
                    if (listener != null) {
                        listener.getHistoryFail();
                    }
                }
            }
        });
    }

    /**
     * Fire-and-forget: there is no listener, and failures are only printed. title, link and type
     * must be non-null, because FormBody.Builder.add does not accept null values.
     */
    public void addToHistory(Context context, String title, String link, String type) {
        String apiUrl = SERVER_URL + "addlink";

        SharedPreferences preferences = context.getSharedPreferences("adsserver", Context.MODE_PRIVATE);
        String uuid = preferences.getString("uuid", "error" + UUID.randomUUID().toString());

        OkHttpClient okHttpClient = new OkHttpClient();

        RequestBody formBody = new FormBody.Builder()
                .add("id", uuid)
                .add("id_app", context.getPackageName())
                .add("title", title)
                .add("url", link)
                .add("type", type)
                .build();
        Request request = new okhttp3.Request.Builder()
                .url(apiUrl)
                .post(formBody)
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull okhttp3.Call call, @NonNull okhttp3.Response response) throws IOException {
                if (response.isSuccessful()) {
                    Log.d(Constants.log_tag, "addToHistory done!");
                }
                // Closed on both branches because the body is never read here.
                response.close();
            }
        });
    }

    /**
     * Same request shape as getHistory, posted to "notify". The parsed NotifyResult goes to
     * getNotifySuccess, and a network error or non-2xx reply goes to getNotifyFail.
     */
    public void getNotify(Context context, NotifyListener listener) {
        SharedPreferences preferences = context.getSharedPreferences("adsserver", Context.MODE_PRIVATE);
        String uuid = preferences.getString("uuid", "error" + UUID.randomUUID().toString());
        String apiUrl = SERVER_URL + "notify";

        OkHttpClient okHttpClient = new OkHttpClient();

        RequestBody formBody = new FormBody.Builder()
                .add("id", uuid)
                .add("id_app", context.getPackageName())
                .build();
        Request request = new okhttp3.Request.Builder()
                .url(apiUrl)
                .post(formBody)
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.getNotifyFail();
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    // Date fields of the result are parsed with the DateFormat.LONG date style
                    // instead of Gson's default handling.
                    Gson gson = new GsonBuilder().setDateFormat(DateFormat.LONG).create();
                    final String body = response.body().string();

                    Log.d(Constants.log_tag, "getNotify done!1" + body);

                    NotifyResult result = gson.fromJson(body, NotifyResult.class);
                    if (listener != null) {
                        listener.getNotifySuccess(result);
                    }
                    Log.d(Constants.log_tag, "getNotify done!" + body);
                } else {
                    response.close();
                    if (listener != null) {
                        listener.getNotifyFail();
                    }
                }
            }
        });

    }

    /**
     * Posts the code with the device id to "active_code" and maps the outcome onto three
     * callbacks. A network error cannot be told apart from a rejected code.
     */
    public void activeCode(Context context, String inputCode, ActiveCodeListener listener) {
        SharedPreferences preferences = context.getSharedPreferences("adsserver", Context.MODE_PRIVATE);
        String uuid = preferences.getString("uuid", "error" + UUID.randomUUID().toString());
        String apiUrl = SERVER_URL + "active_code";

        OkHttpClient okHttpClient = new OkHttpClient();

        RequestBody formBody = new FormBody.Builder()
                .add("id", uuid)
                .add("code", inputCode)
                .add("id_app", context.getPackageName())
                .build();
        Request request = new okhttp3.Request.Builder()
                .url(apiUrl)
                .post(formBody)
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
                e.printStackTrace();
                if (listener != null) {
                    // A network failure is reported as an invalid code, the same as a code the
                    // server rejects.
                    listener.onActiveCodeInvalidCode();
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Any 2xx reply counts as activation success; the body is not read.
                if (response.isSuccessful()) {
                    if (listener != null) {
                        listener.onActiveCodeSuccess();
                    }
                    Log.d(Constants.log_tag, "activeCode done!");
                } else {
                    if (listener != null) {
                        // Only status 403 means a time failure. For example, 404 and 500 both end
                        // in onActiveCodeInvalidCode.
                        if (response.code() == 403) {
                            listener.onActiveCodeTimeFail();
                        } else {
                            listener.onActiveCodeInvalidCode();
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts a license string to "license". Any 2xx reply counts as success, and a non-2xx reply or
     * a network error calls onLicenseFail.
     */
    public void license(Context context, String license, LicenseListener listener) {
        SharedPreferences preferences = context.getSharedPreferences("adsserver", Context.MODE_PRIVATE);
        String uuid = preferences.getString("uuid", "error" + UUID.randomUUID().toString());
        String apiUrl = SERVER_URL + "license";

        OkHttpClient okHttpClient = new OkHttpClient();

        RequestBody formBody = new FormBody.Builder()
                .add("id", uuid)
                .add("license", license)
                .add("id_app", context.getPackageName())
                .build();
        Request request = new okhttp3.Request.Builder()
                .url(apiUrl)
                .post(formBody)
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onLicenseFail();
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    if (listener != null) {
                        listener.onLicenseSuccess();
                    }
                    Log.d(Constants.log_tag, "license done!");
                } else {
                    if (listener != null) {
                        listener.onLicenseFail();
                    }
                }
            }
        });

    }

    /**
     * Notifies the "purchase" endpoint with the device id and package name. The outcome is only
     * logged, and no caller is told of it.
     */
    public void purchase(Context context) {
        String apiUrl = SERVER_URL + "purchase";

        SharedPreferences preferences = context.getSharedPreferences("adsserver", Context.MODE_PRIVATE);
        String uuid = preferences.getString("uuid", "error" + UUID.randomUUID().toString());

        OkHttpClient okHttpClient = new OkHttpClient();

        RequestBody formBody = new FormBody.Builder()
                .add("id", uuid)
                .add("id_app", context.getPackageName())
                .build();
        Request request = new okhttp3.Request.Builder()
                .url(apiUrl)
                .post(formBody)
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull okhttp3.Call call, @NonNull okhttp3.Response response) throws IOException {
                if (response.isSuccessful()) {
                    Log.d(Constants.log_tag, "purchase done!");
                }
            }
        });
    }

    /**
     * Posts the device id and package name to "config". The listener gets the parsed ClientConfig
     * on a 2xx reply, or getConfigFail on a network error or a non-2xx reply.
     */
    public void getConfigOnline(Context context, ConfigListener listener) {
        String apiUrl = SERVER_URL + "config";

        SharedPreferences preferences = context.getSharedPreferences("adsserver", Context.MODE_PRIVATE);
        String uuid = preferences.getString("uuid", "error" + UUID.randomUUID().toString());

        OkHttpClient okHttpClient = new OkHttpClient();

        RequestBody formBody = new FormBody.Builder()
                .add("id", uuid)
                .add("id_app", context.getPackageName())
                .build();
        Request request = new okhttp3.Request.Builder()
                .url(apiUrl)
                .post(formBody)
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.getConfigFail();
                }
            }

            @Override
            public void onResponse(@NonNull okhttp3.Call call, @NonNull okhttp3.Response response) throws IOException {
                // A 2xx reply is parsed into ClientConfig, and any key missing from the JSON
                // leaves that field at its Java default.
                if (response.isSuccessful()) {
                    String body = response.body().string();
                    ClientConfig result = new GsonBuilder().create().fromJson(body, ClientConfig.class);
                    if (listener != null) {
                        listener.getConfigSuccess(result);
                    }
                    Log.d(Constants.log_tag, "getConfigOnline done!" + body);
                } else {
                    // The body is not read on this branch, so it is closed before the failure is
                    // reported.
                    response.close();
                    if (listener != null) {
                        listener.getConfigFail();
                    }
                }
            }
        });
    }
}
