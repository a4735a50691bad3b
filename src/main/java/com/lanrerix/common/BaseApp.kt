/*
 * Application class that sets up process-wide state. onCreate stores the application and its
 * context in companion fields and initialises the utility, config and logging helpers. Picture
 * selector and RTM setup run only in the main process. The companion init block registers the
 * SmartRefreshLayout defaults once, when the class loads, which is before any layout exists. Code
 * that reads app, mAppContext or spUtils statically is valid only after onCreate.
 */
package com.lanrerix.common

import android.app.Application
import android.content.Context
import android.os.StrictMode
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig
import com.luck.picture.lib.app.IApp
import com.luck.picture.lib.app.PictureAppMaster
import com.luck.picture.lib.crash.PictureSelectorCrashUtils
import com.luck.picture.lib.engine.PictureSelectorEngine
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.lanrerix.common.core.config.AppConfig
import com.lanrerix.common.core.engine.PictureEngine
import com.lanrerix.common.stack.AppManager
import com.lanrerix.common.stack.LogUtils
import com.lanrerix.common.stack.PrefsHelper
import com.lanrerix.common.core.stack.SystemUtil
import com.lanrerix.common.core.stack.Utils
import com.lanrerix.common.rtm.RtmManager

open class BaseApp : Application(), IApp, CameraXConfig.Provider {

    /**
     * CameraX asks this provider for its configuration and gets the stock Camera2 backend.
     */
    override fun getCameraXConfig(): CameraXConfig = Camera2Config.defaultConfig()

    override fun getAppContext(): Context? = this

    /**
     * A new PictureEngine is built on every call; none is cached.
     */
    override fun getPictureSelectorEngine(): PictureSelectorEngine? = PictureEngine()

    /**
     * Secondary processes carry a suffixed name such as com.example:remote, so only the main
     * process name equals the package name.
     */
    open fun inMainProcess(): Boolean {
        val packageName = packageName
        val processName = SystemUtil.getProcessName(this)
        return packageName == processName
    }

    open var isMainProcess = false

    override fun onCreate() {
        super.onCreate()
        // The lateinit companion fields throw if they are read before this point.
        app = this
        mAppContext = applicationContext
        Utils.init(this)
        // Read only after Utils.init has run with this application.
        spUtils = Utils.getSpUtils()
        AppConfig.init()
        LogUtils.init()
        AppManager.getInstance()
        isMainProcess = inMainProcess()
        // Other processes skip the picture selector and RTM setup.
        if (isMainProcess) {
            PictureAppMaster.getInstance().app = this
            PictureSelectorCrashUtils.init(EmptyCrashListener)
            RtmManager.getInstance().init(this)
        }
        // replace the VM policy with an empty one
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
    }

    companion object {
        lateinit var app: Application
        lateinit var mAppContext: Context
        lateinit var spUtils: PrefsHelper

        var mainProcessFlag = false

        // global SmartRefreshLayout defaults, applied once when the class is loaded
        init {
            SmartRefreshLayout.setDefaultRefreshHeaderCreator(RefreshHeaderCreator)
            SmartRefreshLayout.setDefaultRefreshFooterCreator(RefreshFooterCreator)
            ClassicsFooter.REFRESH_FOOTER_PULLING = ""
            ClassicsFooter.REFRESH_FOOTER_FAILED = ""
            ClassicsFooter.REFRESH_FOOTER_FINISH = ""
            ClassicsFooter.REFRESH_FOOTER_LOADING = ""
            ClassicsFooter.REFRESH_FOOTER_NOTHING = ""
            ClassicsFooter.REFRESH_FOOTER_REFRESHING = ""
            ClassicsFooter.REFRESH_FOOTER_RELEASE = ""
            SmartRefreshLayout.setDefaultRefreshInitializer(RefreshInitializer)
        }
    }
}
