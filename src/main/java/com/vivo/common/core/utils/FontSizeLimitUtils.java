package com.vivo.common.core.utils;

/**
 * Empty subclass: code using this older name gets everything from utils.FontSizeLimitUtils.
 */
@Deprecated
public class FontSizeLimitUtils extends utils.FontSizeLimitUtils {
}
