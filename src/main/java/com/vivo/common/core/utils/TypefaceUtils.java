package com.vivo.common.core.utils;

/**
 * Empty subclass: code using this older name gets everything inherited from app.theme.SystemFontUtils.
 */
@Deprecated
public class TypefaceUtils extends app.theme.SystemFontUtils {
}
