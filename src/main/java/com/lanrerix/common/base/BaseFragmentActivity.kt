/*
 * Manages a stack of fragments inside one container for this activity, and sets up the activity in
 * a fixed order. The add, pop and return methods find the top fragment through getCurrentFragment.
 * Around each add or pop they call onFragmentHidden and onFragmentShown, so fragments know when
 * they are visible. onCreate sets mActivity and mFragmentManager before the subclass hooks run,
 * and the fragment methods depend on both. Results from started activities go to one stored
 * listener, and event-bus events arrive through onEventBusCome when useEventBus returns true.
 */
package com.lanrerix.common.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.lanrerix.common.core.event.Event
import com.lanrerix.common.core.event.EventBus2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.IOException

abstract class BaseFragmentActivity : FragmentActivity(), View.OnClickListener {
    open var ankoView: () -> View? = { null }
    var mActivity: BaseFragmentActivity? = null
    var mContext: Context? = null
    protected var mFragmentManager: FragmentManager? = null
    var mResultListener: ResultListener? = null

    private fun addFragment(
        fragment: BaseFragment<BasePresenter<BaseModel<*>>>,
        addToBackStack: Boolean,
        showAnim: Boolean
    ) {
        // The fragment is added, not swapped in, so earlier fragments stay in the manager. Its
        // class simple name becomes the tag and back-stack name, which returnFragment later pops
        // to.
        val transaction = mFragmentManager!!.beginTransaction()
        val tag = fragment.javaClass.simpleName
        transaction.add(initDefaultFragmentContainer(), fragment, tag)
        if (addToBackStack) {
            transaction.addToBackStack(tag)
        }
        transaction.commitAllowingStateLoss()
        // Running the transaction now puts the new fragment into the manager's list before
        // onFragmentShown, so getCurrentFragment sees it at once.
        mFragmentManager!!.executePendingTransactions()
        fragment.onFragmentShown()
    }

    @JvmOverloads
    fun switchFragment(
        fragment: BaseFragment<BasePresenter<BaseModel<*>>>,
        addToBackStack: Boolean = true,
        showAnim: Boolean = true
    ) {

        val topFragment = getCurrentFragment(mActivity)
        if (topFragment == null) {
            addFragment(fragment, addToBackStack, showAnim)
        } else {
            // The old top is told it is hidden only if it reports itself showing, so it is not
            // notified twice.
            if (topFragment.isFragmentShowing()) {
                topFragment.onFragmentHidden()
            }
            try {
                addFragment(fragment, addToBackStack, showAnim)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun popBackFragment(count: Int) {
        try {
            val total = mFragmentManager!!.backStackEntryCount

            // Clamps the request to the back-stack size; for example, count 5 with 3 entries pops
            // 3.
            val pops = if (count > total) total else count

            for (i in 0 until pops) {
                val current = getCurrentFragment(mActivity)
                if (current != null) {
                    if (current.isFragmentShowing()) {
                        current.onFragmentHidden()
                    }
                    mFragmentManager!!.popBackStackImmediate()
                }
            }

            // A fragment is revealed only if some entries remain; after popping every entry, no
            // onFragmentShown is sent.
            if (pops < total) {
                val nextFragment = getCurrentFragment(mActivity)!!
                nextFragment.onFragmentShown()

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    @Synchronized
    fun returnFragment(target: Class<out BaseFragment<BasePresenter<BaseModel<*>>>>) {
        returnFragment(target, true)
    }

    @Synchronized
    fun returnFragment(target: Class<out BaseFragment<BasePresenter<BaseModel<*>>>>, addToBack: Boolean) {
        val topFragment = getCurrentFragment(mActivity)
        if (topFragment == null) {
            try {
                switchFragment(target.newInstance(), addToBack)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return
        }
        // The target is already on top, so nothing changes.
        if (target == topFragment.javaClass) {
            return
        }
        // The hide is committed without executing pending transactions, while the
        // popBackStackImmediate below runs at once.
        if (topFragment.isFragmentShowing()) {
            val transaction = mFragmentManager!!.beginTransaction()
            transaction.hide(topFragment).commitAllowingStateLoss()
            topFragment.onFragmentHidden()
        }
        // Flag 0 pops the entries above the one named target.simpleName but keeps that entry, so
        // the target becomes the top. If no entry has that name, nothing is popped and false comes
        // back.
        val fragmentPopped = mFragmentManager!!
            .popBackStackImmediate(target.simpleName, 0)
        if (!fragmentPopped) {
            try {
                // The target has no back-stack entry, so a fresh instance is made by reflection,
                // which needs a public no-argument constructor.
                switchFragment(target.newInstance(), addToBack)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            val theFragment = getCurrentFragment(mActivity)!!
            theFragment.onFragmentShown()
        }
    }

    /**
     * 清除所有Fragment
     */
    fun cleanAllFragment() {
        // Passing the whole count makes pops equal total, so no fragment gets onFragmentShown
        // afterwards.
        popBackFragment(mFragmentManager!!.backStackEntryCount)
    }

    fun backFragment() {
        if (mFragmentManager!!.backStackEntryCount > 0) {
            popBackFragment(1)
        } else {
            // With an empty back stack, the activity itself closes.
            mActivity!!.finish()
        }
    }


    open fun processClick(v: View) {

    }

    override fun onClick(v: View?) {
        processClick(v!!)
    }


    @IdRes
    protected fun initDefaultFragmentContainer(): Int {
        return 0
    }


    /**
     * 启动一个带有返回值的Activity
     */
    fun startActivityForResult(requestCode: Int, intent: Intent, callback: ResultListener) {
        startActivityForResult(intent, requestCode)
        // Only one listener is kept, so a later call replaces it and every result goes to the
        // newest callback; requestCode lets it tell requests apart.
        mResultListener = callback
    }


    open fun initStatusBar() {}


    open fun initData() {}

    open fun initView() {}

    open fun initListener() {}


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The listener is not cleared after use, so it also receives any later results.
        if (mResultListener != null) {
            mResultListener!!.onResult(requestCode, resultCode, data)
        }

    }

    @Throws(IOException::class)
    open fun onReceiveEvent(it: Event<*>) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(IOException::class)
    open fun onEventBusCome(event: Event<*>?) {
        if (event != null) onReceiveEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStatusBar()
        // A non-null layout id wins. Otherwise the ankoView lambda is invoked, and the view it
        // returns is not passed to setContentView here.
        getLayoutId()?.let { setContentView(it) } ?: ankoView.invoke()
        mContext = applicationContext
        mActivity = this
        mFragmentManager = supportFragmentManager
        initData()
        initView()
        initListener()
        // Registration happens after the init hooks. onDestroy unregisters under the same check,
        // so useEventBus should give the same answer for the activity's whole life.
        if (useEventBus()) {
            EventBus2.register(this)
        }
    }

    open fun useEventBus(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        if (useEventBus()) {
            EventBus2.unregister(this)
        }
    }

    abstract fun getLayoutId(): Int?

    interface ResultListener {
        fun onResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    companion object {
        @SuppressLint("RestrictedApi")
        fun getAllFragments(fragmentActivity: FragmentActivity): List<Fragment> {
            return fragmentActivity.supportFragmentManager.fragments
        }

        /**
         * 获取最上层的Fragment
         */
        fun getCurrentFragment(activity: FragmentActivity?): BaseFragment<BasePresenter<BaseModel<*>>>? {
            if (activity == null) {
                return null
            }
            val fragments = activity.supportFragmentManager.fragments
            if (fragments == null || fragments.isEmpty()) {
                return null
            }
            var fragment: Fragment? = null
            // Scans from the end of the list and takes the last non-null fragment as the top. It
            // returns null when the list holds no fragments.
            for (i in fragments.indices.reversed()) {
                fragment = fragments[i]
                if (fragment != null) {
                    break
                }
            }
            return fragment as BaseFragment<BasePresenter<BaseModel<*>>>?
        }
    }
}
