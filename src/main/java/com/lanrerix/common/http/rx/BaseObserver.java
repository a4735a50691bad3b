/*
 * Base RxJava observer for ApiResult streams: it turns each error into a toast chosen by exception
 * type and passes results to onSuccess, except a result with the logout code, which instead shows
 * a login-expired toast and sends the exit broadcast. Subclasses implement onSuccess and may
 * override setLoading, onErrorHandled and showMessage; setLoading(false) runs after each onNext
 * and each onError. An ApiException, as produced by RxUtils.handleResult, is shown by its own
 * message and skips onErrorHandled.
 */
package com.lanrerix.common.http.rx;

import android.net.ParseException;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.lanrerix.common.BaseApp;
import com.lanrerix.common.http.interceptor.ApiException;
import com.lanrerix.common.stack.LogUtils;
import com.lanrerix.common.util.ToastUtils;
import com.lanrerix.common.v1.base.component.ExitBroadReceiverHelper;
import com.lanrerix.common.v1.model.entity.ApiResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * Description：BaseObserver
 * 自定义BaseObserver将异常处理封装在BaseObserver内部
 */
public abstract class BaseObserver<T extends ApiResult> implements Observer<T> {

    /**
     * 成功回调
     */
    public abstract void onSuccess(T result);

    @Override
    public void onSubscribe(Disposable d) {
    }

    /**
     * 错误回调
     */
    @Override
    public void onError(Throwable error) {
        LogUtils.d("Net", "" + error.getMessage());
        // Retrofit raises HttpException for a non-2xx status; it is the only case whose status
        // code appears in the toast.
        if (error instanceof HttpException) {//连接错误
            handleError(ErrorType.BAD_NETWORK, error);
        } else if (error instanceof ConnectException || error instanceof UnknownHostException) {//连接错误
            handleError(ErrorType.CONNECT_ERROR, error);
        } else if (error instanceof InterruptedIOException) {//连接超时
            // InterruptedIOException also covers SocketTimeoutException, so read and connect
            // timeouts both land here.
            handleError(ErrorType.CONNECT_TIMEOUT, error);
        } else if (error instanceof JsonParseException || error instanceof JSONException || error instanceof ParseException || error instanceof MalformedJsonException) {//解析错误
            handleError(ErrorType.PARSE_ERROR, error);
        } else if (error instanceof ApiException) {
            // Server-side failures show their message as it is and never reach handleError or
            // onErrorHandled.
            showMessage(error.getMessage());
        } else {
            handleError(ErrorType.UNKNOWN_ERROR, error);
        }

        setLoading(false);
    }

    /**
     * 完成回调
     */
    @Override
    public void onComplete() {
    }

    /**
     * 根据错误类型提示
     */
    public void handleError(ErrorType errorType, Throwable error) {
        switch (errorType) {
            case CONNECT_ERROR:
                ToastUtils.showToast("连接错误,请稍后再试");
                break;
            case CONNECT_TIMEOUT:
                ToastUtils.showToast("连接超时,请稍后再试");
                break;
            case BAD_NETWORK:
                // The cast relies on BAD_NETWORK arriving together with an HttpException, as
                // onError passes it; a 404 shows 连接错误(404),请稍后再试.
                ToastUtils.showToast(String.format("连接错误(%s),请稍后再试", ((HttpException) error).code()));
                break;
            case PARSE_ERROR:
                ToastUtils.showToast("数据异常,请稍后再试");
                break;
            case UNKNOWN_ERROR:
            default:
                ToastUtils.showToast("未知错误");
                break;
        }
        // Runs after the toast for every type handled here, so subclasses can react to the
        // failure.
        onErrorHandled(errorType);
    }

    public void onErrorHandled(ErrorType type) {
        //同步错误回调
    }

    public void setLoading(boolean loading) {

    }

    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }

    public enum ErrorType {
        PARSE_ERROR,
        BAD_NETWORK,
        CONNECT_ERROR,
        CONNECT_TIMEOUT,
        UNKNOWN_ERROR
    }

    @Override
    public void onNext(T result) {
        // A result carrying the logout code never reaches onSuccess.
        if (TextUtils.equals(ExitBroadReceiverHelper.ExitBroadcastReceiver.CODE_LOGOUT, result.getCode())) {
            Toast.makeText(BaseApp.mAppContext, "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
            // Unlike RxUtils.handleResult, this sends the exit broadcast with a null argument.
            ExitBroadReceiverHelper.sendExitBroadcast(null);
        } else {
            onSuccess(result);
        }
        setLoading(false);
    }
}
