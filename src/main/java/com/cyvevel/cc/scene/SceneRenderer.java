/*
 * Draws a two-dimensional city scene with libGDX from the state of a CityWorld each frame: a sky
 * gradient with stars, sun and moon, two parallax background strips, a multitextured water quad, a
 * near row of houses and then the world's vehicles, which draw themselves through a RegionActor.
 * The constructor fixes the setup order. First, resize derives the camera and every scaled size
 * from the world clock. Then the water textures are finished synchronously and the background
 * sprites are loaded on the constructing thread. The remaining sprites, sounds and animations are
 * handed to AssetLoadTask on a worker thread. render polls touch and debug keys first and then
 * runs the passes, and getGraphics gates all GL work by returning null when no GL surface exists.
 */
package com.cyvevel.cc.scene;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Disposable;
import com.cyvevel.cc.WallpaperRenderer;
import com.cyvevel.cc.assets.AssetCache;
import com.cyvevel.cc.emitter.CityWorld;
import com.cyvevel.cc.stars.StarField;
import com.cyvevel.cc.stars.StarState;
import com.cyvevel.cc.wobble.WobbleOffsets;
import com.cyvevel.common.engine.callback.WallpaperCallback;
import com.cyvevel.common.engine.camera.ViewCamera;
import com.cyvevel.common.graphics.entity.Vehicle;
import com.cyvevel.common.render.RenderHelper;

import java.text.NumberFormat;
import java.util.Map;

/**
 * LibGDX rendering pass.
 * <h2>Rendering order</h2>
 * <ul>
 * <li/>drawSky
 * <li/>setParallaxTransform(0.5)
 * <li/>drawMidBackground
 * <li/>setParallaxTransform(0.75)
 * <li/>drawFarBackground
 * <li/>setParallaxTransform(1.0)
 * <li/>drawWater
 * <li/>drawNearBackground
 * <li/>drawObjects
 * </ul>
 */
public class SceneRenderer implements Disposable {

    /**
     * Only the array references are final; because the arrays are public, any caller can still
     * change their elements.
     */
    final static public float waterOffsets[]= {-30.0f,190.0f},
            backgroundOffsets[]= {190.0f,160.0f},
            parallaxSpeeds[]= {1.5f, 2.5f};


    /**
     * speedLevel is kept within 1 to 3 by the bounds checks in handleKeys and picks the scroll
     * target (speedLevel - 1) * 0.5, so 0, 0.5 or 1.0; speedSteps is the step count given to
     * scrollTo. Both are static, so all instances share them.
     */
    private static int speedLevel = 1, speedSteps = 1;
    /**
     * Counts failed getGraphics calls across all instances and is not reset in this class; since
     * the check there compares for equality with retryLimit, the fatal message appears once, on
     * the fifth failure.
     */
    private static int errorCount = 0;
    private static int retryLimit = 5;
    /**
     * Layer and sprite sizes in world units, all recomputed by updateDimensions as design pixel
     * sizes divided by the clock scale.
     */
    private int housesWidth;
    private int housesHeight, housesWidth2, housesHeight2;
    private int farWidth, farWidth2, farWidth3, farWidth4, farY,
            midWidth, midWidth2, midY, housesY;
    /**
     * Size groups passed as the last four arguments of RenderHelper.drawSprite; in each group the
     * first pair is about half the second, for example 16 and 32 for stars at scale 1.
     */
    private int starWidth, starHeight, starSize, starSize2;
    private int sunglowWidth, sunglowHeight, sunglowSize, sunglowSize2;
    private int sunWidth, sunHeight, sunSize, sunSize2;
    private int moonWidth, moonHeight, moonSize, moonSize2;

    /**
     * Limited to one fraction digit in the constructor, so 3.14159 would format as 3.1.
     */
    private NumberFormat numberFormat= NumberFormat.getInstance();

    /**
     * Copied from the world clock by updateDimensions: cameraX and cameraY position the camera and
     * offset the layers, waveLength is the water quad's width, scrollSpeed holds the clock's
     * viewport height, and waterY is the water's top edge.
     */
    private float cameraX= 0, cameraY= 0, waveLength= 0, scrollSpeed= 0, waterY= 0;
    /**
     * Accumulated by scrollTo and passed to world.shiftTime on each step; it starts at 0, the
     * scroll target of speed level 1.
     */
    private float scrollOffset= 0;

    private AssetCache assets;
    private CityWorld world;
    private SpriteBatch batch;
    private TextureAtlas atlas;
    private com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData spriteCache;

    private Mesh backgroundMesh, waterMesh, sunMesh;
    /**
     * Refilled in place on each drawSky and drawWater call and uploaded with setVertices, so no
     * vertex array is allocated per frame.
     */
    private float[] waterVertices, backgroundVertices;

    /**
     * A copy of white rather than Color.WHITE itself, because drawSky overwrites its alpha for
     * each star and must not change the shared constant.
     */
    private Color starColor;

    /**
     * Replaced by a new ViewCamera on every resize; render moves and updates it each frame.
     */
    private ViewCamera camera;
    private int screenWidth, screenHeight;
    private Rectangle viewport;
    private RegionActor renderer;
    /**
     * Supplies the preference map read by handleTouch and playSound and the callback used for the
     * fatal message in getGraphics.
     */
    private WallpaperRenderer game;

    /**
     * The batch is created before resize so that resize can set its orthographic projection;
     * resize in turn must run before anything reads the camera or the scaled sizes.
     */
    public SceneRenderer(WallpaperRenderer game, CityWorld world, int width, int height) {
        this.game= game;
        assets = new AssetCache();
        this.world= world;

        batch = new SpriteBatch();

        resize(width, height, false);

        // With the fixed resolution folder this reads data/1920x960/pack; the atlas must exist
        // before loadBackgrounds and the worker task look up regions in it.
        atlas = new TextureAtlas(com.badlogic.gdx.Gdx.files.internal("data/" + getResolutionFolder()
                + "/pack"));
        this.spriteCache = new com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData();

        // Queues the two water textures before the finishLoading call below, so they are part of
        // the synchronous load that drawWater depends on when it binds them.
        loadWaterTextures();

        initGraphics();

        // mandatory assets are loaded synchronously
        assets.finishLoading();
        WallpaperRenderer.log("AssetsFactory diagnostic(mandatory):" + assets.getDiagnostics());
        WallpaperRenderer.log("AssetsFactory diagnostic(optional):" + assets.getDiagnostics());

        // Background, sky, sun and moon sprites are loaded here on the constructing thread because
        // drawSky and the background passes fetch them on every frame.
        loadBackgrounds();

        initPlaceholders();

        // optional assets are loaded asynchronously
        loadAssetsAsync();

        // getGraphics may sleep for a second and return null when no GL surface exists; the
        // viewport and GL flags are then left unset here.
        com.badlogic.gdx.graphics.GLCommon g = getGraphics();
        if (g != null) {
            g.glViewport((int) viewport.x, (int) viewport.y,
                    (int) viewport.width, (int) viewport.height);
            // With culling and depth testing off, quads show whatever their winding, and later
            // draws simply cover earlier ones, which the back-to-front pass order in render relies
            // on.
            g.glDisable(GL10.GL_CULL_FACE);
            g.glDisable(GL10.GL_DEPTH_TEST);
        }

        createMeshes();

        numberFormat.setMaximumFractionDigits(1);
        starColor = new Color(Color.WHITE);

        // Vehicles receive this actor in drawObjects and draw themselves through it, using the
        // same batch and asset cache.
        renderer = new RegionActor(world, assets, batch, camera);
    }

    /**
     * The returned Future is discarded, so the task's outcome shows only in its log lines, and the
     * optional assets may still be loading when the first frames render.
     */
    private void loadAssetsAsync() {
        WallpaperRenderer.EXECUTOR.submit(new AssetLoadTask(this));
    }

    /**
     * Runs on the executor thread through AssetLoadTask, after loadSprites and before
     * loadAnimations.
     */
    final void loadSounds() {
        assets.loadSound("data/car_1.ogg");
        assets.loadSound("data/car_2.ogg");
        assets.loadSound("data/car_3.ogg");
        assets.loadSound("data/window_1.ogg");
        assets.loadSound("data/window_2.ogg");
        assets.loadSound("data/window_3.ogg");
        assets.loadSound("data/bike_1.ogg");
    }

    /**
     * The mesh capacities of 28 and 44 vertices exceed the four vertices each draw uploads. The
     * float arrays below hold exactly four vertices: 7 floats each (position 3, color 4) for the
     * sky, so 4 x 7 = 28. The water adds two texture-coordinate pairs for 11 floats each, so 4 x
     * 11 = 44.
     */
    private void createMeshes() {
        backgroundMesh = new Mesh(false, 28, 0, new VertexAttribute(Usage.Position, 3,
                "a_position"), new VertexAttribute(Usage.Color, 4, "a_color"));

        sunMesh = new Mesh(false, 28, 0, new VertexAttribute(Usage.Position, 3,
                "a_position"), new VertexAttribute(Usage.Color, 4, "a_color"));

        waterMesh = new Mesh(false, 44, 0, new VertexAttribute(Usage.Position, 3,
                "a_position"), new VertexAttribute(Usage.Color, 4, "a_color"), new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords0"),
                new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords1"));

        backgroundVertices= new float[28];
        waterVertices= new float[44];
    }

    /**
     * Every size is a design pixel size divided by the clock scale. At scale 2 the houses become
     * Math.round(960 / 2) = 480 wide at housesY = Math.round(78.5) = 79, while midY is truncated
     * to 250. The house sizes round and the others truncate, so 57 / 2 = 28.5 gives sunWidth 28. A
     * zero scale would make each division infinite and each size Integer.MAX_VALUE.
     */
    private void updateDimensions(int width, int height) {

        float scale = world.getClock().getScale();

        cameraX= world.getClock().getCenterXValue();
        cameraY= world.getClock().getCenterY();
        waveLength = world.getClock().getViewportWidth();
        scrollSpeed = world.getClock().getViewportHeight();
        waterY= StarField.horizonY / scale;

        housesWidth = Math.round(960 / scale);
        housesHeight = Math.round(541 / scale);
        housesWidth2 = Math.round(960 / scale);
        housesHeight2 = Math.round(541 / scale);
        housesY = Math.round(157 / scale);
        midY = (int) (500 / scale);
        farY = (int) (460 / scale);

        // farWidth and farWidth2 are the widths of the left pieces of both background strips, 480
        // at scale 2; farWidth3 and farWidth4 are the right pieces, 400 and 320.
        farWidth = farWidth2 = (int) (960 / world.getClock().getScale());
        farWidth3 = (int) (800 / world.getClock().getScale());
        farWidth4 = (int) (640 / world.getClock().getScale());

        midWidth = midWidth2 = (int) (250 / world.getClock().getScale());

        starWidth = (int) (16 / scale);
        starHeight = (int) (16 / scale);
        starSize = (int) (32 / scale);
        starSize2 = (int) (32 / scale);

        sunglowWidth = (int) (64 / scale);
        sunglowHeight = (int) (64 / scale);
        sunglowSize = (int) (128 / scale);
        sunglowSize2 = (int) (128 / scale);

        sunWidth = (int) (57 / scale);
        sunHeight = (int) (57 / scale);
        sunSize = (int) (114 / scale);
        sunSize2 = (int) (114 / scale);

        moonWidth = (int) (40 / scale);
        moonHeight = (int) (40 / scale);
        moonSize = (int) (81 / scale);
        moonSize2 = (int) (81 / scale);

        // Keeps each entity of the world at the same scale as the layers.
        for (Vehicle vehicle : world.getEntities().values()) {
            vehicle.setScale(scale);
        }
    }

    private void initPlaceholders() {
    }

    /**
     * Each entry looks up an atlas region and passes its texture, its pixel origin, a frame time,
     * frame width, frame height and frame count, for example eight 91 x 73 frames for
     * bicycle-anim; the bicycle entries also pass a flipped name, the others null. A missing
     * region makes findRegion return null and the following getTexture call throw. AssetLoadTask
     * catches that, so every animation after the missing one stays unloaded.
     */
    final void loadAnimations() {
        AtlasRegion animaion = atlas
                .findRegion("bicycle-anim");
        assets.loadAnimation("bicycle-anim",
                "BICYCLE_ANIMATION_FLIPPED", animaion.getTexture(), 0.2f,
                animaion.getRegionX(), animaion.getRegionY(), 91, 73, 8);
        animaion = atlas
                .findRegion("bicycle-tandem-anim");
        assets.loadAnimation("bicycle-tandem-anim",
                "BICYCLE_TANDEM_ANIMATION_FLIPPED", animaion.getTexture(),
                0.2f, animaion.getRegionX(), animaion.getRegionY(), 111, 102, 6);
        animaion = atlas
                .findRegion("bicycle-man-anim");
        assets.loadAnimation("bicycle-man-anim",
                "BICYCLE_MAN_ANIMATION_FLIPPED", animaion.getTexture(), 0.2f,
                animaion.getRegionX(), animaion.getRegionY(), 110, 98, 5);
        animaion = atlas.findRegion("bicycle-child-anim");
        assets.loadAnimation("bicycle-child-anim",
                "BICYCLE_CHILD_ANIMATION_FLIPPED", animaion.getTexture(), 0.2f,
                animaion.getRegionX(), animaion.getRegionY(), 91, 72, 3);
        animaion = atlas.findRegion("garland-anim");
        assets.loadAnimation("garland-anim", null, animaion.getTexture(), 0.2f,
                animaion.getRegionX(), animaion.getRegionY(), 44, 34, 3);
        animaion = atlas.findRegion("lights-h4-anim");
        assets.loadAnimation("lights-h4-anim", null, animaion.getTexture(), 0.4f,
                animaion.getRegionX(), animaion.getRegionY(), 184, 20, 3);
        animaion = atlas.findRegion("sexshop-logo-anim");
        assets.loadAnimation("sexshop-logo-anim", null, animaion.getTexture(), 0.2f,
                animaion.getRegionX(), animaion.getRegionY(), 50, 50, 2);
        animaion = atlas.findRegion("coffeshop-logo-anim");
        assets.loadAnimation("coffeshop-logo-anim", null, animaion.getTexture(), 0.2f,
                animaion.getRegionX(), animaion.getRegionY(), 50, 50, 2);
        animaion = atlas.findRegion("dancing-girl1-anim");
        assets.loadAnimation("dancing-girl1-anim", null, animaion.getTexture(), 0.7f,
                animaion.getRegionX(), animaion.getRegionY(), 32, 80, 6);
        animaion = atlas.findRegion("dancing-girl2-anim");
        assets.loadAnimation("dancing-girl2-anim", null, animaion.getTexture(), 0.7f,
                animaion.getRegionX(), animaion.getRegionY(), 32, 80, 7);
        animaion = atlas.findRegion("dancing-girl1-h4-anim");
        assets.loadAnimation("dancing-girl1-h4-anim", null, animaion.getTexture(), 0.7f,
                animaion.getRegionX(), animaion.getRegionY(), 26, 48, 6);
        animaion = atlas.findRegion("dancing-girl2-h4-anim");
        assets.loadAnimation("dancing-girl2-h4-anim", null, animaion.getTexture(), 0.7f,
                animaion.getRegionX(), animaion.getRegionY(), 26, 48, 6);
        animaion = atlas.findRegion("dancing-girl3-h4-anim");
        assets.loadAnimation("dancing-girl3-h4-anim", null, animaion.getTexture(), 0.7f,
                animaion.getRegionX(), animaion.getRegionY(), 26, 48, 6);
        animaion = atlas.findRegion("dancing-girl1-h8-anim");
        assets.loadAnimation("dancing-girl1-h8-anim", null, animaion.getTexture(), 0.7f,
                animaion.getRegionX(), animaion.getRegionY(), 26, 48, 6);
        animaion = atlas.findRegion("dancing-girl2-h8-anim");
        assets.loadAnimation("dancing-girl2-h8-anim", null, animaion.getTexture(), 0.7f,
                animaion.getRegionX(), animaion.getRegionY(), 26, 48, 6);
        animaion = atlas.findRegion("dancing-girl3-h8-anim");
        assets.loadAnimation("dancing-girl3-h8-anim", null, animaion.getTexture(), 0.7f,
                animaion.getRegionX(), animaion.getRegionY(), 26, 48, 6);
    }

    /**
     * Repeat wrapping is needed because drawWater's texture coordinates run from 0 to 6.2 across
     * the quad plus sway offsets, so each texture tiles about six times; one parameter object
     * configures both textures, with mipmaps generated and nearest filtering.
     */
    private void loadWaterTextures() {
        String prefix= "data/" + getResolutionFolder() + "/";
        com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter param= new com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter();
        param.minFilter= TextureFilter.MipMapNearestNearest;
        param.magFilter= TextureFilter.MipMapNearestNearest;
        param.genMipMaps= true;
        param.wrapU= TextureWrap.Repeat;
        param.wrapV= TextureWrap.Repeat;
        assets.loadTexture("water1.png",
                prefix + "water1.png", param);
        assets.loadTexture("water2.png",
                prefix + "water2.png", param);
    }

    private void initGraphics() {
    }

    /**
     * Fixed, so both the atlas and the water textures come from data/1920x960/.
     */
    private String getResolutionFolder() {
        return "1920x960";
    }

    private void loadBackgrounds() {
        assets.loadSprite("bg-houses-1", null, atlas);
        assets.loadSprite("bg-houses-2", null, atlas);
        assets.loadSprite("bg050-1", null, atlas);
        assets.loadSprite("bg050-2", null, atlas);
        assets.loadSprite("bg075-1", null, atlas);
        assets.loadSprite("bg075-1", null, atlas);
        assets.loadSprite("sunglow", null, atlas);
        assets.loadSprite("sun", null, atlas);
        assets.loadSprite("moon", null, atlas);
        assets.loadSprite("star", null, atlas);
    }

    /**
     * Runs on the executor thread as the first of AssetLoadTask's three steps; the vehicle and
     * light sprites also register a flipped name.
     */
    final void loadSprites() {
        assets.loadSprite("wheel", null, atlas);
        assets.loadSprite("rear-light",
                "REAR_CAR_LIGHT_FLIPPED", atlas);
        assets.loadSprite("head-light",
                "HEAD_CAR_LIGHT_FLIPPED", atlas);
        assets.loadSprite("car-blue", "BLUE_CAR_FLIPPED",
                atlas);
        assets.loadSprite("car-yellow",
                "YELLOW_CAR_FLIPPED", atlas);
        assets.loadSprite("car-orange",
                "ORANGE_CAR_FLIPPED", atlas);
        assets.loadSprite("standing-bicycle-back",
                "STANDING_BICYCLE_BACK_FLIPPED", atlas);
        assets.loadSprite("standing-bicycle-front",
                "STANDING_BICYCLE_FRONT_FLIPPED", atlas);
        assets.loadSprite("light-back", null, atlas);
        assets.loadSprite("light-front", null, atlas);

        assets.loadSprite("green-tree-1", null, atlas);
        assets.loadSprite("green-tree-2", null, atlas);
        assets.loadSprite("yellow-tree-1", null, atlas);
        assets.loadSprite("yellow-tree-2", null, atlas);
        assets.loadSprite("house1-rectangle", null, atlas);
        assets.loadSprite("house1-round-on-top", null, atlas);
        assets.loadSprite("house2-rectangle", null, atlas);
        assets.loadSprite("house3-rectangle", null, atlas);
        assets.loadSprite("house3-round", null, atlas);
        assets.loadSprite("standing-girl1-h3", null, atlas);
        assets.loadSprite("win-jalousie-h3", null, atlas);
        assets.loadSprite("door-jalousie-h3", null, atlas);
        assets.loadSprite("house4-round-on-top", null, atlas);
        assets.loadSprite("house4-round-rectangle", null, atlas);
        assets.loadSprite("standing-girl1-h4", null, atlas);
        assets.loadSprite("house5-rectangle", null, atlas);
        assets.loadSprite("house5-rectangle-huge", null, atlas);
        assets.loadSprite("house5-rectangle-small", null, atlas);
        assets.loadSprite("house5-redwindow", null, atlas);
        assets.loadSprite("house6-rectangle", null, atlas);
        assets.loadSprite("house6-round-on-top", null, atlas);
        assets.loadSprite("standing-girl1-h6", null, atlas);
        assets.loadSprite("standing-girl2-h8", null, atlas);
        assets.loadSprite("standing-girl1-h9", null, atlas);
        assets.loadSprite("embarkment", null, atlas);
        assets.loadSprite("blink", null, atlas);
        assets.loadSprite("people-standing-girl", null, atlas);
        assets.loadSprite("people-kissing-pair", null, atlas);
        assets.loadSprite("people-man-in-hat", null, atlas);
    }

    /**
     * Each frame the camera x follows the negated clock grid index. The passes then run back to
     * front: the sky with parallax factors (0, 0), the mid strip at 0.5, the far strip at 0.75,
     * and the water, near houses and objects at 1, so later passes cover earlier ones. If
     * getGraphics returns null, input is still handled but nothing is drawn.
     */
    public void render(float delta) {
        handleTouch();
        handleKeys();
        com.badlogic.gdx.graphics.GLCommon g = getGraphics();
        if (g != null) {
            camera.position.x = -world.getClock().getGridIndex();

            g.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

            camera.update();
            batch.setProjectionMatrix(camera.calculateParallaxMatrix(0f, 0f));
            checkTransparency();
            drawSky();
            legacyPass();

            batch.setProjectionMatrix(camera.calculateParallaxMatrix(0.5f, 1f));
            checkTransparency();
            drawMidBackground();

            batch.setProjectionMatrix(camera.calculateParallaxMatrix(0.75f, 1f));
            checkTransparency();
            drawFarBackground();

            batch.setProjectionMatrix(camera.calculateParallaxMatrix(1f, 1f));
            checkTransparency();
            drawWater();
            checkTransparency();
            drawNearBackground();
            // Objects draw with standard alpha blending; drawSky already enabled blending on the
            // batch earlier in the frame.
            batch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
            checkTransparency();
            batch.setColor(Color.BLACK);
            drawObjects();
            legacyOverlay();
            checkTransparency();
            drawOverlay();
        }
    }

    /**
     * Only reports: it prints the batch tint when its alpha is below 0.97 and never alters it.
     */
    private void checkTransparency() {
        if (batch.getColor().a < 0.97) {
            System.out.println(" wrong transparency " + batch.getColor());
        }
    }

    @Deprecated
    private void legacyPass() {
    }

    /**
     * Draws one quad from y = 0 to waterY, starting at -cameraX and waveLength wide, with water1
     * on texture unit 0 and water2 on unit 1. The vertices run bottom-left, top-left, top-right,
     * bottom-right; the bottom edge takes the horizon color and the top edge the zenith color.
     */
    private void drawWater() {
        com.badlogic.gdx.graphics.GLCommon g = getGraphics();
        if (g != null) {
            float waterTop = waterY, waterLeft = -cameraX, waterWidth = waveLength;

            StarState lighting = world.getLighting().getStars();
            Color c1 = lighting.getZenithColor();
            Color c2 = lighting.getHorizonColor();

            g.glActiveTexture(GL10.GL_TEXTURE0);
            g.glEnable(GL10.GL_TEXTURE_2D);
            assets.getTexture("water1.png").bind();

            g.glActiveTexture(GL10.GL_TEXTURE1);
            g.glEnable(GL10.GL_TEXTURE_2D);
            assets.getTexture("water2.png").bind();

            // The four sways shift the texture coordinates every frame: sway3 and sway1 move unit
            // 0, and sway4 and sway2 move unit 1. With all sways at 0, the first coordinate goes
            // from 0 to 0.9 bottom to top and the second from 0 to 6.2 left to right.
            WobbleOffsets woobles= world.getTraffic().getOffsets();
            float waoo1= woobles.getSway1(), woo2= woobles.getSway2(), woo3= woobles.getSway3(),woo4= woobles.getSway4();
            // x,y,z, r,g,b,a, u0,v0, u1,v1
            waterVertices[0]= waterLeft + 0;
            waterVertices[1]= 0 + 0;
            waterVertices[2]= 0;
            waterVertices[3]= c2.r;
            waterVertices[4]= c2.g;
            waterVertices[5]= c2.b;
            waterVertices[6]= c2.a;
            waterVertices[7]= 0 + woo3;
            waterVertices[8]= 0 + waoo1;
            waterVertices[9]= 0 + woo4;
            waterVertices[10] = 0 + woo2;

            waterVertices[11] = waterLeft + 0;
            waterVertices[12] = 0 + waterTop;
            waterVertices[13] = 0;
            waterVertices[14] = c1.r;
            waterVertices[15] = c1.g;
            waterVertices[16] = c1.b;
            waterVertices[17] = c1.a;
            waterVertices[18] = 0.9f + woo3;
            waterVertices[19] = 0 + waoo1;
            waterVertices[20] = 0.9f + woo4;
            waterVertices[21] = 0 + woo2;

            waterVertices[22] = waterLeft + waterWidth;
            waterVertices[23] = 0 + waterTop;
            waterVertices[24] = 0;
            waterVertices[25] = c1.r;
            waterVertices[26] = c1.g;
            waterVertices[27] = c1.b;
            waterVertices[28] = c1.a;
            waterVertices[29] = 0.9f + woo3;
            waterVertices[30] = 6.2f + waoo1;
            waterVertices[31] = 0.9f + woo4;
            waterVertices[32] = 6.2f + woo2;

            waterVertices[33] = waterLeft + waterWidth;
            waterVertices[34] = 0 + 0;
            waterVertices[35] = 0;
            waterVertices[36] = c2.r;
            waterVertices[37] = c2.g;
            waterVertices[38] = c2.b;
            waterVertices[39] = c2.a;
            waterVertices[40] = 0 + woo3;
            waterVertices[41] = 6.2f + waoo1;
            waterVertices[42] = 0 + woo4;
            waterVertices[43] = 6.2f + woo2;
            waterMesh.setVertices(waterVertices);

            RenderHelper.enableCombineEnv();
            // A fan of 4 vertices draws two triangles.
            waterMesh
                    .render(GL10.GL_TRIANGLE_FAN, 0, 4);

            // Texturing is turned off first on unit 1, which is still active, then on unit 0,
            // leaving unit 0 active for the sprite batch passes that follow before modulate mode
            // is restored.
            g.glDisable(GL10.GL_TEXTURE_2D);
            g.glActiveTexture(GL10.GL_TEXTURE0);
            g.glDisable(GL10.GL_TEXTURE_2D);
            RenderHelper.enableModulateEnv();
        }
    }

    @Deprecated
    private void legacyOverlay() {
    }

    /**
     * Two pieces side by side at farY, tinted with the gradient's middle color, the second
     * starting where the first ends; at scale 2 they are 480 and 400 units wide and each midWidth
     * = 125 tall.
     */
    private void drawFarBackground() {
        batch.begin();
        batch.setColor(world.getWeather().getGradient().getMiddle());
        batch.draw(assets.getSprite("bg075-1"), -cameraX, farY,
                farWidth, midWidth);
        batch.draw(assets.getSprite("bg075-1"), -cameraX
                + farWidth, farY, farWidth3, midWidth);
        batch.end();
    }

    /**
     * Same layout as drawFarBackground, at midY with the gradient's top color: 480 and 320 units
     * wide at scale 2.
     */
    private void drawMidBackground() {
        batch.begin();

        batch.setColor(world.getWeather().getGradient().getTop());
        batch.draw(assets.getSprite("bg050-1"), -cameraX, midY,
                farWidth2, midWidth2);
        batch.draw(assets.getSprite("bg050-2"), -cameraX
                + farWidth2, midY, farWidth4, midWidth2);
        batch.end();
    }

    /**
     * The two house halves sit edge to edge at housesY, each 960 / scale wide and 541 / scale
     * tall, tinted with the gradient's bottom color.
     */
    private void drawNearBackground() {
        batch.begin();
        batch.setColor(world.getWeather().getGradient().getBottom());
        batch.draw(assets.getSprite("bg-houses-1"), -cameraX,
                housesY, housesWidth, housesHeight);
        batch.draw(assets.getSprite("bg-houses-2"), -cameraX
                + housesWidth, housesY, housesWidth2,
                housesHeight2);
        batch.end();
    }

    /**
     * Vehicles are drawn in the iteration order of the clock's layout map, skipping null entries;
     * each draws itself through the RegionActor inside one begin/end pair.
     */
    private void drawObjects() {
        batch.setColor(world.getWeather().getGradient().getBottom());
        batch.begin();
        Map<Integer, Vehicle> entities = world
                .getClock().getLayout();

        for (Integer entityId : entities.keySet()) {
            Vehicle vehicle = entities.get(entityId);
            if (vehicle != null) {
                vehicle.draw(renderer, world);
            }
        }
        batch.end();
    }

    private void drawOverlay() {
    }

    /**
     * The gradient quad starts 500 units left of the camera-relative origin and is screenWidth +
     * 1000 wide, so it overhangs by 500 on each side, 2920 wide on a 1920 screen. Its edge at
     * skyTop gets the zenith color and the edge skyHeight away the horizon color. The mesh is
     * drawn directly, outside the batch, before the batch draws stars, sun and moon over it.
     */
    private void drawSky() {
        if (getGraphics() != null) {
            float skyHeight = StarField.skyHeight / world.getClock().getScale();
            float skyLeft = camera.position.x - cameraX - 500, skyTop = camera.position.y - cameraY + (screenHeight - skyHeight);

            StarState lighting = world.getLighting().getStars();
            Color horizonColor = lighting.getHorizonColor();
            Color zenithColor= lighting.getZenithColor();

            // x,y,z, r,g,b,a
            backgroundVertices[0] = skyLeft;
            backgroundVertices[1] = skyTop;
            backgroundVertices[2] = 0;
            backgroundVertices[3] = zenithColor.r;
            backgroundVertices[4] = zenithColor.g;
            backgroundVertices[5] = zenithColor.b;
            backgroundVertices[6] = zenithColor.a;

            backgroundVertices[7] = skyLeft;
            backgroundVertices[8] = skyTop + skyHeight;
            backgroundVertices[9] = 0;
            backgroundVertices[10] = horizonColor.r;
            backgroundVertices[11] = horizonColor.g;
            backgroundVertices[12] = horizonColor.b;
            backgroundVertices[13] = horizonColor.a;

            backgroundVertices[14] = skyLeft + screenWidth + 1000;
            backgroundVertices[15] = skyTop + skyHeight;
            backgroundVertices[16] = 0;
            backgroundVertices[17] = horizonColor.r;
            backgroundVertices[18] = horizonColor.g;
            backgroundVertices[19] = horizonColor.b;
            backgroundVertices[20] = horizonColor.a;

            backgroundVertices[21] = skyLeft + screenWidth + 1000;
            backgroundVertices[22] = skyTop;
            backgroundVertices[23] = 0;
            backgroundVertices[24] = zenithColor.r;
            backgroundVertices[25] = zenithColor.g;
            backgroundVertices[26] = zenithColor.b;
            backgroundVertices[27] = zenithColor.a;

            backgroundMesh.setVertices(backgroundVertices);
            backgroundMesh.render(GL10.GL_TRIANGLE_FAN, 0, 4);

            batch.enableBlending();

            batch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

            batch.begin();
            Color prevColor = batch.getColor();
            if (lighting.isVisible()) {
                // Stars are drawn only while the lighting reports them visible; each takes its
                // tint alpha from the brightness array and its scale from twice its alpha entry,
                // so those arrays need at least getStarCount entries.
                for (int i = 0; i < lighting.getStarCount(); i++) {
                    starColor.a= lighting.getStarBrightness()[i];
                    batch.setColor(starColor);
                    RenderHelper.drawSprite(batch,
                            assets.getSprite("star"), lighting.getStarX()[i], lighting.getStarY()[i],
                            lighting.getStarAlpha()[i] * 2.0f, 0, starWidth, starHeight, starSize, starSize2);
                }
            }

            float sunX= lighting.getSunX(), sunY= lighting.getSunY();
            batch.setColor(lighting.getSunGlowColor());
            RenderHelper.drawSprite(batch,
                            assets.getSprite("sunglow"),
                            sunX, sunY,
                            lighting.getSunGlowScale() * 1.5f, 0, sunglowWidth, sunglowHeight, sunglowSize, sunglowSize2);
            batch.setColor(lighting.getSunColor());
            RenderHelper.drawSprite(batch, assets.getSprite("sun"),
                            sunX, sunY,
                            lighting.getSunScale() * 1.5f, 0, sunWidth, sunHeight, sunSize, sunSize2);

            float moonX= lighting.getMoonX(), moonY= lighting.getMoonY();
            // The moon glow reuses the sunglow sprite and sizes, scaled by 3.5 times its glow
            // scale against 1.5 for the sun's glow.
            batch.setColor(lighting.getMoonGlowColor());
            RenderHelper.drawSprite(batch,
                            assets.getSprite("sunglow"),
                            moonX, moonY,
                            lighting.getMoonGlowScale() * 3.5f, 0, sunglowWidth, sunglowHeight, sunglowSize, sunglowSize2);
            batch.setColor(lighting.getMoonColor());
            RenderHelper.drawSprite(batch,
                            assets.getSprite("moon"),
                            moonX, moonY,
                            lighting.getMoonScale() * 1.2f, 0, moonWidth, moonHeight, moonSize, moonSize2);
            batch.setColor(prevColor);
            batch.end();
        }
    }

    @Override
    public void dispose() {
        if (batch != null) {
            batch.dispose();
        }
        if (assets != null) {
            assets.dispose();
        }
        if (atlas != null) {
            atlas.dispose();
        }
        // The three meshes are created together in createMeshes, so one null check covers all of
        // them.
        if (backgroundMesh != null) {
            backgroundMesh.dispose();
            waterMesh.dispose();
            sunMesh.dispose();
        }
    }

    private void handleTouch() {
        // Active only when the preference is exactly Boolean.TRUE, so a missing entry means off.
        // The touch point is unprojected from screen to world coordinates, and each non-null
        // vehicle that reports the point as touching it gets onTap, so overlapping vehicles all
        // react. Because this polls every frame, a held touch taps again on each frame.
        if (Boolean.TRUE.equals(game.getPrefsMap().get("interactive_checkbox_pref"))) {
            if (com.badlogic.gdx.Gdx.input.isTouched()) {
                com.badlogic.gdx.math.Vector3 tp= new com.badlogic.gdx.math.Vector3();
                tp.set(com.badlogic.gdx.Gdx.input.getX(),
                        com.badlogic.gdx.Gdx.input.getY(), 0);
                System.out.println(" touch point: x=" + com.badlogic.gdx.Gdx.input.getX() + " y=" + com.badlogic.gdx.Gdx.input.getY());
                camera.unproject(tp);
                Map<Integer, Vehicle> entities = world.getClock().getLayout();
                for (Integer entityId : entities.keySet()) {
                    Vehicle vehicle = entities.get(entityId);
                    if (vehicle != null) {
                      if (vehicle.isTouched(world, tp.x,
                          tp.y)) {
                        vehicle.onTap(tp.x, tp.y, this);
                      }
                    }
                }
            }
        }
    }

    /**
     * Debug keyboard controls for camera zoom, scrolling and time shifting.
     */
    private void handleKeys() {
        if (com.badlogic.gdx.Gdx.input.isKeyPressed(Keys.A)) {
            // Held keys act once per frame: zoom changes by 0.02, and the grid index changes by 3,
            // which render copies negated into the camera x. The camera moves 3 units vertically.
            camera.zoom += 0.02;
        }
        if (com.badlogic.gdx.Gdx.input.isKeyPressed(Keys.Q)) {
            camera.zoom -= 0.02;
        }
        if (com.badlogic.gdx.Gdx.input.isKeyPressed(Keys.DPAD_LEFT)) {
            world.getClock().setGridIndex(world.getClock().getGridIndex() - 3);
        }
        if (com.badlogic.gdx.Gdx.input.isKeyPressed(Keys.DPAD_RIGHT)) {
            world.getClock().setGridIndex(world.getClock().getGridIndex() + 3);
        }
        if (com.badlogic.gdx.Gdx.input.isKeyPressed(Keys.DPAD_DOWN)) {
            camera.translate(0f, -3f, 0f);
        }
        if (com.badlogic.gdx.Gdx.input.isKeyPressed(Keys.DPAD_UP)) {
            camera.translate(0f, 3f, 0f);
        }
        if (com.badlogic.gdx.Gdx.input.isKeyPressed(Keys.PAGE_DOWN)
                && speedLevel > 1) {
            --speedLevel;
            scrollTo(scrollOffset, (speedLevel - 1) * 0.5f, speedSteps);
        }

        if (com.badlogic.gdx.Gdx.input.isKeyPressed(Keys.PAGE_UP)
                && speedLevel < 3) {
            ++speedLevel;
            scrollTo(scrollOffset, (speedLevel - 1) * 0.5f, speedSteps);
        }

    }

    /**
     * Moves the scroll offset towards the target in equal steps, shifting the world time each step,
     * then pauses for half a second.
     */
    private void scrollTo(float scrollCurrent, float scrollChange,
                          int durationInSteps) {
        // With current offset 0, target 0.5 and one step, the delta is 0.5 and one shiftTime call
        // moves the offset to 0.5. The 500 ms sleep then blocks the frame that called it, so a
        // held page key changes about one level per half second rather than one per frame.
        float scrollDelta = (scrollChange - scrollCurrent) / durationInSteps;

        for (int i = 0; i < durationInSteps; i++) {
            scrollOffset += scrollDelta;

            world.shiftTime(scrollOffset, -1, -1,
                    -1, -1, -1);
        }
        try {
            Thread.sleep(500);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    public void playSound(String name) {
        // Plays only when the sound preference is exactly Boolean.TRUE, and a null sound from the
        // cache is skipped. The volume preference is a percentage defaulting to 50, so 50 gives
        // 0.5 and 80 gives 0.8.
        if (Boolean.TRUE.equals(game.getPrefsMap().get("sound_checkbox_pref"))) {
            com.badlogic.gdx.audio.Sound sound = assets.getSound(name);
            if (sound != null) {
                Integer volumePercent= (Integer)game.getPrefsMap().get("sound_volume_pref");
                if( volumePercent==null){
                    volumePercent= 50;
                }
                float volume= 1;
                volume = volume * volumePercent / 100f;
                sound.play(volume);
            }
        }
    }

    /**
     * Returns the GLCommon only when both it and GL10 are available. Otherwise it counts a failure
     * and, if a callback is set, shows the fatal message when the count reaches retryLimit. It
     * then sleeps about a second on the calling thread and returns null, and each caller skips its
     * GL work on null. An interrupt during the sleep is swallowed.
     */
    public com.badlogic.gdx.graphics.GLCommon getGraphics() {
        com.badlogic.gdx.graphics.GLCommon g = com.badlogic.gdx.Gdx.graphics.getGLCommon();
        GL10 gl10 = com.badlogic.gdx.Gdx.graphics.getGL10();
        if (g == null || gl10 == null) {
            errorCount++;
            if (errorCount == retryLimit) {
                WallpaperCallback callback = game.getCallback();
                if (callback != null) {
                    callback.showMessage(
                            "Fatal error",
                            "Error creating graphic surface. We are aware about such kind of error, but fixing it is out of our control, because this is related to how Android wallpaper manager or your Launcher application handles wallpapers."
                                    + "Try to set up wallpaper again. Sorry for any inconvenience.",
                            false);
                }
            }
            try {
                Thread.yield();
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            g = null;
        }
        return g;
    }

    public void resize(int width, int height, boolean surfaceChanged) {
        // Builds a fresh camera for the new size; updateDimensions must run before
        // camera.position.set because it supplies cameraX and cameraY. The viewport covers the
        // whole screen, and surfaceChanged true also reloads textures through refreshSurface.
        camera = new ViewCamera(width, height);
        screenWidth = width;
        screenHeight = height;
        updateDimensions(width, height);
        camera.position.set(cameraX, cameraY, 0);
        viewport = new Rectangle(0, 0, screenWidth, screenHeight);

        if (batch != null) {
            batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
        }
        if (surfaceChanged) {
            refreshSurface();
        }
    }

    private void refreshSurface() {
        // Texture.invalidateAllTextures reloads the application's managed textures, as needed
        // after the GL context is recreated; holding the assets monitor excludes any other block
        // that synchronizes on the same cache.
        synchronized (assets) {
            Texture.invalidateAllTextures(com.badlogic.gdx.Gdx.app);
        }
    }

    public void resume() {
    }

}
