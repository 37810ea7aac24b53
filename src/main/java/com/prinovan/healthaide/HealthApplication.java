/*
 * Runs app-wide setup: it wraps the base context through LocaleUtils first, then in onCreate
 * attaches MiviRaSdk and fills the ServiceLocator and AppSettings singletons with default
 * implementations. Last, it attaches AppConfig2. Application.onCreate runs once per process,
 * before any activity starts, so these registrations are in place before any activity code runs.
 */
package com.prinovan.healthaide;

import android.app.Application;
import android.content.Context;

import unnamed.DefaultCacheProvider;
import unnamed.LocaleUtils;
import unnamed.DefaultAppConfig;
import unnamed.TabColorProvider;
import unnamed.AppLogger;
import unnamed.AppRouteTable;
import unnamed.DefaultReminderNames;
import unnamed.MiviRaSdk;
import unnamed.ServiceLocator;
import unnamed.DefaultLocaleProvider;
import unnamed.DefaultNetworkConfig;
import unnamed.AppConfig2;
import unnamed.SystemTimeSource;
import unnamed.AppSettings;
import unnamed.SettingsProvider;
import unnamed.DefaultStorage;

public class HealthApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        // Components created from this Application get the context that LocaleUtils returns rather
        // than the raw base.
        super.attachBaseContext(LocaleUtils.wrapContext(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        MiviRaSdk.getInstance().attach(this);

        // register service implementations
        ServiceLocator.INSTANCE.setLogger(AppLogger.INSTANCE);
        ServiceLocator.INSTANCE.setTimeSource(SystemTimeSource.INSTANCE);
        ServiceLocator.INSTANCE.setStorage(DefaultStorage.INSTANCE);
        ServiceLocator.INSTANCE.setUserProvider(DefaultReminderNames.INSTANCE);
        ServiceLocator.INSTANCE.setCacheProvider(DefaultCacheProvider.INSTANCE);
        ServiceLocator.INSTANCE.setNetworkConfig(DefaultNetworkConfig.INSTANCE);

        // register settings implementations
        AppSettings.INSTANCE.setTabColorProvider(TabColorProvider.INSTANCE);
        AppSettings.INSTANCE.setReporter(AppRouteTable.INSTANCE);
        // The device type is read once here, from the same AppRouteTable object registered as
        // reporter just above.
        AppSettings.INSTANCE.setDeviceType(AppRouteTable.INSTANCE.getDeviceType());
        AppSettings.INSTANCE.setAppConfig(DefaultAppConfig.INSTANCE);
        AppSettings.INSTANCE.setLocaleProvider(DefaultLocaleProvider.INSTANCE);
        AppSettings.INSTANCE.setSettingsProvider(SettingsProvider.INSTANCE);

        // Runs only after both singletons have been filled.
        AppConfig2.getInstance().attach(this);
    }
}
