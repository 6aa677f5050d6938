/*
 * Exercises the launcher activity through Robolectric: its full-screen window, buttons scaled from
 * a 1080x1920 design, the storage permission request, the three outcomes of the set-wallpaper
 * button, each item of the more popup and the crop result handler. One helper registers resolvers
 * for wallpaper intents. Another opens the popup, clicks one item and returns the intent it
 * started, so results are read from shadowOf(activity).getNextStartedActivity().
 */
package com.tortetor.parallaxwallpaper3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The launcher screen, set wallpaper, the more menu and the crop result. */
@RunWith(RobolectricTestRunner.class)
public class PRVTCHIUI_PreviewActivityTest {

    /**
     * Each call builds a fresh activity through create, start and resume, so a permission granted
     * in between affects only later launches.
     */
    private static PRVTCHIUI_PreviewActivity launch() {
        return Robolectric.buildActivity(PRVTCHIUI_PreviewActivity.class).setup().get();
    }

    @Test
    public void opensFullScreenWithSizedButtonsAndAsksForStorage() {
        PRVTCHIUI_PreviewActivity activity = launch();

        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // Sizes scale with the display from 226 design pixels of 1080 wide and 1920 high, with
        // integer division rounding down; a 540-wide display gives a width of 113.
        assertEquals(screen.widthPixels * 226 / 1080, activity.btnSetLWP.getLayoutParams().width);
        assertEquals(screen.heightPixels * 226 / 1920, activity.btnSetLWP.getLayoutParams().height);
        assertEquals(screen.widthPixels * 64 / 1080, activity.more1.getLayoutParams().width);
        assertEquals(screen.heightPixels * 64 / 1920, activity.more1.getLayoutParams().height);
        // Without the permission, launch asks for WRITE_EXTERNAL_STORAGE alone.
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once the permission is granted, a new launch asks for nothing.
        assertNull(shadowOf(launch()).getLastRequestedPermission());
    }

    @Test
    public void setWallpaperOpensThisWallpaperElseTheChooserElseToasts() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With checkActivities on, startActivity fails for intents that nothing resolves, so each
        // outcome below depends on which resolvers handle() has added.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        PRVTCHIUI_PreviewActivity activity = launch();

        // No resolver yet: no activity starts and the toast reports the failure.
        activity.btnSetLWP.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Could not set wallpaper", ShadowToast.getTextOfLatestToast());

        // With only the chooser resolvable, the click opens it and tells the user to choose the
        // wallpaper there.
        handle(activity, WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
        activity.btnSetLWP.performClick();
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(activity.getString(R.string.prvtchiu_choose_wallpaper), ShadowToast.getTextOfLatestToast());

        // Once the direct change action resolves too, it is started rather than the chooser,
        // naming PRVTCHIUI_AndroidLauncher as the wallpaper component.
        handle(activity, WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        activity.btnSetLWP.performClick();
        Intent change = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, change.getAction());
        assertEquals(new ComponentName(activity, PRVTCHIUI_AndroidLauncher.class),
                change.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    /**
     * Makes intents with this action resolve to a picker activity in the "android" package.
     */
    private static void handle(Activity activity, String action) {
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "android";
        picker.activityInfo.name = "WallpaperPicker";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(action), picker);
    }

    @Test
    public void moreMenuSharesRatesShowsPolicyAndMoreAppsClosingEachTime() {
        PRVTCHIUI_PreviewActivity activity = launch();
        // The rate link is the rateus string followed by the package name.
        String store = activity.getString(R.string.rateus) + activity.getPackageName();

        // Share goes through a chooser that wraps an ACTION_SEND whose text names the app and
        // links its store page.
        Intent chooser = pick(activity, R.id.llSetting);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.app_name)));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=" + activity.getPackageName()));

        assertEquals(Uri.parse(store), pick(activity, R.id.llRate).getData());

        // The privacy item starts PRVTCHIUI_PrivacyPolicy; launched with that intent, it shows the
        // policy string in the first child of its layout root.
        Intent privacy = pick(activity, R.id.llPrivacy);
        assertEquals(PRVTCHIUI_PrivacyPolicy.class.getName(), privacy.getComponent().getClassName());
        Activity policy = Robolectric.buildActivity(PRVTCHIUI_PrivacyPolicy.class, privacy).setup().get();
        ViewGroup content = policy.findViewById(android.R.id.content);
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(policy.getString(R.string.prvtchiu_privacy_policy), text.getText().toString());

        // More apps opens the moreapp string as an ACTION_VIEW link.
        Intent more = pick(activity, R.id.llMore);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.moreapp)), more.getData());
    }

    /**
     * Opens the popup from more1, clicks one item, checks that the click closed the popup and
     * returns the intent that item started; every item closes the popup, so each call opens it
     * again.
     */
    private static Intent pick(PRVTCHIUI_PreviewActivity activity, int item) {
        activity.more1.performClick();
        PopupWindow popup = activity.pwindow;
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(item).performClick();
        assertFalse(popup.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Only a result with the crop request code and RESULT_OK updates the static uri; an error
     * result, or another request code, leaves it as it was.
     */
    @Test
    public void cropResultKeepsTheCroppedUriOnlyOnSuccess() {
        PRVTCHIUI_PreviewActivity activity = launch();
        Uri cropped = Uri.parse("file:///cropped.png");

        // A successful crop stores the result intent's data uri.
        activity.onActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, Activity.RESULT_OK, new Intent().setData(cropped));
        assertEquals(cropped, PRVTCHIUI_PreviewActivity.uri);

        // The error extra travels with the crop library's error code, and the uri on this intent
        // must not be kept.
        Intent failed = new Intent().setData(Uri.parse("file:///failed.png")).putExtra("error", new Exception("crop failed"));
        activity.onActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, failed);
        // Request code 1 with RESULT_OK is not a crop result, so its uri is ignored as well.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picker")));
        assertEquals(cropped, PRVTCHIUI_PreviewActivity.uri);
    }
}
