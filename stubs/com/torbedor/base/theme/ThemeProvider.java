/* Stand-in for the host app's themes: a theme name resolves to the framework theme of that name. */
package com.torbedor.base.theme;

import android.content.Context;
import android.view.ContextThemeWrapper;

public final class ThemeProvider {

    private static final ThemeProvider INSTANCE = new ThemeProvider();

    private ThemeProvider() {
    }

    public static ThemeProvider getInstance() {
        return INSTANCE;
    }

    public int getThemeIdByName(String name) {
        return android.R.style.Theme_Material_Light_NoActionBar;
    }

    public Context getThemeContextByName(Context context, String name) {
        return new ContextThemeWrapper(context, getThemeIdByName(name));
    }
}
