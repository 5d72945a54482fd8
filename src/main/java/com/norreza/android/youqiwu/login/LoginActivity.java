/*
 * Drives the login screen, with password login and third-party login through ShareSDK for WeChat,
 * Weibo and QQ. Text watchers keep the login button enabled only while the username has a
 * non-space character and the password has at least six characters. toLogin posts the credentials;
 * on a JSON reply it saves them, stores the account through ParseAccount, sets result 100 and
 * finishes. Third-party login authorizes a platform, and its callbacks post messages through
 * UIHandler to handleMessage, which passes the platform's user id and token to toThirdLogin. The
 * isCanCheck flag blocks repeat social taps while an attempt is under way.
 */
package com.norreza.android.youqiwu.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.norreza.android.youqiwu.BaseActivity;
import com.norreza.android.youqiwu.R;
import com.norreza.android.youqiwu.cache.SharedManager;
import com.norreza.android.youqiwu.lib_interface.OnLoginListener;
import com.norreza.android.youqiwu.netrequest.SendRequest;
import com.norreza.android.youqiwu.okhttp.callback.JsonCallback;
import com.norreza.android.youqiwu.uc.UCenter;
import com.norreza.android.youqiwu.widget.WKToast;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements Handler.Callback, PlatformActionListener {
	@Bind(R.id.edit_pwd)
	EditText mEditPwd;
	@Bind(R.id.edit_username)
	EditText mEditUsername;
	@Bind(R.id.btn_login)
	Button mBtnLogin;
	private OnLoginListener signupListener;
	private SharedManager sharedManager;
	/**
	 * These record whether each field currently passes its check. The button is enabled only when
	 * both are true.
	 */
	private boolean flagUser, flagPwd;
	/**
	 * Message codes posted through UIHandler to handleMessage. MSG_USERID_FOUND reaches a case
	 * that does nothing.
	 */
	private static final int MSG_USERID_FOUND = 5;

	private static final int MSG_AUTH_CANCEL = 2;
	private static final int MSG_AUTH_ERROR = 3;
	private static final int MSG_AUTH_COMPLETE = 4;
	/**
	 * Request code for the password reset screen, matched in onActivityResult.
	 */
	private static final int TO_RESET_PWD = 200;
	/**
	 * Set to false when a third-party authorization starts. It is set back to true on cancel, on
	 * error, or when the third-party request fails. While it is false, the social icons and the
	 * login button do nothing.
	 */
	private boolean isCanCheck = true;


	/**
	 * The layout set here must be in place before ButterKnife.bind in onCreate, which throws if a
	 * required view is missing.
	 */
	@Override
	protected void initData(Bundle savedInstanceState) {
		sharedManager = SharedManager.getInstance(this);
		setContentView(R.layout.layout_login);
	}
	
	int screenHeight;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		mEditUsername.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String ss = s.toString();
				// Removes every space by splitting on spaces and joining the pieces, so "ab c"
				// becomes "abc". setText then re-enters this watcher with text that has no space.
				if(s.toString().contains(" ")){
                    String[] str = s.toString().split(" ");  
                    String str1 = "";  
                    for(int i = 0;i<str.length;i++){  
                        str1 +=str[i];  
                    }  
                    ss = str1;
                    mEditUsername.setText(str1);
                    // Puts the cursor at the offset where the change began.
                    mEditUsername.setSelection(start);
                }  
				// Tests the cleaned text ss rather than s, so a username made only of spaces
				// counts as empty.
				if(TextUtils.isEmpty(ss)){
					flagUser = false;
					mBtnLogin.setEnabled(false);
				}else{
					flagUser = true;
					// Enables the button only if the password watcher has also accepted its field.
					if(flagUser && flagPwd){
						mBtnLogin.setEnabled(true);
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			
			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mEditPwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(TextUtils.isEmpty(s)){
					flagPwd = false;
					mBtnLogin.setEnabled(false);
				}else if(s.length()>=6){
					flagPwd = true;
					if(flagUser && flagPwd){
						mBtnLogin.setEnabled(true);
					}
				}else{
					flagPwd = false;
					mBtnLogin.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Prefills both fields from storage. setText fires both watchers, so a saved account plus
		// a saved password of six or more characters leaves the button enabled.
		mEditUsername.setText(sharedManager.getUser_Account());
		mEditPwd.setText(sharedManager.getUser_PWD());
	}

	/**
	 * One handler serves all nine ids. The two edit fields match no case, so taps on them do
	 * nothing here.
	 */
	@OnClick({R.id.iv_back, R.id.tv_register, R.id.btn_login, R.id.tv_find_pwd,
	 R.id.iv_weixin, R.id.iv_weibo, R.id.iv_qq, R.id.edit_pwd, R.id.edit_username})
	public void onClick(View view) {
		Platform weibo;
		switch (view.getId()) {
		case R.id.iv_back:
			// Back returns result 101, while a successful login returns 100.
			this.setResult(101);
			finish();
			break;
		case R.id.tv_register:
			Intent intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_login:
			if(!isCanCheck){
				return;
			}
			// The button stays disabled until the request answers: success finishes the screen,
			// and any failure re-enables it.
			mBtnLogin.setEnabled(false);
			toLogin();
			break;
		case R.id.tv_find_pwd:
			Intent mintent = new Intent(this, FindPwdFirstActivity.class);
			startActivityForResult(mintent,TO_RESET_PWD);
			break;
		case R.id.iv_weixin:
			if(!isCanCheck){
				return;
			}
			// Cleared before authorize, so a second tap on any social icon is ignored until this
			// attempt ends.
			isCanCheck = false;
			weibo = ShareSDK.getPlatform(Wechat.NAME);
			authorize(weibo);
			break;

		case R.id.iv_weibo:
			if(!isCanCheck){
				return;
			}
			isCanCheck = false;
			weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
			authorize(weibo);
			break;

		case R.id.iv_qq:
			if(!isCanCheck){
				return;
			}
			isCanCheck = false;
			weibo = ShareSDK.getPlatform(QQ.NAME);
			authorize(weibo);
			break;
		}
	}

	/**
	 * Clears the platform's stored account with removeAccount(true), then checks for a valid
	 * session. If one remains with a user id, it logs in at once with the stored id and token.
	 * Otherwise it registers this activity as the listener and calls showUser, whose result comes
	 * back through onComplete, onError or onCancel. A null platform goes to popupOthers, which has
	 * an empty body.
	 */
	private void authorize(Platform plat) {
		if (plat == null) {
			popupOthers();
			return;
		}
		plat.removeAccount(true);
		if (plat.isAuthValid()) {
			String userId = plat.getDb().getUserId();
			if (userId != null) {
				UIHandler.sendEmptyMessage(MSG_USERID_FOUND, this);
				String channel = "";
				// Maps QQ to "qzone", Weibo to "weibo" and WeChat to "weixin". Any other platform
				// sends an empty channel.
				if(plat.getName().equals(QQ.NAME)){
					channel="qzone";
				}
				if(plat.getName().equals(SinaWeibo.NAME)){
					channel="weibo";
				}
				if(plat.getName().equals(Wechat.NAME)){
					channel="weixin";
				}
				toThirdLogin(channel, plat.getDb().getUserId(), plat.getDb().getToken());
				return;
			}
		}
		plat.setPlatformActionListener(this);
		// true不使用SSO授权，false使用SSO授权
		plat.SSOSetting(false);
		// 获取用户资料
		plat.showUser(null);
	}

	private void popupOthers() {
	}

	/**
	 * Sends the trimmed username and password. Any reply body that parses as JSON counts as
	 * success: the handler shows its msg, saves both fields, hands data to ParseAccount, sets
	 * result 100 and finishes. An exception during that handling, such as a non-JSON body,
	 * re-enables the button. A transport error also re-enables the button and shows the exception
	 * message.
	 */
	private void toLogin() {
		String userName = mEditUsername.getText().toString().trim();
		String pwd = mEditPwd.getText().toString().trim();
		SendRequest.toLogin(this, hashCode(), userName, pwd, 1, new JsonCallback<String>(this, String.class) {

			@Override
			public void onResponse(boolean isFromCache, String body, Request request, @Nullable Response response) {
				try {
					JSONObject jsonObject = new JSONObject(body);
					String msg = jsonObject.optString("msg");
					JSONObject data = jsonObject.optJSONObject("data");
					WKToast.show(LoginActivity.this,msg);
					sharedManager.setUser_Account(mEditUsername.getText().toString().trim());
					sharedManager.setUser_PWD(mEditPwd.getText().toString().trim());
					ParseAccount.parseAccount(LoginActivity.this,data);
					LoginActivity.this.setResult(100);
					LoginActivity.this.finish();
				} catch (Exception e) {
					mBtnLogin.setEnabled(true);
					e.printStackTrace();
				}

			}

			@Override
			public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
				super.onError(isFromCache, call, response, e);
				mBtnLogin.setEnabled(true);
				WKToast.show(LoginActivity.this,e.getMessage());
			}
		});

	}

	/**
	 * 第三方登录
	 * 
	 * @param access_token
	 * @param type
	 */
	private void toThirdLogin(String type, String openId, String access_token) {

		// Wraps the platform's user id and access token in a JSON object, encodes its text with
		// UCenter, and posts it with the channel. isCanCheck returns to true if building the
		// request throws, if the reply cannot be parsed, or if the request errors.
		try {
			JSONObject json = new JSONObject();
			json.put("usid", openId);
			json.put("access_token", access_token);

			SendRequest.toThirdLogin(this, hashCode(), type, UCenter.getInstance(this).encode(json.toString()), 2,
					new JsonCallback<String>(this, String.class) {

				@Override
				public void onResponse(boolean isFromCache, String body, Request request, @Nullable Response response) {
							try {
								JSONObject jsonObject = new JSONObject(body);
								String msg = jsonObject.optString("msg");
								JSONObject data = jsonObject.optJSONObject("data");
								WKToast.show(LoginActivity.this,msg);
								// Clears the saved password, so the next time onCreate runs the
								// password field is not prefilled from an earlier password login.
								sharedManager.setUser_PWD("");
								ParseAccount.parseAccount(LoginActivity.this,data);
								LoginActivity.this.setResult(100);
								LoginActivity.this.finish();
							} catch (Exception e) {
					isCanCheck = true;
								e.printStackTrace();
							}
						}
						
						@Override
						public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
							super.onError(isFromCache, call, response, e);
							isCanCheck = true;
							WKToast.show(LoginActivity.this,e.getMessage());
						}
					});

		} catch (Exception e) {
			isCanCheck = true;
			e.printStackTrace();
		}
	}


	/**
	 * Handles messages posted through UIHandler by the platform callbacks. Cancel and error reset
	 * isCanCheck and show a toast. Complete reads the platform from msg.obj and calls toThirdLogin
	 * with the same channel mapping that authorize uses.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_USERID_FOUND:
			break;
		case MSG_AUTH_CANCEL:
			isCanCheck = true;
			WKToast.show(this,getString(R.string.auth_cancel));
			break;
		case MSG_AUTH_ERROR:
			isCanCheck = true;
			WKToast.show(this,getString(R.string.auth_error));
			break;
		case MSG_AUTH_COMPLETE:
			WKToast.show(this,getString(R.string.auth_complete));
			Platform platform = (Platform) msg.obj;
			String channel = "";
			if(platform.getName().equals(QQ.NAME)){
				channel="qzone";
			}
			if(platform.getName().equals(SinaWeibo.NAME)){
				channel="weibo";
			}
			if(platform.getName().equals(Wechat.NAME)){
				channel="weixin";
			}
			toThirdLogin(channel, platform.getDb().getUserId(), platform.getDb().getToken());
			break;
		}
		return false;
	}
	
	/**
	 * After a password reset that returns 100, refills the username from storage and empties the
	 * password field. The password watcher then disables the login button.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==TO_RESET_PWD){
			if(resultCode == 100){
				mEditUsername.setText(sharedManager.getUser_Account());
				mEditPwd.setText("");
			}
		}
	}

	/**
	 * Only the user-info action is forwarded. The platform travels in msg.obj so handleMessage can
	 * read its id and token.
	 */
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> arg2) {
		if (action == Platform.ACTION_USER_INFOR) {
			Message msg = new Message();
			msg.what = MSG_AUTH_COMPLETE;
			msg.obj = platform;
			UIHandler.sendMessage(msg, this);

		}
	}

	/**
	 * Posts MSG_AUTH_ERROR only for the user-info action, but prints the stack trace for any
	 * action.
	 */
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			Message msg = new Message();
			msg.what = MSG_AUTH_ERROR;
			UIHandler.sendMessage(msg, this);

		}
		t.printStackTrace();
	}

	/**
	 * Posts MSG_AUTH_CANCEL so handleMessage resets isCanCheck and shows the cancel toast.
	 */
	@Override
	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			Message msg = new Message();
			msg.what = MSG_AUTH_CANCEL;
			UIHandler.sendMessage(msg, this);

		}
	}

}
