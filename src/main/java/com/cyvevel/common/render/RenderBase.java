package com.cyvevel.common.render;

import com.badlogic.gdx.graphics.g2d.t;
import com.badlogic.gdx.graphics.j;
import com.cyvevel.common.core.screen.Screen;

/**
 * 渲染基类
 */
public abstract class RenderBase {
	
	/** 渲染对象所属的场景 **/
	protected Screen screen;

	/** 渲染组件绘图对象 **/
	protected t batch;
	
	/** 默认摄像机 **/
	protected j camera;
	
	/**
	 * Nothing here assigns screen or batch, so these return null until a subclass sets them.
	 */
	public Screen getScreen() {
		return screen;
	}
	
	public t getBatch() {
		return batch;
	}
	
}
