/*
 * Stores the music, sound and vibration toggles, a first-play flag, the high score and the last
 * score in one SharedPreferences file, reached through a single static instance. initGameData must
 * run before any getter or setter, because it creates gamePrefs and editor, which are null until
 * then. It writes defaults for absent keys, and every setter commits its change at once.
 */
package com.norvino.game.SuperHero.extra;

import android.content.SharedPreferences;

import com.norvino.game.SuperHero.GameActivity;

public class GameOptions {
	private static final String GAME_PREFS = "GAME_SUPER_HERO";
	public SharedPreferences gamePrefs;
	public SharedPreferences.Editor editor;
	
	public boolean getMusicPrefs(){
		return gamePrefs.getBoolean("music", true);
	}
	
		public boolean getSoundPrefs(){
		return gamePrefs.getBoolean("sound", true);
	}
	
	
	public boolean getVibrationPrefs(){
		return gamePrefs.getBoolean("vibration", true);
	}
	
	
		public boolean getFirstPlayPrefs(){
		return gamePrefs.getBoolean("first_play", true);
	}
	
	
	public void setFirstPlayPrefs(boolean isFirstPlay){
		 editor.putBoolean("first_play", isFirstPlay);
		 // commit writes synchronously, so the value is stored before the setter returns.
		 editor.commit();
	}

   public void setMusicPrefs(boolean isMusicEnabled){
    	editor.putBoolean("music", isMusicEnabled);
    	editor.commit();
    }
    
    public void setSoundPrefs(boolean isSoundEnabled){
    	editor.putBoolean("sound", isSoundEnabled);
    	editor.commit();
    }
	
	public void setVibrationPrefs(boolean isVibrationEnabled){
		editor.putBoolean("vibration", isVibrationEnabled);
		editor.commit();
	}
	
	public long getHighScorePrefs(){
		// Returns 0 when the key is absent.
		return gamePrefs.getLong("high_score", 0);
	}
	
	public void setHighScorePrefs(long val){
		editor.putLong("high_score", val);
		editor.commit();
	}
	
	public long getLastScorePrefs(){
		return gamePrefs.getLong("last_score", 0);
	}
	
	public void setLastScorePrefs(long val){
		editor.putLong("last_score", val);
		editor.commit();
	}
		
	// ================================================
	//
	//                                  Create Singleton 
	//
	// =================================================
	private static final GameOptions INSTANCE = new GameOptions();
	
	public static GameOptions getInstance(){
		return INSTANCE;
	}
	
	public void initGameData(GameActivity gameActivity){
		// Mode 0 is Context.MODE_PRIVATE.
		gamePrefs = gameActivity.getSharedPreferences(GAME_PREFS, 0);
		editor = gamePrefs.edit();
		// Defaults for the three toggles are written only when all three keys are missing; if any
		// one exists none are added, and the getters then fall back to true for missing ones.
		if (!gamePrefs.contains("music") && !gamePrefs.contains("sound") && !gamePrefs.contains("vibration")) {
			editor.putBoolean("music", true);
			editor.putBoolean("sound", true);
			editor.putBoolean("vibration", true);
			editor.commit();
		}
		
		if (!gamePrefs.contains("high_score")) {
			editor.putLong("high_score", 0);
			editor.commit();
		}
		
		
		if (!gamePrefs.contains("last_score")) {
			editor.putLong("last_score", 0);
			editor.commit();
		}
		
		if (!gamePrefs.contains("first_play")) {
			editor.putBoolean("first_play", true);
			editor.commit();
		}
	}
}
