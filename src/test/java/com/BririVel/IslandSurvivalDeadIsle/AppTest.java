/*
 * Robolectric checks that the app's packaged manifest and resources agree. The launch intent must
 * open the Unity player activity with the expected title, theme, icon and banner, and every
 * generated resource ID must resolve by name. The ad video layouts must inflate into one tree that
 * holds every declared view ID, and the Play Services metadata, analytics flags and file-paths XML
 * must carry the expected values. Each test reads only the shared context and Resources, so they
 * need no order.
 */
package com.BririVel.IslandSurvivalDeadIsle;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.Resources;
import android.view.*;
import com.unity3d.player.UnityPlayerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void launchesTheGame() throws Exception {
        var i = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        var game = Robolectric.buildActivity(UnityPlayerActivity.class, i).setup().get();
        assertEquals(res.getString(R.string.app_name), game.getTitle());
        var info = app.getPackageManager().getActivityInfo(i.getComponent(), 0);
        assertEquals(UnityPlayerActivity.class.getName(), info.name);
        assertEquals(R.style.UnityThemeSelector, info.getThemeResource());
        assertEquals(R.drawable.app_icon, info.applicationInfo.icon);
        assertEquals(R.drawable.app_banner, info.applicationInfo.banner);
    }

    @Test
    public void everyResourceOfRResolves() throws Exception {
        for (var type : R.class.getClasses()) {
            for (var f : type.getFields()) {
                var name = app.getPackageName() + ":" + type.getSimpleName() + "/" + f.getName();
                // The full name is also the failure message; with null type and package,
                // getIdentifier parses "package:type/entry" itself.
                assertEquals(name, f.getInt(null), res.getIdentifier(name, null, null));
            }
        }
    }

    @Test
    public void showsTheAdVideoScreens() throws Exception {
        var inflater = LayoutInflater.from(app);
        var play = (ViewGroup) inflater.inflate(R.layout.unityads_view_video_play, null);
        // A non-null root attaches the audio toggle inside that container, while the other two
        // layouts are added by hand.
        inflater.inflate(R.layout.unityads_button_audio_toggle, play.findViewById(R.id.unityAdsAudioToggleView));
        play.addView(inflater.inflate(R.layout.unityads_button_pause, null));
        play.addView(inflater.inflate(R.layout.unityads_view_video_paused, null));
        assertTrue(play.findViewById(R.id.unityAdsVideoView) instanceof android.widget.VideoView);
        // A view ID declared in any layout that is not inflated above makes this loop fail.
        for (var f : R.id.class.getFields()) {
            assertNotNull(play.findViewById(f.getInt(null)));
        }
    }

    @Test
    public void handsPlayServicesTheirSettings() throws Exception {
        // 128 is PackageManager.GET_META_DATA; without it metaData is null.
        var meta = app.getPackageManager().getApplicationInfo(app.getPackageName(), 128).metaData;
        assertEquals(res.getInteger(R.integer.google_play_services_version), meta.get("com.google.android.gms.version"));
        assertEquals(res.getString(R.string.app_id), meta.get("com.google.android.gms.games.APP_ID"));
    }

    @Test
    public void readsAnalyticsSettingsAndFilePaths() throws Exception {
        assertTrue(res.getBoolean(R.bool.ga_autoActivityTracking) && res.getBoolean(R.bool.ga_reportUncaughtExceptions));
        var paths = res.getXml(R.xml.file_paths);
        // This walks to the root start tag, then its first child, then that child's first child,
        // which must be named files.
        paths.next();
        paths.nextTag();
        paths.nextTag();
        assertEquals("files", paths.getAttributeValue(null, "name"));
        paths.nextTag();
        // After that element closes, the parent must close next, so the parent holds exactly one
        // element.
        assertEquals(paths.END_TAG, paths.nextTag());
    }
}
