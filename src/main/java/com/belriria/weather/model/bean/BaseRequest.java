/*
 * An empty generic request type that adds no fields or methods.
 */
package com.belriria.weather.model.bean;

public class BaseRequest<T> {
}
