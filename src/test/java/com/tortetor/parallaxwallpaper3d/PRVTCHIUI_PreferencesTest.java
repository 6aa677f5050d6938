/*
 * Saves a background and object pick, then opens the settings screen. Each image list must show
 * the pick as a one-based summary and a matching icon, refuse an out-of-range value and check the
 * saved row in its dialog. A row click must save that index, set
 * PRVTCHIUI_Main.bPreferencesChanged and close the screen. A final frame checks that the wallpaper
 * loads the new pair.
 */
package com.tortetor.parallaxwallpaper3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;

import com.tortetor.parallaxwallpaper3d.loaders.PRVTCHIUI_GraphicLoader;
import com.tortetor.parallaxwallpaper3d.template.PRVTCHIUI_Main;
import com.tortetor.parallaxwallpaper3d.workers.PRVTCHIUI_Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings screen's image lists show the saved pick and save a new one. */
@RunWith(RobolectricTestRunner.class)
public class PRVTCHIUI_PreferencesTest {

    @Test
    public void listsShowTheSavedPickAndSaveANewOne() {
        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // Written before start, so both the wallpaper and the settings screen begin from
        // background 2 and object 1.
        saved.edit().putString("imageList", "2").putString("imageListObj", "1").commit();
        PRVTCHIUI_Device.start(1080, 1920);
        PRVTCHIUI_Device.frame();

        PRVTCHIUI_Preferences screen = Robolectric.buildActivity(PRVTCHIUI_Preferences.class).setup().get();
        PRVTCHIUI_ImageListPreference backgrounds = (PRVTCHIUI_ImageListPreference) screen.findPreference("imageList");
        PRVTCHIUI_ImageListPreference objects = (PRVTCHIUI_ImageListPreference) screen.findPreference("imageListObj");
        // Summaries count from one, so index 2 reads "Background 3" and index 1 reads "Object 2",
        // while icon names keep the zero-based index.
        assertEquals("Background 3", backgrounds.getSummary());
        assertEquals(icon(screen, "ic_back_2"), shadowOf(backgrounds.getIcon()).getCreatedFromResId());
        assertEquals("Object 2", objects.getSummary());
        assertEquals(icon(screen, "ic_anim_1"), shadowOf(objects.getIcon()).getCreatedFromResId());

        // Refused: nothing saved, the screen stays open.
        assertFalse(backgrounds.getOnPreferenceChangeListener().onPreferenceChange(backgrounds, "10"));
        assertEquals("2", saved.getString("imageList", null));
        assertFalse(screen.isFinishing());

        backgrounds.performClick(screen.getPreferenceScreen());
        ListView rows = ((AlertDialog) backgrounds.getDialog()).getListView();
        // Six rows, indices 0 to 5; only the saved row 2 is checked.
        for (int i = 0; i < 6; i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            Drawable image = ((ImageView) row.findViewById(R.id.image)).getDrawable();
            assertEquals(icon(screen, "ic_back_" + i), shadowOf(image).getCreatedFromResId());
            assertEquals(i == 2, ((CheckedTextView) row.findViewById(R.id.check)).isChecked());
        }
        // Cleared first, so the assertion below proves that the pick itself set the flag.
        PRVTCHIUI_Main.bPreferencesChanged = false;
        pick(backgrounds, 3);
        assertEquals("3", saved.getString("imageList", null));
        assertTrue(PRVTCHIUI_Main.bPreferencesChanged);
        // The object list is then opened on this same, finishing screen.
        assertTrue(screen.isFinishing());
        objects.performClick(screen.getPreferenceScreen());
        pick(objects, 4);
        assertEquals("4", saved.getString("imageListObj", null));

        // One frame after both picks, the wallpaper has loaded background 3 and object 4.
        PRVTCHIUI_Device.frame();
        assertEquals("gfx/background_3.jpg", PRVTCHIUI_GraphicLoader.assetManager.getAssetFileName(PRVTCHIUI_Executor.tBackground));
        assertEquals("gfx/anim_4.png", PRVTCHIUI_GraphicLoader.assetManager.getAssetFileName(PRVTCHIUI_Executor.tObj));
    }

    /** Picks a row of the list's open dialog. */
    private static void pick(PRVTCHIUI_ImageListPreference list, int row) {
        ((AlertDialog) list.getDialog()).getListView().performItemClick(null, row, row);
        // The list posts its dismiss on the dialog's window, which is never laid out here.
        list.getDialog().dismiss();
        // Runs whatever the click and the dismiss left queued on the main looper, so the checks
        // after pick see their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks up a drawable id by name; 0 means there is no such drawable and fails the test at
     * once.
     */
    private static int icon(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        assertTrue(id != 0);
        return id;
    }
}
