package com.tortetor.parallaxwallpaper3d;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the app's privacy policy text, opened from the popup's privacy policy item.
 */
public class PRVTCHIUI_PrivacyPolicy extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prvtchiu_privacy_policy);
    }
}
