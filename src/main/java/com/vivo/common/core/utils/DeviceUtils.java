package com.vivo.common.core.utils;

/**
 * Empty subclass: code using this older name gets everything inherited from utils.DeviceUtils.
 */
@Deprecated
public class DeviceUtils extends utils.DeviceUtils {
}
