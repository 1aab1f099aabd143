/*
 * Subscriber callback that receives the changed data plus an int type and an int code.
 */
package com.selmenix.herowang.observe.base_observe;

/**
 * 订阅者
 */
public interface IObserver<T> {
    void onChange(T data, int type, int code);
}
