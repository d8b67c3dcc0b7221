package com.garritro.zszjc.bean;

/**
 * 首页信息
 */
public class NewsInfos {
}
