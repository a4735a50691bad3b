package com.lanrerix.common.v1.widget.loadView;

/**
 * 加载控件接口
 */
public interface Loadable {
    /**
     * 隐藏
     */
    void hide();

    /**
     * 显示
     */
    void show();
}
