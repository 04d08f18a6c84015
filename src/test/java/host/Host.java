/*
 * Runs an app inside Robolectric as a phone's system would around it: a stack of activity
 * controllers stands for the task, and settle() idles the main looper, starts each activity the
 * app asked for and tears down those that finished, round after round until one changes nothing.
 * Lookups go through windows(), which lists every attached, visible window, so find, tap, swipe,
 * scroll and back search the topmost window first. tap, type, swipe, scroll, back and install each
 * end in settle(), so callers see the app after its queued work has run. Intents for other
 * packages are kept in otherApps instead of started, and exec maps one typed line onto these
 * methods.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a phone, inside Robolectric: starts the app from its launcher, starts the
 * activities it asks for, finishes the ones it finishes, and runs typed commands (see {@link #exec}).
 * Used by the start command ({@link StartMain}) and by the tests that go through the app's start.
 */
public final class Host {
    /**
     * Top of the deque is the activity on screen; start() pushes onto it and settle() removes
     * finished ones.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final PrintStream out;
    /** The intents the app sent to other apps (the package installer, the 32-bit helper ...), oldest first. */
    public final List<Intent> otherApps = new ArrayList<>();
    /**
     * How many of the shadow application's shown toasts have been printed already; it only grows.
     */
    private int toastsSeen;

    public Host(PrintStream out) {
        this.out = out;
        // network(false) sets this property; clearing it makes each new Host start online.
        System.clearProperty("stubserver.offline"); // a device starts online
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Null before launch() or once every activity has finished.
     */
    public Activity current() {
        ActivityController<? extends Activity> top = stack.peek();
        return top == null ? null : top.get();
    }

    /** Starts the manifest's launcher activity, as a phone's home screen does. */
    public Activity launch() {
        PackageInfo self = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName());
        // Signatures are added only when the package info has none, so any set up earlier are
        // kept.
        if (self.signatures == null) self.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature("00")}; // installed apps are signed
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        start(intent);
        settle();
        return current();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
            if (info == null || !app().getPackageName().equals(info.activityInfo.packageName)) {
                otherApps.add(intent);
                out.println("[host] intent for another app: " + intent);
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent.setComponent(component);
        }
        if (!app().getPackageName().equals(component.getPackageName())) {
            otherApps.add(intent);
            out.println("[host] intent for another app: " + intent);
            return;
        }
        Class<? extends Activity> type;
        try {
            // The class named in the component is loaded directly; a name with no class is printed
            // and skipped.
            type = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            out.println("[host] no such activity: " + component.getClassName());
            return;
        }
        // The activity below is paused before the new one is set up and stopped after, the order a
        // phone uses; one already finishing is left for settle() to tear down.
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null && !below.get().isFinishing()) below.pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.push(controller);
        controller.setup();
        if (below != null && !below.get().isFinishing()) below.stop();
    }

    /** Runs the main looper, then starts what was asked for and removes what finished, until quiet. */
    public void settle() {
        // At most 50 rounds, so an app that keeps starting activities cannot hang the test; it
        // returns early after a round with no start and no finish, and silently after the 50th.
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            reportToasts();
            boolean changed = false;
            Intent next;
            // Drains every intent the app asked to start during the idle.
            while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
                start(next);
                changed = true;
            }
            // Finished controllers are collected first and removed afterwards, since the deque
            // cannot change while it is iterated.
            List<ActivityController<? extends Activity>> finished = new ArrayList<>();
            for (ActivityController<? extends Activity> c : stack) {
                if (c.get().isFinishing() || c.get().isDestroyed()) finished.add(c);
            }
            for (ActivityController<? extends Activity> c : finished) {
                boolean wasTop = c == stack.peek();
                stack.remove(c);
                // Runs the rest of the lifecycle only for activities not already destroyed.
                if (!c.get().isDestroyed()) c.pause().stop().destroy();
                // Only when the top activity went does the one now on top get restart and resume.
                if (wasTop && stack.peek() != null) stack.peek().restart().resume();
                changed = true;
            }
            if (!changed) return;
        }
    }

    /** Every window the app shows (activities, dialogs, popups), bottom first. */
    public List<View> windows() {
        // Reads WindowManagerGlobal's private mViews list by reflection and keeps only views
        // attached and VISIBLE; a copy is iterated, so windows added meanwhile do not break the
        // loop.
        List<View> shown = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            for (Object v : new ArrayList<>((List<?>) views.get(instance))) {
                View view = (View) v;
                if (view.isAttachedToWindow() && view.getVisibility() == View.VISIBLE) shown.add(view);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return shown;
    }

    /** The view with this id name, or else with this text, in the topmost window that has one; "A/B": B inside A. */
    public View find(String key) {
        // Only the first slash splits, and the part after it is looked up whole; a child is
        // searched with findViewById and then by text under the parent, and findViewById does not
        // check that it is shown.
        int slash = key.indexOf('/');
        if (slash > 0) {
            View parent = find(key.substring(0, slash));
            View found = parent == null ? null : parent.findViewById(idOf(key.substring(slash + 1)));
            return found != null ? found : parent == null ? null : byText(parent, key.substring(slash + 1));
        }
        List<View> windows = windows();
        int id = idOf(key);
        // Topmost window first; within one window an id match wins over a text match, but a text
        // match in a higher window wins over an id in a lower one.
        for (int i = windows.size() - 1; i >= 0; i--) {
            // An id of 0 means no id resource has that name, so only the text search runs.
            View found = id != 0 ? byId(windows.get(i), id) : null;
            if (found != null) return found;
            found = byText(windows.get(i), key);
            if (found != null) return found;
        }
        return null;
    }

    private int idOf(String name) {
        Context c = app();
        // The app's own ids first, then the platform's; 0 when neither has the name.
        int id = c.getResources().getIdentifier(name, "id", c.getPackageName());
        return id != 0 ? id : c.getResources().getIdentifier(name, "id", "android");
    }

    private static View byId(View v, int id) { // the first shown view with the id (a hidden one may come first)
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byId(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A hidden view hides its whole subtree; the text must equal the TextView's text as a whole,
     * not just contain it.
     */
    private static View byText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = byText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps a view: itself if it takes clicks, else the nearest parent that does. */
    public boolean tap(String key) {
        View v = find(key);
        // Climbs from the found view to the nearest clickable ancestor; a parent that is an
        // AdapterView gets an item click for the row instead.
        while (v != null && !v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof android.widget.AdapterView) { // a row of a list or a popup menu
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int at = list.getPositionForView(v);
                list.performItemClick(v, at, list.getItemIdAtPosition(at));
                settle();
                return true;
            }
            v = (View) v.getParent();
        }
        // If no ancestor is clickable, the loop stops at the top view, which is clicked anyway and
        // true is returned.
        if (v == null) return false;
        // Only the direct click path resets the debounce; the AdapterView item click above does
        // not.
        pauseAsAUser();
        v.performClick();
        settle();
        return true;
    }

    /** A user's taps come seconds apart, so the app's tap debounce (one tap a second, on the real clock) takes each. */
    public static void pauseAsAUser() {
        try {
            // Sets the static lastClickTime to 0 by reflection, so the app's next check sees no
            // recent tap; the name is looked up at each call and a missing one throws.
            java.lang.reflect.Field last = Class.forName("com.torvenix.chongya.basecommons.utils.ClickNoRepeatKt").getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Moves the topmost shown ViewPager one page: left shows the next page, right the one before. */
    public boolean swipe(boolean left) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            androidx.viewpager.widget.ViewPager pager = pagerIn(windows.get(i));
            if (pager != null) {
                // ViewPager clamps the page to its range, so at the first or last page nothing
                // moves, yet true is still returned.
                pager.setCurrentItem(pager.getCurrentItem() + (left ? 1 : -1), true);
                // 60 frames of 16 ms give the slide about 960 ms of looper time, and computeScroll
                // advances the scroller at each frame.
                for (int frame = 0; frame < 60; frame++) { // the frames a phone draws while the page slides
                    ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
                    pager.computeScroll();
                }
                settle();
                return true;
            }
        }
        return false;
    }

    /** On the topmost shown list: up scrolls it to its end, down pulls its refresh layout. */
    public boolean scroll(boolean up) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            // Up looks for a RecyclerView and down for a RefreshLayout, each the first shown one
            // in the topmost window that has one.
            View found = shownOf(windows.get(i), up ? androidx.recyclerview.widget.RecyclerView.class
                    : com.scwang.smart.refresh.layout.api.RefreshLayout.class);
            if (found == null) continue;
            if (!up) ((com.scwang.smart.refresh.layout.api.RefreshLayout) found).autoRefresh();
            else ((androidx.recyclerview.widget.RecyclerView) found).scrollToPosition(((androidx.recyclerview.widget.RecyclerView) found).getAdapter().getItemCount() - 1);
            // One second of looper time lets the load-more or refresh the scroll started come in.
            waitMs(1000);
            return true;
        }
        return false;
    }

    private static View shownOf(View v, Class<?> type) {
        if (!v.isShown()) return null;
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shownOf(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static androidx.viewpager.widget.ViewPager pagerIn(View v) {
        if (!v.isShown()) return null;
        if (v instanceof androidx.viewpager.widget.ViewPager) return (androidx.viewpager.widget.ViewPager) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                androidx.viewpager.widget.ViewPager found = pagerIn(g.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Scrolls the topmost shown scroll view (ScrollView, NestedScrollView) to its end, as a finger swiping up does. */
    public boolean scrollToEnd() {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = scrollIn(windows.get(i));
            if (v != null) {
                // Scrolls so the bottom of the first child meets the bottom of the view, both
                // taken from their last measure.
                v.scrollTo(0, ((ViewGroup) v).getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight());
                waitMs(100);
                return true;
            }
        }
        return false;
    }

    private static View scrollIn(View v) {
        if (!v.isShown()) return null;
        if (v instanceof android.widget.ScrollView || v instanceof androidx.core.widget.NestedScrollView) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = scrollIn(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public void waitMs(long ms) {
        // Advances the main looper's clock by ms, running what falls due, and then settles.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
        settle();
    }

    /** The back key, as a phone sends it: to the topmost window that takes keys (a shown popup or dialog before its activity). */
    public void back() {
        // Topmost window first; a window flagged not focusable is skipped, and so is one whose
        // context unwraps to an activity other than the current one.
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View w = windows.get(i);
            if (w.getLayoutParams() instanceof WindowManager.LayoutParams
                    && (((WindowManager.LayoutParams) w.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) continue;
            Context owner = w.getContext();
            while (!(owner instanceof Activity) && owner instanceof ContextWrapper) owner = ((ContextWrapper) owner).getBaseContext();
            if (owner instanceof Activity && owner != current()) continue; // a window of an activity below
            // A down and an up are both sent, since the app may act on either; if no window
            // qualifies, only settle() runs.
            w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            break;
        }
        settle();
    }

    /** Prints each toast as it shows, as "toast: TEXT". */
    private void reportToasts() {
        // Starts at toastsSeen, so each toast is printed once even though settle() calls this
        // every round.
        List<Toast> shown = shadowOf(app()).getShownToasts();
        for (; toastsSeen < shown.size(); toastsSeen++) {
            Toast toast = shown.get(toastsSeen);
            CharSequence text;
            try {
                Field field = ShadowToast.class.getDeclaredField("text");
                field.setAccessible(true);
                // The text is read from ShadowToast's private field by reflection; a toast set up
                // with a view of its own leaves it null.
                text = (CharSequence) field.get(Shadow.extract(toast));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            out.println("toast: " + (text != null ? text : textIn(toast.getView()))); // else a view of its own: its text
        }
    }

    /**
     * Depth-first, the first TextView with any text; "" when there is none.
     */
    private static CharSequence textIn(View v) {
        if (v instanceof TextView) return ((TextView) v).getText();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            CharSequence text = textIn(((ViewGroup) v).getChildAt(i));
            if (text.length() > 0) return text;
        }
        return "";
    }

    /**
     * Prints the top activity, then each window bottom first with its view tree; a window whose
     * context is not an activity shows that context's class.
     */
    public void dump() {
        Activity top = current();
        out.println("activity: " + (top == null ? "none" : top.getClass().getName()));
        for (View window : windows()) {
            out.println("window: " + window.getClass().getSimpleName()
                    + (window.getContext() instanceof Activity ? "" : " (" + window.getContext().getClass().getSimpleName() + ")"));
            dump(window, "  ");
        }
    }

    private void dump(View v, String indent) {
        // Hidden views are left out together with their children.
        if (!v.isShown()) return;
        StringBuilder line = new StringBuilder(indent);
        if (v.getId() != View.NO_ID) {
            try {
                line.append('#').append(v.getResources().getResourceEntryName(v.getId())).append(' ');
            } catch (RuntimeException ignored) {
                // an id made at run time has no name
            }
        }
        line.append(v.getClass().getSimpleName());
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v instanceof EditText && ((EditText) v).getHint() != null) line.append(" hint=\"").append(((EditText) v).getHint()).append('"');
        if (v instanceof Checkable) line.append(((Checkable) v).isChecked() ? " [checked]" : " [unchecked]");
        if (!v.isEnabled()) line.append(" [disabled]");
        if (v.isSelected()) line.append(" [selected]");
        if (v.isClickable()) line.append(" [clickable]");
        out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    /** Draws every shown window, bottom first, into a PNG file. */
    public void shot(File file) throws IOException {
        // The bitmap takes the bottom window's size, at least 1 by 1; each window is drawn at its
        // place on screen over white, and whatever falls outside is cut off.
        List<View> windows = windows();
        if (windows.isEmpty()) throw new IOException("nothing shows");
        View base = windows.get(0);
        // ARGB_8888 holds the full colour of each pixel for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View w : windows) {
            int[] at = new int[2];
            w.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            w.draw(canvas);
            canvas.restore();
        }
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) parent.mkdirs();
        try (FileOutputStream o = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    /** Puts an installed app on the device, with a launcher activity and, if given, its APK file. */
    public void install(String packageName, String label, File apk) {
        // Fills the package info by hand: version 1.0, and the label as both label and application
        // name.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.name = label;
        // without a file of its own, where a phone keeps an installed app's APK
        String path = apk != null ? apk.getAbsolutePath() : "/data/app/" + packageName + "/base.apk";
        info.applicationInfo.sourceDir = path;
        info.applicationInfo.publicSourceDir = path;
        ActivityInfo launcher = new ActivityInfo();
        launcher.packageName = packageName;
        // The one activity is named after the package with ".MainActivity" added.
        launcher.name = packageName + ".MainActivity";
        launcher.applicationInfo = info.applicationInfo;
        info.activities = new ActivityInfo[] {launcher};
        shadowOf(app().getPackageManager()).installPackage(info);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = launcher;
        // Registers the launcher match for this package, so launcher queries such as
        // getLaunchIntentForPackage find the activity.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(main, resolve);
        // Announces the package as added, and settle() lets the app's receivers run.
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:" + packageName)));
        settle();
    }

    /** Copies a file of this machine onto the device's shared storage, under the given path. */
    public File push(File from, String devicePath) throws IOException {
        // The device path is taken under the external storage directory; parent folders are made,
        // and an existing file is replaced.
        File to = new File(Environment.getExternalStorageDirectory(), devicePath);
        to.getParentFile().mkdirs();
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return to;
    }

    public void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // When on, a connected Wi-Fi network is active; when off, there is no active network and
        // the default network is marked inactive.
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, on,
                on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setActiveNetworkInfo(on ? info : null);
        if (!on) shadowOf(cm).setDefaultNetworkActive(false);
        System.setProperty("stubserver.offline", String.valueOf(!on)); // the server stand-in's requests fail as offline
    }

    /** Runs one typed command; answers on the output. Returns false for quit. */
    public boolean exec(String line) throws IOException {
        // The first word is the command and the rest of the line stays whole; an empty line does
        // nothing.
        String[] w = line.trim().split("\\s+", 2);
        String rest = w.length > 1 ? w[1] : "";
        switch (w[0]) {
            case "":
                return true;
            case "tap":
                out.println(tap(rest) ? "tapped " + rest : "no view " + rest);
                return true;
            case "type": {
                // Any TextView is accepted, not only an EditText; with no text after the id, the
                // view is cleared.
                String[] a = rest.split("\\s+", 2);
                View v = find(a[0]);
                if (v instanceof TextView) {
                    ((TextView) v).setText(a.length > 1 ? a[1] : "");
                    settle();
                    out.println("typed into " + a[0]);
                } else {
                    out.println("no text field " + a[0]);
                }
                return true;
            }
            case "back":
                back();
                out.println("back");
                return true;
            case "wait": // the app's clock and real time both pass, as on a phone (the server answers in real time)
                // Steps of at most 100 ms, each a sleep and then a waitMs: 250 runs as 100, 100
                // and 50; a missing or non-numeric count throws.
                for (long ms = Long.parseLong(rest), step; ms > 0; ms -= step) {
                    step = Math.min(100, ms);
                    try {
                        Thread.sleep(step);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    waitMs(step);
                }
                out.println("waited " + rest + " ms");
                return true;
            case "dump":
                dump();
                return true;
            case "shot":
                shot(new File(rest));
                out.println("shot " + rest);
                return true;
            case "install": {
                // Fields split on spaces, so a label cannot contain one; the label defaults to the
                // package name.
                String[] a = rest.split("\\s+");
                install(a[0], a.length > 1 ? a[1] : a[0], a.length > 2 ? new File(a[2]) : null);
                out.println("installed " + a[0]);
                return true;
            }
            case "push": {
                // Without a device path, the file keeps its own name at the top of shared storage.
                String[] a = rest.split("\\s+");
                out.println("copied to " + push(new File(a[0]), a.length > 1 ? a[1] : new File(a[0]).getName()));
                return true;
            }
            case "network":
                // Any word other than "off", or none, turns the network on.
                network(!"off".equals(rest));
                out.println("network " + rest);
                return true;
            case "swipe":
                // "up" tries a scroll view first and then a list; "down" pulls a refresh layout;
                // "right" pages back, and any other word, "left" among them, pages forward.
                boolean list = "up".equals(rest) || "down".equals(rest);
                out.println((list ? "up".equals(rest) && scrollToEnd() || scroll("up".equals(rest)) : swipe(!"right".equals(rest))) ? "swiped " + rest : list ? "no list" : "no pager");
                return true;
            // The only command that returns false.
            case "quit":
                return false;
            default:
                // An unknown command prints the usage and keeps the session going.
                out.println("commands: tap ID|TEXT|PARENT/ID, type ID TEXT, swipe left|right|up|down, back, wait MS, dump, shot FILE,"
                        + " install PACKAGE [LABEL [APK]], push FILE [DEVICE_PATH], network on|off, quit");
                return true;
        }
    }
}
