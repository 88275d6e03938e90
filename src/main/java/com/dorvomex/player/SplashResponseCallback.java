/*
 * OkHttp callback for the splash loader's request. A successful answer whose "data" array parses
 * to a non-empty list is stored in the splash activity's animatorList, cached as JSON in the
 * "otto_cache" preferences under "newup_json", and followed by loadCachedUpdate. Every other
 * outcome, including a transport failure, calls retryLoad.
 */
package com.dorvomex.player;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;


public class SplashResponseCallback implements Callback {

    public SplashResponseCallback(SplashLoader splashLoader, Context context) {
        this.loader = splashLoader;
    }

    public final SplashLoader loader;
    @Override
    public final void onFailure(Call call, IOException e) {
        loader.retryLoad();
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String bodyText = "";
        boolean loaded = false;
        ResponseBody body = response.body();
        if (body != null) {
            // The body is read before the status check; an IOException from reading leaves this
            // method before either loadCachedUpdate or retryLoad runs.
            bodyText = body.string();
        }
        boolean successful = response.isSuccessful();
        SplashLoader splashLoader = loader;
        if (successful) {
            try {
                JSONObject payloadJson = AdSessionHelper.decodeResponse(bodyText);
                if (payloadJson != null && payloadJson.has("data")) {
                    String string = payloadJson.getJSONArray("data").toString();
                    // animatorList is overwritten even by an empty or null result, which then goes
                    // to retryLoad.
                    splashLoader.activity.animatorList = (ArrayList) new Gson().fromJson(string, new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
                    if (splashLoader.activity.animatorList != null && !splashLoader.activity.animatorList.isEmpty()) {
                        loaded = true;
                    }
                    if (loaded) {
                        // Keep the fetched data for later launches
                        try {
                            // Mode 0 is Context.MODE_PRIVATE; a failed write is ignored and the
                            // fetched data is still used.
                            splashLoader.context.getSharedPreferences("otto_cache", 0).edit().putString("newup_json", string).apply();
                        } catch (Exception ignored) {
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        if (loaded) {
            splashLoader.loadCachedUpdate();
            return;
        }
        splashLoader.retryLoad();
    }
}
