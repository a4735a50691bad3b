// Stand-in for the Agora RTM 1.x result callback (io.agora.rtm).
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(ErrorInfo errorInfo);
}
