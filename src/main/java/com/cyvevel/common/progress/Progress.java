package com.cyvevel.common.progress;

/**
 * 进度条基类
 */
public abstract class Progress {
	
	/**
	 * 当前进度
	 */
	public abstract float value();
	
}
