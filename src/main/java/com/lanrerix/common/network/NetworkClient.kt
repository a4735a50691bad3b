/*
 * Builds Retrofit instances that use Moshi conversion and RxJava2 call adapters over OkHttp, and
 * also offers a connectivity check and chunked log output. buildRetrofit or Builder.build picks
 * either a plain client or a secure one. The secure client loads certificates from a stream into a
 * keystore and wraps the resulting trust manager so that server chains are tried against the
 * system roots first and the custom roots second. Shared state is the timeouts, one lazily built
 * Retrofit for buildRetrofit, and a cache keyed by base URL for Builder.
 */
package com.lanrerix.common.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.TYPE_MOBILE
import android.net.ConnectivityManager.TYPE_WIFI
import com.squareup.moshi.Moshi
import com.lanrerix.common.util.CallerLogger
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.IOException
import java.io.InputStream
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit.SECONDS
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object NetworkClient {

    /**
     * Values are in seconds and are read only when a client is built, so a change affects only
     * clients created afterwards.
     */
    private var connectTimeout = 30L
    private var readTimeout = 20L
    private var writeTimeout = 20L

    // Retrofit单例
    private lateinit var retrofit: Retrofit
    /**
     * Filled only by Builder.build and keyed by base URL alone.
     */
    private val retrofitCache = HashMap<String, Retrofit>()
    /**
     * Source text for the default certificate streams; each default parameter evaluation makes a
     * fresh stream from it.
     */
    private var certificatePem: String = ""

    /**
     * 选取可信证书管理器
     */
    private fun selectX509TrustManager(trustManagers: Array<out TrustManager>): X509TrustManager? {
        // Returns the first X509TrustManager in array order, or null if the array holds none.
        for (item in trustManagers) {
            if (item is X509TrustManager) {
                return item
            }
        }
        return null
    }

    private fun createSslSocketFactory(certificates: InputStream): SSLSocketFactory {
        // the stream can only be read once, so the trust managers are loaded a single time
        return createSslSocketFactory(createTrustManager(loadCustomTrustManager(certificates)))
    }

    /**
     * The TLS context gets no key managers, so no client certificate is offered. If getInstance or
     * init throws, the exception is dropped and the final !! then raises a NullPointerException.
     */
    private fun createSslSocketFactory(trustManager: X509TrustManager): SSLSocketFactory {
        var sslFactory: SSLSocketFactory? = null
        try {
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
            sslFactory = sslContext.socketFactory
        } catch (ignored: Exception) {
        }
        return sslFactory!!
    }

    private fun loadCustomTrustManager(certificates: InputStream): X509TrustManager? {
        // Null when the certificates could not be loaded or the factory produced no X509 manager.
        return loadTrustManagers(certificates)?.let { selectX509TrustManager(it) }
    }

    private fun createTrustManager(customTrustManager: X509TrustManager?): X509TrustManager {
        // Without custom roots the plain system trust manager is used; otherwise system checks
        // come first and the custom roots act as a fallback.
        return if (customTrustManager == null) {
            systemTrustManager()
        } else {
            FallbackTrustManager(customTrustManager)
        }
    }

    private fun systemTrustManager(): X509TrustManager {
        // Initializing with a null KeyStore gives the platform's default trusted roots.
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        return selectX509TrustManager(factory.trustManagers)!!
    }

    private fun createHostnameVerifier(): HostnameVerifier {
        // the trust manager has checked the chain, against the system's roots or the custom one;
        // the host name must match it either way
        return HttpsURLConnection.getDefaultHostnameVerifier()
    }

    /**
     * 默认不启用证书验证，验证全部失败后，才使用证书进行校验
     *
     * @param baseUrl      域名
     * @param sslEnabled   是否启用SSL认证
     * @param certificates 证书输入流
     *
     * @return Retrofit retrofit
     */
    fun buildRetrofit(baseUrl: String = "http://203.0.113.10:8080/",
                      sslEnabled: Boolean = false,
                      certificates: InputStream = certificatePem.byteInputStream())
            : Retrofit {
        // Only the first call builds anything; later calls return that same instance whatever
        // baseUrl, sslEnabled or certificates they pass. The default certificate stream is read
        // only when sslEnabled is true.
        if (!::retrofit.isInitialized) {
            val finalClient = if (sslEnabled) createSecureClient(certificates) else createDefaultClient()
            retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(finalClient)
                .addConverterFactory(MoshiConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        }
        return retrofit
    }

    /**
     * 请求连接器
     *
     * @return OkHttpClient mClient
     */
    private fun createDefaultClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .addInterceptor(createLoggingInterceptor())
            .connectTimeout(connectTimeout, SECONDS)
            .readTimeout(readTimeout, SECONDS)
            .writeTimeout(writeTimeout, SECONDS)
            .build()
    }

    /**
     * 验证证书
     */
    private fun createSecureClient(certificates: InputStream): OkHttpClient {
        // A null result from loading means the client trusts only the system roots.
        val customTrustManager = loadCustomTrustManager(certificates)
        val trustManager = createTrustManager(customTrustManager)
        return OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .addInterceptor(createLoggingInterceptor())
            .sslSocketFactory(createSslSocketFactory(trustManager), trustManager)
            .hostnameVerifier(createHostnameVerifier())
            .connectTimeout(connectTimeout, SECONDS)
            .readTimeout(readTimeout, SECONDS)
            .writeTimeout(writeTimeout, SECONDS)
            .build()
    }

    /**
     * 请求拦截器
     *
     * @return 网络请求日志拦截器
     */
    private fun createLoggingInterceptor(): HttpLoggingInterceptor {
        val logging = HttpLoggingInterceptor(LogcatLogger)
        // BODY level logs request and response lines, headers and bodies through LogcatLogger.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY)
        return logging
    }

    /**
     * 设置请求时间
     *
     * @param connectTimeout 连接
     * @param readTimeout    读取
     * @param writeTimeout   写入
     */
    private fun setTimeouts(connectTimeout: Long = 30L, readTimeout: Long = 30L, writeTimeout: Long = 30L) {
        this.connectTimeout = connectTimeout
        this.readTimeout = readTimeout
        this.writeTimeout = writeTimeout
    }

    /**
     * 检查网络是否连接
     *
     * @param context 上下文
     * @return result
     */
    fun isNetworkAvailable(context: Context): Boolean {
        // activeNetworkInfo is null when there is no default network.
        val connectivityManager = context.getSystemService(
            Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = connectivityManager.activeNetworkInfo
        if (info != null && info.isConnected) {
            val type = info.type
            // Only mobile and Wi-Fi count as available; any other connected type, such as
            // ethernet, returns false.
            return type == TYPE_MOBILE || type == TYPE_WIFI
        }
        return false
    }

    /**
     * 解决无法完全打印长Log的问题
     */
    fun logLong(msg: String) {
        // Splits the message into 2000-character pieces tagged num1, num2 and so on. For example,
        // 4500 characters give num1 [0,2000), num2 [2000,4000) and num3 [4000,4500). Exactly 4000
        // characters give num1 and num2 only, and an empty message logs just "num1:".
        val defaultMaxLength = 2000
        var i = 1
        while (msg.length > i * defaultMaxLength) {
            val subMsg = msg.substring(defaultMaxLength * (i - 1), defaultMaxLength * i)
            val log = "num" + i + ":" + subMsg
            CallerLogger.logError(log)
            i++
        }
        val end = msg.substring(defaultMaxLength * (i - 1), msg.length)
        val log = "num" + i + ":" + end
        CallerLogger.logError(log)
    }

    /**
     * 获取信任管理器
     *
     * @param certificates 证书输入流
     *
     * @return 信任管理器
     */
    private fun loadTrustManagers(vararg certificates: InputStream): Array<TrustManager>? {
        if (certificates.isEmpty()) {
            return null
        }
        try {
            val certificateFactory = CertificateFactory.getInstance("X.509")
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // Loading with null creates an empty in-memory keystore to hold the supplied
            // certificates.
            keyStore.load(null)
            var index = 0
            for (certificate in certificates) {
                // Aliases are the positions "0", "1" and so on, so each certificate gets a
                // distinct entry.
                val certificateAlias = index++.toString()
                keyStore.setCertificateEntry(certificateAlias,
                    certificateFactory.generateCertificate(certificate))
                try {
                    // A stream is closed only after it parsed successfully; if generateCertificate
                    // throws, the loop exits without closing it.
                    certificate?.close()
                } catch (ignored: IOException) {
                }
            }
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A factory initialized from this keystore trusts exactly the certificates added above
            // as anchors.
            trustManagerFactory.init(keyStore)
            return trustManagerFactory.trustManagers
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: CertificateException) {
            e.printStackTrace()
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 配置自定义JsonAdapter
     */
    fun configureJsonAdapters(baseUrl: String = "http://203.0.113.10:8080/",
                              isNeedSSLVerify: Boolean = false,
                              certificates: InputStream = certificatePem.byteInputStream(),
                              vararg jsonAdapter: Any) {
        val moshi = Moshi.Builder()
        for (item in jsonAdapter) {
            moshi.add(item)
        }
    }

    /**
     * Collects settings for one Retrofit; build returns the cached instance for the same base URL
     * before any of the other settings are looked at.
     */
    class Builder {
        private var baseUrl = "http://203.0.113.10:8080/"
        /**
         * The stream is created from certificatePem when the Builder is constructed.
         */
        private var certificates = certificatePem.byteInputStream()
        private var sslEnabled = false
        private val jsonAdapters = mutableListOf<Any>()

        fun setBaseUrl(baseUrl: String): Builder {
            this.baseUrl = baseUrl
            return this
        }

        fun setCertificates(certificates: String): Builder {
            // The text, usually PEM, becomes a UTF-8 byte stream and replaces the default one.
            this.certificates = certificates.byteInputStream()
            return this
        }

        fun setSslEnabled(sslEnabled: Boolean): Builder {
            this.sslEnabled = sslEnabled
            return this
        }

        fun addJsonAdapters(vararg jsonAdapter: Any): Builder {

            for (item in jsonAdapter) {
                // Adapters keep the order they were added in and are handed to Moshi.Builder in
                // that order.
                jsonAdapters.add(item)
            }

            return this
        }

        fun build(): Retrofit {

            // A URL that was already built returns the earlier Retrofit, even if SSL, certificates
            // or adapters differ now.
            val cacheRetrofit = retrofitCache[baseUrl]

            if (cacheRetrofit != null) {
                return cacheRetrofit
            }

            val moshi = Moshi.Builder()
            for (item in jsonAdapters) {
                moshi.add(item)
            }
            // The certificate stream is consumed only in the SSL branch.
            val finalClient = if (sslEnabled) {
                createSecureClient(certificates)
            } else {
                createDefaultClient()
            }
            val buildRetrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(finalClient)
                .addConverterFactory(MoshiConverterFactory.create(moshi.build()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
            retrofitCache[baseUrl] = buildRetrofit
            return buildRetrofit

        }

    }

    /**
     * Accepts a server chain if the platform roots accept it; otherwise the chain must pass the
     * custom trust manager, whose CertificateException then reaches the caller.
     */
    private class FallbackTrustManager @Throws(NoSuchAlgorithmException::class) constructor(
        localTrustManager: X509TrustManager
    ): X509TrustManager {

        var systemTrustManager: X509TrustManager
        var customTrustManager: X509TrustManager

        init {
            // create a "default" trust manager
            systemTrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
                init(null as KeyStore?)
            }.trustManagers.first { it is X509TrustManager } as X509TrustManager

            // the trust manager built from our custom keystore
            customTrustManager = localTrustManager
        }

        override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        }

        @Throws(CertificateException::class)
        override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
            // Any exception from the system check, not only CertificateException, triggers the
            // custom check, and the system error is discarded.
            try {
                // lets get the "default" result
                systemTrustManager.checkServerTrusted(chain, authType)
            } catch (e: Exception) {
                // validate using our additional root certifcate
                customTrustManager.checkServerTrusted(chain, authType)
            }
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return emptyArray()
        }

    }

    /**
     * 默认Log管理器
     */
    private object LogcatLogger: HttpLoggingInterceptor.Logger {
        /**
         * Sends each line from OkHttp's logging interceptor to CallerLogger at info level.
         */
        override fun log(message: String) {
            CallerLogger.logInfo(message)
        }
    }

}
