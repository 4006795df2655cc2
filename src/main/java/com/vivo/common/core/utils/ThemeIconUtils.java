package com.vivo.common.core.utils;

/**
 * Empty subclass: code using this older name gets everything inherited from app.theme.ThemeIconUtils.
 */
@Deprecated
public class ThemeIconUtils extends app.theme.ThemeIconUtils {
}
