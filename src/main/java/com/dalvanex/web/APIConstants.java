/*
 * Holds the server's base address and the relative paths of its endpoints, each built by prefixing
 * a name with APP or THIRD. XYBaseWebRequest.getRequest appends a path to BASE_URL to form the
 * request URL, and addSign appends the same path to the string it hashes, so changing a path
 * changes both the address and the sign. FACE_NOTIFY_URL alone already includes BASE_URL.
 * GET_BANK_LIST and GET_THIRD_BANK_LIST hold the same path. FEEDBACK_PAGE_COOKIE ends in a query
 * parameter whose value the caller appends.
 */
package com.dalvanex.web;

/**
 * 服务器端 接口相关常量
 *
 */
public class APIConstants {
    /** 基础URL */
    public static final String BASE_URL = "https://api.lender.example";
    /** 用于服务器接口地址的组合 */
    public static final String APP = "/app/";
    /** 获取登录页面的信息 **/
    public static final String GET_LOGIN_INFO = APP + "getLoginInfo";
    /** 注册 **/
    public static final String REGISTER = APP + "register";
    /** 获取验证码 */
    public static final String GET_CHECK_CODE = APP + "getCellPhoneCheckCode";
    /** 登录 **/
    public static final String LOGIN = APP + "login";
    /** 找回密码 **/
    public static final String FORGET_PASSWORD = APP + "forgetPassword";
    /** 修改密码 **/
    public static final String CHANGE_PASSWORD = APP + "changePassword";
    /** 修改或者绑定手机号 **/
    public static final String UPDATE_PHONE = APP + "updatePhone";
    /** 获取轮播列表 */
    public static final String GET_SLIDE_SHOWS = APP + "getSlideshows";
    /** 获取图标列表 */
    public static final String GET_USER_SELECTIONS = APP + "getUserSelections";
    /** 获取验证项认证信息 **/
    public static final String GET_VERIFY_INFO = APP + "getVerifyInfo";
    /** 保存用户认证信息 **/
    public static final String SAVE_VERIFY_INFO = APP + "saveUserInfo";
    /** 获取用户信息 **/
    public static final String GET_USER_INFO = APP + "getUserInfo";
    /** 验证身份证 **/
    public static final String VERIFY_ID_CARD = APP + "verifyIdCard";
    /** 个人中心 **/
    public static final String GET_USER_MAIN_PAGE_INFO = APP + "getUserMainPageInfo";
    /** 更新头像 **/
    public static final String UPDATE_HEAD_IMG = APP + "updateHeadimg";
    /** 我的借款 **/
    public static final String GET_LOAN_ORDERS = APP + "getLoanOrders";
    /** 我的借款详情 首页还款中的订单 **/
    public static final String GET_STAGING = APP + "getStaging";
    /** 还款中详情 **/
    public static final String GET_STAGING_DETAIL = APP + "getStagingDetail";
    /** 获取所有的还款单 **/
    public static final String GET_REPAYMENTS = APP + "getRepayments";
    /** 添加借款订单 **/
    public static final String ADD_LOAN_ORDER = APP + "addLoanOrder";
    /** 获取逾期全部 **/
    public static final String GET_ALL_UNREPAYMENT = APP + "getAllUnRepayment";
    /** 验证人脸信息(比对) **/
    public static final String VALID_FACE = APP + "validFace";
    /** 更新验证结果 **/
    public static final String ACTION_UPDATE_VALIDFACE = APP + "updateFaceVerifyResult";
    /**
     * Relative path like the others, resolved against BASE_URL when passed as a method name to
     * XYBaseWebRequest.
     */
    public static final String GET_YHQS = APP + "getYhqs";
    /** 获取学校列表 **/
    public static final String GET_SCHOOLS = APP + "getSchools";
    /** 转签页面 **/
    public static final String ZQMJ_PAGE = APP + "zqmj_page";
    /** 获取应用配置 **/
    public static final String GET_APP_CONFIGS = APP + "getAppConfigs";
    /** 获取借款原因列表 **/
    public static final String GET_LOAN_REASONS = APP + "getLoanReasons";
    /** 获取还款详情 **/
    public static final String GET_REPAYMENT_DETAIL = APP + "getRepaymentDetail";
    /** 客服支持页面 **/
    public static final String SUPPORT_PAGE = APP + "support_page";
    /** 获取需要校验的风控信息 **/
    public static final String GET_REQUIRED_RISK_VALIDATIONS = APP + "getRequiredRiskValidations";
    /** 添加新的初筛订单 **/
    public static final String ADD_RISK_QUERY_ORDER = APP + "addRiskQueryOrder";
    /** 人脸识别结果暂存 **/
    public static final String FACE_NOTIFY_URL = BASE_URL + "/thirdparty/ud_face_verify";

    /************************************ 第三方接口路径 **************************************/
    public static final String THIRD = "/thirdparty/";
    /** 获取TN号 */
    public static final String GEN_TN = THIRD + "bfrz_pre_order";
    /** 获取第三方银行列表 */
    public static final String GET_BANK_LIST = THIRD + "getBankList";
    /** 确认绑卡 **/
    public static final String CONFIRM_BIND_BANK_CARD = APP + "confirmBindBankCard";
    /** 读取绑定卡 **/
    public static final String READ_BIND_BANK_CARD = APP + "readBindBankCard";
    /** 获取银行列表信息 **/
    public static final String GET_THIRD_BANK_LIST = THIRD + "getBankList";
    /** 获取银行表单信息 **/
    public static final String GET_BANK_FORM_INFO = APP + "getBankFormInfo";
    /** 获取银行卡列表 **/
    public static final String GET_BANK_CARDS = APP + "getBankCards";

    /************************************ 网页相关常量 **************************************/
    /** 反馈页面，需附cookie */
    public static final String FEEDBACK_PAGE_COOKIE = APP + "feedback_page?cookie=";
    /** 服务协议页面 **/
    public static final String SERVICE_AGREEMENT_PAGE = APP + "service_agreement_page";
    /** 借款协议的路径 **/
    public static final String LOAN_AGREEMENT_PAGE = APP + "loan_agreement_page";
}
