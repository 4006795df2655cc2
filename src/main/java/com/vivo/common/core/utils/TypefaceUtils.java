package com.vivo.common.core.utils;

/**
 * Empty subclass: code using this older name gets everything inherited from utils.SystemFontUtils.
 */
@Deprecated
public class TypefaceUtils extends utils.SystemFontUtils {
}
