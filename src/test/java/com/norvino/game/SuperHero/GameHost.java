/*
 * Drives one GameActivity under Robolectric for the tests: building a GameHost launches the
 * activity, and its methods then move the looper's clock, send taps and keys, and read the scene
 * graph back. Key presses and dialog actions idle the looper afterwards so the work they post
 * runs, while a tap leaves that to the caller. Queries walk the engine's current scene and the
 * camera's HUD, both taken from the ResourceManager singleton. Reflection helpers reach private
 * fields of game objects, and run() strings these actions into a scripted session that prints the
 * screen after every step.
 */
package com.norvino.game.SuperHero;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.fenrirex.game.SuperHero.R;
import com.norvino.game.SuperHero.gamescene.Parts;
import com.norvino.game.SuperHero.manager.ResourceManager;
import com.norvino.game.SuperHero.scene.GameScene;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part of running GameActivity under Robolectric: it builds the activity, lets the
 * engine's frames run, taps, presses back, answers the dialog, pauses and resumes, and tells what
 * the screen holds. Taps are in camera coordinates (480 x 800).
 */
public class GameHost {
	/**
	 * setup() takes the activity through create, start, resume and visible, so each new GameHost
	 * launches a fresh activity as it is constructed.
	 */
	public final ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
	public final GameActivity activity = controller.get();

	public void advance(double pSeconds) {
		// Moves the looper's clock forward and runs every task that falls due on the way; the
		// seconds are rounded to whole milliseconds, so 7.5 becomes 7500 and 0.0004 becomes 0.
		ShadowLooper.idleMainLooper(Math.round(pSeconds * 1000), java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	public void tap(float pX, float pY) {
		View view = activity.findViewById(R.id.SurfaceViewId);
		// Scales camera coordinates to the view's pixel size: on a 960 x 1600 view, tap(240, 600)
		// lands at (480, 1200).
		float x = pX * view.getWidth() / 480f, y = pY * view.getHeight() / 800f;
		long now = SystemClock.uptimeMillis();
		// Down and up share one timestamp and meta state 0; unlike the key and dialog actions, a
		// tap does not idle the looper, so callers advance the clock afterwards.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		}
	}

	public void back() {
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			activity.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
		}
		// Runs the tasks already due without moving the clock, so what the key posts is handled
		// before the caller looks.
		ShadowLooper.idleMainLooper();
	}

	public AlertDialog dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog may be one dismissed earlier, so only a showing one counts; the dialog
		// actions below use this result directly and throw NullPointerException when none is open.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	public void dialogOk() {
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	public void dialogBack() {
		AlertDialog dialog = dialog();
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			// The back key goes to the dialog's own window, not to the activity.
			dialog.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
		}
		ShadowLooper.idleMainLooper();
	}

	/** A tap above and left of the dialog, outside it. */
	public void dialogTapOutside() {
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// (-100, -100) is in the dialog window's own coordinates, so it lies outside the
			// window's bounds.
			dialog().onTouchEvent(MotionEvent.obtain(now, now, action, -100, -100, 0));
		}
		ShadowLooper.idleMainLooper();
	}

	public Scene scene() {
		return ResourceManager.getInstance().engine.getScene();
	}

	/** The visible texts and sprites, child scenes' and the HUD's included, in drawing order. */
	public List<Entity> visible() {
		List<Entity> out = new ArrayList<Entity>();
		// The scene comes first and the HUD second, so HUD entries end the list, as they are drawn
		// over the scene.
		collect(scene(), out);
		collect(ResourceManager.getInstance().camera.getHUD(), out);
		return out;
	}

	private static void collect(Entity pEntity, List<Entity> pOut) {
		// An invisible entity prunes its whole subtree, child scene included; the null check also
		// ends the walk for a scene with no child scene.
		if (pEntity == null || !pEntity.isVisible()) {
			return;
		}
		if (pEntity instanceof Text || pEntity instanceof Sprite) {
			pOut.add(pEntity);
		}
		// Children are listed before the child scene, which is drawn over its parent.
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			collect((Entity) pEntity.getChildByIndex(i), pOut);
		}
		if (pEntity instanceof Scene) {
			collect(((Scene) pEntity).getChildScene(), pOut);
		}
	}

	public float[] centerOf(String pText) {
		for (Entity entity : visible()) {
			// The match is exact on the whole string, and the first match in drawing order wins.
			if (entity instanceof Text && ((Text) entity).getText().toString().equals(pText)) {
				return entity.getSceneCenterCoordinates();
			}
		}
		// On failure the whole screen is listed, so the test log shows what was there instead.
		throw new AssertionError("No text \"" + pText + "\" on\n" + screen());
	}

	public void tapText(String pText) {
		float[] center = centerOf(pText);
		// The centre is in scene coordinates while tap takes camera ones; the two agree while the
		// camera is neither scrolled nor zoomed.
		tap(center[0], center[1]);
	}

	/** The current scene, then each visible text and sprite with its centre, then an open dialog. */
	public String screen() {
		StringBuilder out = new StringBuilder("scene: " + scene().getClass().getSimpleName() + "\n");
		for (Entity entity : visible()) {
			float[] center = entity.getSceneCenterCoordinates();
			// visible() yields only Text and Sprite, so the cast holds; a sprite is named by its
			// texture region's string form, which the tests match by image path.
			out.append(entity instanceof Text ? "  text \"" + ((Text) entity).getText() + '"'
					: "  sprite " + ((Sprite) entity).getTextureRegion());
			// Locale.ROOT keeps the output the same under any default locale, and %.0f rounds, so
			// a centre at 69.6 prints as 70.
			out.append(String.format(Locale.ROOT, " at (%.0f, %.0f)\n", center[0], center[1]));
		}
		if (dialog() != null) {
			out.append("dialog: ").append(shadowOf(dialog()).getTitle()).append('\n');
		}
		return out.toString();
	}

	/** From launch through the splash to the first frames of a game. */
	public GameScene play() {
		// Seven and a half seconds carry past the splash to the menu; the last 0.2 s let the
		// frames that switch to the game run, and the cast throws ClassCastException if the switch
		// has not happened yet.
		advance(7.5);
		tapText("Play");
		advance(0.2);
		return (GameScene) scene();
	}

	/** Hands the game a target of the given kind at the player's place, as Parts hands in its spawns. */
	public Sprite handTarget(String pKind) {
		// Every kind uses the same obstacle image at (48, 600); only the user data tells the game
		// which kind it is.
		Sprite target = new Sprite(48, 600, ResourceManager.getInstance().obstacleLeftRegion, null);
		target.setUserData(pKind);
		scene().attachChild(target);
		// Listing the sprite among Parts' collision objects is what lets the game's collision
		// checks find it; the reflection needs the current scene to declare gameSceneParts, so
		// this works only during a game.
		GameHost.<Parts>field(scene(), "gameSceneParts").getAllCollisionCheckObjects().add(target);
		return target;
	}

	public static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE; the tests preset and read the stored options and scores through
		// this file.
		return RuntimeEnvironment.getApplication().getSharedPreferences("GAME_SUPER_HERO", 0);
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object pObject, String pName) {
		// getDeclaredField finds only fields declared on the runtime class itself, not inherited
		// ones; a missing name or a refused access becomes an AssertionError, and a wrong T fails
		// with ClassCastException at the caller's assignment.
		try {
			Field field = pObject.getClass().getDeclaredField(pName);
			field.setAccessible(true);
			return (T) field.get(pObject);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static void setField(Object pObject, String pName, Object pValue) {
		try {
			Field field = pObject.getClass().getDeclaredField(pName);
			field.setAccessible(true);
			// Primitive fields take boxed values, which Field.set unboxes; a value of the wrong
			// type throws IllegalArgumentException, which this catch does not cover.
			field.set(pObject, pValue);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs steps such as "wait 8; tap 240 330; back; ok; dialogback; pause; resume", printing the screen after each. */
	public void run(String pSteps) {
		System.out.println("== start\n" + screen());
		// String.split drops trailing empty strings, so a final ';' is ignored, but a blank step
		// between two semicolons trims to an empty word and reaches the default case.
		for (String step : pSteps.split(";")) {
			String[] words = step.trim().split("\\s+");
			switch (words[0]) {
			case "wait":
				// A step without its number throws ArrayIndexOutOfBoundsException.
				advance(Double.parseDouble(words[1]));
				break;
			case "tap":
				tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
				// Fifty milliseconds let the frames after the tap handle it before the screen is
				// printed.
				advance(0.05);
				break;
			case "back":
				back();
				break;
			case "ok":
				dialogOk();
				break;
			case "dialogback":
				dialogBack();
				break;
			case "pause":
				// pause and resume drive the activity lifecycle, as when the app goes to the
				// background and comes back.
				controller.pause();
				break;
			case "resume":
				controller.resume();
				break;
			default:
				throw new IllegalArgumentException("Unknown step: " + step);
			}
			// After an ok the activity may be finishing while its scene can still be printed, so
			// that state is noted below the screen.
			System.out.println("== " + step.trim() + "\n" + screen() + (activity.isFinishing() ? "activity finished\n" : ""));
		}
	}
}
