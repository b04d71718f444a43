/*
 * Central builder for every server endpoint string the app calls. Each getter joins one of the
 * mutable static base URLs with a fixed path and query, reading the base at call time, so
 * reassigning apiBaseUrl or redisBaseUrl changes every later URL built from it. Getters that take
 * a Context add the login signature through getSignature, which reads AppPreferences on every
 * call. Many results end with an open parameter such as num= or id=, leaving the caller to append
 * the value. Arguments are appended exactly as given, so any URL encoding is up to the caller.
 */
package com.fendelix.obsaza.tools;

import android.content.Context;

/**
 * 接口管理类
 */
public class ApiUrls {

	public static String serverIp = "203.0.113.27";
	/**
	 * Base for most endpoints. It is public and not final, so it can be reassigned at runtime.
	 */
	public static String apiBaseUrl = "http://api27.example";
	/**
	 * Base for the ad, score, today-task and app detail endpoints.
	 */
	public static String redisBaseUrl = "http://redis23.example";

	public static final String getAdUrl() {// 获取广告地址
		// Ends with adid=, so the caller appends the advert id.
		return redisBaseUrl + "/thirdparty/mysql/app_v3/app_ad/?adid=";
	}

	/**
	 * 获取IP的URL
	 * 
	 * @return
	 */
	public static final String getIpUrl() {
		// Ends with ip=, so the caller supplies the address to look up.
		return apiBaseUrl
				+ "/mobilem/app/app_v3/SysTem/?act=getip&ip=";
	}

	/**
	 * 获取发现页插件的地址
	 * 
	 * @param context
	 * @return
	 */
	public static final String getPluginUrl(Context context) {
		// Identifies the app by its own package name from the Context, not by the login signature.
		return apiBaseUrl
				+ "/mobilem/app/concise_plug/Discover/?PacketName="
				+ context.getPackageName();
	}

	/**
	 * 获取待更新应用的URL
	 * 
	 * @param context
	 * @return
	 */
	public static final String getUpdateOpenUrl(Context context) {
		return apiBaseUrl
				+ "/mobilem/app/app_v3/Getinfo/?act=apk_update_open&sign="
				+ getSignature(context);
	}

	/**
	 * 获取某个应用更新信息的URL
	 * 
	 * @param context
	 * @return
	 */
	public static final String getUpdateIntoUrl(Context context) {
		// Same endpoint as getUpdateOpenUrl with a different act. The trailing value= is left for
		// the caller.
		return apiBaseUrl
				+ "/mobilem/app/app_v3/Getinfo/?act=apk_update_into&sign="
				+ getSignature(context) + "&value=";
	}

	/**
	 * 获取错误报告的url
	 * 
	 * @return
	 */
	public static final String getErrorReportUrl() {
		// The caller appends the report text after text=. Nothing here encodes it.
		return apiBaseUrl
				+ "/mobilem/app/app_v3/SysError/?text=";
	}

	/**
	 * 获取首页的接口url
	 * 
	 * @return
	 */
	public static final String getIndexListUrl() {
		// The index, soft and game lists all end with num=, where the caller appends the page
		// number.
		return apiBaseUrl
				+ "/mobilem/app/app_v3/GetAppList/?act=index_list&num=";
	}

	/**
	 * 获取首页应用的url
	 * 
	 * @return
	 */
	public static final String getSoftListUrl() {
		return apiBaseUrl
				+ "/mobilem/app/app_v3/GetAppList/?act=soft_list&num=";
	}


	/**
	 * 获取首页游戏的url
	 * 
	 * @return
	 */
	public static final String getGameListUrl() {
		return apiBaseUrl
				+ "/mobilem/app/app_v3/GetAppList/?act=game_list&num=";
	}

	// 获取商城shop_gold列表接口
	public static final String getShopGoldUrl() {
		// The shop gold and snap-up lists follow the same open num= pattern as the app lists.
		return apiBaseUrl
				+ "/mobilem/app/app_v3/Shop/?act=shop_gold&num=";
	}

	// 获取限时抢购接口
	public static final String getShopSnapupUrl() {
		return apiBaseUrl
				+ "/mobilem/app/app_v3/Shop/?act=shop_snapup&num=";
	}

	/**
	 * 获取会员中心的地址
	 */
	public static final String getMemberUrl() {
		// Bare member endpoint. getMemberCenterUrl, getMemberPageUrl and getMemberHomeUrl return
		// the same string.
		return apiBaseUrl + "/mobilem/app/app_v3/Member/";
	}

	/**
	 * 返回绑定规则url
	 * 
	 * @return
	 */
	public static final String getBindingRuleUrl() {
		// The rule pages here use a fixed host, so changing apiBaseUrl does not affect them.
		return "http://api28.example/mobilem/app/app_v3/Rule/yy_binding.html";
	}

	/**
	 * 返回商品信息的URL
	 * 
	 * @param context
	 * @return
	 */
	public static final String getProductInfoUrl(Context context) {
		// The product id goes after the trailing id=.
		return apiBaseUrl
				+ "/mobilem/app/app_v3/Shop/?act=product_info&sign="
				+ getSignature(context) + "&id=";
	}

	/**
	 * 提交订单
	 * 
	 * @return
	 */
	public static final String getSureOrderUrl() {
		// Returns the same string as getSureOrderBaseUrl and getSureOrderPageUrl.
		return apiBaseUrl
				+ "/mobilem/app/app_v3/Shop/sureorder/";
	}

	/**
	 * 返回话费信息的URL
	 * 
	 * @return
	 */
	public static final String getPhoneFareUrl() {
		return apiBaseUrl
				+ "/mobilem/app/app_v3/PhoneFare/";
	}

	/**
	 * 获取某个升级应用点击的地址
	 * 
	 * @param context
	 * @return
	 */
	public static final String getUpdateClickUrl(Context context) {
		// Takes no app id; only the signature is appended.
		return apiBaseUrl
				+ "/mobilem/app/app_v3/Getinfo/?act=apk_update_clike&sign="
				+ getSignature(context);
	}

	/**
	 * 获取会员中心的地址
	 */
	public static final String getMemberCenterUrl() {
		return apiBaseUrl + "/mobilem/app/app_v3/Member/";
	}

	/**
	 * 获取列表地址
	 * 
	 * @param act
	 * @param type
	 * @return
	 */
	public static final String getAppListUrl(String act, String type) {
		// Generic list builder that inserts act and type as given. For example, act soft_list and
		// type 3 yield a query ending act=soft_list&type=3&num=, ready for a page number.
		return apiBaseUrl
				+ "/mobilem/app/app_v3/GetAppList/?act=" + act + "&type="
				+ type + "&num=";
	}

	/**
	 * 获取商城地址
	 */
	public static final String getShopUrl() {
		return apiBaseUrl + "/mobilem/app/app_v3/Shop/";
	}


	/**
	 * 获取登录验证的签名
	 */
	public static String getSignature(Context context) {
		// Every signed getter goes through here. The signature is read afresh from the preferences
		// on each call, so a new login is picked up by the next URL built.
		return AppPreferences.getInstance(context, 0).getSign();
	}

	/**
	 * 获取今日任务的地址
	 */
	public static final String getTodayTaskUrl(Context context) {
		// Uses the redis base rather than apiBaseUrl, as the score and app detail getters do.
		return redisBaseUrl
				+ "/thirdparty/mysql/app_v3/my_score/?act=today_task&sign="
				+ getSignature(context);
	}

	/**
	 * 获取免费应用分类的地址
	 */
	public static final String getFreeApkTypeUrl() {
		// The free and paid category URLs differ only in the fixed type value, 1 or 2.
		return apiBaseUrl
				+ "/mobilem/app/app_v3/GetAppList/?act=apk_type&type=1";
	}

	/**
	 * 获取付费应用分类的地址
	 */
	public static final String getPaidApkTypeUrl() {
		return apiBaseUrl
				+ "/mobilem/app/app_v3/GetAppList/?act=apk_type&type=2";
	}

	/**
	 * 获取应用信息详情的地址
	 */
	public static final String getOneInfoUrl() {
		// The app id goes after aid=.
		return apiBaseUrl + "/mobilem/app/app_v3/Getinfo/?act=one_info&aid=";
	}

	/**
	 * 收货地址列表选择地址
	 */
	public static final String getAddressSelectUrl(Context context) {
		return apiBaseUrl
				+ "/mobilem/app/app_v3/Member/?act=address_sel&sign="
				+ getSignature(context);
	}

	/**
	 * 删除收货地址
	 */
	public static final String getAddressDeleteUrl(String aid, Context context) {
		// Puts the address id before the signature, unlike most signed getters, which end with it.
		return apiBaseUrl
				+ "/mobilem/app/app_v3/Member/?act=address_del&id=" + aid
				+ "&sign=" + getSignature(context);
	}

	/**
	 * 获取专题应用列表详情地址
	 */
	public static final String getTopicApksUrl(String topicid) {
		// The topic id sits mid-query, and num= stays open for paging.
		return apiBaseUrl
				+ "/mobilem/app/app_v3/GetAppList/?act=topicapks&id="
				+ topicid + "&num=";
	}

	/**
	 * 获取专题应用地址
	 */
	public static final String getAllTopicsUrlType1() {
		// The type 1 and type 2 topic lists share one act and differ only in type.
		return apiBaseUrl
				+ "/mobilem/app/app_v3/GetAppList/?act=getalltopic&type=1&num=";
	}

	/**
	 * 获取主题图标地址
	 */
	public static final String getAllTopicsUrlType2() {
		return apiBaseUrl
				+ "/mobilem/app/app_v3/GetAppList/?act=getalltopic&type=2&num=";
	}

	/**
	 * 获取段子地址
	 */
	public static final String getAllJokesUrl() {
		return apiBaseUrl + "/mobilem/app/app_v3/GetAppList/?act=alljokes&num=";
	}

	/**
	 * 获取支付地址
	 */
	public static final String getOrderPayUrl(Context context) {
		// Order pay, cart and order list all hit the sureorder path with a fixed act, and the
		// signature comes last.
		return apiBaseUrl
				+ "/mobilem/app/app_v3/Shop/sureorder/?act=se_orderpay&sign="
				+ getSignature(context);
	}

	/**
	 * 获取购物车地址
	 */
	public static final String getCartUrl(Context context) {
		return apiBaseUrl
				+ "/mobilem/app/app_v3/Shop/sureorder/?act=se_cart&sign="
				+ getSignature(context);
	}

	/**
	 * 获取我的订单地址
	 */
	public static final String getOrderUrl(Context context) {
		return apiBaseUrl
				+ "/mobilem/app/app_v3/Shop/sureorder/?act=se_order&sign="
				+ getSignature(context);
	}

	/**
	 * 获取删除购物车地址
	 */
	public static final String getDeleteCartUrl(Context context) {
		// The delete and cancel getters below end with cid= or oid= for the caller's id.
		return apiBaseUrl
				+ "/mobilem/app/app_v3/Shop/sureorder/?act=del_cart&sign="
				+ getSignature(context) + "&cid=";
	}

	/**
	 * 获取取消订单的地址
	 */
	public static final String getCancelOrderUrl(Context context) {
		return apiBaseUrl
				+ "/mobilem/app/app_v3/Shop/sureorder/?act=cancel_order&sign="
				+ getSignature(context) + "&oid=";
	}

	/**
	 * 获取删除未支付订单的地址
	 */
	public static final String getDeleteSureOrderUrl(Context context) {
		return apiBaseUrl
				+ "/mobilem/app/app_v3/Shop/sureorder/?act=del_sureorder&sign="
				+ getSignature(context) + "&oid=";
	}

	/**
	 * 获取删除订单的地址
	 */
	public static final String getDeleteOrderUrl(Context context) {
		return apiBaseUrl
				+ "/mobilem/app/app_v3/Shop/sureorder/?act=del_order&sign="
				+ getSignature(context) + "&oid=";
	}

	/**
	 * 获取删除退货列表地址
	 */
	public static final String getDeleteReturnOrderUrl(Context context) {
		return apiBaseUrl
				+ "/mobilem/app/app_v3/Shop/sureorder/?act=del_tuiorder&sign="
				+ getSignature(context) + "&oid=";
	}

	/**
	 * 获取物流信息地址
	 */
	public static final String getLogisticsUrl(String company, String number) {
		// Returns a complete URL. The company and tracking number are both supplied here, so
		// nothing is appended later.
		return apiBaseUrl + "/mobilem/app/app_v3/Shop/wuliu/?com=" + company
				+ "&nu=" + number;
	}

	/**
	 * 获取搜索建议地址
	 */
	public static final String getSuggestSearchUrl() {
		return apiBaseUrl + "/mobilem/app/app_v3/AppSearch/?act=sui";
	}

	/**
	 * 获取搜索地址
	 */
	public static final String getAppSearchUrl() {
		return apiBaseUrl + "/mobilem/app/app_v3/AppSearch/";
	}

	/**
	 * 获取系统地址
	 */
	public static final String getSystemUrl() {
		return apiBaseUrl + "/mobilem/app/app_v3/SysTem/";
	}

	/**
	 * 获取扫一扫地址
	 */
	public static final String getQrCodeUrl(Context context) {
		return apiBaseUrl
				+ "/mobilem/app/app_v3/SysTem/?act=sys_erweima&sign="
				+ getSignature(context);
	}

	/**
	 * 获取分享地址
	 */
	public static final String getShareUrl(Context context) {
		// Identifies the user by agent id rather than by signature.
		return apiBaseUrl
				+ "/mobilem/app/app_v3/Share/index.html?act=share&agentid="
				+ getAgentId(context);
	}

	/**
	 * 获取邀请好友列表的地址
	 */
	public static final String getShareInfoUrl(Context context) {
		return apiBaseUrl
				+ "/mobilem/app/app_v3/Share/?act=get_share&sign="
				+ getSignature(context);
	}

	/**
	 * 获取个人中心地址
	 */
	public static final String getScoreUrl() {
		return redisBaseUrl + "/thirdparty/mysql/app_v3/my_score/";
	}

	/**
	 * 获取当前用户的id
	 * 
	 * @param context
	 * @return
	 */
	public static final String getAgentId(Context context) {
		// Like getSignature, this reads the preferences each time it is called.
		return AppPreferences.getInstance(context, 0).getAgentId();
	}

	// 获取APP应用详情的地址
	public static final String getAppViewUrl() {
		// Bare app detail base; getAppViewOpenUrl builds the full open request on it.
		return redisBaseUrl + "/thirdparty/mysql/app_v3/app_view/";
	}
	// 获取APP应用详情的地址
	public static final String getAppViewOpenUrl(String apkId,Context context) {
		// Returns a complete URL with the apk id and the signature.
		return redisBaseUrl + "/thirdparty/mysql/app_v3/app_view/?act=open&apk_id="+apkId+"&sign=" + getSignature(context);
	}

	// 获取话费入口的地址
	public static final String getChargeEntranceUrl() {
		return apiBaseUrl
				+ "/mobilem/app/app_v3/PhoneFare/?act=entrance";
	}

	/**
	 * Signed system version endpoint with no trailing open parameter.
	 */
	public static final String getSysVersionUrl(Context context) {
		return apiBaseUrl
				+ "/mobilem/app/app_v3/SysTem/?act=sys_version&sign="
				+ getSignature(context);
	}

	public static final String getApkingUrl(Context context) {
		return redisBaseUrl + "/thirdparty/mysql/app_v3/my_score/?act=apking&sign="
				+ getSignature(context);
	}

	// 获取订单的基础路径
	public static final String getSureOrderBaseUrl() {
		return apiBaseUrl + "/mobilem/app/app_v3/Shop/sureorder/";
	}
	
	// 获取我的话费列表地址
	public static final String getMyChargeUrl(Context context) {
		return apiBaseUrl + "/mobilem/app/app_v3/PhoneFare/?act=my_charge&sign=" + getSignature(context);
	}
	
	// 删除话费记录
	public static final String getDeleteChargeUrl(Context context,String ids) {
		// ids is inserted exactly as the caller formats it, before the signature.
		return apiBaseUrl + "/mobilem/app/app_v3/PhoneFare/?act=del_charge&ids=" + ids + "&sign=" + getSignature(context);
	}

	// 用户协议
	public static final String getAgreementUrl() {
		// Fixed host like getBindingRuleUrl, so it ignores apiBaseUrl.
		return "http://api28.example/mobilem/app/app_v3/Rule/yy_agreement.html";
	}

	// 免责声明
	public static final String getExemptionUrl() {
		return "http://api28.example/mobilem/app/app_v3/Rule/yy_myexemption.html";
	}

	// 游币规则
	public static final String getRuleUrl() {
		return "http://api28.example/mobilem/app/app_v3/Rule/fendelix_rule.html";
	}

	/**
	 * 用于反馈应用信息的地址
	 * 
	 * @param context
	 * @param apkId
	 * @param type
	 * @param text
	 * @return
	 */
	public static final String getReportUrl(Context context, String apkId,
			String type, String text) {
		// Returns a complete report URL. text is appended last and unencoded, so characters such
		// as & or spaces must be encoded by the caller.
		return apiBaseUrl + "/mobilem/app/app_v3/SysTem/?act=report&sign="
				+ getSignature(context) + "&apk_id=" + apkId + "&type="
				+ type + "&text=" + text;
	}

	public static final String getProductTalkUrl(Context context, String pid) {
		// The product id goes mid-query, and num= is left open for paging.
		return apiBaseUrl
				+ "/mobilem/app/app_v3/Shop/sureorder/?act=product_talk_se&sign="
				+ getSignature(context) + "&pid=" + pid + "&num=";
	}

	/**
	 * 创建通话的URL
	 * 
	 * @return
	 */
	public static final String getCreateCallUrl() {
		// The call endpoints live under the same plug path as getPluginUrl rather than the
		// versioned app path.
		return apiBaseUrl
				+ "/mobilem/app/concise_plug/FreePhone/create.php";
	}

	/**
	 * 通话回调的URL
	 * 
	 * @return
	 */
	public static final String getCallbackUrl() {
		return apiBaseUrl
				+ "/mobilem/app/concise_plug/FreePhone/callback.php";
	}

	/**
	 * 获取免费电话的URL
	 * 
	 * @return
	 */
	public static final String getFreePhoneIndexUrl() {
		return apiBaseUrl
				+ "/mobilem/app/concise_plug/FreePhone/index.php";
	}

	/**
	 * 获取升级图标的URL
	 * 
	 * @return
	 */
	public static final String getNewOpenAppsUrl() {
		return apiBaseUrl
				+ "/mobilem/app/app_v3/GetAppList/?act=apk_newopen";
	}

	/**
	 * 获取确认订单的URL
	 * 
	 * @return
	 */
	public static final String getSureOrderPageUrl() {
		return apiBaseUrl
				+ "/mobilem/app/app_v3/Shop/sureorder/";
	}

	/**
	 * 商城首页列表的URL
	 * 
	 * @return
	 */
	public static final String getShopIndexUrl(Context context) {
		// Signed shop index list with a trailing num= for paging.
		return apiBaseUrl
				+ "/mobilem/app/app_v3/Shop/?act=shop_index"
				+ "&sign="
				+ getSignature(context) + "&num=";
	}

	/**
	 * 获取商城分类的URL
	 * 
	 * @return
	 */
	public static final String getShopClassifyUrl() {
		return apiBaseUrl + "/mobilem/app/app_v3/Shop/?act=shop_classify";
	}

	/**
	 * 会员中心地址
	 * 
	 * @return
	 */
	public static final String getMemberPageUrl() {
		return apiBaseUrl + "/mobilem/app/app_v3/Member/";
	}

	/**
	 * 接口：商城搜索建议 返回：分类/品牌
	 * 
	 * @return
	 */
	public static final String getShopSearchSuggestUrl() {
		// Unlike the other list getters, num is fixed at 1.
		return apiBaseUrl
				+ "/mobilem/app/app_v3/Shop/?act=search_sui&num=1";
	}

	/**
	 * 获取商品信息的URL
	 * 
	 * @param classifyId
	 * @param num
	 * @return
	 */
	public static final String getShopClassifyInfoUrl(String classifyId,
			int num) {
		// Returns a complete URL because num is an int appended here. For example, classify id 5
		// and num 2 end with classify_id=5&num=2.
		return apiBaseUrl
				+ "/mobilem/app/app_v3/Shop/?act=shop_classify_info&classify_id="
				+ classifyId + "&num=" + num;
	}

	/**
	 * 会员中心地址
	 * 
	 * @return
	 */
	public static final String getMemberHomeUrl() {
		return apiBaseUrl + "/mobilem/app/app_v3/Member/";
	}

	/**
	 * 优惠券说明规则
	 * 
	 * @return
	 */
	public static final String getShopCouponRuleUrl() {
		// Unlike the fixed-host rule pages, this one and the snap-up rule follow apiBaseUrl.
		return apiBaseUrl
				+ "/mobilem/app/app_v3/Rule/yy_shop_coupon.html";
	}

	/**
	 * 限时抢购规则
	 * 
	 * @return
	 */
	public static final String getShopSnapupRuleUrl() {
		return apiBaseUrl
				+ "/mobilem/app/app_v3/Rule/yy_shop_snapup.html";
	}

	/**
	 * 游戏盒子url
	 */
	public static final String getGameBoxUrl() {
		// Open num= for paging, like the other list getters.
		return apiBaseUrl
				+ "/mobilem/app/app_v3/GetAppList/?act=game_box0&num=";
	}

	public static final String getShareHomeUrl() {// 分享好友界面页面
		return apiBaseUrl
				+ "/mobilem/app/app_v3/Share/";
	}
	
	/**
	 * 客服地址
	 * @return
	 */
	public static final String getCustomServiceUrl(){
		return apiBaseUrl + "/mobilem/app/app_v3/SysTem/?act=custom_service";
	}

}
