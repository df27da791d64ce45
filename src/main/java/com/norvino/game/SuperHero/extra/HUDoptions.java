/*
 * Heads-up overlay for play that shows the score at the top left and an animated pause button at
 * the top right. Tapping the button hides it, pauses game music, stops four sound effects, opens a
 * pause menu as a child scene and sets paused. Resume (ID 1) closes the menu, shows the button
 * again and resumes music if the music preference is on; "Go back to menu" (ID 2) recenters the
 * camera and loads the menu scene through SceneManager. handleGameFinished removes the button's
 * touch area so it no longer reacts after the game ends.
 */
package com.norvino.game.SuperHero.extra;

import com.norvino.game.SuperHero.manager.ResourceManager;
import com.norvino.game.SuperHero.manager.SceneManager;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.TextMenuItem;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class HUDoptions extends HUD implements MenuScene.IOnMenuItemClickListener{
	public void handleGameFinished(){
		// The sprite stays visible; only its touch handling is removed.
		this.unregisterTouchArea(pauseSprite);
	}
	private int score = 0;
	/**
	 * Field initializers run before the constructor body, so this is set before attachScore and
	 * attachPauseSprite use it, and ResourceManager must already hold the font, regions and
	 * camera.
	 */
	private ResourceManager resourceManager = ResourceManager.getInstance();
	public boolean paused;
	private Text scoreText;
	public void disposeHUDoptions(){
		
	}
	private VertexBufferObjectManager vbom;
	private AnimatedSprite pauseSprite;
	private Sprite countdownBackground;
	private AnimatedSprite countdownSprite;
	private Text highScoreText;
	public HUDoptions(float pX, float pY, float pWidth, float pHeight,VertexBufferObjectManager pVertexBufferObjectManager) {
		// Assigned first because both attach methods create their entities with vbom.
		this.vbom = pVertexBufferObjectManager;
		attachScore();
		attachPauseSprite();
		paused = false;
	}
	
	
	private void attachScore() {
		// The nine-character initial string sets the text's capacity, so the shown score can have
		// at most nine digits.
		scoreText = new Text(0, 0, resourceManager.font, "123456789", vbom);
		scoreText.setText(score+"");
		scoreText.setPosition(50, 10);
		this.attachChild(scoreText);
	}
	
	private void attachPauseSprite() {
		pauseSprite = new AnimatedSprite(0, 0, resourceManager.pauseRegion,vbom){
			 @Override
             public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                     // Only a release opens the menu, but every touch event on the sprite is
                     // consumed.
                     if(pSceneTouchEvent.isActionUp())
                     {
                     	this.setVisible(false);
                    	  if(ResourceManager.getInstance().gameMusic.isPlaying())
  						{
                    		  ResourceManager.getInstance().gameMusic.pause();
  						}
                    	  ResourceManager.getInstance().birdSound.stop();
                    	  ResourceManager.getInstance().catSound.stop();
                    	  ResourceManager.getInstance().crashSound.stop();
                    	  ResourceManager.getInstance().jumpSound.stop();
                    	  // With modal update and touch on, the HUD's own entities keep drawing
                    	  // under the menu, while their updates and touch handling stop until it
                    	  // is cleared.
                    	  setChildScene(pauseScene(),false,true,true);
                    	  paused = true;
                    	 
                     }
                     return true;
             }
		}; 
		// Example: a 64-wide sprite on the 480-wide camera lands at x = 480 - 64 - 50 = 366.
		pauseSprite.setPosition(resourceManager.camera.getWidth() - pauseSprite.getWidth() - 50, 10);
		// Frame durations in milliseconds, looping: the first frame shows for 3000 ms and the
		// second for 50 ms, so the region needs at least two tiles.
		pauseSprite.animate(new long[]{3000,50});
		
		
		this.registerTouchArea(pauseSprite);
		this.attachChild(pauseSprite);
	}
	
	public void setScore(int score) {
		scoreText.setText(score+"");
		this.score = score;
	}
	
	private MenuScene pauseScene(){
 		
 		// A new menu is built on every pause tap.
 		MenuScene pauseGame = new MenuScene(resourceManager.camera);
 		
 		Sprite pauseBack = new Sprite(0, 0,resourceManager.pauseBackRegion, vbom);
 		pauseBack.setPosition(resourceManager.camera.getWidth()/2 - pauseBack.getWidth()/2, 
				 resourceManager.camera.getHeight()/2 - pauseBack.getHeight()/2);
 		TextMenuItem btnContinue = new TextMenuItem(1, resourceManager.font, "Resume", vbom);
 		TextMenuItem btnMenu = new TextMenuItem(2, resourceManager.font, "Go back to menu", vbom);
 		
 		btnContinue.setPosition(
 				resourceManager.camera.getWidth()/2 - btnContinue.getWidth()/2, 400);
 		// getHeight is the unscaled height because scaling comes later; with Resume at y 400 and
 		// 40 high, this button goes to y 490.
 		btnMenu.setPosition(
 				resourceManager.camera.getWidth()/2 - btnMenu.getWidth()/2, 
				 btnContinue.getY()+btnContinue.getHeight()+50);
 		
 		
 		Text title = new Text(0, 0, resourceManager.font,"Pause",vbom);
 		title.setScale(2f);
 		
	 	btnContinue.setScale(1.2f);
	 	btnMenu.setScale(1.2f);
	 
		title.setPosition(resourceManager.camera.getWidth()/2 - 
					title.getWidth()/2, 100);
	 	
		Color color = new Color(0.5f,0.2f,0.3f);
		title.setColor(color);
		btnContinue.setColor(color);
		btnMenu.setColor(color);
		pauseGame.attachChild(pauseBack);
 		// With the background off, the game shows through around pauseBack.
 		pauseGame.setBackgroundEnabled(false);
 		pauseGame.attachChild(title);
 		pauseGame.addMenuItem(btnContinue);
 		pauseGame.addMenuItem(btnMenu);
 		pauseGame.setOnMenuItemClickListener(this);
 		// slide the pause menu in from above the screen
 		pauseGame.registerEntityModifier(new MoveYModifier(.3f,-800,0));
 		return pauseGame;
 	}
	
	
	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem,
			float pMenuItemLocalX, float pMenuItemLocalY) {
		switch (pMenuItem.getID()) {
		case 1:
			// Acts only while a menu is open; otherwise Resume just returns true.
			if (this.hasChildScene()) {
				this.clearChildScene();
				pauseSprite.setVisible(true);
				paused = false;
				if(GameOptions.getInstance().getMusicPrefs()){
				
					ResourceManager.getInstance().gameMusic.resume();
				}
				
				
			}
			return true;
			
			
		case 2:
			// For a 480x800 camera this centers at (240, 400), undoing any offset left by the
			// chase camera before the menu shows.
			resourceManager.camera.setCenter(resourceManager.camera.getWidth()/2, resourceManager.camera.getHeight()/2);
			SceneManager.getInstance().loadMenuScene(resourceManager.engine);
			paused = false;
			return true;
		// Unknown item IDs are reported as not handled.
		default:
			return false;
		}

	}
}
