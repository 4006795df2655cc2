package com.vivo.common.core.utils;

/**
 * Empty subclass: code using this older name gets everything inherited from app.theme.LogUtils.
 */
@Deprecated
public class LogUtils extends app.theme.LogUtils {
}
