/*
 * Checks for an app update for SettingFragmentActivity. run makes a blocking OkHttp call to the
 * update action of AdSessionHelper.baseUrl and decodes the answer with
 * AdSessionHelper.decodeResponse. When "data" holds at least one entry, it stores the list plus
 * the first entry's "recent_version" and "description" on the fragment. The outcome is then posted
 * to the UI thread through UpdateResultRunnable, or, with the fragment detached, only
 * checkingUpdate is cleared.
 */
package com.dorvomex.player;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.UpdateResultRunnable;

public class UpdateCheckTask implements Runnable {
    public final SettingFragmentActivity activity;

    public UpdateCheckTask(SettingFragmentActivity settingFragmentActivity, Context context) {
        this.activity = settingFragmentActivity;
    }

    @Override
    public final void run() {
        SettingFragmentActivity settingFragmentActivity = this.activity;
        boolean success = false;
        try {
            OkHttpClient httpClient = AdSessionHelper.getHttpClient();
            String url = AdSessionHelper.baseUrl + "?action=single&target=update";
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            // execute blocks the calling thread, so run must be called off the main thread, where
            // Android rejects network use.
            Response updateResponse = httpClient.newCall(requestBuilder.build()).execute();
            ResponseBody body = updateResponse.body();
            String bodyText = body != null ? body.string() : "";
            if (updateResponse.isSuccessful()) {
                JSONObject payloadJson = AdSessionHelper.decodeResponse(bodyText);
                if (payloadJson != null && payloadJson.has("data")) {
                    String dataJson = payloadJson.getJSONArray("data").toString();
                    ArrayList updates = (ArrayList) new Gson().fromJson(dataJson, new UpdateCheckListType(this).getType());
                    if (updates != null && !updates.isEmpty()) {
                        settingFragmentActivity.updateInfoList = updates;
                        // A missing or null field becomes an empty string: a first entry with only
                        // "description" leaves recentVersion "".
                        settingFragmentActivity.recentVersion = ((HashMap) settingFragmentActivity.updateInfoList.get(0)).get("recent_version") != null ? ((HashMap) settingFragmentActivity.updateInfoList.get(0)).get("recent_version").toString() : "";
                        settingFragmentActivity.updateDescription = ((HashMap) settingFragmentActivity.updateInfoList.get(0)).get("description") != null ? ((HashMap) settingFragmentActivity.updateInfoList.get(0)).get("description").toString() : "";
                        // success stays false for a failed status, no "data", an empty list or any
                        // exception, all of which the catch below swallows.
                        success = true;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Reached on every path, since the catch above swallows all exceptions.
        if (!settingFragmentActivity.isAdded()) {
            settingFragmentActivity.checkingUpdate = false;
        } else {
            settingFragmentActivity.requireActivity().runOnUiThread(new UpdateResultRunnable(this, success));
        }
    }
}
