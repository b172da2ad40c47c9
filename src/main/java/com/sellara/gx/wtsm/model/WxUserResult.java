package com.sellara.gx.wtsm.model;

/**
 * A WeChat user as the membership page holds it; ApplyActivity declares a field of this type and reads nothing of it.
 */
public class WxUserResult {
}
