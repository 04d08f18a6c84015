/*
 * Turns messages whose bundle holds a JSON string under "result" into calls on the active plugin's
 * result methods through PluginManagerImpl.sendNative. The "cmd" field picks the target method.
 * Search and reset commands pass only the inner "data" string, while the modify, lock and unlock
 * commands pass the whole JSON text. Unknown commands are ignored, and any parse or reflection
 * failure is printed and dropped.
 */
package com.gf.liushi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

public class MessageHandler extends Handler {
    /**
     * Held weakly so that the handler does not keep the manager alive.
     */
    public WeakReference<PluginManagerImpl> pmi;
    public MessageHandler(PluginManagerImpl pluginManagerImpl) {
        // The no-argument Handler constructor binds to the Looper of the thread that creates it,
        // so handleMessage runs on that thread.
        super();
        this.pmi = new WeakReference<PluginManagerImpl>(pluginManagerImpl);
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        // A missing key gives an empty string, which JSONObject rejects. The catch below then
        // drops the message.
        final String string = data.getString("result", "");
        try {
            JSONObject jsonObject = new JSONObject(string);
            String cmd = jsonObject.getString("cmd");
            String dataStr = jsonObject.getString("data");
            // If the manager has already been collected, get() returns null here and the resulting
            // exception drops the message through the catch.
            Log.i(pmi.get().TAG, "handleMessage: data = " + dataStr + " cmd " + cmd);
            switch (cmd) {
                case "search":
                    // "search" and "vaguesearch" both go to the plugin's searchResult method.
                    PluginManagerImpl.sendNative(dataStr, "searchResult",pmi);
                    break;
                case "vaguesearch":
                    PluginManagerImpl.sendNative(dataStr, "searchResult",pmi);
                    break;
                case "reset":
                    PluginManagerImpl.sendNative(dataStr, "resetResult",pmi);
                    break;
                case "modify":
                    // From here on, the full JSON text, including "cmd", is forwarded instead of
                    // just the "data" field.
                    PluginManagerImpl.sendNative(string, "updateResult",pmi);
                    break;
                case "lock":
                    PluginManagerImpl.sendNative(string, "lockResult",pmi);
                    break;
                case "unlock":
                    PluginManagerImpl.sendNative(string, "unlockResult",pmi);
                    break;
                case "modifyall":
                    PluginManagerImpl.sendNative(string, "updateAllResult",pmi);
                    break;
                case "lockall":
                    PluginManagerImpl.sendNative(string, "lockAllResult",pmi);
                    break;
                case "unlockall":
                    PluginManagerImpl.sendNative(string, "unlockAllResult",pmi);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
