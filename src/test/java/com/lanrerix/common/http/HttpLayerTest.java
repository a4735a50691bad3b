/*
 * Exercises the HTTP layer against the local server that AppTestCase starts for each test. It
 * covers a call built by ServiceFactory and the RxUtils.handleResult transformer that sorts
 * ApiResult codes. It also covers the login-expired path, which broadcasts "bd_exit", and
 * BaseObserver's handling of a failed connection. Results come either from real requests or from
 * JSON text wrapped in Observable.just. They are checked with TestObserver, Robolectric's toast
 * shadow and a receiver registered on the test Application.
 */
package com.lanrerix.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.lanrerix.common.http.interceptor.ApiException;
import com.lanrerix.common.http.rx.BaseObserver;
import com.lanrerix.common.http.rx.RxUtils;
import com.lanrerix.common.stack.JsonUtils;
import com.lanrerix.common.v1.model.entity.ApiResult;
import com.lanrerix.teacher.main.api.ServiceFactory;
import com.lanrerix.teacher.main.model.entity.LoginBean;
import com.lanrerix.teacher.main.support.AppTestCase;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HttpLayerTest extends AppTestCase {

    /**
     * Builds the request body for the login check; the id picks the server's answer, with "1001" a
     * known teacher and "999" nobody.
     */
    private static Map<String, Object> body(String id) {
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        body.put("userType", "MajorTeacher");
        return body;
    }

    /**
     * Builds the JSON by string concatenation, so code and msg must not contain quotes or
     * backslashes.
     */
    private static ApiResult result(String code, String msg) {
        return JsonUtils.fromJson("{\"code\":\"" + code + "\",\"msg\":\"" + msg + "\"}", ApiResult.class);
    }

    @Test
    public void serviceFactoryCallReachesTheStandInAndParsesTheBean() {
        // blockingFirst waits on the test thread for the first parsed LoginBean, so no looper
        // idling is needed here.
        LoginBean bean = ServiceFactory.getUserApi().isLoginValid(JsonBodyFactory.toRequestBody(body("1001"))).blockingFirst();
        assertEquals("200", bean.getCode());
        assertEquals("1001", bean.getData().getId());
        assertEquals("王老师", bean.getData().getMajorTeacherName());

        LoginBean unknown = ServiceFactory.getUserApi().isLoginValid(JsonBodyFactory.toRequestBody(body("999"))).blockingFirst();
        // An unknown id comes back as a normal response with code "-1" and no data, not as a
        // stream error.
        assertEquals("-1", unknown.getCode());
        assertNull(unknown.getData());
    }

    @Test
    public void handleResultPassesOnly200AndTurnsOtherCodesIntoErrors() {
        TestObserver<ApiResult> ok = Observable.just(result("200", "")).compose(RxUtils.handleResult()).test();
        ok.assertValueCount(1).assertComplete();
        // An empty msg sent in comes out as "成功", so a 200 result's message is filled in between
        // parsing and delivery.
        assertEquals("成功", ok.values().get(0).getMsg());

        Observable.just(result("-1", "课程不存在")).compose(RxUtils.handleResult()).test()
                .assertNoValues().assertError(e -> e instanceof ApiException && "课程不存在".equals(e.getMessage()));
        // Besides raising an ApiException carrying the msg, a failing code also shows that msg as
        // a toast.
        assertEquals("课程不存在", ShadowToast.getTextOfLatestToast());

        // without a code, the success flag decides, and the code it gives is kept
        ApiResult flagged = JsonUtils.fromJson("{\"success\":true}", ApiResult.class);
        Observable.just(flagged).compose(RxUtils.handleResult()).test().assertValueCount(1).assertComplete();
        assertEquals("200", flagged.getCode());
    }

    @Test
    public void loginExpiredCodeSendsTheExitBroadcast() {
        List<Intent> exits = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                exits.add(intent);
            }
        }, new IntentFilter("bd_exit"));
        Observable.just(result("-1014", "登录失效")).compose(RxUtils.handleResult()).test().assertError(ApiException.class);
        // The broadcast reaches the receiver through the main looper, so the looper must be idled
        // before exits has an entry.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("-1014", exits.get(0).getStringExtra("code"));

        AtomicReference<ApiResult> delivered = new AtomicReference<>();
        BaseObserver<ApiResult> observer = new BaseObserver<ApiResult>() {
            @Override
            public void onSuccess(ApiResult result) {
                delivered.set(result);
            }
        };
        // Calls onNext directly, without subscribing, to test BaseObserver's own code check.
        observer.onNext(result("-1014", "登录失效"));
        // Code -1014 is not handed to onSuccess; instead a fixed re-login toast is shown.
        assertNull(delivered.get());
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
        observer.onNext(result("-1", "别的错误"));
        // Other non-200 codes still reach onSuccess, so BaseObserver intercepts only -1014.
        assertEquals("-1", delivered.get().getCode());
    }

    @Test
    public void transportErrorShowsTheConnectionToast() {
        // Stopping the server before the request makes the connection fail, which drives
        // BaseObserver's error path.
        server.stop();
        AtomicReference<Boolean> handled = new AtomicReference<>(false);
        AtomicReference<Boolean> loading = new AtomicReference<>();
        ServiceFactory.getUserApi().isLoginValid(JsonBodyFactory.toRequestBody(body("1001")))
                .compose(RxUtils.ioToMain())
                .subscribe(new BaseObserver<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean result) {
                        throw new AssertionError("no answer expected");
                    }

                    @Override
                    public void setLoading(boolean isLoading) {
                        loading.set(isLoading);
                    }

                    @Override
                    public void onErrorHandled(ErrorType type) {
                        assertEquals(ErrorType.CONNECT_ERROR, type);
                        handled.set(true);
                    }
                });
        // ioToMain delivers on the main thread, so await idles the main looper until setLoading
        // runs; false there means loading was switched off after the error.
        await(() -> loading.get() != null);
        assertFalse(loading.get());
        assertEquals("连接错误,请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
        assertTrue(handled.get());
    }
}
