package com.vivo.common.core.utils;

/**
 * Empty subclass: code using this older name gets everything from app.theme.FontSizeLimitUtils.
 */
@Deprecated
public class FontSizeLimitUtils extends app.theme.FontSizeLimitUtils {
}
