package com.tortetor.parallaxwallpaper3d;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.tortetor.parallaxwallpaper3d.template.PRVTCHIUI_Main;

/**
 * Live wallpaper service that runs the PRVTCHIUI_Main libGDX application as the wallpaper
 * renderer.
 */
public class PRVTCHIUI_AndroidLauncher extends AndroidLiveWallpaperService {

	@Override
	public void onCreateApplication() {
		super.onCreateApplication();

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.numSamples = 2;
		cfg.useAccelerometer = true;
		cfg.useCompass = false;

		initialize(new MyLiveWallpaperListener(), cfg);


	}

	/**
	 * Hands the home screen's page offset on to PRVTCHIUI_Main.xPixelOffset, which moves the
	 * camera while custom scrolling is off. Preview state and icon drops are not used.
	 */
	public static class MyLiveWallpaperListener extends PRVTCHIUI_Main implements AndroidWallpaperListener {
		@Override
		public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			PRVTCHIUI_Main.xPixelOffset = xPixelOffset;
		}

		@Override
		public void previewStateChange(boolean isPreview) {

		}

		@Override
		public void iconDropped(int x, int y) {

		}
	}


}
