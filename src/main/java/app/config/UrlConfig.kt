/*
 * Builds every server and web-page address the app uses from three base hosts held in this
 * singleton, plus a few standalone ones. Each base ends in a slash, so getters append relative
 * paths directly. When the system property app.server.url is set, its value replaces every base,
 * and all derived addresses point to one local backend; only the survey, feedback and ICP
 * addresses ignore it. The API-host getter and the privacy and agreement pages call
 * ChannelChecks.isFeatureDisabled() on every call to choose another host or page language.
 */
package app.config

import android.content.Context
import android.text.TextUtils
import channel.ChannelChecks
import channel.ChannelResolver
import com.solnero.androidrecorder.R

object UrlConfig {


    /**
     * 主机名            备用域名
     */
    @JvmField
    var fallbackHosts: MutableMap<String, String> = HashMap()

    /**
     * Set by a start or test class (system property app.server.url, e.g. http://127.0.0.1:8099/)
     * to send every host below to the local backend in stubs/server; unset, the real hosts stay.
     */
    private val localServer: String? = System.getProperty("app.server.url")

    /**
     * Kotlin runs object members in declaration order, so fallbackHosts already exists here. Each
     * key matches a default base exactly, trailing slash included, so looking up apiHost, webHost
     * or userHost finds a backup only while app.server.url is unset.
     */
    init {
        fallbackHosts.put("https://app.apihost.example/", "https://app2.backup.example/")
        fallbackHosts.put("https://h5.webhost.example/", "https://api2.backup.example/")
        fallbackHosts.put("https://user.api.company.example/", "https://user2.backup.example/")
    }

    /**
     * localServer is read once, when the object is first used, so setting app.server.url later has
     * no effect on these bases.
     */
    private var apiHost: String = localServer ?: "https://app.apihost.example/"

    private var webHost: String = localServer ?: "https://h5.webhost.example/"
    private var userHost: String = localServer ?: "https://user.api.company.example/"

    @JvmStatic
    fun getUserHost(): String {
        return userHost
    }

    //服务器地址
    @JvmStatic
    fun getApiHost(): String {
        // Because the check runs on each call, the result can change at runtime. When it is true,
        // apiHost is skipped, and getUploadFileUrl and getShareUploadFileUrl follow the same
        // switch.
        if (ChannelChecks.isFeatureDisabled()){
            return localServer ?: "https://api.overseas.example/"
        }
        return apiHost;
    }


    //H5路由地址
    fun getWebHost(): String {
        // This getter is not @JvmStatic, unlike its neighbours, so Java callers reach it through
        // UrlConfig.INSTANCE.
        return webHost;
    }

    //获取私有域名
    @JvmStatic
    fun getPrivateLinkUrl(): String {
        return webHost + "m/private-link"
    }

    //分享音频的地址
    @JvmStatic
    fun getShareAudioUrl(): String {
        return getWebHost() + "share/app_audio_share/"
    }

    //上传地址
    @JvmStatic
    fun getUploadFileUrl(): String {
        // If app.server.url is a base ending in a slash, the result is that base followed by
        // api/v4/uploadfile. A base without the slash is joined to the path with no separator.
        return getApiHost() + "api/v4/uploadfile"
    }

    //分享上传的地址
    @JvmStatic
    fun getShareUploadFileUrl(): String {
        return getApiHost() + "api/v4/shareuploadfile"
    }

    //获取满意度调查地址
    fun getSurveyUrl(): String {
        return "https://jinshuju.net/f/SURVEY_FORM_ID"
    }

    //注销相关界面
    fun getLogoutUrl(): String {
        return webHost + "user/account_login_out.html"
    }

    //返回意见反馈地址
    fun getFeedbackUrl(context: Context): String {
        // This is a fixed external form, so app.server.url does not redirect it; the app-name
        // string resource is appended to the query as-is.
        return "https://jinshuju.net/f/FEEDBACK_FORM_ID?softname=" + context.getString(R.string.soft_name)
    }

    //引导页帮助界面地址
    fun getHelpUrl(): String {
        return webHost + "app/app_android_yuyin/help-android.html"
    }

    /**
     * 获取单个App升级地址
     */
    fun getAppUpdateJsonUrl(): String {
        // Only the base switches to the local backend; the package path and file name stay fixed.
        return (localServer ?: "https://oss-assets.company.example/") +
                "android_cloud_json/com.example.recorder/com.example.recorder_8.1.0.json"

    }

    //隐私协议
    fun getPrivacyUrl(): String {
        return webHost + "m/privacy/"
    }

    /**
     * 获取隐私政策关键信息展示界面地址
     */
    fun getPrivacyAbstractUrl(): String {
        return webHost + "m/privacy/abstract/"
    }

    //本地自定义隐私协议的配置,根据是否区分渠道进行处理
    fun getPrivacyPolicyUrl(context: Context): String {
        var channel: String? = ChannelResolver.getChannel(context)
        // TextUtils.isEmpty is true for both null and an empty string, so either case falls back
        // to the fixed default channel name.
        if (TextUtils.isEmpty(channel)) {
            channel = "Acme"
        }
        // Here the page is the en one and has no version parameter. The other branch uses the zh
        // page with a fixed version. Both pass channelName.
        if (ChannelChecks.isFeatureDisabled()){
            return (webHost + "wap_pay/privacy/dongqi/en/privacy.html?soft_name=" + context.getString(R.string.soft_name)
                    + "&platform=android"
                    + "&packageId=com.example.recorder" + "&channelName=" + channel)
        }

        return (webHost + "wap_pay/privacy/dongqi/zh/privacy.html?soft_name=" +context.getString(R.string.soft_name)
                + "&platform=android"
                + "&packageId=com.example.recorder" + "&version=" + "9.1.3.0" + "&channelName=" + channel)



    }

    //在线客服
    fun getCustomerServiceUrl(): String {
        return webHost + "tools/qiyukf/?package_id=com.example.recorder"
    }

    //在线客服,带UID
    fun getCustomerServiceUrlForUid(uid: Int): String {
        // uid is written in decimal by string interpolation, so 42 ends the query with &uid=42.
        return webHost + "tools/qiyukf/?package_id=com.example.recorder&uid=$uid"
    }

    //第三方列表界面
    fun getThirdPartyListUrl(): String {
        return webHost + "m/privacy/thirdList/"
    }

    //用户协议的地址，根据渠道进行区分
    fun getUserAgreementUrl(context: Context): String {
        val channel: String? = ChannelResolver.getChannel(context)
        val finalChannel = if (!TextUtils.isEmpty(channel)) channel else "Acme"
        val softName = context.getString(R.string.soft_name)
        val baseUrl = webHost
        val platformParam = "&platform=android"
        val packageId = "&packageId=com.example.recorder"
        // Only this branch sends channelName. The zh agreement below sends a fixed version
        // instead, so finalChannel goes unused on that path.
        if (ChannelChecks.isFeatureDisabled()){
            return (baseUrl + "wap_pay/privacy/dongqi/en/service.html?"+
                    "soft_name=" + softName +
                    platformParam +
                    packageId +
                    "&channelName=" + finalChannel
                    )
        }

        return (baseUrl + "wap_pay/privacy/dongqi/zh/user-agreement.html?"+
                "soft_name=" + softName +
                platformParam +
                packageId +
                "&version=" + "9.1.3.0")


    }


    //其他应用的用户协议
    fun getOtherAppAgreementUrl(context: Context): String {
        // This uses a separate app-name resource and fixed package and version values, with no
        // channel lookup and no feature check.
        return (
                webHost
                        + "wap_pay/privacy/dongqi/zh/user-agreement.php?soft_name="
                        + context.getString(R.string.hyffxy_appName)
                        + "&platform=android"
                        + "&packageId=com.example.otherapp" + "&version=1.0.0")
    }


    fun getUserBaseUrl(): String {
        // Returns the same value as getUserHost.
        return userHost;
    }


    //服务器地址
    @JvmStatic
    fun getOssFileUrl(): String {
        // Like the getters below it, this falls back to the local backend directly rather than
        // through apiHost, so ChannelChecks does not affect it.
        return localServer ?: "https://oss.apihost.example/";
    }

    /** 极速快手*/
    @JvmStatic
    fun getKuaishouApiUrl(): String {
        return localServer ?: "https://quickapi.partner.example/"
    }

    /**
     *  图片转换
     */
    @JvmStatic
    fun getIconvertApiUrl(): String {
        return localServer ?: "https://iconvert-api.imagehost.example/"
    }

    /**
     *  默认资源
     */
    @JvmStatic
    fun getOssAssetsUrl(): String {
        return localServer ?: "https://oss-assets.company.example/android_cloud_json/assets/"
    }

    /**
     *  ICP备案
     */
    fun getIcpRecordUrl(): String {
        // This is a fixed address that app.server.url does not affect.
        return "https://beian.miit.gov.cn"
    }


}
