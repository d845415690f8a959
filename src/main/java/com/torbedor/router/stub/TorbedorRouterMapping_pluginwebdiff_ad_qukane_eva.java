package com.torbedor.router.stub;

import com.torbedor.ad.plugin.app.QuKaneAdProvider;
import com.torbedor.modulep.router.PluginRouterClient;
import com.torbedor.router.api.IBinder;
import com.torbedor.router.api.IProvider;
import com.torbedor.router.api.Router;

/**
 * 路由表
 */
public class TorbedorRouterMapping_pluginwebdiff_ad_qukane_eva implements IBinder {
    @Override
    public void map() {
        Router.getInstance();
        // The raw Class cast lets QuKaneAdProvider pass as Class<? extends IProvider> without a
        // compile-time check.
        PluginRouterClient.addProvider("pluginwebdiff_ad_qukane_eva", "/plugin/pluginwebdiff_ad_qukane_eva/provider/ad",
                (Class<? extends IProvider>) (Class) QuKaneAdProvider.class);
        Router.getInstance();
        // The path is registered a second time, mapped to the class name. Both entries use the
        // same group and path and must be kept in step.
        PluginRouterClient.addPath("pluginwebdiff_ad_qukane_eva", "/plugin/pluginwebdiff_ad_qukane_eva/provider/ad",
                QuKaneAdProvider.class.getName());
    }
}
