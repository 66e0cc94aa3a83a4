/*
 * Exercises AllAppsLoader and AllowedAppsLoader against a faked package manager and the
 * allowed_apps table. Other tests reuse the public static helpers: install fakes packages with
 * launcher activities, waitFor sleeps and pumps the main looper until a condition holds, and rows
 * lists the table. start attaches a listener that turns each delivered list into one string, so
 * counting strings counts deliveries. Counting registered PackageIntentReceivers shows that a
 * started loader listens for package changes and that reset unregisters it.
 */
package com.fenvelia.mobilock.commons;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.*;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.Loader;

import com.fenvelia.mobilock.models.AllowedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.*;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LoadersTest {

    /** Installs a package whose activities (named as labelled) answer MAIN/LAUNCHER. */
    public static void install(String pkg, String label, String... activities) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        ApplicationInfo app = info.applicationInfo = new ApplicationInfo();
        info.packageName = app.packageName = pkg;
        app.nonLocalizedLabel = label;
        app.sourceDir = System.getProperty("java.io.tmpdir"); // exists, so labels are loaded
        pm.installPackage(info);
        for (String name : activities) {
            ActivityInfo activity = new ActivityInfo();
            activity.packageName = pkg;
            // Each activity is labelled with its own name, which is why ex.mail lists as Mail and
            // Compose while the app label is Mail.
            activity.nonLocalizedLabel = activity.name = name;
            activity.applicationInfo = app;
            pm.addOrUpdateActivity(activity);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(new ComponentName(pkg, name), filter);
        }
    }

    /** Runs the main looper until the condition holds, 10 s at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Two hundred rounds of 50 ms give the 10 s bound. The condition is tested before each
        // sleep, so a condition that already holds returns at once.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Re-checking once more turns a timeout into a test failure instead of a silent return.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The allowed_apps rows, sorted, "!" marking clear_task. */
    public static String rows() {
        // The TreeSet sorts the rows and collapses repeats, so the output does not depend on query
        // order. For example, rows for ex.zeta, ex.mail with clear_task, and ex.gone print as
        // "[ex.gone, ex.mail!, ex.zeta]".
        Set<String> rows = new TreeSet<>();
        for (AllowedApp app : AllowedApp.all()) {
            rows.add(app.getPackageName() + (app.isClearTask() ? "!" : ""));
        }
        return rows.toString();
    }

    /** Each list delivered, as "package:label[+ selected][! clear task] ...". */
    @SuppressWarnings("unchecked")
    private static List<String> start(Loader loader) {
        List<String> results = new ArrayList<>();
        // Every delivery appends exactly one string, built from the items in delivered order, so
        // results.size() counts loads.
        loader.registerListener(0, (l, data) -> results.add(((List<IListItem>) data).stream()
                .map(i -> i.getAppPackageName() + ":" + i.getLabel() + (i.isSelected() ? "+" : "") + (i.isClearTask() ? "!" : ""))
                .collect(Collectors.joining(" "))));
        loader.startLoading();
        return results;
    }

    /**
     * Counts the receivers still registered on the application whose type is
     * PackageIntentReceiver.
     */
    private static long packageReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof PackageIntentReceiver).count();
    }

    @Test
    public void loadersListAppsAndReloadOnPackageChanges() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        install("ex.zeta", "Alpha", "Main");
        install("ex.mail", "Mail", "Mail", "Compose");
        // ex.noui has no launcher activity and must never appear in a list.
        install("ex.noui", "No launcher");
        new AllowedApp("ex.zeta").save();

        AllAppsLoader all = new AllAppsLoader(context);
        List<String> results = start(all);
        waitFor(() -> results.size() == 1);
        // By package, allowed selected, an app's other launchers with their own label.
        assertEquals("ex.mail:Mail ex.mail:Compose ex.zeta:Alpha+", results.get(0));
        // A started AllAppsLoader holds two package receivers.
        assertEquals(2, packageReceivers());
        AllowedApp.deleteAll(); // the reload shows ex.zeta no longer selected
        install("ex.beta", "Beta", "Main");
        // The package-added broadcast makes the loader reload and deliver a second list. ex.beta
        // sorts first, and every "+" is gone because no rows remain.
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:ex.beta")));
        waitFor(() -> results.size() == 2);
        assertEquals("ex.beta:Beta " + results.get(0).replace("+", ""), results.get(1));
        // reset must unregister both receivers.
        all.reset();
        assertEquals(0, packageReceivers());

        // Saving ex.mail a second time still reports true, and rows() shows it once. ex.gone has a
        // row but no installed package.
        for (String pkg : new String[]{"ex.zeta", "ex.mail", "ex.mail", "ex.gone"}) {
            assertTrue(new AllowedApp(pkg).save());
        }
        // updateClearTask reports whether a row matched: true for a saved package, false for one
        // with no row.
        assertTrue(AllowedApp.updateClearTask("ex.mail", true));
        assertFalse(AllowedApp.updateClearTask("ex.unknown", true));
        assertEquals("[ex.gone, ex.mail!, ex.zeta]", rows());
        AllowedAppsLoader allowed = new AllowedAppsLoader(context);
        List<String> allowedLists = start(allowed);
        waitFor(() -> allowedLists.size() == 1);
        // Launcher activities by label, clear_task carried, a removed package skipped.
        assertEquals("ex.mail:Compose! ex.mail:Mail! ex.zeta:Main", allowedLists.get(0));
        allowed.reset();
        assertEquals(0, packageReceivers());
    }
}
