package com.cyvevel.common.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL11;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * 渲染帮助类
 */
public class RenderHelper {

	/**
	 * 绘制Sprite，没有旋转；sprite为null时不绘制
	 * @param batch 绘图对象
	 * @param sprite 要绘制的Sprite
	 * @param x x轴的偏移位置
	 * @param y y轴的偏移位置
	 * @param scaleX x轴的缩放比
	 * @param scaleY y轴的缩放比(为0时使用scaleX)
	 * @param beginX 起始位置x
	 * @param beginY 起始位置y
	 * @param endX 结束位置x
	 * @param endY 结束位置y
	 */
	public static void drawSprite(SpriteBatch batch, Sprite sprite, float x, float y, float scaleX, float scaleY, int beginX, int beginY, int endX, int endY){
		if (sprite == null) return;
		// Only exactly 0 means uniform scaling; any other value, negative included, is used as
		// given.
		if (scaleY == 0){
			scaleY = scaleX;
		}
		// Shifts the rect left by beginX*scaleX so that point beginX lands on x, and the width
		// comes to endX*scaleX. E.g. beginX=10, endX=30, scaleX=2: drawn from x-20 with width
		// 40+20=60.
		float offsetX = -beginX*scaleX;
		float offsetY = -beginY*scaleY;
		batch.draw(sprite, offsetX + x, offsetY + y,
				(endX-beginX)*scaleX - offsetX, (endY-beginY)*scaleY-offsetY
		);
	}
	
	/**
	 * 绘制Region，没有旋转；region为null时不绘制
	 * @param batch 绘图对象
	 * @param region 要绘制的Region
	 * @param x x轴的偏移位置
	 * @param y y轴的偏移位置
	 * @param scaleX x轴的缩放比
	 * @param scaleY y轴的缩放比(为0时使用scaleX)
	 * @param beginX 起始位置x
	 * @param beginY 起始位置y
	 * @param endX 结束位置x
	 * @param endY 结束位置y
	 */
	public static void drawRegion(SpriteBatch batch, TextureRegion region, float x, float y, float scaleX, float scaleY, int beginX, int beginY, int endX, int endY){
		if (region == null) return;
		if (scaleY == 0){
			scaleY = scaleX;
		}
		
		float offsetX = -beginX*scaleX;
		float offsetY = -beginY*scaleY;
		batch.draw(region, offsetX + x, offsetY + y,
				(endX-beginX)*scaleX - offsetX, (endY-beginY)*scaleY-offsetY
		);
	}
    
	/** 
	 * 启用组合环境，绘制时的纹理和颜色与原来的纹理和颜色进行运算得到新值
	 */
	public static void enableCombineEnv(){
		// Only the first available context, getGL11() before getGL10(), gets these settings; if only GL20 is
		// available, nothing changes.
		if (Gdx.graphics.getGL11() != null) {
			GL11 gl = Gdx.graphics.getGL11();
			gl.glTexEnvi(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL11.GL_COMBINE);
			gl.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_COMBINE_RGB, GL10.GL_ADD);
		} else if (Gdx.graphics.getGL10() != null) {
			GL10 gl = Gdx.graphics.getGL10();
			gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_ADD);
			gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL11.GL_COMBINE_RGB, GL10.GL_ADD);
		} else if (Gdx.graphics.getGL20() != null) {
		}
	}
	
	/**
	 * 启用调制环境，绘制时默认的环境，通常是原来的纹理和颜色相乘得到新值
	 */
	public static void enableModulateEnv(){
		if (Gdx.graphics.getGL11() != null) {
			GL11 gl = Gdx.graphics.getGL11();
			gl.glTexEnvi(GL10.GL_TEXTURE_ENV, GL11.GL_COMBINE_RGB, GL10.GL_MODULATE);
			gl.glTexEnvi(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		} else if (Gdx.graphics.getGL10() != null) {
			GL10 gl = Gdx.graphics.getGL10();
			gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL11.GL_COMBINE_RGB, GL10.GL_MODULATE);
			gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		} else if (Gdx.graphics.getGL20() != null) {
		}
	}
	
    /**
     * 返回上一帧的时间(最大为33)，不足33时休眠补齐以限制帧率
     * @return 返回上一帧的时间(单位: 毫秒)
     */
    public static float throttleFrame() {
        float duration = Gdx.graphics.getDeltaTime();
        // The cap keeps the sleep below from going negative: a 20 ms frame sleeps 13 ms, and a 50
        // ms frame returns 33 and sleeps none.
        if (duration > 33e0f)
            duration = 33e0f;
        
        float sleepInterval = 33e0f - duration;
        try {
            if (sleepInterval > 0) {
                Thread.sleep((int)sleepInterval);
            }
        } catch (InterruptedException e) {
            // ignore
        }
        return duration;
    }
    
}
