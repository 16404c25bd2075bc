package com.cyvevel.common.graphics.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.cyvevel.common.progress.Progress;
import com.cyvevel.common.render.RenderBase;

/**
 * Pooled scene object: a sprite (or an animation, see isAnimated) moving at a constant velocity.
 * Built in design pixels of the 1920x960 scene; setScale turns size and position into screen px.
 */
public abstract class Vehicle {

    /** Panorama width in design pixels. */
    private static final float SCENE_WIDTH = 1920;

    /** Drawn size in screen px (design size / scale). */
    public float width, height;
    /** Width in screen px as of the last setScale. */
    protected float drawWidth;
    /** Current draw position, bob included, scroll not included. */
    protected Vector2 offset = new Vector2();
    /** When true, draw subtracts the scroll value (Progress.value()) from x. */
    protected boolean scrolls;
    /** Tint used by draw; null draws with the batch colour. */
    protected Color glowColor;
    /** A lit object is drawn at full alpha. */
    protected boolean lit;

    private float x, y, startX, startY, vx, vy, bob, stateTime;
    private float scale = 1f;
    private boolean flipped;
    private Integer key;

    public Vehicle(float x, float y, float width, float height) {
        this.x = startX = x;
        this.y = startY = y;
        this.width = drawWidth = width;
        this.height = height;
    }

    /** Unscaled design size. */
    public abstract int getWidth();

    public abstract int getHeight();

    /** Asset key; flipped selects the mirrored variant. */
    public abstract String getAnimationName(boolean flipped);

    /** True to draw an animation from Screen.getAnimation, false for a sprite from getSprite. */
    protected boolean isAnimated() {
        return false;
    }

    public void update(float delta) {
        x += vx * delta;
        y += vy * delta;
        stateTime += delta;
    }

    /** Draws the asset at offset, sized width x height; nothing while the asset is not loaded. */
    public void draw(RenderBase r, Progress p) {
        offset.set(x, y + bob);
        String name = getAnimationName(isFlipped());
        TextureRegion region;
        if (isAnimated()) {
            Animation animation = r.getScreen().getAnimation(name);
            region = animation == null ? null : animation.getKeyFrame(stateTime, true);
        } else {
            region = r.getScreen().getSprite(name);
        }
        if (region == null) {
            return;
        }
        SpriteBatch batch = r.getBatch();
        Color oldColor = batch.getColor();
        if (glowColor != null) {
            batch.setColor(glowColor);
        }
        batch.draw(region, offset.x - (scrolls ? p.value() : 0), offset.y, width, height);
        batch.setColor(oldColor);
    }

    /** Converts design size and position to screen px: design / scale. */
    public void setScale(float scale) {
        x = x * this.scale / scale;
        y = y * this.scale / scale;
        this.scale = scale;
        width = drawWidth = getWidth() / scale;
        height = getHeight() / scale;
    }

    public boolean isTouched(Progress p, float x, float y) {
        return false;
    }

    /** Called on a tap that isTouched accepted; scene is the SceneRenderer. */
    public void onTap(float x, float y, Object scene) {
    }

    /** True if (x, y) lies inside the drawn rectangle, scroll included. */
    protected boolean containsPoint(Progress p, float x, float y) {
        float left = this.x - (scrolls ? p.value() : 0);
        float bottom = this.y + bob;
        return x >= left && x <= left + width && y >= bottom && y <= bottom + height;
    }

    /**
     * Back to the starting state: (scaled) start position, animation from its first frame. The
     * velocity is kept (spawn rules set it after reset), so a vehicle reset while active
     * (CityWorld.reload) still drives off and is removed by its rule.
     */
    public void reset() {
        restart();
        stateTime = 0;
    }

    /** A leaving vehicle skips its spawn rule until hasLeft; none leaves unless a subclass says so. */
    public boolean isLeaving() {
        return false;
    }

    /** True once the vehicle is past the panorama edge it is heading to. */
    public boolean hasLeft() {
        return vx > 0 ? x > SCENE_WIDTH / scale : vx < 0 && x + width < 0;
    }

    /** Runs once after the vehicle has left, before its key is freed. */
    public void onLeft() {
        reset();
    }

    /** A looping vehicle restarts instead of being removed. */
    public boolean isLooping() {
        return false;
    }

    /** Back to the (scaled) start position, keeping the velocity. */
    public void restart() {
        x = startX / scale;
        y = startY / scale;
    }

    /** True while the object shows its light: no tint, or a tint that is not fully transparent. */
    public boolean hasWindowLights() {
        return glowColor == null || glowColor.a > 0;
    }

    public void setKey(Integer key) {
        this.key = key;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public void setVelocity(float vx, float vy) {
        this.vx = vx;
        this.vy = vy;
    }

    /** Signed x speed. */
    public float getSpeed() {
        return vx;
    }

    /** Vertical bob added to the draw y. */
    public void setBobOffset(float bob) {
        this.bob = bob;
    }

    public void setLit(boolean lit) {
        this.lit = lit;
    }

    /** Sway amount; 0 for none. */
    protected float getSway() {
        return 0;
    }

    /** True for an object that does not move. */
    public boolean isStatic() {
        return vx == 0 && vy == 0;
    }

    /** True for an object drawn with its own glow tint. */
    protected boolean isGlowing() {
        return glowColor != null;
    }

    /** Nothing sways unless a subclass says so. */
    protected boolean isSwaying() {
        return false;
    }
}
