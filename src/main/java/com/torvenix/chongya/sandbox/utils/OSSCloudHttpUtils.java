/*
 * Fetches upload credentials with an expiration, plus a bucket and an upload path, for the
 * game-archive module, and parses them into a GVUploadInfo. The GET request runs asynchronously on
 * OkHttp with the common header interceptor. As a result, the callback runs on an OkHttp
 * background thread, not the main thread. It receives either a fully filled GVUploadInfo or null.
 */
package com.torvenix.chongya.sandbox.utils;

import android.text.TextUtils;

import com.torvenix.chongya.sandbox.bean.GVUploadInfo;

import app.game.callback.ResultCallback;
import app.download.http.SystemUserCache;
import app.lib.common.network.CommonHeaderInterceptor;
import app.lib.config.ConfigProperties;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class OSSCloudHttpUtils {

    public static void initHttpOss(ResultCallback<GVUploadInfo> onClickResultlistener) {
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(new CommonHeaderInterceptor())
                .build();
        // The path is appended directly to the configured API_DOMAIN, so the domain must end with
        // a slash; the user id comes from SystemUserCache and systemModule is fixed to
        // GAME_ARCHIVE.
        Request request = new Request.Builder()
                .url(ConfigProperties.getProperty("API_DOMAIN") + "api/public/v1/aliyun/oss/get-upload-info?userId=" + SystemUserCache.getSystemUserCache().id + "&systemModule=GAME_ARCHIVE")
                .get()
                .build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reports null, the same value used for a bad or empty response,
                // so callers cannot tell the causes apart.
                if (onClickResultlistener != null) {
                    onClickResultlistener.onResult(null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (null != response && null != response.body()) {
                    // OkHttp's string() reads the whole body, closes it, and may be called only
                    // once per response.
                    String result = response.body().string();

                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            // The response is expected to look like {"content": {...}} with six
                            // named fields; a missing field makes getString throw, and the catch
                            // turns that into null, so a partly filled object is never delivered.
                            if (obj.has("content")) {

                                JSONObject content = obj.getJSONObject("content");
                                String accessKeyId = content.getString("accessKeyId");
                                String accessKeySecret = content.getString("accessKeySecret");
                                String securityToken = content.getString("securityToken");
                                String expiration = content.getString("expiration");
                                String gameArchiveBucket = content.getString("gameArchiveBucket");
                                String gameArchiveUploadPath = content.getString("gameArchiveUploadPath");

                                GVUploadInfo gvUploadInfo = new GVUploadInfo();
                                gvUploadInfo.setAccessKeyId(accessKeyId);
                                gvUploadInfo.setAccessKeySecret(accessKeySecret);
                                gvUploadInfo.setExpiration(expiration);
                                gvUploadInfo.setSecurityToken(securityToken);
                                gvUploadInfo.setGameArchiveBucket(gameArchiveBucket);
                                gvUploadInfo.setGameArchiveUploadPath(gameArchiveUploadPath);

                                if (onClickResultlistener != null) {
                                    onClickResultlistener.onResult(gvUploadInfo);
                                }
                            } else {
                                if (onClickResultlistener != null) {
                                    onClickResultlistener.onResult(null);
                                }
                            }
                        } catch (Exception e) {
                            if (onClickResultlistener != null) {
                                onClickResultlistener.onResult(null);
                            }
                        }
                    } else {
                        if (onClickResultlistener != null) {
                            onClickResultlistener.onResult(null);
                        }
                    }
                }
            }
        });
    }
}
