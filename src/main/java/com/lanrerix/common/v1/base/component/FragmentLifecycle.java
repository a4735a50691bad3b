/*
 * Extends the page lifecycle contract with fragment-stage callbacks that receive the BaseFragment
 * itself, so one helper can serve both activities and fragments.
 */
package com.lanrerix.common.v1.base.component;

import com.lanrerix.common.v1.base.BaseFragment;

public interface FragmentLifecycle extends ComponentLifecycle {

    void onFragmentCreate(BaseFragment fragment);

    void onFragmentStart(BaseFragment fragment);

    void onFragmentResume(BaseFragment fragment);

    void onFragmentStop(BaseFragment fragment);

    void onFragmentPause(BaseFragment fragment);
}
