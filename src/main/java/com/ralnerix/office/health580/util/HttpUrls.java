/*
 * Holds the server endpoint URLs and socket ports, built by joining paths onto three base
 * addresses. MAIN serves archives, records, messages, friends and accounts; MAIN11 serves mall,
 * company and product endpoints; MAIN_IM serves groups. The constants never change at run time.
 * The server setting takes effect only where a caller passes a URL through route or a host through
 * socketHost.
 */
package com.ralnerix.office.health580.util;

public class HttpUrls {

    /**
     * Base address with port 9096. Most non-mall endpoints below are appended to it.
     */
    public static final String MAIN = "http://203.0.113.10:9096/";//Url 主域名

    public static final String MAIN_IM = "http://im.service.example/";


    public static final String USER_ARCHIVES =MAIN+"archives/archivesOpt";  //个人档案

    public static final String USER_RECODE = MAIN+"record/recordOpt";  //健康记录

    public static final String MESSAGE = MAIN+"message/messageOpt";

    public static final String USER_CIRCLE = MAIN+"circle/circleOpt";

    public static final String USER_HOMEPAGE=MAIN+"homepage/homepageOpt";

    public static final String MAIN11= "http://mall.service.example/";

    // 商城模块
    public static final String SHOPPING_INFO=MAIN11+"mall/customerOpt"; // 管理收货人信息

    public static final String SHOPPING_ORDER = MAIN11+"mall/orderOpt"; //订单

    public static final String USER_FREND= MAIN+"friend/friendOpt";  //好友

    public static final String ERROR_LOG_TOKEN =MAIN +"setup/clientLogsOpt";//上传错误日志

    public static final String QINIU_TOKEN =MAIN +"parameter/parameterOpt";//七牛token


    public static final String USER_GROUP= MAIN_IM +"group/groupOpt";


//    商城模块以11为主域名
    public static final String COMPANY_OPT = MAIN11+"company/companyOpt";

    public static final String ACCOUNT_OPT = MAIN+"account/accountOpt";

    public static final String PRODUCT_OPT = MAIN11+"product/productOpt";

    public static final String MALL = MAIN11+"mall/mallOpt";

    public static final String PRIVATE_MESSAGE = MAIN11+"message/privatemsgOpt";

    public static final String BUGLY = "YOUR_BUGLY_APP_ID";

    /**
     * socketHost swaps only the host, so these port numbers stay as written even when the server
     * setting is present.
     */
    public static final int SOCKETPORT_IM=15503;
    public static final int SOCKETPORT_SYNC=15506;


    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static final String COLE_URL = "http://cole.service.example";
    public static final String HOST = "203.0.113.20";


    /**
     * The one server setting: the system property "health580.server" as host:port. Unset, every
     * address stays as the code writes it; set, every HTTP request goes to that host:port with the
     * URL's path kept, and the IM and sync sockets connect to that host.
     */
    public static final String SERVER_SETTING = "health580.server";

    public static String route(String url) {
        String server = System.getProperty(SERVER_SETTING);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int start = url.indexOf("://");
        int path = start < 0 ? -1 : url.indexOf('/', start + 3);
        return "http://" + server + (path < 0 ? "/" : url.substring(path));
    }

    /**
     * The host argument is ignored once the setting is present.
     */
    public static String socketHost(String host) {
        String server = System.getProperty(SERVER_SETTING);
        if (server == null || server.isEmpty()) {
            return host;
        }
        int colon = server.lastIndexOf(':');
        return colon < 0 ? server : server.substring(0, colon);
    }
}
