/*
 * Turns server result codes into short toasts. getInstance keeps one shared handler and records
 * the class name of the top running activity on each call; handleCode parses a code and picks its
 * message. Messages sent through showToast appear only when the case passes true, usually the
 * caller's shouldToast, while showError shows either detailed or generic text whenever a context
 * is set. The three static fields are shared by every caller.
 */
package com.fendelix.obsaza.tools;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类描述： 错误代码提示框封装
 *
 */
public class ResponseCodeHandler {
    /**
     * Put in front of messages as "Name---message" when prependActivityName is true; refreshed by
     * each getInstance call.
     */
    public static String currentActivityName=null;
    /**
     * When false, showError replaces its detailed text with a generic contact-support message.
     */
    public static boolean showErrorMessages=true;
    /**
     * Applies to showToast and to the detailed branch of showError; the generic showError message
     * is never prefixed.
     */
    public static boolean prependActivityName=true;
	private Context context;
	/**
	 * Created on the first getInstance call only, so the context passed then is the one used for
	 * every later toast.
	 */
	private static ResponseCodeHandler instance=null;
	public static synchronized ResponseCodeHandler getInstance(Context context){
		if (instance==null) {
			instance=new ResponseCodeHandler(context);
		}
        // Runs on every call, even when the instance already exists, so the prefix follows the
        // activity on top at the latest call.
        currentActivityName = getTopActivityName(context);
		return instance;
	}
	/**
	 * Public, so separate handlers can be built too; they still share the static flags and
	 * activity name.
	 */
	public ResponseCodeHandler(Context context){
		this.context=context;
	}
    /**
     * Shows nothing when the context is null or shouldToast is false.
     */
    private void showToast(String msg, boolean shouldToast){
        if (context!=null) {
            if(shouldToast){
                if (prependActivityName) {
                    ToastUtil.showShortIf(context, currentActivityName + "---" + msg, true);
                } else {
                    ToastUtil.showShortIf(context, msg, true);
                }
            }

        }
    }
    /**
     * Takes no shouldToast, so the codes routed here show a message even when the caller asked for
     * none.
     */
    private void showError(String msg){
        if (context!=null) {
            if( showErrorMessages ){

                if (prependActivityName) {
                    ToastUtil.showShortIf(context, currentActivityName + "---" + msg, true);
                } else {
                    ToastUtil.showShortIf(context, msg, true);
                }
            }else{
                ToastUtil.showShortIf(context, "操作失败，请联系客服", true);
            }

        }
    }
    /**
     * Asks ActivityManager for the single most recent task and returns the full class name of its
     * top activity.
     */
    private static String getTopActivityName(Context context){
        ActivityManager am=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn=am.getRunningTasks(1).get(0).topActivity;
        return cn.getClassName();
    }
    /**
     * Returns 111111 for any string that is not exactly six digits.
     */
    private int parseCode(String errorCode){

        //必须是6位数字，才转换，否则返回为错误位111111
        Pattern pattern = Pattern.compile("^\\d{6}$");
        Matcher matcher =pattern.matcher(errorCode);
        // Six digits can be at most 999999, so valueOf cannot overflow an int; "100004" gives
        // 100004, while "10004" or " 100004" give 111111.
        if ( matcher.matches() ) {
            return Integer.valueOf( errorCode);
        }
        return 111111;
    }
    /**
     * Parses the code, then shows the message for it. A six-digit code with no case, such as
     * "100117", falls to default and shows the raw code text.
     */
    public void handleCode(String errorCode, boolean shouldToast){
        switch ( parseCode(errorCode) ){
            // Listing default first changes nothing; Java still matches the case labels before
            // using it.
            default:
                showToast(errorCode, shouldToast);break;

            // Success code: nothing is shown.
            case 100000:
                break;
            // Codes 100001 to 100005, 100007 and 100008 go through showError, so they appear even
            // when shouldToast is false.
            case 100001:
                showError("操作失败，请重试（数据库连接失败，联系客服/操作参数不对。act为空或者没有该act类型 ）");
                break;
            case 100002:
                showError("参数不允许为空");
                break;
            case 100003:
                showError("传过来的密文跟web这边加密后的密文不一致，可能情况是传输过程中参数丢失数据。");
                break;
            case 100004:
                showError("获取不到数据");
                break;
            case 100005:
                showError("存在该值（eg.该账户存在时，返回10005）");
                break;
            case 100006:
                showToast("该用户不存在",shouldToast);
                break;
            case 100007:
                showError("key不对");
                break;
            case 100008:
                showError("sign不能为空");
                break;
            case 100009:
                showToast("操作失败，联系客服",shouldToast);
                break;
            case 100010:
                showToast("操作太频繁，请稍后在操作",shouldToast);
                break;
            case 100011:
                // 100011 to 100013 pass false, so these messages are never shown.
                showToast("头部报名key与clueid不对",false);
                break;
            case 100012:
                showToast("请求失败，再请求一遍",false);
                break;
            case 100013:
                showToast("您的版本过低，无法进行此操作，请升级",false);
                break;

            // From here on every case uses showToast; 100111, 100113 and 100114 pass false and are
            // never shown.
            case 100100:
                showToast("注册码获取异常",shouldToast);break;
            case 100101:
                showToast("没有绑定亿宝通（没有绑定手机）",shouldToast);break;
            case 100102:
                showToast("炫耀图片超过一定尺寸",shouldToast);break;
            case 100103:
                showToast("该用户不是新注册",shouldToast);break;
            case 100104:
                showToast("用户积分不够",shouldToast);break;
            case 100105:
                showToast("该手机号码已经被绑定",shouldToast);break;
            case 100106:
                showToast("亿宝通账户密码不对",shouldToast);break;
            case 100107:
                showToast("该用户没有解绑，无法绑定亿宝通",shouldToast);break;
            case 100108:
                showToast("该亿宝通已经被其他用户绑定了",shouldToast);break;
            case 100109:
                showToast("请勿输入非法字符或中文",shouldToast);break;
            case 100110:
                showToast("该亿宝通账户不存在",shouldToast);break;
            case 100111:
                showToast("收货地址删除成功",false);break;
            case 100112:
                showToast("最多只能保存10个收货地址",shouldToast);break;
            case 100113:
                showToast("暂不使用",false);break;
            case 100114:
                showToast("收货地址修改成功",false);break;
            case 100115:
                showToast("今天已经加过积分了",shouldToast);break;
            case 100116:
                showToast("单笔金币不能超过2万",shouldToast);break;
            case 100118:
                showToast("您已超过本月的绑定次数，无法绑定",shouldToast);break;
            case 100119:
                showToast("您已激活过邀请码,操作失败",shouldToast);break;
            case 100201:
                showToast("刮刮乐还没开始",shouldToast);break;
            case 100202:
                showToast("刮刮乐已经结束",shouldToast);break;
            case 100203:
                showToast("您的积分不够",shouldToast);break;
            case 100204:
                showToast("游戏不开放或者今天没有刮奖场次",shouldToast);break;
            case 100205:
                showToast("你选择的场次不对",shouldToast);break;
            case 100206:
                showToast("您没有中奖",shouldToast);break;
            case 100207:
                showToast("游戏关闭",shouldToast);
                break;
            case 100300:
                showToast("没有选择产品大小、数量、颜色",shouldToast);
                break;
            case 100301:
                showToast("收货人信息不完善",shouldToast);
                break;
            case 100302:
                showToast("该购物车信息失效",shouldToast);
                break;
            case 100303:
                showToast("该产品信息失效",shouldToast);
                break;
            case 100304:
                showToast("该订单状态不允许退款",shouldToast);
                break;
            case 100305:
                showToast("下单超过七天不能退",shouldToast);
                break;
            case 100306:
                showToast("本月的最后一天不能退货",shouldToast);
                break;
            case 100307:
                showToast("该订单状态不允许取消退款",shouldToast);
                break;
            case 100308:
                showToast("请先绑定手机号码",shouldToast);
                break;
            case 100309:
                showToast("用户金币不够",shouldToast);
                break;
            case 100310:
                showToast("库存不足",shouldToast);
                break;
            case 100311:
                showToast("没有改尺寸，颜色，型号的商品",shouldToast);
                break;
            case 100312:
                showToast("该产品已经被编辑，请重新下单", shouldToast);
                break;
            case 100313:
                showToast("该状态不允许评价", shouldToast);
                break;
            case 100314:
                showToast("该商品已到期，无法购买",shouldToast);
                break;
            case 100315:
                showToast("活动未开启",shouldToast);
                break;
            case 100316:
                showToast("活动已结束",shouldToast);
                break;
            case 100317:
                showToast("您已参与过活动",shouldToast);
                break;
            case 100401:
                showToast("验证码已经存在",shouldToast);
                break;
            case 100402:
                showToast("一分钟后再发",shouldToast);
                break;
            case 100403:
                showToast("验证码不对",shouldToast);
                break;
            case 100404:
                showToast("验证码失效",shouldToast);
                break;
            case 100405:
                showToast("一天之内短信不能超过5条",shouldToast);
                break;
            case 100501:
                showToast("话费服务暂停",shouldToast);
                break;
            case 100502:
                showToast("传入的金币数目出错",shouldToast);
                break;
            case 100503:
                showToast("金币不够",shouldToast);
                break;
            case 100504:
                showToast("充值的话费金额数目不对",shouldToast);
                break;
            case 100505:
                showToast("充值过程中写入数据出错",shouldToast);
                break;
            case 100506:
                showToast("短信发送失败",shouldToast);
                break;
            case 100507:
                showToast("充值失败",shouldToast);
                break;
            case 100508:
                showToast("该号码暂时无法充值，请充值其他号码",shouldToast);
                break;

            case 100601:
                showToast("已经签到过了",shouldToast);
                break;
            case 100602:
                showToast("没有签到",shouldToast);
                break;

            // Reached both for unparseable input and for the literal string "111111".
            case 111111://解析错误
                showToast("数据加载异常",shouldToast);
                break;

        }
    }

}
