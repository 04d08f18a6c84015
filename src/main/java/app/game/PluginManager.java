/*
 * Lazily builds one shared PluginManager; its initGameLifecycle gives the plugin loader singleton
 * a new GameLifecycleHandler and a fixed list of six package names to bind. Each further call
 * replaces both with fresh objects.
 */
package app.game;

import com.gf.bean.PluginLoadApk;

import app.game.lifecycle.GameLifecycleHandler;

import java.util.ArrayList;
import java.util.List;

public class PluginManager {
    public volatile static PluginManager instance;

    /**
     * Double-checked locking: the volatile field keeps other threads from seeing a half-built
     * instance, and the second null check inside the lock stops two racing threads from each
     * creating one.
     */
    public static PluginManager getSingleton() {
        if (null == instance){
            synchronized (PluginManager.class){
                if (null ==instance){
                    instance = new PluginManager();
                }
            }
        }
        return instance;
    }

    /**
     * 游戏生命周期监听回调接口
     */
    public void initGameLifecycle(){
        PluginLoadApk.getSingleton().setGameLifecycleCallback(new GameLifecycleHandler());
        List<String> bindPacakgeNameLists = new ArrayList<>();
        bindPacakgeNameLists.add("com.zhangkongapp.joke.bamenshenqi");
        bindPacakgeNameLists.add("cn.mc.sq");
        bindPacakgeNameLists.add("com.torvenix.bamenshenqi.help");
        bindPacakgeNameLists.add("com.torvenix.bamenshenqi.forum");
        bindPacakgeNameLists.add("com.torvenix.bamenshenqi.mgame");
        bindPacakgeNameLists.add("com.aderbao.xdgame");
        PluginLoadApk.getSingleton().setBindPacakgeNameLists(bindPacakgeNameLists);
    }
}
