package com.vivo.common.core.utils;

/**
 * Empty subclass: code using this older name gets everything inherited from app.theme.DeviceUtils.
 */
@Deprecated
public class DeviceUtils extends app.theme.DeviceUtils {
}
