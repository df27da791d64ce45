/*
 * Holds one shared set of engine references and per-scene assets, and loads or unloads the
 * textures, font, music and sounds that each scene needs. prepareManager must run before any
 * loader, because every loader reads gameActivity and engine from the single instance. Asset base
 * paths are static settings on the AndEngine factories, so each loader sets its own path just
 * before it creates regions or audio. Graphics follow a fixed order: regions are added to
 * buildable atlases, build packs them, and load makes the atlas usable for rendering. The unload
 * methods release atlases and clear some of the public fields again.
 */
package com.norvino.game.SuperHero.manager;

import com.norvino.game.SuperHero.GameActivity;
import com.norvino.game.SuperHero.extra.GameOptions;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

/**
 * One instance is reached through getInstance, and its fields are public so scenes read regions,
 * sounds and the font directly from it.
 */
public class ResourceManager {

	//game resources manager
	
	/*-- Project-Variables --*/
	
	private final static ResourceManager INSTANCE = new ResourceManager();
	
	
	
	/**
	 * Set by prepareManager and null until then; it supplies the texture manager, font manager,
	 * assets and context used by every loader.
	 */
	public GameActivity gameActivity;
	
	/**
	 * Its music and sound managers are used when audio is created here and when sounds are removed
	 * in unloadGameSceneResources.
	 */
	public Engine engine;
	
	/**
	 * Stored by prepareManager so other code can reach it through the instance.
	 */
	public BoundCamera camera;
	
	/**
	 * Stored by prepareManager alongside the engine and camera.
	 */
	public VertexBufferObjectManager vertexBufferObjectManager;
	
	
	
	
	/*-- Fonts-Variables --*/
	
	public Font font;
	
	/**
	 * A 256x256 atlas that FontFactory renders the glyphs into; it is created fresh on each
	 * loadFontResources call.
	 */
	public ITexture fontTexture;
	
	/**
	 * Point size handed to FontFactory, so every glyph in the font texture is rendered at 24.
	 */
	public final static float fontSize = 24f;
	
	
	
	/*-- Splash-Scene-Resource-Variables --*/
	
	private BitmapTextureAtlas splashSceneTextureAtlas;
	
	/**
	 * Placed explicitly at 0,0 of a plain 1024x1024 atlas; unloadSplashSceneResources sets it back
	 * to null.
	 */
	public ITextureRegion splashRegion;
	
	
	/*-- Menu-Scene-Resource-Variables --*/
	
	//GFX
	private BuildableBitmapTextureAtlas menuSceneTextureAtlas;
	
	/**
	 * Set to null by unloadMenuSceneResources together with the menu atlas unload.
	 */
	public ITextureRegion backgroundMenuSceneRegion;
	
	//SFX
	public Music menuMusic;
	
	
	/*-- Game-Scene-Resources-Variables --*/
	
	//-- GFX
	
	private BuildableBitmapTextureAtlas gameSceneAtlas1;
	
	/**
	 * Game regions are split over five 1024x1024 atlases: atlas1 holds background and bars, atlas2
	 * the black and red birds and cats, atlas3 the numbered birds and pause background, atlas4
	 * pause, player and branches, atlas5 obstacles, shields, enemies, gap cover and glow.
	 */
	private BuildableBitmapTextureAtlas gameSceneAtlas2;
	
	private BuildableBitmapTextureAtlas gameSceneAtlas3;
	
	private BuildableBitmapTextureAtlas gameSceneAtlas4;
	
	private BuildableBitmapTextureAtlas gameSceneAtlas5;
	
	
	
	/**
	 * Single-image region taken from game_back.jpg on atlas1.
	 */
	public ITextureRegion gameBackRegion;
	
	public ITextureRegion barLRegion;
	
	public ITextureRegion barRRegion;
	
	/**
	 * Tiled region; its frame count is columns times rows as given to createTiledFromAsset below.
	 */
	public ITiledTextureRegion birdBlackR2LRegion;
	
	public ITiledTextureRegion birdBlackL2RRegion;
	
	public ITiledTextureRegion birdRedR2LRegion;
	
	public ITiledTextureRegion birdRedL2RRegion;
	
	public ITiledTextureRegion catL2RRegion;
	
	public ITiledTextureRegion catR2LRegion;
	
	public ITiledTextureRegion cat2L2RRegion;
	
	public ITiledTextureRegion cat2R2LRegion;
	
	public ITiledTextureRegion bird1LeftRegion;
	
	public ITiledTextureRegion bird1RightRegion;
	
	public ITiledTextureRegion bird2LeftRegion;
	
	public ITiledTextureRegion bird2RightRegion;
	
	public ITextureRegion pauseBackRegion;
	
	public ITiledTextureRegion pauseRegion;
	
	public ITiledTextureRegion playerLeftRegion;
	
	public ITiledTextureRegion playerRightRegion;
	
	public ITextureRegion branch1LeftRegion;
	
	public ITextureRegion branch1RightRegion;
	
	public ITextureRegion branch2LeftRegion;
	
	public ITextureRegion branch2RightRegion;
	
	public ITiledTextureRegion monkeyLeftRegion;
	
	public ITiledTextureRegion monkeyRightRegion;
	
	public ITiledTextureRegion tigerLeftRegion;
	
	public ITiledTextureRegion tigerRightRegion;
	
	public ITiledTextureRegion dogLeftRegion;
	
	public ITiledTextureRegion dogRightRegion;
	
	public ITextureRegion obstacleLeftRegion;
	
	public ITextureRegion obstacleRightRegion;
	
	public ITiledTextureRegion shieldLeftRegion;
	
	public ITiledTextureRegion shieldRightRegion;
	
	public ITextureRegion gameFinishedTextRegion;
	
	public ITiledTextureRegion enemy1LeftRegion;
	
	public ITiledTextureRegion enemy1RightRegion;
	
	public ITiledTextureRegion enemy2LeftRegion;
	
	public ITiledTextureRegion enemy2RightRegion;
	
	public ITiledTextureRegion enemy3LeftRegion;
	
	public ITiledTextureRegion enemy3RightRegion;
	
	public ITiledTextureRegion enemy4LeftRegion;
	
	public ITiledTextureRegion enemy4RightRegion;
	
	public ITiledTextureRegion enemy5LeftRegion;
	
	public ITiledTextureRegion enemy5RightRegion;
	
	public ITiledTextureRegion enemy6LeftRegion;
	
	public ITiledTextureRegion enemy6RightRegion;
	
	public ITiledTextureRegion enemy7LeftRegion;
	
	public ITiledTextureRegion enemy7RightRegion;
	
	public ITiledTextureRegion enemy8LeftRegion;
	
	public ITiledTextureRegion enemy8RightRegion;
	
	public ITiledTextureRegion enemy9LeftRegion;
	
	public ITiledTextureRegion enemy9RightRegion;
	
	public ITextureRegion bgGapCoverRegion;
	
	/**
	 * Twelve frames in a 3x4 grid from glow.png on atlas5.
	 */
	public ITiledTextureRegion glowRegion;
	
	
	
	//-- SFX
	public Music gameMusic;
	
	/**
	 * Created at volume 0.1 in loadGameSceneAudio.
	 */
	public Sound birdSound;
	
	public Sound catSound;
	
	public Sound crashSound;
	
	public Sound jumpSound;
	
	public Sound yahoo2Sound;
	
	public Sound yahooSound;
	
	/*-- Result-Scene-Variables --*/
	
	//-- GFX
	private BuildableBitmapTextureAtlas resultSceneTextureAtlas;
	
	public ITextureRegion backgroundResultSceneRegion;
	
	
	
	/*-- Prepare-Manager-Dynamic-Variables --*/
	public static void prepareManager(Engine engine,GameActivity activity,BoundCamera camera,
									  VertexBufferObjectManager vertexBufferObjectManager){
		
		// All four references are stored before initGameData runs, so nothing here depends on
		// GameOptions being ready first.
		getInstance().engine = engine;
		getInstance().camera = camera;
		getInstance().gameActivity = activity;
		getInstance().vertexBufferObjectManager = vertexBufferObjectManager;
		
		// Game data setup receives the activity as its context, once per prepareManager call.
		GameOptions.getInstance().initGameData(activity);
		
	}
	
	/**
	 * The instance is created when the class initialises, so there is no lazy creation or null
	 * check here.
	 */
	public static ResourceManager getInstance(){
		
		return INSTANCE;
		
	}
	
	
	/*-- Splash-Scene-Resources-Loader-Method --*/
	public void loadSplashSceneResources(){
		
		// The base path is global to the factory and stays in effect for every later
		// createFromAsset call until another loader changes it.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/splash/");
		// A plain atlas does not pack regions, so the splash region's position is given by hand as
		// 0,0.
		splashSceneTextureAtlas = new BitmapTextureAtlas(gameActivity.getTextureManager(), 1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		splashRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashSceneTextureAtlas, gameActivity, "splash.jpg",0 ,0);
		// Without load the atlas is not handed to the texture manager and the splash region has no
		// texture to draw.
		splashSceneTextureAtlas.load();
		
	}
	
	/*-- Font-Resources-Loader-Method --*/
	public void loadFontResources(){
		
		// Like the bitmap factory path, this path is static and applies to any later FontFactory
		// asset call.
		FontFactory.setAssetBasePath("font/");
		// REPEATING_BILINEAR_PREMULTIPLYALPHA is used here while all scene atlases use
		// BILINEAR_PREMULTIPLYALPHA.
		fontTexture = new BitmapTextureAtlas(gameActivity.getTextureManager(),256, 256, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		// true turns antialiasing on, and -1 is the packed ARGB int 0xFFFFFFFF, opaque white, as
		// the glyph colour.
		font = FontFactory.createFromAsset(gameActivity.getFontManager(), fontTexture,gameActivity.getAssets(), "Exo-Bold.otf", fontSize, true,-1);
		// Loading prepares the font so it can draw text; glyphs are rendered into fontTexture.
		font.load();
		
	}
	
	/*-- Menu-Scene-Resources-Loader-Method --*/
	public void loadMenuSceneResources(){
		
		// Graphics and audio set separate factory paths, so this order carries no dependency
		// between the two calls.
		loadMenuSceneGraphics();
		loadMenuSceneAudio();
		
	}
	
	
	/*-- Game-Scene-Resources-Loader-Method --*/
	public void loadGameSceneResources(){
		
		// Graphics first, then audio; a graphics build failure is only printed and does not stop
		// the audio from loading.
		loadGameSceneGraphics();
		loadGameSceneAudio();
		
	}
	
	public void loadResultSceneResources(){
		
		//--GFX
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/result_scene/");
		// The atlas is rebuilt from scratch on each call, so a second call without unloading
		// replaces the earlier reference.
		resultSceneTextureAtlas = new BuildableBitmapTextureAtlas(gameActivity.getTextureManager(), 1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		try {
			// The BlackPawn builder packs the added sources with 0 border spacing, 0 spacing
			// between sources and 1 pixel of padding around each source.
			resultSceneTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			resultSceneTextureAtlas.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			// On a builder failure the exception is logged and load is skipped, so the atlas stays
			// unloaded.
			Debug.e(e);
		}
		
	}
	
	
	/**
	 * The atlas is created before the base path is set; this is harmless because only the
	 * createFromAsset calls read the path.
	 */
	private void loadMenuSceneGraphics(){
		
		menuSceneTextureAtlas = new BuildableBitmapTextureAtlas(gameActivity.getTextureManager(), 1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu_scene/");
		try {
			
			// Same packing settings as the other buildable atlases: no border, no gap, 1 pixel
			// padding per source.
			menuSceneTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource,BitmapTextureAtlas>(0,0,1));
			menuSceneTextureAtlas.load();
			
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			// Logged only; the caller is not told that the menu atlas did not load.
			Debug.e(e);
		}
		
	}
	
	/**
	 * Each region is created without a position; build later places it inside its atlas, so all
	 * regions must be added before the build calls run.
	 */
	private void loadGameSceneGraphics(){
		
		// Every asset name below resolves under this folder, for example
		// gfx/game_scene/game_back.jpg.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game_scene/");
		
		// All five atlases share the same size and texture options, 1024x1024 with bilinear
		// premultiplied alpha.
		gameSceneAtlas1 = new BuildableBitmapTextureAtlas(gameActivity.getTextureManager(), 1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		gameSceneAtlas2 = new BuildableBitmapTextureAtlas(gameActivity.getTextureManager(), 1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		gameSceneAtlas3 = new BuildableBitmapTextureAtlas(gameActivity.getTextureManager(), 1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		gameSceneAtlas4 = new BuildableBitmapTextureAtlas(gameActivity.getTextureManager(), 1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		gameSceneAtlas5 = new BuildableBitmapTextureAtlas(gameActivity.getTextureManager(), 1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		
																	
		// On a buildable atlas createFromAsset takes no x and y; the region's coordinates are
		// filled in when gameSceneAtlas1 is built.
		gameBackRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas1,gameActivity,"game_back.jpg");
		
		barLRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas1,gameActivity,"barL.png");
		
		barRRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas1,gameActivity,"barR.png");
		
		// 5 columns times 4 rows gives 20 frames, each one fifth of the image width and one
		// quarter of its height.
		birdBlackL2RRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas2, gameActivity,"birdBlackL2R.png",5,4);
		
		birdBlackR2LRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas2, gameActivity,"birdBlackR2L.png",5,4);
		
		// 2 columns by 4 rows gives 8 frames, against 20 for the black bird sheets.
		birdRedL2RRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas2, gameActivity,"birdRedL2R.png",2,4);
		
		birdRedR2LRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas2, gameActivity,"birdRedR2L.png",2,4);
		
		catL2RRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas2, gameActivity,"catL2R.png",2,2);
		
		catR2LRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas2, gameActivity,"catR2L.png",2,2);
		
		// 3 by 2 gives 6 frames, where the first cat sheets above have 2 by 2, or 4.
		cat2L2RRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas2, gameActivity,"cat2L2R.png",3,2);
		
		cat2R2LRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas2, gameActivity,"cat2R2L.png",3,2);
		
		// A single row of 5 frames, so each frame spans one fifth of the image width.
		bird1LeftRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas3, gameActivity,"bird1_left.png",5,1);
		
		bird1RightRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas3, gameActivity,"bird1_right.png",5,1);
		
		bird2LeftRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas3, gameActivity,"bird2_left.png",3,3);
		
		bird2RightRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas3, gameActivity,"bird2_right.png",3,3);
		
		pauseBackRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas3, gameActivity,"pause_back.jpg");
		
		// 1 column by 2 rows: two frames stacked vertically in pause.png.
		pauseRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas4, gameActivity,"pause.png",1,2);
		
		// 7 by 2 gives 14 frames for each player direction.
		playerLeftRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas4, gameActivity,"player_left.png",7,2);
		
		playerRightRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas4, gameActivity,"player_right.png",7,2);
		
		branch1LeftRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas4, gameActivity,"branch1_left.png");
		
		branch1RightRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas4, gameActivity,"branch1_right.png");
		
		branch2LeftRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas4, gameActivity,"branch2_left.png");
		
		branch2RightRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas4, gameActivity,"branch2_right.png");
		
		// atlas5 receives the most sources of the five, from obstacles down to glow, and all of
		// them must fit into 1024x1024 with 1 pixel padding each.
		obstacleLeftRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas5, gameActivity,"obstacle_left.png");
		
		obstacleRightRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas5, gameActivity,"obstacle_right.png");
		
		shieldLeftRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas5, gameActivity,"shield_left.png",3,3);
		
		shieldRightRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas5, gameActivity,"shield_right.png",3,3);

		enemy1LeftRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas5, gameActivity,"enemy1_left.png",5,1);
		
		enemy1RightRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas5, gameActivity,"enemy1_right.png",5,1);
		
		enemy2LeftRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas5, gameActivity,"enemy2_left.png",5,2);
		
		enemy2RightRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas5, gameActivity,"enemy2_right.png",5,2);
		
		enemy3LeftRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas5, gameActivity,"enemy3_left.png",3,2);
		
		enemy3RightRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas5, gameActivity,"enemy3_right.png",3,2);
		
		enemy4LeftRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas5, gameActivity,"enemy4_left.png",5,1);
		
		enemy4RightRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas5, gameActivity,"enemy4_right.png",5,1);
		
		// 7 by 2 gives 14 frames, the largest enemy sheet here.
		enemy5LeftRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas5, gameActivity,"enemy5_left.png",7,2);
		
		enemy5RightRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas5, gameActivity,"enemy5_right.png",7,2);
		
		enemy6LeftRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas5, gameActivity,"enemy6_left.png",2,2);
		
		enemy6RightRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas5, gameActivity,"enemy6_right.png",2,2);
		
		// A 1 by 1 tiled region holds a single frame but keeps the tiled type like the other
		// enemies.
		enemy7LeftRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas5, gameActivity,"enemy7_left.png",1,1);
		
		enemy7RightRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas5, gameActivity,"enemy7_right.png",1,1);
		
		enemy8LeftRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas5, gameActivity,"enemy8_left.png",5,1);
		
		enemy8RightRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas5, gameActivity,"enemy8_right.png",5,1);
		
		enemy9LeftRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas5, gameActivity,"enemy9_left.png",3,2);
		
		enemy9RightRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas5, gameActivity,"enemy9_right.png",3,2);
		
		// Plain single-image region, added to atlas5 like the obstacles.
		bgGapCoverRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameSceneAtlas5, gameActivity,"bg_gap_cover.png");
		
		glowRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameSceneAtlas5, gameActivity,"glow.png",3,4);
		
		// All five builds run before any load; since they share one try, a failure in any build
		// skips the remaining builds and every load.
		try {
			
			// Build throws TextureAtlasBuilderException when the added sources plus padding cannot
			// be packed into the atlas size.
			gameSceneAtlas1.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0,0,1));
			
			gameSceneAtlas2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0,0,1));
			
			gameSceneAtlas3.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0,0,1));
			
			gameSceneAtlas4.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0,0,1));
			
			gameSceneAtlas5.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0,0,1));
			
			// Loads come after all builds, so no atlas is loaded until every region has its final
			// position.
			gameSceneAtlas1.load();
			
			gameSceneAtlas2.load();
			
			gameSceneAtlas3.load();
			
			gameSceneAtlas4.load();
			
			gameSceneAtlas5.load();
			
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			// Only a stack trace is printed; the region fields stay assigned even though their
			// atlases may be unloaded.
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Music and sounds sit in separate try blocks, so a music failure does not stop the sounds
	 * from being created.
	 */
	private void loadGameSceneAudio() {
		
		// Sound and music factories keep separate base paths, so both must be set; menu audio sets
		// its own paths later.
		SoundFactory.setAssetBasePath("mfx/game/sound/");
		MusicFactory.setAssetBasePath("mfx/game/music/");
		
		try {
			
			// If creation throws, gameMusic keeps whatever value it held before this call.
			gameMusic = MusicFactory.createMusicFromAsset(engine.getMusicManager(), gameActivity, "game_music.ogg");
			// Volume 0.6 and looping on, so the track repeats until it is stopped elsewhere.
			gameMusic.setVolume(0.6f);
			gameMusic.setLooping(true);
			
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// All six sounds share one try, so an exception on one leaves the sounds after it in this
		// list unassigned for this call.
		try{
		
			birdSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), gameActivity, "bird_sound.ogg");
			// Volumes differ per sound: bird 0.1, cat 1, crash 0.3, jump 1.2, both yahoo sounds
			// 0.4.
			birdSound.setVolume(0.1f);
			
			catSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), gameActivity, "cat_sound.ogg");
			catSound.setVolume(1f);
			
			crashSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), gameActivity, "crash_sound.ogg");
			crashSound.setVolume(0.3f);
			
			jumpSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), gameActivity, "jump_sound.ogg");
			jumpSound.setVolume(1.2f);
			
			// yahooSound is created before yahoo2Sound, the reverse of their field order.
			yahooSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), gameActivity, "yahoo.ogg");
			yahooSound.setVolume(0.4f);
			
			yahoo2Sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), gameActivity, "yahoo2.ogg");
			yahoo2Sound.setVolume(0.4f);
		
			
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		
	}
	
	
	private void loadMenuSceneAudio(){
		
		// The sound path is set here even though only music is created in this method, which
		// leaves the sound factory pointing at the menu folder.
		SoundFactory.setAssetBasePath("mfx/menu/sound/");
		MusicFactory.setAssetBasePath("mfx/menu/music/");
		try {
			// Created from mfx/menu/music/menu_music.ogg; any exception leaves menuMusic
			// unchanged.
			menuMusic = MusicFactory.createMusicFromAsset(engine.getMusicManager(), gameActivity, "menu_music.ogg");
			menuMusic.setLooping(true);
			// Looping is set before volume here, the reverse of the game music, which has no
			// effect on the result.
			menuMusic.setVolume(1.5f);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
	}
	
	
	
	/*-- Unload-Managed-Resources-Variable-Methods --*/
	
	
	/*-- Unload-Splash-Scene-Resource-Method --*/
	public void unloadSplashSceneResources(){
		
		// Precondition: loadSplashSceneResources must have run, otherwise the atlas field is null
		// and this call throws.
		splashSceneTextureAtlas.unload();
		splashRegion = null;
		
	}
	
	
	/*-- Unload-Menu-Scene-Resource-Method --*/
	public void unloadMenuSceneResources(){
		
		// Requires loadMenuSceneResources to have run first; menuMusic is left as it is.
		menuSceneTextureAtlas.unload();
		
		backgroundMenuSceneRegion = null;
		
	}
	
	/*-- Unload-Game-Scene-Resource-Method --*/
	public void unloadGameSceneResources(){
		
		// The game region fields stay set after their atlases are unloaded.
		gameSceneAtlas1.unload();
		gameSceneAtlas2.unload();
		gameSceneAtlas3.unload();
		gameSceneAtlas4.unload();
		gameSceneAtlas5.unload();
		
		// Only crashSound and jumpSound are stopped and released; gameMusic and the other four
		// sounds are left as they are.
		crashSound.stop();
		
		jumpSound.stop();
		
		// Stop comes before release so no playback is running when the sound is released.
		crashSound.release();
		
		jumpSound.release();
		
		// Removing them from the sound manager means it no longer holds the released sounds.
		engine.getSoundManager().remove(jumpSound);
		engine.getSoundManager().remove(crashSound);
		
		// With these fields null, a second call without reloading throws on crashSound.stop, so
		// call this once per loadGameSceneResources.
		crashSound = null;
		jumpSound = null;
		
	}	
	
	
	
	/*-- Unload-Result-Scene-Resources-Method --*/
	public void unloadResultSceneResources(){
		
		//GFX
		resultSceneTextureAtlas.unload();
		// The result atlas must have been created by loadResultSceneResources before this runs, or
		// the unload call above throws.
		backgroundResultSceneRegion = null;
		
	}
	

}
