package com.belriria.weather.util;

import com.google.gson.reflect.TypeToken;

/**
 * 封装的GSON类型帮助类
 */
class GsonTypeHelper<T> extends TypeToken<T> {
}
