package com.lanrerix.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A page of initLayout(): its arguments are read, then the view is set up and its listeners set.
 */
abstract class BaseSimpleFragment : Fragment() {

    open fun processArguments() {}

    abstract fun initLayout(): Int

    open fun initView() {}

    open fun initListener() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(initLayout(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        processArguments()
        initView()
        initListener()
    }
}
