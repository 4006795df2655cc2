/*
 * Empty subclass: code using this older name inherits everything from app.theme.VNightModeUtils.
 */
package com.vivo.common.core.utils;

@Deprecated
public class ReflectionUtils extends app.theme.VNightModeUtils {
}
