/*
 * Empty subclass: code using this older name inherits everything from app.theme.DimensionUtils.
 */
package com.vivo.common.core.utils;

@Deprecated
public class PixelUtils extends app.theme.DimensionUtils {
}
