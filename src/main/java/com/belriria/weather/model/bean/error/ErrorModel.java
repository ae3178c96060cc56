package com.belriria.weather.model.bean.error;

/**
 * 错误日志，作为 api/debug/add 的请求体
 */
public class ErrorModel {
}
