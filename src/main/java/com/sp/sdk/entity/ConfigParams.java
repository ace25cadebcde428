package com.sp.sdk.entity;

/**
 * 渠道初始化配置参数（IChannelAPI.onCreate 的参数类型）
 */
public class ConfigParams {
}
