/*
 * Empty subclass: code using this older name inherits everything from
 * app.theme.VectorDrawableUtils.
 */
package com.vivo.common.core.utils;

@Deprecated
public class SvgColorUtils extends app.theme.VectorDrawableUtils {
}
