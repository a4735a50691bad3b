/*
 * Helpers that shape Retrofit Observables of ApiResult: thread switching, a loading view shown
 * while a stream runs, and result handling that turns non-success codes into ApiException errors.
 * normalizeResponse first fills a missing or non-numeric code from getSuccess() and a blank
 * message with a default, so handleResult can compare plain code strings. applySchedulers chains
 * ioToMain and then handleResult.
 */
package com.lanrerix.common.http.rx;

import android.text.TextUtils;
import android.widget.Toast;

import com.lanrerix.common.BaseApp;
import com.lanrerix.common.http.interceptor.ApiException;
import com.lanrerix.common.v1.base.component.ExitBroadReceiverHelper;
import com.lanrerix.common.v1.model.entity.ApiResult;
import com.lanrerix.common.v1.widget.loadView.Loadable;
import com.lanrerix.common.v1.widget.loadView.LoadingFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RxUtils {
    /**
     * 生成 Mock Observable 功能
     */
    public static <T> Observable<T> just(final T response) {
        // Emits the one value and then completes; an exception thrown while emitting is sent as
        // onError.
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) {
                try {
                    e.onNext(response);
                    e.onComplete();
                } catch (Exception ex) {
                    e.onError(ex);
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * 创建默认的调度器
     */
    public static <T> ObservableTransformer<T, T> ioToMain() {
        // Upstream work is subscribed on the io pool, and items are delivered on the Android main
        // thread.
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 订阅时显示传入的loading，结束时隐藏
     */
    public static <T> ObservableTransformer<T, T> loadingWith(final Loadable loading) {

        return observable -> {
            if (loading != null) {
                // hide() runs on onComplete or onError; doOnTerminate is not called when the
                // subscription is disposed.
                return observable.doOnSubscribe(disposable -> loading.show())
                        .doOnTerminate(() -> loading.hide());
            }
            return observable;
        };
    }


    /**
     * 处理服务器返回结果，非成功时转为ApiException
     */
    public static <T extends ApiResult> ObservableTransformer<T, T> handleResult() {
        // Normalizing first guarantees a numeric code, so a response with no code but getSuccess()
        // true still passes as 200.
        return observable -> observable.flatMap(response -> {
            normalizeResponse(response);
            String code = response.getCode();
            if (TextUtils.equals("200", code)) {
                return just(response);
            }
            // A logout shows the login-expired toast and sends the exit broadcast with the logout
            // code, then still ends the stream with the ApiException below.
            if (TextUtils.equals(ExitBroadReceiverHelper.ExitBroadcastReceiver.CODE_LOGOUT, code)) {
                Toast.makeText(BaseApp.mAppContext, "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
                ExitBroadReceiverHelper.sendExitBroadcast(ExitBroadReceiverHelper.ExitBroadcastReceiver.CODE_LOGOUT);
            } else {
                // Any other code shows the server message, or the default from normalizeResponse,
                // and fails the stream; BaseObserver then shows the same message again through
                // showMessage.
                Toast.makeText(BaseApp.mAppContext, response.getMsg(), Toast.LENGTH_SHORT).show();
                return Observable.error(new ApiException(response.getMsg()));
            }
            return Observable.error(new ApiException(response.getMsg()));
        });
    }

    /**
     * 默认调度器
     */
    public static <T extends ApiResult> ObservableTransformer<T, T> applySchedulers() {
        // handleResult is composed after observeOn(main), so its flatMap and the toasts it makes
        // run on the main thread.
        return observable -> observable.compose(ioToMain())
                .compose(RxUtils.<T>handleResult());

    }

    /**
     * 是否为整数（可带负号）
     */
    public static boolean isNumeric(final String str) {
        // str must not be null. An empty string gives false, and matches() requires digits after
        // an optional minus, so "-200" is numeric and "-" is not.
        if (str.length() > 0) {
            final Pattern pattern = Pattern.compile("-?[0-9]+");
            final Matcher matcher = pattern.matcher(str);
            if (matcher.matches()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Examples: a null code with getSuccess() true becomes 200, and a blank msg then becomes 成功; a
     * code of "500" stays as it is, and a null msg then becomes the server-busy text.
     */
    public static void normalizeResponse(ApiResult response) {
        // 格式化 Error code
        String code = response.getCode();
        // A null, blank or non-numeric code is decided by getSuccess(): "200" if true, "-200" if
        // false, and stored in the response.
        if ((code == null) || code.trim().equals("") || !isNumeric(code)) {
            if (response.getSuccess()) {
                code = "200";
            } else {
                code = "-200";
            }
            response.setCode(code);
        }
        // The message default is chosen after the code is settled, so it follows the normalized
        // code.
        if ((response.getMsg() == null) || (response.getMsg().trim().equals(""))) response.setMsg(code.equals("200") ? "成功" : "服务器繁忙，请稍候重试！");
    }

    /**
     * Shortcut for loadingFor with the TYPE_ALT loading view.
     */
    public static <T> ObservableTransformer<T, T> loading() {
        return loadingFor(LoadingFactory.TYPE_ALT);
    }

    /**
     * TYPE_NONE means no loading view. Any other type is created once, when the transformer is built, and
     * shared by every stream it is applied to.
     */
    public static <T> ObservableTransformer<T, T> loadingFor(int type) {
        Loadable loading = null;
        if (type != LoadingFactory.TYPE_NONE) {
            loading = LoadingFactory.create(type);
        }
        final Loadable tmpLoading = loading;
        return observable -> {
            if (tmpLoading != null) {
                return observable.doOnSubscribe(disposable -> tmpLoading.show())
                        .doOnTerminate(tmpLoading::hide);
            }
            return observable;
        };
    }

}
