/*
 * Holds the server endpoint addresses as string constants, each built by appending a relative path
 * to one base URL. Presenters read these fields directly when they build OkHttp requests, so every
 * endpoint follows whatever base URL is resolved when the class initialises.
 */
package com.velnelin.dcp.model;

public class OkhttpInfo
{
    /**
     * The base comes from the JVM system property planet.base.url, or the built-in default when it
     * is unset. It is read once at class initialisation, so setting the property later changes
     * neither this nor any derived constant. It must end with a slash, because the paths below are
     * appended without one.
     */
    public static final String BASE_URL=System.getProperty("planet.base.url", "http://www.planet-server.example/planet/api/");
    /**
     * Returns the same resolved base; the constants below concatenate BASE_URL directly rather
     * than calling this.
     */
    public static String getBaseUrl() {
        return BASE_URL;
    }
    /**
     * Each derived constant must stay declared after BASE_URL, because referring to it by simple
     * name earlier is an illegal forward reference and will not compile.
     */
    public static final String VIDEOLIST_URL=BASE_URL+"video/list";
    public static final String VIDEODETAIL_URL=BASE_URL+"video/find";
    public static final String VIDEOPLAYS_URL=BASE_URL+"video/play";
    public static final String VIDEOSTAR_URL=BASE_URL+"video/star";
    public static final String USER_FEED_BACK=BASE_URL+"feedback/add";
    public static final String VIDEO_BANNER_URL=BASE_URL+"banner/list";
    //登录接口地址
    public static final String LOGIN_URL=BASE_URL+"user/login";
    public static final String LOGIN_WECHAT=BASE_URL+"user/third/login";
    //注册接口地址
    public static final String REGISTE_URL=BASE_URL+"user/registration";
    //发送验证码接口
    public static final String SMS_URL=BASE_URL+"user/sms";
    //绑定手机号接口
    public static final String BINDPHONE_URL=BASE_URL+"user/boundMobile";
    //重置密码
    public static final String RESETPASSWORD_URL=BASE_URL+"user/updatePwd";
    //找回密码
    public static final String UPDATEPASSWORD_URL=BASE_URL+"user/resetPwd";

    //上传凭证
    public static final String UPLOADTICKET_URL=BASE_URL+"consumption/credential/upload";

    //个人信息
    public static final String PERSONINFO_URL=BASE_URL+"user/perfect";


    /********************************钱包相关******************************************/

    public static final String APP_WALLET=BASE_URL+"wallet/info";
    //获取任务
    public static final String APP_SHARE_ACTIVE=BASE_URL+"envelope/active/send";
    //获取提现数据
    public static final String APP_GET_WITHDRAW=BASE_URL+"wallet/withdrawLimit";
    //获取看视频奖励
    public static final String APP_GET_VIDEO=BASE_URL+"envelope/viewAdvertisingVideo";
    //红包分享裂变数
    public static final String APP_RECEIVED_RED=BASE_URL+"envelope/shareRedEnvelopes";
    //获取账单列表
    public static final String APP_BILL=BASE_URL+"wallet/log/bill";
    //用户申请提现
    public static final String APP_WITHDRAW=BASE_URL+"wallet/withdraw";
    /***************************************************************************************/

    //发送一个分享红包
    public static final String REDPACKAGE_CREATE=BASE_URL+"envelope/send";
    //分享红包
    public static final String REDPACKAGE_SHARE=BASE_URL+"envelope/share";
    //户领取红包
    public static final String REDPACKAGE_OPEN=BASE_URL+"envelope/open";
    //查询红包是否发完
    public static final String REDPACKAGE_PREDICATE=BASE_URL+"envelope/predicateSend";
    //获取祝福语
    public static final String APP_GREETINGS=BASE_URL+"greetings/all";


    /**************************************app相关***************************************/
    //上报性能日志
    public static final String CRASH_UPLOAD=BASE_URL+"free/client/log";
    //检测APP版本更新
    public static final String APP_VERSION_UPDATE=BASE_URL+"user/update";
    //获取频道
    public static final String APP_CHANEL=BASE_URL+"free/tag";
    //用户协议
    public static final String APP_POLICY=BASE_URL+"free/p2";
    /**************************************************************************************/

}
