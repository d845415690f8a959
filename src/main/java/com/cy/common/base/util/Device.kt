package com.cy.common.base.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.ContentProviderClient
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager

import com.cy.common.base.context.SDKContext
import com.cy.library.logger.ADLog

import org.json.JSONObject

import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Process-wide cache of device and app attributes kept in companion statics. Each getter fills its
 * field on first use and returns the cached value afterwards. The caching getters are not
 * synchronized, so concurrent first calls may each query the system.
 */
class Device {
    companion object {
        private var appName: String? = ""
        private var apkVersionName: String? = ""
        private var appVersionCode: String? = "" //应用versionCode
        private var imei: String? = ""
        private var imei2: String? = ""
        private var androidId: String? = "" //androidId

        private var dpi = 0 //DPI
        private var density = 0f //DPI密度

        private var displayWidth = 0
        private var displayHeight = 0

        /**
         * Set once the subscriber-ID lookup has actually run, so that lookup happens at most once
         * per process, even when it yields an empty result.
         */
        private var imsiQueried = false
        private var imsi: String? = ""

        private var agVersionCode: String? = ""
        private var hmsVersionCode: String? = ""

        private var appIcon: Drawable? = null //应用icon

        /**
         * 当前进程名称
         */
        private var processName: String? = ""
        private var deviceToken: String? = "" //xiaomi获取赋值

        /**
         * 是否华为设备
         */
        fun isHuawei(): Boolean {
            return android.os.Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true)
                    || android.os.Build.BRAND.equals("HUAWEI", ignoreCase = true)
                    || android.os.Build.BRAND.equals("HONOR", ignoreCase = true)
        }

        /**
         * 是否是小米设备
         */
        fun isXiaomi(): Boolean {
            return android.os.Build.MANUFACTURER.equals("XIAOMI", ignoreCase = true)
                    || android.os.Build.BRAND.equals("XIAOMI", ignoreCase = true)
                    || android.os.Build.BRAND.equals("REDMI", ignoreCase = true)
        }

        /**
         * Queries the provider only on matching devices and only while no token is cached. The
         * "token" field of the returned JSON becomes the cache. When the provider is unavailable
         * or the call fails, the cached value, possibly empty, is returned.
         */
        fun getDeviceToken(context: Context?): String? {
            if(deviceToken.isNullOrBlank()&&isXiaomi()){
                if(Build.VERSION.SDK_INT>=17){
                    var analysisProvider: ContentProviderClient?=null
                    try{
                        // A null client or a null context returns early. The finally block still
                        // runs, with nothing to release.
                        analysisProvider = context?.contentResolver?.acquireContentProviderClient(Uri.parse("content://com.miui.analytics.server.AnalyticsProvider")) ?: return deviceToken
                        val bundleResult = analysisProvider.call("getDeviceValidationToken", "",Bundle())
                        if(bundleResult!=null){
                            val token = bundleResult.getString("device_token_json")
                            if(token!=null){
                                deviceToken=JSONObject(token).getString("token")
                            }
                        }
                    }catch (ex:Exception){
                        ADLog.e("Device", ex.message)
                    }finally {
                        // Released in finally so the client is freed on success, failure and early
                        // return.
                        analysisProvider?.release()
                    }
                }
            }
            return deviceToken

        }

        //是否有隐私权限
        val isPrivacyAgreed: Boolean
            get() = SDKContext.getCYCustomController().isAgreePrivacy()

        /**
         * 初始化 DisplayMetrics
         */
        fun getDpi(context: Context?): Int {
            // dpi doubles as the "metrics loaded" flag for both dpi and density. A null context
            // leaves it 0, so the next call tries again.
            if (dpi == 0) updateDisplayMetrics(context)
            return dpi
        }

        fun getDensity(context: Context?): Float {
            if (dpi == 0) updateDisplayMetrics(context)
            return density
        }

        /**
         * Fills all four metric caches from the default display in one pass, e.g. density 2.75
         * with densityDpi 440 (440 / 160). A null context leaves every cache unchanged.
         */
        fun updateDisplayMetrics(context: Context?) {
            context?.let {
                val dm = DisplayMetrics()
                val wm = it.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                wm.defaultDisplay.getMetrics(dm)
                density = dm.density
                dpi = dm.densityDpi
                displayWidth = dm.widthPixels
                displayHeight = dm.heightPixels
            }
        }


        /**
         * 当前进程名称
         */
        fun getProcessName(context:Context):String{
            // Returns the cached name whenever it is non-blank; the lookup below fills the cache.
            val processNameValue = processName
            if (!processNameValue.isNullOrBlank()) {
                return processNameValue
            }
            // From API 28 the public Application.getProcessName() is used. Older releases fall
            // back to reflection on ActivityThread.
            val finalProcessName= if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Application.getProcessName()
            } else getCurrentProcessName(context)
            processName = finalProcessName
            return finalProcessName
        }

        /**
         * Returns "" when no ActivityThread instance is found or the reflective call fails.
         */
        fun getCurrentProcessName(context: Context):String{
            val activityThread = getActivityThread(context)
            if (activityThread != null) {
                var m: Method? // 利用反射获取方法
                try {
                    m = activityThread.javaClass.getMethod("currentProcessName")
                    m.isAccessible = true
                    return m.invoke(activityThread) as String
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            return ""
        }

        /**
         * 通过反射得到 ActivityThread 变量
         */
        fun getActivityThread(context: Context?): Any? {

            // 先尝试的两种方法
            val activityThreadInActivityThreadStaticField = getActivityThreadFromField()
            // The first non-null of three reflective lookups wins: the static field, then the
            // static method, then the LoadedApk field. The result is null only if all three fail.
            if (activityThreadInActivityThreadStaticField != null) {
                return activityThreadInActivityThreadStaticField
            }
            val activityThreadInActivityThreadStaticMethod = getActivityThreadFromMethod()
            return activityThreadInActivityThreadStaticMethod
                ?: getActivityThreadFromLoadedApk(context)
        }
        // 直接获取currentActivityThread
        fun getActivityThreadFromField():Any?{
            var  activityThread  = null
            try {
                val clazz  = Class.forName("android.app.ActivityThread")
                val m: Field? = clazz.getDeclaredField("sCurrentActivityThread")
                m?.isAccessible = true
                // Static field, so get() takes the null receiver held in activityThread.
                return  m?.get(activityThread) // 获得静态字段的值
            } catch (e: java.lang.Exception) {
                Log.e("Device", "getActivityThreadInActivityThreadStaticField: " + e.message)
            }
            return null
        }
        // 尝试从方法获取currentActivityThread
        fun getActivityThreadFromMethod():Any?{
            var activityThread: Any?  = null
            try {
                val clazz =  Class.forName("android.app.ActivityThread")
                val m : Method? = clazz.getMethod("currentActivityThread")
                // Static method, invoked with a null receiver.
                activityThread = m?.invoke(null)
            } catch (e: java.lang.Exception) {
                Log.e("Device", "getActivityThreadInActivityThreadStaticMethod: " + e.message)
            }
            return  activityThread
        }

        // 取LoadedApk的mActivityThread
        fun getActivityThreadFromLoadedApk(context: Context?):Any?{
            var activityThread: Any?  = null
            var field: Field?=null
            try{
                // mLoadedApk is declared on Application, so this path works only when the passed
                // context is the Application instance itself. Any other context, or null, makes
                // field.get throw; that is logged and the method returns null.
                field = Application::class.java.getDeclaredField("mLoadedApk")
                field.isAccessible = true
                val value = field.get(context)
                field = value.javaClass.getDeclaredField("mActivityThread")
                field.isAccessible = true
                activityThread = field.get(value)
            }catch (e:Exception){
                Log.e("Device", "getActivityThreadInLoadedApkField: " + e.message)
            }
            return  activityThread

        }

        /**
         * 获取手机厂商
         */
        fun getManufacturer(): String {
            return android.os.Build.MANUFACTURER
        }

        /**
         * 获取手机型号
         */
        fun getModel(): String {
            return android.os.Build.MODEL
        }

        /**
         * 获取手机Android 版本 SDK_INT
         */
        fun getAndroidVersion(): String {
            return Build.VERSION.SDK_INT.toString()
        }

        /**
         * 获取手机Android 版本（4.4、5.0、5.1 ...） RELEASE
         */
        fun getOsVersion(): String {
            return Build.VERSION.RELEASE.toString()
        }

        /**
         * 获取品牌
         */
        fun getBrand(): String {
            return android.os.Build.BRAND
        }

        /**
         * 获取AndroidId
         */
        @SuppressLint("HardwareIds")
        fun getAndroidId(context: Context?): String {
            // Read only after privacy consent and with a non-null context. A blank result is tried
            // again on the next call. Exceptions are logged and leave the cache unchanged.
            if (androidId.isNullOrBlank() && Device.isPrivacyAgreed && context != null) {
                try {
                    androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                } catch (ex: Exception) {
                    ADLog.e("Device", ex.message)
                }
            }
            return androidId?:""
        }


        /**
         * 获取应用程序名称
         */
        fun getAppName(context: Context?): String {
            if (appName.isNullOrBlank() && context != null) {
                try {
                    appName=getApplicationLabel(context)
                } catch (e: PackageManager.NameNotFoundException) {
                }
            }
            // Never returns null; a missing label yields "".
            return if (appName == null) "" else appName!!
        }

        /**
         * 获取应用icon
         */
        fun getAppIcon(context: Context?): Drawable? {
            // Only a null icon triggers a lookup, so a failed lookup is repeated on the next call.
            if (appIcon == null && context != null) {
                try {
                    appIcon = getApplicationIcon(context)
                } catch (e: PackageManager.NameNotFoundException) {
                }
            }
            return appIcon
        }

        /**
         * 设备屏幕的宽度（单位：px）
         */
        fun displayWidth(context: Context?): Int {
            // 0 means "not loaded". A null context keeps it 0, and 0 is returned.
            if (displayWidth == 0) updateDisplayMetrics(context)
            return displayWidth
        }

        fun displayHeight(context: Context?): Int {
            if (displayHeight == 0) updateDisplayMetrics(context)
            return displayHeight
        }

        /**
         * 获取IMEI码
         */
        @SuppressLint("MissingPermission", "HardwareIds", "NewApi")
        fun getIMEI(context: Context?): String {
            // Nothing is read without privacy consent. A blank cache is tried again on every call,
            // unlike the once-only IMSI lookup.
            if (imei.isNullOrBlank()) {
                if (!isPrivacyAgreed) {
                    return ""
                }
                context?.let {
                    // API 29 and above always returns "" without touching telephony. API 23–28
                    // also requires the runtime READ_PHONE_STATE grant.
                    if (android.os.Build.VERSION.SDK_INT >= 29) {
                        //Android Q 及以上不获取IMEI
                        return ""
                    } else if (android.os.Build.VERSION.SDK_INT >= 23) {
                        if (it.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            return ""
                        }
                    }
                    try {
                        val tm = it.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        //卡1、卡2
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // Slot-indexed getImei exists from API 26. Any throwable here
                                // falls through to the getDeviceId fallbacks below.
                                imei = tm.getImei(0)
                                imei2 = tm.getImei(1)
                            }
                        } catch (t: Throwable) {
                        }
                        //卡2 (兼容处理) 通过 DeviceId 读取
                        if (imei2.isNullOrBlank()) {
                            imei2 = try {
                                tm.getDeviceId(1)
                            } catch (t: Throwable) {
                                ""
                            }
                        }
                        //卡1 (兼容处理) 通过 DeviceId 读取
                        if (imei.isNullOrBlank()) {
                            imei = try {
                                tm.getDeviceId(0)
                            } catch (t: Throwable) {
                                ""
                            }
                        }
                        //(兼容处理)如果卡1 是空 或者 读取卡0 的信息 DeviceId 返回值为空的话
                        if (imei.isNullOrBlank()) {
                            // Last resort: the slot-less deviceId, used when both slot-specific
                            // reads left slot 1 blank.
                            imei = try {
                                tm.deviceId
                            } catch (t: Throwable) {
                                ""
                            }
                        }
                        //过滤空格
                        if (!imei2.isNullOrBlank()) imei2=imei2?.trim()
                        if (!imei.isNullOrBlank()) imei=imei?.trim()
                        // Slot 2 fills slot 1 when slot 1 stayed blank, so a device reporting only
                        // one slot still yields a primary value.
                        if (imei.isNullOrBlank() && !imei2.isNullOrBlank()) imei=imei2
                    } catch (ex: Exception) {
                        ADLog.e("Device", "deviceInfo-->> IMEI#Exception " + ex.message)
                    }
                    // Nulls become "", which is blank, so later calls repeat the lookup.
                    if (imei == null) imei = ""
                    if (imei2 == null) imei2 = ""
                    ADLog.e("Device", "get_imei -> 1:$imei,2:$imei2")
                }
            }
            return imei?:""
        }

        @SuppressLint("MissingPermission", "HardwareIds")
        fun getIMSI(context: Context?): String {
            if (imsi.isNullOrBlank()) {
                if (!isPrivacyAgreed) return ""
                context?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        return ""
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (it.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            return ""
                        }
                    }
                    // Set only after the consent, context and permission checks pass, so a call
                    // refused for lack of permission can succeed later. Once set, even an empty or
                    // failed read is never retried.
                    if (imsiQueried) return ""
                    imsiQueried = true
                    try {
                        imsi = (it.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).subscriberId
                        if (!imsi.isNullOrBlank() && imsi!!.length >= 5) {
                            // Keeps the first five characters, e.g. "123456789012345" becomes
                            // "12345". Values shorter than five characters are kept unchanged.
                            imsi = imsi!!.substring(0, 5)
                        }
                    } catch (ex: Exception) {
                        ADLog.e("Device", ex.message)
                    }
                    if (imsi == null) imsi = ""
                }
            }
            return imsi ?:""
        }

        /**
         * 获取手机连网方式
         */
        @SuppressLint("MissingPermission")
        fun getNetType(ctx: Context?): String {
            // Result codes: "0" no context, no active network, another transport or an error; "1"
            // Wi-Fi; "2" LTE; "3" the UMTS/HSPA/EVDO/EHRPD group; "4" the
            // GPRS/EDGE/CDMA/1xRTT/iDEN group; "5" any other mobile subtype.
            if (ctx == null) return "0"
            try {
                val manager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val info = manager.activeNetworkInfo ?: return "0"
                if (info.type == ConnectivityManager.TYPE_WIFI) {
                    return "1"
                } else if (info.type == ConnectivityManager.TYPE_MOBILE) {
                    val name = info.subtypeName
                    val netType = info.subtype
                    return when (netType) {
                        TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN  -> "4"
                        TelephonyManager.NETWORK_TYPE_LTE -> "2"
                        TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD -> "3"
                        else -> {
                            // Unlisted subtypes are matched by subtype name. For example, "WCDMA"
                            // gives "3", while a name not in this list gives "5".
                            if (name.equals("TD-SCDMA", ignoreCase = true) || name.equals("WCDMA", ignoreCase = true) || name.equals("CDMA2000", ignoreCase = true)) "3" else "5"
                        }
                    }
                }
            } catch (ex: Exception) {
                ADLog.e("Device", ex.message)
            }
            return "0"
        }


        /**
         * 获取华为应用市场版本号
         */
        fun directGetAgVersionCode(context: Context?): String{
            // A failed lookup stores "", which is blank, so the lookup repeats on each call until
            // the package is found.
            if (agVersionCode.isNullOrBlank()){
                agVersionCode = getVersionCode(context, "com.huawei.appmarket")
                if(agVersionCode==null)agVersionCode=""
            }
            return agVersionCode ?: ""
        }
        fun directGetHmsVersionCode(context: Context?): String{
            if (hmsVersionCode.isNullOrBlank()){
                hmsVersionCode = getVersionCode(context, "com.huawei.hwid")
                if(hmsVersionCode==null)hmsVersionCode=""
            }
            return hmsVersionCode ?: ""
        }


        /**
         * 获取指定包名的versionCode
         *
         * @param pkgName 包名
         */
        fun getVersionCode(context: Context?, pkgName: String?): String? {
            // Returns null for a null context and for any throwable, including a package that is
            // not installed.
            var result: String? = null
            try {
                context?.let {
                    val progInfo = getPackageInfo(it,pkgName)
                    if (progInfo != null) {
                        result = progInfo.versionCode.toString()
                    }
                }
                return result
            } catch (ex: Throwable) {
                return null
            }
        }


        /**
         * 获取应用程序名称
         */
        @Synchronized
        @Throws(PackageManager.NameNotFoundException::class)
        fun getApplicationLabel(context: Context): String? {
            // Synchronized on the companion, a lock shared with the other @Synchronized package
            // queries. A missing package throws NameNotFoundException to the caller.
            val packageManager = context.packageManager
            val applicationInfo: ApplicationInfo = packageManager.getApplicationInfo(context.packageName, 0)
            return packageManager.getApplicationLabel(applicationInfo).toString()
        }
        /**
         * 获取应用icon
         */
        @Synchronized
        @Throws(PackageManager.NameNotFoundException::class)
        fun getApplicationIcon(context: Context): Drawable? {
            val packageManager = context.packageManager
            val applicationInfo: ApplicationInfo = packageManager.getApplicationInfo(context.packageName, 0)
            return packageManager.getApplicationIcon(applicationInfo)
        }

        fun getPackageName(context: Context?): String? {
            return context?.packageName
        }

        /**
         * 获取应用版本号
         */
        fun getAPPVersionCode(context: Context?): String {
            // Cached as the decimal string of the int PackageInfo.versionCode. An empty cache
            // triggers a new lookup on each call.
            if (TextUtils.isEmpty(appVersionCode) && context != null) {
                val packageName = getPackageName(context)
                packageName?.let {
                    try {
                        val packageInfo = getPackageInfo(context, packageName)
                        appVersionCode = packageInfo?.versionCode.toString()
                    } catch (ignored: PackageManager.NameNotFoundException) {
                    }
                }
            }
            return appVersionCode ?: ""
        }

        /**
         * 获取应用版本名称
         */
        fun getApkVersionName(context: Context?): String? {
            if (TextUtils.isEmpty(apkVersionName)) {
                if (context != null) {
                    val packageName = getPackageName(context)
                    packageName?.let {
                        try {
                            val packageInfo = getPackageInfo(context, packageName)
                            apkVersionName = packageInfo?.versionName ?: ""
                        } catch (ignored: PackageManager.NameNotFoundException) {
                        }
                    }
                }
                // Keeps the cache non-null. An empty name still triggers a new lookup on the next
                // call.
                if (apkVersionName == null) apkVersionName = ""
            }
            return apkVersionName
        }

        /**
         * 根据包名获取 PackageInfo
         */
        @Synchronized
        @Throws(PackageManager.NameNotFoundException::class)
        fun getPackageInfo(ctx: Context?, apkName: String?): PackageInfo? {
            var packageInfo: PackageInfo? = null
            // A null name or null context gives null without querying. An unknown package throws
            // NameNotFoundException.
            if (apkName == null || ctx == null) return null
            val packageManager = ctx.packageManager
            packageInfo = packageManager?.getPackageInfo(apkName, 0)
            return packageInfo
        }

        /**
         * 获取 安装包 列表
         */
        @Synchronized
        fun getPackageInfos(context: Context?): List<PackageInfo>? {
            context?.let {
                val packageManager = context.packageManager
                packageManager?.let{
                    // Flags 0 returns basic PackageInfo entries only. On newer releases the list
                    // is limited by the platform's package visibility rules.
                    return packageManager?.getInstalledPackages(0)
                }
            }
            return null
        }

        /**
         * 获取已安装应用的包名列表
         */
        fun getInstalledPackages(context: Context?): List<String>? {
            context?.let {
                val packageInfos: List<PackageInfo>? = getPackageInfos(it)
                // Returns an empty list, not null, when the package query yields null. Null is
                // returned only for a null context.
                val appBriefInfo: MutableList<String> = ArrayList()
                packageInfos?.let {
                    for (packageInfo in packageInfos) {
                        val packageName = packageInfo.packageName
                        appBriefInfo.add(packageName)
                    }
                }
                return appBriefInfo
            }
            return null
        }
    }
}
