package com.vivo.common.core.utils;

/**
 * Empty subclass: code using this older name gets everything inherited from utils.RomVersionUtils.
 */
@Deprecated
public class RomVersionUtils extends utils.RomVersionUtils {
}
