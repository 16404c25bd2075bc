/*
 * Holds the screen, sprite batch and camera that render subclasses share; nothing here assigns
 * them, so both getters return null until a subclass sets the fields.
 */
package com.cyvevel.common.render;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.cyvevel.common.core.screen.Screen;

/**
 * 渲染基类
 */
public abstract class RenderBase {
	
	/** 渲染对象所属的场景 **/
	protected Screen screen;

	/** 渲染组件绘图对象 **/
	protected SpriteBatch batch;
	
	/** 默认摄像机 **/
	protected OrthographicCamera camera;
	
	public Screen getScreen() {
		return screen;
	}
	
	public SpriteBatch getBatch() {
		return batch;
	}
	
}
