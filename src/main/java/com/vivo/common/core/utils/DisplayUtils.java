/*
 * Empty subclass: code using this older name inherits everything from app.theme.LayoutUtils.
 */
package com.vivo.common.core.utils;

@Deprecated
public class DisplayUtils extends app.theme.LayoutUtils {
}
