/*
 * Runs a tilting, scrolling wallpaper scene. It reads user preferences, loads the chosen
 * background and object textures, cuts the background into eight mirrored edge pieces, and places
 * sprites and the camera from accelerometer and scroll input. getActualDeviceOrientation fills the
 * raw tilt axes, and getGravity smooths them into the shared fGravity array. setSprite,
 * setObjectSprite and setRotateCamera then read that array. getCurrentTime can store new random
 * scene picks and raise PRVTCHIUI_Main.bPreferencesChanged, which the next checkSettings call
 * consumes by running caseLoad. Most layout state is static, so it is shared with the renderer and
 * with every instance.
 */
package com.tortetor.parallaxwallpaper3d.workers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.tortetor.parallaxwallpaper3d.loaders.PRVTCHIUI_GraphicLoader;
import com.tortetor.parallaxwallpaper3d.template.PRVTCHIUI_Main;

import java.util.Calendar;

public class PRVTCHIUI_Executor {

    Boolean bClouds;
    Boolean bBird;
    Boolean bBalloons;
    Boolean bEagle;
    Boolean bYacht_0;
    Boolean bYacht_1;
    Boolean bOnOffAutoTime;

    Boolean bDoubleTap;

    public static Texture tBackground, tObj;
    public static Sprite sBackground, sObj;
    /**
     * Both arrays have eight slots, one per mirrored piece built by getTextureMirror, which writes
     * each piece's scaled width and height into them.
     */
    public static float[] fBackround_sX = new float[8], fBackround_sY = new float[8];

    /**
     * Weight kept from the previous smoothed tilt in getGravity; the new reading gets the
     * remaining 0.1.
     */
    final float fAlpha = 0.9f;
    public static float fCameraShift = 3f, fShiftScroll = 256f;
    public static float[] fGravity = new float[3]; // Low-pass filtered value of sensor
    public static int iBackCount = 5, iObjCount = 4, iCloudsSpeed, i3DSpeed, iXScrollSpeed = 32, iOrientationFactor = 2;
    /**
     * iX is the camera x that is currently applied, and iXnew is the target it scrolls toward;
     * iXold records the target once iX has reached it.
     */
    int iX = 512, iXold = 512, iXnew = 512;

    public static long lCurrentHour = 0, lNewHour = 0, lTimeChange = 30;

    Boolean bSetCustomScrolling;
    String sScrollSpeed, sTimeChange;

    String sCurrentCase, sCurrentCaseObj, sPreviousCase, sPreviousCaseObj;
    public static String sCurrentImageSelected = "", sPreviousImageSelected = "";

    boolean bPortrait = true;

    public boolean bMusic;

    /**
     * Re-reads every setting on each call, but reloads textures only when the shared change flag
     * is set, and clears the flag afterwards so the reload happens once per change.
     */
    public void checkSettings(){
        bClouds = PRVTCHIUI_Renderer.preferences.getBoolean("cbClouds", true);
        iCloudsSpeed = PRVTCHIUI_Renderer.preferences.getInteger("sbCloudsSpeed", 8);

        bOnOffAutoTime = PRVTCHIUI_Renderer.preferences.getBoolean("cbOnOffAutoTime", false);

        bSetCustomScrolling = PRVTCHIUI_Renderer.preferences.getBoolean("cbSetCustomScrolling", true);
        sScrollSpeed = PRVTCHIUI_Renderer.preferences.getString("imageListScrollSpeed", "1");
        sTimeChange = PRVTCHIUI_Renderer.preferences.getString("imageListTime", "0");

        // The double-tap flag and the 3D speed mirror the clouds checkbox and the clouds speed
        // slider rather than having keys of their own.
        bDoubleTap = bClouds;
        i3DSpeed = iCloudsSpeed;

        sCurrentCase = PRVTCHIUI_Renderer.preferences.getString("imageList", "0");
        sCurrentCaseObj = PRVTCHIUI_Renderer.preferences.getString("imageListObj", "0");

        if(PRVTCHIUI_Main.bPreferencesChanged){
            caseLoad();
            PRVTCHIUI_Main.bPreferencesChanged = false;
        }
    }

    /**
     * Loads synchronously, because finishLoading blocks until both textures are ready before any
     * get call.
     */
    public void caseLoad(){
        PRVTCHIUI_GraphicLoader.assetManager.load("gfx/background_" + sCurrentCase + ".jpg", Texture.class);
        PRVTCHIUI_GraphicLoader.assetManager.load("gfx/anim_" + sCurrentCaseObj + ".png", Texture.class);
        PRVTCHIUI_GraphicLoader.assetManager.finishLoading();

        // On the first load sPreviousCase is null, so nothing is unloaded; when the same id is
        // picked again, the equals check keeps the texture that is still in use from being
        // unloaded.
        if (sPreviousCase != null && !sCurrentCase.equals(sPreviousCase)) {
            if(PRVTCHIUI_GraphicLoader.assetManager.isLoaded("gfx/background_" + sPreviousCase + ".jpg")) PRVTCHIUI_GraphicLoader.assetManager.unload("gfx/background_" + sPreviousCase + ".jpg");
        }

        if (sPreviousCaseObj != null && !sCurrentCaseObj.equals(sPreviousCaseObj)) {
            if(PRVTCHIUI_GraphicLoader.assetManager.isLoaded("gfx/anim_" + sPreviousCaseObj + ".png")) PRVTCHIUI_GraphicLoader.assetManager.unload("gfx/anim_" + sPreviousCaseObj + ".png");
        }

        tBackground = PRVTCHIUI_GraphicLoader.assetManager.get("gfx/background_" + sCurrentCase + ".jpg");
        sBackground = new Sprite(tBackground);

        tObj = PRVTCHIUI_GraphicLoader.assetManager.get("gfx/anim_" + sCurrentCaseObj + ".png");
        sObj = new Sprite(tObj);

		// The background is mirrored against an 800 by 540 target, taking 400-pixel-wide side
		// strips and 576-pixel-tall top and bottom strips.
		sBackgroundRegions = getTextureMirror(tBackground, fBackround_sX, fBackround_sY, 800f, 540f, 400, 576);

        // Recording the ids only after the new sprites exist lets the next call unload exactly
        // these files.
        sPreviousCase = sCurrentCase;
        sPreviousCaseObj = sCurrentCaseObj;
    }

    public static Sprite[] sBackgroundRegions;

    /**
     * Cuts the texture into edge pieces: 0 and 1 are the left and right strips, 2 and 3 the top
     * and bottom strips (TextureRegion y starts at the top), and 4 to 7 the corners. Each piece is
     * flipped so it mirrors the image outward. Sizes are scaled into target units; for example,
     * with a 1600x1080 texture and an 800x540 target, the ratio is 2, so piece 0 (400x1080) gets
     * sizeX 200 and sizeY 540.
     */
    public Sprite[] getTextureMirror(Texture texture, float[] sizeX, float[] sizeY, float width, float height, int halfWidth, int halfHeight) {
        float xRatio = texture.getWidth() / width;
        float yRatio = texture.getHeight() / height;

        int texWidth = texture.getWidth();
        int texHeight = texture.getHeight();

        Sprite[] sprites = new Sprite[8];
        sprites[0] = new Sprite(new TextureRegion(texture, 0, 0, halfWidth, texHeight));

        int rightX = texWidth - halfWidth;
        sprites[1] = new Sprite(new TextureRegion(texture, rightX, 0, halfWidth, texHeight));

        sprites[2] = new Sprite(new TextureRegion(texture, 0, 0, texWidth, halfHeight));

        int bottomY = texHeight - halfHeight;
        sprites[3] = new Sprite(new TextureRegion(texture, 0, bottomY, texWidth, halfHeight));

        sprites[4] = new Sprite(new TextureRegion(texture, 0, 0, halfWidth, halfHeight));

        sprites[5] = new Sprite(new TextureRegion(texture, rightX, 0, halfWidth, halfHeight));

        sprites[6] = new Sprite(new TextureRegion(texture, 0, bottomY, halfWidth, halfHeight));

        sprites[7] = new Sprite(new TextureRegion(texture, rightX, bottomY, halfWidth, halfHeight));

        sprites[0].flip(true, false);
        sprites[1].flip(true, false);
        sprites[2].flip(false, true);
        sprites[3].flip(false, true);
        sprites[4].flip(true, true);
        sprites[5].flip(true, true);
        sprites[6].flip(true, true);
        sprites[7].flip(true, true);

        for (int i = 0; i < sprites.length; i++) {
            sizeX[i] = sprites[i].getWidth() / xRatio;
            sizeY[i] = sprites[i].getHeight() / yRatio;
        }

        return sprites;
    }

    /**
     * Surrounds a width by height rectangle placed at the offset: the side strips sit left and
     * right, the top strip and its corners 4 and 5 sit above (y grows upward), and the bottom
     * strip and corners 6 and 7 sit below. Every piece gets the same tilt shift.
     */
    public void setSpriteMirror(Sprite[] sprites, Texture texture, float[] sizeX, float[] sizeY, float width, float height, float offsetX, float offsetY, float difX, float difY) {
        float top = 0f + offsetY;
        setSprite(sprites[0], sizeX[0], sizeY[0], 0f - sizeX[0] + offsetX, top, difX, difY);
        setSprite(sprites[1], sizeX[1], sizeY[1], width + offsetX, top, difX, difY);

        float left = 0f + offsetX;
        float bottom = height + offsetY;
        setSprite(sprites[2], sizeX[2], sizeY[2], left, bottom, difX, difY);
        setSprite(sprites[4], sizeX[4], sizeY[4], 0f - sizeX[4] + offsetX, bottom, difX, difY);
        setSprite(sprites[5], sizeX[5], sizeY[5], width + offsetX, bottom, difX, difY);

        setSprite(sprites[3], sizeX[3], sizeY[3], left, 0f - sizeY[3] + offsetY, difX, difY);
        setSprite(sprites[6], sizeX[6], sizeY[6], 0f - sizeX[6] + offsetX, 0f - sizeY[6] + offsetY, difX, difY);
        setSprite(sprites[7], sizeX[7], sizeY[7], width + offsetX, 0f - sizeY[7] + offsetY, difX, difY);
    }

    public void setSprite(Sprite sprite, float sizeX, float sizeY, float x, float y, float difX, float difY) {
        // The clamp writes back into the shared array, so every later reader in the frame sees
        // tilt limited to ±10.
        if (fGravity[0] > 10) {
            fGravity[0] = 10;
        } else if (fGravity[0] < -10) {
            fGravity[0] = -10;
        }
        if (fGravity[1] > 10) {
            fGravity[1] = 10;
        } else if (fGravity[1] < -10) {
            fGravity[1] = -10;
        }

        // x and width are scaled by the orientation factor, so portrait doubles them. For example,
        // x=-200, difX=5, tilt 3 and factor 2 give 2*-200 + 15*2 = -370.
        sprite.setPosition(iOrientationFactor * x + (fGravity[0] * difX) * iOrientationFactor, y + fGravity[1] * difY);
        sprite.setSize(iOrientationFactor * sizeX, sizeY);
    }

    public void setObjectSprite(Sprite sprite, float sizeX, float sizeY, float x, float y, float difX, float difY) {
        if (fGravity[0] > 10) {fGravity[0] = 10;} else if (fGravity[0] < -10) {fGravity[0] = -10;}
        if (fGravity[1] > 10) {fGravity[1] = 10;} else if (fGravity[1] < -10) {fGravity[1] = -10;}

        // In landscape (factor 1) the object is nudged right by a third of its size. In portrait
        // it follows the scroll instead, by iX/8 in integer division, so iX 512 adds 64.
        if (iOrientationFactor != 2) {
            sprite.setPosition(
                iOrientationFactor * x + sizeX / 3 + (fGravity[0] * difX) * iOrientationFactor, 
                y + fGravity[1] * difY
            );
        } else {
            sprite.setPosition(
                iOrientationFactor * x + (fGravity[0] * difX) * iOrientationFactor + iX / 8, 
                y + fGravity[1] * difY
            );
        }
        // Width is factor*sizeX*factor/2: sizeX 640 becomes 1280 in portrait and 320 in landscape.
        sprite.setSize(iOrientationFactor * sizeX * iOrientationFactor / 2, sizeY);
    }

    /**
     * Exponential low-pass filter: starting at 0 with a steady reading of 10, the value goes 1,
     * then 1.9, and so on. It uses the axes from the latest getActualDeviceOrientation call.
     */
    public void getGravity() {
        fGravity[0] = fGravity[0] * fAlpha + (1 - fAlpha) * fXAxis;
        fGravity[1] = fGravity[1] * fAlpha + (1 - fAlpha) * fYAxis;
    }

    float fXAxis, fYAxis;

    public void getActualDeviceOrientation(){
        fXAxis = Gdx.input.getAccelerometerX();
        fYAxis = Gdx.input.getAccelerometerY();

        // Remaps the raw axes so x and y follow the screen for each rotation. Portrait puts the
        // camera at the scroll position with factor 2; landscape centres it on the viewport with
        // factor 1. Any other value keeps the raw axes and the previous factor.
        switch (Gdx.input.getRotation()) {
            case 0:
                bPortrait = true;
                PRVTCHIUI_Renderer.camera.position.set(PRVTCHIUI_Renderer.scrollPosition);
                iOrientationFactor = 2;
                break;
            case 90:
                bPortrait = false;
                fXAxis = -Gdx.input.getAccelerometerY();
                fYAxis = Gdx.input.getAccelerometerX();
                PRVTCHIUI_Renderer.camera.position.set(PRVTCHIUI_Renderer.camera.viewportWidth / 2, PRVTCHIUI_Renderer.camera.viewportHeight / 2, 1);
                iOrientationFactor = 1;
                break;
            case 180:
                bPortrait = true;
                fXAxis = -Gdx.input.getAccelerometerX();
                fYAxis = -Gdx.input.getAccelerometerY();
                PRVTCHIUI_Renderer.camera.position.set(PRVTCHIUI_Renderer.scrollPosition);
                iOrientationFactor = 2;
                break;
            case 270:
                bPortrait = false;
                fXAxis = Gdx.input.getAccelerometerY();
                fYAxis = -Gdx.input.getAccelerometerX();
                PRVTCHIUI_Renderer.camera.position.set(PRVTCHIUI_Renderer.camera.viewportWidth / 2, PRVTCHIUI_Renderer.camera.viewportHeight / 2, 1);
                iOrientationFactor = 1;
                break;
        }
    }

    public Calendar now;

    public void getCurrentTime() {
        // Maps the list choice to an interval; an unknown value falls back to 30.
        switch (sTimeChange) {
			case "0":
				lTimeChange = 0;
				break;
            case "1":
				lTimeChange = 1;
				break;
            case "2":
				lTimeChange = 10;
				break;
            case "3":
				lTimeChange = 30;
				break;
            case "4":
				lTimeChange = 60;
				break;
            case "5":
				lTimeChange = 120;
				break;
            default:
                lTimeChange = 30;
                break;
        }

        // Both sides are scaled by 60000, so lTimeChange is effectively in minutes
        long lCurrentHourMinute = System.currentTimeMillis() * 60 * 1000;

        // Choice "0" turns automatic scene swapping off.
        if (!sTimeChange.equals("0")) {
            lNewHour = lCurrentHourMinute;
            if (lNewHour >= lCurrentHour + lTimeChange * 36000 * 1000 * 100) {
                // Math.round(Math.random()*n) yields 0 to n inclusive, so with iBackCount 5 the id
                // is "0" to "5". The flag makes the next checkSettings load the pick.
                PRVTCHIUI_Renderer.preferences.putString("imageList", String.valueOf(Math.round(Math.random() * iBackCount)));
                PRVTCHIUI_Renderer.preferences.putString("imageListObj", String.valueOf(Math.round(Math.random() * iObjCount)));
                PRVTCHIUI_Renderer.preferences.flush();
                PRVTCHIUI_Main.bPreferencesChanged = true;
                lCurrentHour = lNewHour;
            }
        }
    }

    public void setObjectsSize() {
        // Each object id has its own size and offset; difX and difY are 0, so objects do not shift
        // with tilt. Ids without a case get a 384 square.
        switch (sCurrentCaseObj) {
            case "0":
                setObjectSprite(sObj, 640, 470, 0, -64, 0, 0);
                break;
            case "1":
                setObjectSprite(sObj, 640, 410, -74, -64, 0, 0);
                break;
            case "2":
                setObjectSprite(sObj, 410, 620, 0, -196, 0, 0);
                break;
            case "3":
                setObjectSprite(sObj, 620, 510, -128, -128, 0, 0);
                break;
            case "4":
                setObjectSprite(sObj, 640, 370, -128, -32, 0, 0);
                break;
            case "5":
                setObjectSprite(sObj, 512, 428, -128, -96, 0, 0);
                break;
            case "6":
                setObjectSprite(sObj, 620, 460, -128, -128, 0, 0);
                break;
            case "7":
                setObjectSprite(sObj, 450, 450, -32, -128, 0, 0);
                break;
            case "8":
                setObjectSprite(sObj, 512, 420, -128, -128, 0, 0);
                break;
            case "9":
                setObjectSprite(sObj, 460, 512, 32, -128, 0, 0);
                break;
            default:
                setObjectSprite(sObj, 384, 384, -64, -64, 0, 0);
                break;
        }
    }

    public void setCustomScrolling() {
		// An unknown speed value keeps the previous speed and shift.
		switch (sScrollSpeed) {
			case "0":
				iXScrollSpeed = 16;
				fShiftScroll = 128;
				break;
			case "1":
				iXScrollSpeed = 32;
				fShiftScroll = 256;
				break;
			case "2":		
				iXScrollSpeed = 64;
				fShiftScroll = 512;
				break;
		}
		// Clamps the target to [256, factor*512-256]: [256, 768] in portrait and exactly 256 in
		// landscape. The lower clamp runs last, so it wins if the bounds cross.
		if (iXnew >= iOrientationFactor * 512 - 256) {
			iXnew = iOrientationFactor * 512 - 256;
		}
		if (iXnew <= 256) {
			iXnew = 256;
		}

		// Steps iX toward iXnew by iXScrollSpeed per call and stops exactly at iXnew.
		if (iX < iXnew) {
			iX = iX + iXScrollSpeed;
			if (iX >= iXnew) {
				iX = iXnew;
			}
		} else if (iX > iXnew) {
			iX = iX - iXScrollSpeed;
			if (iX <= iXnew) {
				iX = iXnew;
			}
		} else if (iX == iXnew) {
			iXold = iXnew;
		}

		// Placing the camera one unit in front of z=256 and looking at the same x and y keeps the
		// view square-on at the scrolled x.
		PRVTCHIUI_Renderer.camera.position.set(iX, 256f, 257f);
		PRVTCHIUI_Renderer.camera.lookAt(iX, 256f, 256f);
	}

    /**
     * Camera.rotate takes degrees, so the turn per call is the smoothed tilt times the speed; y
     * tilt is negated for the X axis.
     */
    public void setRotateCamera(float fSpeedX, float fSpeedY) {
        PRVTCHIUI_Renderer.camera.rotate(Vector3.Y, fGravity[0] * fSpeedX);
        PRVTCHIUI_Renderer.camera.rotate(Vector3.X, -(fGravity[1] * fSpeedY));
    }
}
