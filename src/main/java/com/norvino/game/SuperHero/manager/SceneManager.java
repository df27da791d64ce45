/*
 * Keeps one shared SceneManager that owns the game's scenes, tracks which one the engine is
 * showing, and moves between them. The splash is built first through the engine's scene-creation
 * callback, and createMenuScene then shows the menu and disposes the splash. loadGameScene,
 * loadMenuScene and loadResultScene each dispose the scenes being left, unloading their
 * ResourceManager resources where the code does so, before building the next scene. The first two
 * build it on a one-shot engine timer and the result screen is built at once. Each switch after
 * the splash goes through setScene, which keeps currentScene and currentSceneType in step with the
 * engine.
 */
package com.norvino.game.SuperHero.manager;

import com.norvino.game.SuperHero.base.BaseScene;
import com.norvino.game.SuperHero.scene.GameScene;
import com.norvino.game.SuperHero.scene.MainMenuScene;
import com.norvino.game.SuperHero.scene.ResultScene;
import com.norvino.game.SuperHero.scene.SplashScene;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.ui.IGameInterface;

/**
 * Scene manager is to handle the switching scene process
 */

public class SceneManager {
	
    private BaseScene splashScene;
    private BaseScene menuScene;
    private BaseScene gameScene;
    private BaseScene loadingScene;
    private BaseScene resultScene;
    private BaseScene settingScene;
    private BaseScene highscoreScene;
    private BaseScene helpScene;
    private BaseScene rateScene;
    private BaseScene aboutScene;

    /**
     * Created when the class is first used; the engine field below is copied from ResourceManager
     * at that moment.
     */
    private static final SceneManager INSTANCE = new SceneManager();

    /**
     * Starts as the splash type because createSplashScene sets currentScene without going through
     * setScene.
     */
    private SceneType currentSceneType = SceneType.SCENE_SPLASH;

    private BaseScene currentScene;
    
    private Engine engine = ResourceManager.getInstance().engine;

    public enum SceneType {
        SCENE_SPLASH,
        SCENE_MENU,
        SCENE_LOADING,
        SCENE_GAME,
        SCENE_SETTING,
        SCENE_FINISH,
        SCENE_HIGHSCORE,
        SCENE_HELP,
        SCENE_RATE,
        SCENE_ABOUT
    }
    
    /**
     * Hands the scene to the engine, then records it; the scene must be non-null because its own
     * getSceneType supplies the recorded type.
     */
    public void setScene(BaseScene scene) {
        ResourceManager.getInstance().engine.setScene(scene);
        currentScene = scene;
        currentSceneType = scene.getSceneType();
    }
    /**
     * Looks up the stored scene for the type, with SCENE_FINISH mapping to resultScene. The
     * matching scene must already have been created, since the one-argument overload reads its
     * type.
     */
    public void setScene(SceneType sceneType) {
        switch (sceneType) {
        case SCENE_SPLASH:
            setScene(splashScene);
            break;
        case SCENE_MENU:
            setScene(menuScene);
            break;
		case SCENE_LOADING:
			setScene(loadingScene);
			break;
		case SCENE_GAME:
			setScene(gameScene);
			break;
		case SCENE_SETTING:
			setScene(settingScene);
			break;
		case SCENE_FINISH:
			setScene(resultScene);
			break;
		case SCENE_HIGHSCORE:
			setScene(highscoreScene);
			break;
		case SCENE_HELP:
			setScene(helpScene);
			break;
		case SCENE_RATE:
			setScene(rateScene);
			break;
		case SCENE_ABOUT:
			setScene(aboutScene);
			break;
        default:
            break;
        }
    }
	
    public static SceneManager getInstance() {
        return INSTANCE;
    }

    public SceneType getCurrentSceneType() {
        return currentSceneType;
    }

    public BaseScene getCurrentScene() {
        return currentScene;
    }
    
    /**
     * Loads splash resources before building the scene, then returns it through the callback,
     * which is how the engine receives its first scene instead of through setScene.
     */
    public void createSplashScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {
        ResourceManager.getInstance().loadSplashSceneResources();
        splashScene = new SplashScene();
        currentScene = splashScene;
        pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
    }
 
    public void disposeSplashScene() {
        ResourceManager.getInstance().unloadSplashSceneResources();
        splashScene.disposeScene();
        splashScene = null;
    }
    
    /**
     * Switches to the menu before disposing the splash, so the engine is not left holding a
     * disposed scene.
     */
    public void createMenuScene() {
    	menuScene = new MainMenuScene();
        setScene(menuScene);
        disposeSplashScene();
    }
    
    /**
     * Disposes whichever of the result and menu scenes exist and unloads their resources, then
     * builds the game scene 0.1 s later on the engine timer.
     */
    public void loadGameScene(final Engine mEngine) {
    	
    	if (resultScene != null) {
    		ResourceManager.getInstance().unloadResultSceneResources();
    		resultScene.disposeScene();
    		resultScene = null;
    	}
    	if (menuScene != null) {
    		ResourceManager.getInstance().unloadMenuSceneResources();
    		menuScene.disposeScene();
    		menuScene = null;
    	}
        mEngine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()  {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                // Unregistering the handler first makes the timer fire only once.
                mEngine.unregisterUpdateHandler(pTimerHandler);
                gameScene = new GameScene();
                setScene(gameScene);
            }
        }));
    }
    
    /**
     * The game scene is disposed without unloading any resources here; menu resources are loaded
     * inside the 0.05 s timer, just before the menu is built.
     */
    public void loadMenuScene(final Engine mEngine) {
    	if (gameScene != null) {
    		gameScene.disposeScene();
    		gameScene = null;
    	}
    	if (resultScene != null) {
    		ResourceManager.getInstance().unloadResultSceneResources();
    		resultScene.disposeScene();
    		resultScene = null;
    	}
    	mEngine.registerUpdateHandler(new TimerHandler(0.05f, new ITimerCallback() {
            public void onTimePassed(final TimerHandler pTimerHandler) {
                mEngine.unregisterUpdateHandler(pTimerHandler);
                ResourceManager.getInstance().loadMenuSceneResources();
                menuScene = new MainMenuScene();
                setScene(menuScene);
            }
        }));
    }
    
    /**
     * Runs at once, with no timer: the game scene is disposed, result resources are loaded, and
     * the score is passed to the new ResultScene.
     */
    public void loadResultScene(final Engine mEngine, final int score) {

        if (gameScene != null) {
        	gameScene.disposeScene();
        	gameScene = null;
        }

        ResourceManager.getInstance().loadResultSceneResources();
        resultScene = new ResultScene(score);
        setScene(resultScene);
    }
}
