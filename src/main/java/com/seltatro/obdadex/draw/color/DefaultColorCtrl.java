/*
 * Keeps one shared map of default colors keyed by class name, reached through a single instance
 * created in the static initializer.
 */
package com.seltatro.obdadex.draw.color;

import com.seltatro.obdadex.element.ui.Color;

import java.util.HashMap;
import java.util.Map;

public class DefaultColorCtrl {

    private static DefaultColorCtrl instance__;
    private Map<String, Color> defaultColors = new HashMap<String, Color>();

    static {
        DefaultColorCtrl.instance__ = new DefaultColorCtrl();
    }


    private DefaultColorCtrl() {
    }

    public static DefaultColorCtrl getInstance() {
        return DefaultColorCtrl.instance__;
    }

    public Color getDefaultColorSafe(Class clazz, Color backupColor) {
        String key = clazz.getName();
        // Lookup is by exact class name, so a subclass of a registered class gets backupColor,
        // while an entry put with null returns null rather than backupColor.
        if (defaultColors.containsKey(key)) {
            return defaultColors.get(key);
        }
        return backupColor;
    }

    public void putDefaultColor(Class clazz, Color color) {
        defaultColors.put(clazz.getName(), color);
    }
}
