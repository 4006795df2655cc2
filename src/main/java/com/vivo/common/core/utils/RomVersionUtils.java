package com.vivo.common.core.utils;

/**
 * Empty subclass: code using this older name gets everything inherited from app.theme.RomVersionUtils.
 */
@Deprecated
public class RomVersionUtils extends app.theme.RomVersionUtils {
}
