/*
 * Keeps a fixed list of the two result plugins, built once when the class loads, and looks a
 * plugin up by its action string.
 */
package com.mivevan.debit.plugins.web;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PluginManager {

    private static List<WebPlugin> mPlugins = new ArrayList<>();

    static {
        mPlugins.add(new PayResultPlugin());
        mPlugins.add(new MallPayResultPlugin());
    }

    public static WebPlugin getPlugin(String action) {
        if (TextUtils.isEmpty(action))
            return null;

        for (WebPlugin plugin : mPlugins) {
            // Returns the first match; the action is never null here because each plugin's
            // constructor sets it.
            if (plugin.getAction().equals(action))
                return plugin;
        }
        return null;
    }
}
