package com.lanrerix.teacher.main.ui.activitys;

import com.lxj.xpopup.b.b;
import com.lxj.xpopup.b.f_2;
import com.lxj.xpopup.c.c;

/**
 * d() creates both popups. a() and b() use them, so d() must run before either of those.
 */
class CommentEditAltPopupHandler extends b {
    f_2 bottomPopup;

    f_2 topPopup;

    CommentEditAltPopupHandler(CommentEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        topPopup.a();
    }

    @Override
    public void b() {
        bottomPopup.b();
    }

    @Override
    public void d() {
        // 底部弹出
        bottomPopup = new f_2(a_4, c.TranslateAlphaFromBottom);
        topPopup = new f_2(a_4, c.TranslateAlphaFromTop);
    }

    final CommentEditActivity activity;
}
