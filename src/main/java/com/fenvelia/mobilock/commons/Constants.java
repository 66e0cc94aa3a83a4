/*
 * Holds shared string constants: intent action names, keys for stored or passed values, and the
 * class names of two Android system activities. Each value is a static final String built only
 * from literals, including the PREFIX concatenations, so each is a compile-time constant that can
 * serve, for example, as a case label in a switch statement.
 */
package com.fenvelia.mobilock.commons;

public final class Constants {

    /**
     * Prepended to several action and key names below; the values written out in full, such as
     * those starting with com.fenvelia.apollo, do not use it.
     */
    private static final String PREFIX = "com.fenvelia.";

    public static final String APPLICATION_UPDATE_ACTION = PREFIX + "intent.ACTION_APPLICATION_CHANGED";
    public static final String KEY_APPS_SELECTED = PREFIX + "apps_whitelisted";
    public static final String KEY_APPS_PACKAGE_CHANGED = "com.fenvelia.apollo.key.package.changed";
    public static final String LAUNCHER_NOT_DEFAULT = PREFIX + "intent.ACTION_LAUNCHER_NOT_DEFAULT";
    public static final String LAUNCHER_READY = PREFIX + "intent.ACTION_LAUNCHER_READY";
    public static final String ACTION_EXIT_LAUNCHER = PREFIX + "intent.ACTION_EXIT_LAUNCHER";
    public static final String ACTION_APP_BLOCKED = "com.fenvelia.apollo.app.blocked";
    public static final String ACTION_USER_ON_SETTINGS = PREFIX + "intent.ACTION_USER_ON_SETTINGS";
    public static final String KEY_USER_ON_SETTINGS_PAGE = PREFIX + "apollow.key.user.on.settings.page";

    public static final String KEY_APPS_RESET_PASSWORD_SUCCESSFUL = "com.fenvelia.apollo.key.reset.password.successful";
    public static final String KEY_APPS_DEFAULT_ACTIVITY = "com.fenvelia.apollo.key.default..package";
    public static final String KEY_APPS_DEFAULT_BROWSER_URL = "com.fenvelia.apollo.key.default.browser.url";
    public static final String KEY_APPS_DEFAULT_IS_PACKAGE_BROWSER = "com.fenvelia.apollo.key.default.is.browser.package";
    public static final String KEY_SETUP_DONE_ONCE = "mobilock.setup.done.once";

    public static final String NOT_DEFAULT = "apollo.key.not_default";
    public static final String FROM_SETUP = "apollo.key.from_setup";
    public static final String RESTART_ALERT = "restart_device";
    /**
     * Fully qualified class names of the Android framework's internal share chooser and app
     * resolver activities.
     */
    public static final String CHOOSER_ACTIVITY = "com.android.internal.app.ChooserActivity";
    public static final String RESOLVER_ACTIVITY = "com.android.internal.app.ResolverActivity";
}
