/*
 * Launch screen with a button that opens the system live wallpaper picker for
 * PRVTCHIUI_AndroidLauncher and a "more" button that opens a popup menu. The popup's rows share
 * the app, open the rating page, open PRVTCHIUI_PrivacyPolicy or open a page of more apps, all
 * routed through onClick; each closes the popup afterwards. Button and icon sizes are scaled from
 * a 1080×1920 layout to the actual screen. A successful CropImage result is stored in the static
 * uri.
 */
package com.tortetor.parallaxwallpaper3d;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.theartofdev.edmodo.cropper.CropImage;

public class PRVTCHIUI_PreviewActivity extends Activity implements android.view.View.OnClickListener {
    /**
     * Set only in onActivityResult from a successful CropImage result.
     */
    public static Uri uri;
    Button btnSetLWP;

    LinearLayout llSetting1, llRate1, llPrivacy1, llMore1;
    Button more1;
    PopupWindow pwindow;
    LinearLayout pop;

    String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private String sToast;
    Intent intent;

    /**
     * Builds a fresh PopupWindow on every click, ending with a transparent background, and anchors
     * it below the clicked view.
     */
    View.OnClickListener OnClickMore = new View.OnClickListener() {
        public void onClick(View view) {
            pwindow = new PopupWindow(PRVTCHIUI_PreviewActivity.this);
            pwindow.setBackgroundDrawable(new BitmapDrawable());

            Drawable dImg = getResources().getDrawable(
                    R.drawable.trans_bg);

            pwindow.setBackgroundDrawable(dImg);
            pwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            View layout_pop = getLayoutInflater().inflate(
                    R.layout.prvtchiu_pop_window, null);
            pwindow.setContentView(layout_pop);
            LinearLayout llSetting = layout_pop
                    .findViewById(R.id.llSetting);
            LinearLayout llRate = layout_pop
                    .findViewById(R.id.llRate);
            LinearLayout llPrivacy = layout_pop
                    .findViewById(R.id.llPrivacy);
            LinearLayout llMore = layout_pop
                    .findViewById(R.id.llMore);
            ImageView textView1 = layout_pop
                    .findViewById(R.id.textView1);

            ImageView textView2 = layout_pop
                    .findViewById(R.id.textView2);

            ImageView textView3 = layout_pop
                    .findViewById(R.id.textView3);

            ImageView textView4 = layout_pop
                    .findViewById(R.id.textView4);

            LinearLayout main = layout_pop
                    .findViewById(R.id.main);

            // Icon size scales the 61×66 px reference from a 1080×1920 screen using truncating
            // integer division; on 720×1280 the result is 720*61/1080 = 40 by 1280*66/1920 = 44.
            LinearLayout.LayoutParams llParams1 = new LinearLayout.LayoutParams(
                    getResources().getDisplayMetrics().widthPixels * 61 / 1080,
                    getResources().getDisplayMetrics().heightPixels * 66 / 1920);
            // This margin is a raw pixel value and is not scaled with the screen.
            llParams1.leftMargin = 40;

            textView1.setLayoutParams(llParams1);
            textView2.setLayoutParams(llParams1);
            textView4.setLayoutParams(llParams1);
            textView3.setLayoutParams(llParams1);

            llSetting.setOnClickListener(PRVTCHIUI_PreviewActivity.this);
            llRate.setOnClickListener(PRVTCHIUI_PreviewActivity.this);
            llPrivacy.setOnClickListener(PRVTCHIUI_PreviewActivity.this);
            llMore.setOnClickListener(PRVTCHIUI_PreviewActivity.this);
            // With a background set, touches outside the popup close it.
            pwindow.setOutsideTouchable(true);
            pwindow.setWindowLayoutMode(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            pwindow.showAsDropDown(view, 0, 0);
            // A touch on the popup's main layout closes it. Returning false leaves the event
            // unconsumed, so the row click listeners can still fire.
            main.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    pwindow.dismiss();
                    return false;
                }
            });
        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fullscreen flag is set before setContentView so the layout is first drawn without
        // the status bar.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.prvtchiu_menu);
        sToast = getString(R.string.prvtchiu_choose_wallpaper);

        btnSetLWP = findViewById(R.id.btnSetLWP);
        more1 = findViewById(R.id.more);
        more1.setOnClickListener(OnClickMore);

        btnSetLWP.setOnClickListener(this);

        // Requests storage write access with request code 1 when it is not granted.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        }

        popuplayout();

    }

    /**
     * Returns true below API 23, where permissions are granted at install, and also when the
     * context or permission array is null. Otherwise it returns false at the first permission not
     * granted.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSetLWP: {
                try {
                    // Asks the picker to preview this app's wallpaper service by its class name
                    // directly. If no activity handles that action, ActivityNotFoundException
                    // falls through to the general chooser.
                    ComponentName componentName = new ComponentName(getPackageName(), "com.tortetor.parallaxwallpaper3d.PRVTCHIUI_AndroidLauncher");
                    intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName);
                    startActivityForResult(intent, 1);
                } catch (ActivityNotFoundException e) {
                    // The chooser lists every live wallpaper, so a long toast tells the user to
                    // pick this one. If that also fails, a short toast reports it.
                    try {
                        intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                        startActivityForResult(intent, 1);
                        Toast.makeText(PRVTCHIUI_PreviewActivity.this,
                                sToast, Toast.LENGTH_LONG).show();
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(PRVTCHIUI_PreviewActivity.this, "Could not set wallpaper", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }

            // The llSetting row shares a store link built from the app name and package name.
            case R.id.llSetting:

                // share a download link for this app
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");

                shareIntent.putExtra(
                        android.content.Intent.EXTRA_TEXT,
                        "Try this awesome application "
                                + getResources().getString(R.string.app_name)
                                + " .click"
                                + " the link to download now "
                                + "http://play.google.com/store/apps/details?id="
                                + getPackageName());

                startActivity(
                        Intent.createChooser(shareIntent, "Share using"));
                // pwindow is only set by OnClickMore, and these rows exist only inside that popup,
                // so it is never null here.
                pwindow.dismiss();
                break;
            case R.id.llRate:

                // open the rating page of this app
                Intent intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(getResources().getString(R.string.rateus)
                                + getPackageName()));

                startActivity(intent);
                pwindow.dismiss();
                break;
            case R.id.llPrivacy:

                startActivity(new Intent(this, PRVTCHIUI_PrivacyPolicy.class));

                pwindow.dismiss();
                break;
            case R.id.llMore:

                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(getResources().getString(R.string.moreapp))));
                pwindow.dismiss();
                break;

        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only CropImage results are handled; results for request code 1 from the wallpaper picker
        // are ignored. On RESULT_OK the cropped image's uri is kept in the static field and
        // logged.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(intent);
            if (resultCode == RESULT_OK) {

                uri = result.getUri();
                Log.e("URI", String.valueOf(uri));
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }


        }
    }

    /**
     * Needs more1 and btnSetLWP from onCreate. On 1080×1920 the more button is 64×64 and the set
     * button 226×226; on 720×1280 integer division gives 42×42 and 150×150.
     */
    void popuplayout() {
        LinearLayout.LayoutParams btnparams = new LinearLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 64 / 1080,
                getResources().getDisplayMetrics().heightPixels * 64 / 1920);
        btnparams.gravity = Gravity.RIGHT;

        more1.setLayoutParams(btnparams);


        LinearLayout.LayoutParams play = new LinearLayout.LayoutParams(
                getResources().getDisplayMetrics().widthPixels * 226 / 1080,
                getResources().getDisplayMetrics().heightPixels * 226 / 1920);

        btnSetLWP.setLayoutParams(play);

    }
}
