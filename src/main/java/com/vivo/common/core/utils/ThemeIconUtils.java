package com.vivo.common.core.utils;

/**
 * Empty subclass: code using this older name gets everything inherited from utils.ThemeIconUtils.
 */
@Deprecated
public class ThemeIconUtils extends utils.ThemeIconUtils {
}
