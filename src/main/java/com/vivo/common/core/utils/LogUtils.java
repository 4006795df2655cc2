package com.vivo.common.core.utils;

/**
 * Empty subclass: code using this older name gets everything inherited from utils.LogUtils.
 */
@Deprecated
public class LogUtils extends utils.LogUtils {
}
