/*
 * Integer result codes exchanged with the server, grouped by value: 1 means success, 0 a generic
 * error, and negative blocks name specific failures.
 */
package cn.renrador.model.symbol;

/**
 * 与服务器交互的返回结果代码
 */
public class ResultCode {
	public final static int ERROR = 0;
	public final static int YES = 1;
	/**
	 * Request-level failures run from -1000 down to -1004.
	 */
	public final static int ERROR_PARAMETER = -1000;// 参数不合法
	public final static int ERROR_TOKEN = -1001;// token不合法
	public final static int ERROR_TIMEOUT = -1002;// token过期
	public final static int ERROR_UPDATE = -1003;// 数据更新失败
	public final static int ERROR_VERIFY = -1004;// 验证码验证失败

	/**
	 * User-account failures run from -2000 down to -2007, keeping them apart from the
	 * request-level codes.
	 */
	public final static int ERROR_USER_INFO = -2000;// 用户信息异常
	public final static int ERROR_USER_REGISTER = -2001;// 用户注册失败
	public final static int ERROR_USER_LOGIN = -2002;// 用户登录失败
	public final static int ERROR_USER_SESSION = -2003;// 用户session失效
	public final static int ERROR_USER_ACCOUNT = -2004;// 用户名不存在
	public final static int ERROR_USER_PASSWORD = -2005;// 用户名密码错误
	public final static int ERROR_USER_ACCOUNT_EXIST = -2006;// 用户名存在
	public final static int ERROR_USER_PHONENUMBER = -2007;//手机号不合法
}
