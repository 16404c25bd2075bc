/*
 * Declares a final class with no fields or methods.
 */
package com.cyvevel.styleable;

public final class StyleableIds {
}
