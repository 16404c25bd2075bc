/*
 * Drives CCFreeWallpaperService and its CCWallpaperEngine through the calls Android makes: service
 * creation, onCreateEngine, engine onCreate, onSurfaceCreated, onSurfaceChanged, offsets and
 * touches. The tests check preference copying and change handling, the routing of scroll offsets,
 * a message raised off the main thread, and the first-launch, rate-dialog, trial and licence
 * bookkeeping. All share one preference file taken in setUp. createEngine fills the service and
 * engine fields that start and the assertions then use. attach gives the engine a blank system
 * engine so libGDX can ask isPreview, and offsetCallsReachingListener drains libGDX's queued GL
 * work and counts the calls that got into the listener.
 */
package com.cyvevel.cc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaper;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.cyvevel.cc.ratedialog.CCFreeRateAppDialogActivity;
import com.cyvevel.common.android.ui.controls.ControlsView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

/** Jobs 5, 6, 9, 12, 13: the wallpaper service and its engine, driven as Android drives them. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest {

    /**
     * The application's own preference file, read and written by both the service and the
     * assertions.
     */
    private SharedPreferences prefs;
    /**
     * Replaced on each createEngine, so a test that starts twice keeps only the latest service and
     * engine.
     */
    private CCFreeWallpaperService service;
    private CCWallpaperEngine engine;

    @Before
    public void setUp() {
        GdxNativesLoader.disableNativesLoading = true;
        CCFreeApplication app = (CCFreeApplication) RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(app.getConfig().getPreferencesName(), Context.MODE_PRIVATE);
    }

    /** Creates the service and an engine, as the system does. */
    private void createEngine() throws Exception {
        service = Robolectric.buildService(CCFreeWallpaperService.class).create().get();
        engine = (CCWallpaperEngine) service.onCreateEngine();
        attach(engine);
        engine.onCreate(engine.getSurfaceHolder());
    }

    /** Robolectric attaches no IWallpaperEngine, which libGDX asks isPreview(): a blank one says false. */
    static void attach(CCWallpaperEngine engine) throws Exception {
        // The wrapper class and the mIWallpaperEngine field are hidden framework members, reached
        // by reflection.
        Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        // allocateInstance creates the wrapper without running any constructor, so all its fields
        // are zero, null or false; that blank state is what makes the preview question answer
        // false.
        ReflectionHelpers.setField(engine, "mIWallpaperEngine", unsafe.getType().getMethod("allocateInstance", Class.class)
                .invoke(unsafe.get(null), Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper")));
    }

    /** Then its surface: libGDX runs the set-up. */
    private AndroidLiveWallpaper start() throws Exception {
        createEngine();
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        // Read only after onSurfaceCreated, where libGDX runs its set-up.
        return service.getLiveWallpaper();
    }

    /** Runs what libGDX runs on the GL thread; no scene exists before the first resize, so the call ends there. */
    private static int offsetCallsReachingListener(AndroidLiveWallpaper app) {
        // runnables is libGDX's queue of work posted for the GL thread; no GL thread runs here, so
        // the method runs the work itself on the test thread.
        Array<Runnable> runnables = ReflectionHelpers.getField(app, "runnables");
        int reached = 0;
        for (Runnable r : runnables) {
            try {
                r.run();
            } catch (NullPointerException e) {
                for (StackTraceElement s : e.getStackTrace()) {
                    if (s.getClassName().equals(WallpaperPreferenceListener.class.getName()) && s.getMethodName().equals("offsetChange")) {
                        reached++;
                        break;
                    }
                }
            }
        }
        // Clearing keeps the next drain from rerunning old work, so each count covers only what
        // was posted since the last drain.
        runnables.clear();
        return reached;
    }

    /** Job 5: engine set-up, defaults, the map copy, the listener registered and handed to libGDX with touch events on. */
    @Test
    public void setUpFillsDefaultsCopiesPrefsAndHandsListenerToLibgdx() throws Exception {
        start();
        start(); // first-launch and rate-dialog bookkeeping done: the next set-up commits nothing after its copy
        // Removing a key lets the next set-up show that it writes the default back; the scroll
        // flag shows that a new engine reads the file.
        prefs.edit().remove("star_count_pref").putBoolean("alternative_scroll_checkbox_pref", true).commit();
        createEngine();
        // The flag is already true after createEngine, before any surface exists.
        assertTrue(service.isAlternativeScrollEnabled());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        AndroidLiveWallpaper app = service.getLiveWallpaper();

        // The removed key has its default again in the file.
        assertTrue(prefs.contains("star_count_pref"));
        WallpaperPreferenceListener listener = (WallpaperPreferenceListener) app.getApplicationListener();
        // Map equality: the listener's copy holds exactly the file's entries, restored defaults
        // included.
        assertEquals(prefs.getAll(), listener.getPrefsMap());
        assertTrue(listener.getCallback() instanceof ControlsView);
        int flags = ReflectionHelpers.getField(engine, "mWindowFlags");
        // The not-touchable bit must be clear, or the engine would receive no touch events for the
        // controls and drag scrolling.
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service.onDestroy();
    }

    /** Job 6: a preference changed in the file while the wallpaper runs. */
    @Test
    public void changedPreferenceReachesListenerMapAndAlternativeScroll() throws Exception {
        WallpaperPreferenceListener listener = (WallpaperPreferenceListener) start().getApplicationListener();
        assertFalse(service.isAlternativeScrollEnabled());

        prefs.edit().putInt("car_count_pref", 9).putBoolean("alternative_scroll_checkbox_pref", true).commit();
        // Both effects are visible straight after commit with no looper idled, so the change
        // listeners run within the commit.
        assertEquals(9, listener.getPrefsMap().get("car_count_pref"));
        assertTrue(service.isAlternativeScrollEnabled());
    }

    /** Job 9: launcher offsets reach the listener; with alternative scroll only drags do. */
    @Test
    public void launcherOffsetsOrDragsWithAlternativeScrollReachListener() throws Exception {
        AndroidLiveWallpaper app = start();
        // Resizing to 1080x1920 builds the scene; the drain that follows discards the set-up's
        // queued work so it is not counted.
        engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGB_565, 1080, 1920);
        offsetCallsReachingListener(app);
        // Both events are reused in the two phases; obtain takes down time, event time, action, x,
        // y and meta state.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 800, 500, 0);
        MotionEvent drag = MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 260, 500, 0); // half the width: offset 0.5

        engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 540, 0);
        engine.onTouchEvent(down);
        engine.onTouchEvent(drag);
        // With alternative scroll off, the launcher offset reaches the listener and the drag does
        // not, giving exactly one call.
        assertEquals(1, offsetCallsReachingListener(app));

        // Turned on through the file while the engine runs; no new engine is made.
        prefs.edit().putBoolean("alternative_scroll_checkbox_pref", true).commit();
        engine.onOffsetsChanged(0.75f, 0, 0.25f, 0, 810, 0);
        // Launcher offsets are now ignored: none reaches the listener.
        assertEquals(0, offsetCallsReachingListener(app));
        engine.onTouchEvent(down);
        engine.onTouchEvent(drag);
        // The drag alone now gives the single call.
        assertEquals(1, offsetCallsReachingListener(app));
    }

    /** Job 12: the renderer's callback, called on the GL thread, shows a Toast on the main thread. */
    @Test
    public void surfaceFailureReportIsToastedOnMainThread() throws Exception {
        WallpaperPreferenceListener listener = (WallpaperPreferenceListener) start().getApplicationListener();
        // A plain thread stands in for the GL thread; join makes sure showMessage has returned
        // before anything is checked.
        Thread glThread = new Thread(() -> listener.getCallback().showMessage("Error", "No GL surface", false));
        glThread.start();
        glThread.join();
        // No Toast yet: showMessage only posts the work to the main looper.
        assertNull(ShadowToast.getTextOfLatestToast());

        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Idling the main looper runs the posted Toast, whose text joins title and message with a
        // newline.
        assertEquals("Error\nNo GL surface", ShadowToast.getTextOfLatestToast());
    }

    /** Job 13: first-run bookkeeping over three set-ups. */
    @Test
    public void firstLaunchTimeIsWrittenOnceAndRateDialogStartsOnceOnTheNextSetUp() throws Exception {
        long before = System.currentTimeMillis();
        start();
        long first = prefs.getLong("lvtime_pref", 0);
        // lvtime_pref holds the first launch's wall-clock time in ms, so it lies between the two
        // clock reads.
        assertTrue(first >= before && first <= System.currentTimeMillis());
        // No rate dialog on the very first set-up.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Moving the stored time back 1 s shows that the next set-up leaves an existing value
        // alone instead of rewriting it.
        prefs.edit().putLong("lvtime_pref", first - 1000).commit();
        start();
        assertEquals(first - 1000, prefs.getLong("lvtime_pref", 0));
        Intent rate = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CCFreeRateAppDialogActivity.class.getName(), rate.getComponent().getClassName());
        // The dialog is started from the application context, which has no activity task of its
        // own, so Android requires FLAG_ACTIVITY_NEW_TASK.
        assertTrue((rate.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        start();
        // A third set-up starts nothing, so the dialog appears only once.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Job 13: the 2-h trial and an unlicensed launch. */
    @Test
    public void trialExpiresAfterTwoHoursAndUnlicensedLaunchClearsLicence() throws Exception {
        start();
        long now = System.currentTimeMillis();
        // 7140000 ms is 1 h 59 min ago and 7260000 ms is 2 h 1 min ago, so the limit lies between
        // the two.
        prefs.edit().putLong("lvtime_pref", now - 7140000).commit();
        assertFalse(service.isTrialExpired(prefs));
        prefs.edit().putLong("lvtime_pref", now - 7260000).commit();
        assertTrue(service.isTrialExpired(prefs));
        // A clock set back before the first launch does not expire the trial.
        prefs.edit().putLong("lvtime_pref", now + 10800000).commit();
        assertFalse(service.isTrialExpired(prefs));

        // Both flags are made true first, so the false results show that onNonLicensedLaunch wrote
        // them; the reads default to true, so a missing key would fail the checks.
        prefs.edit().putBoolean(BaseWallpaperService.flagPrefKey, true).putBoolean("licensed_version_pref", true).commit();
        service.onNonLicensedLaunch(prefs);
        assertFalse(prefs.getBoolean(BaseWallpaperService.flagPrefKey, true));
        assertFalse(prefs.getBoolean("licensed_version_pref", true));
    }
}
