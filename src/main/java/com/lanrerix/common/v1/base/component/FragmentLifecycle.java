package com.lanrerix.common.v1.base.component;

import com.lanrerix.common.v1.base.BaseFragment;

/**
 * Adds fragment hooks; helpers register receivers on the fragment's activity.
 */
public interface FragmentLifecycle extends ComponentLifecycle {

    void onFragmentCreate(BaseFragment activity);

    void onFragmentStart(BaseFragment activity);

    void onFragmentResume(BaseFragment activity);

    void onFragmentStop(BaseFragment activity);

    void onFragmentPause(BaseFragment activity);
}
