/*
 * Four parts of the day; StarField picks one from the hour.
 */
package com.cyvevel.cc.stars;

/**
 * 一天的时间段划分。
 */
public enum DayPhase {

    NIGHT,
    MORNING,
    DAY,
    EVENING

}
