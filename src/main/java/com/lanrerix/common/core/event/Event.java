package com.lanrerix.common.core.event;

/**
 * A message on the app's event bus: a code and optional data.
 */
public class Event<T> {
    private final int code;
    private final T data;

    private Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public static <T> Event<T> create(int code) {
        return new Event<>(code, null);
    }

    public static <T> Event<T> create(int code, T data) {
        return new Event<>(code, data);
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
