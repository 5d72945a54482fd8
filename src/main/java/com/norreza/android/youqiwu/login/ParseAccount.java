/*
 * Copies an account JSON object into local storage. Plain string fields go to SharedManager, two
 * optional guide values go to SplashManager, and three values from a nested lock_card object
 * become integer study settings. LoginActivity calls it with the reply's data object after both
 * password login and third-party login.
 */
package com.norreza.android.youqiwu.login;

import android.content.Context;
import android.text.TextUtils;

import com.norreza.android.youqiwu.cache.SharedManager;
import com.norreza.android.youqiwu.cache.SplashManager;
import com.norreza.android.youqiwu.jsonencode.JsonFormat;

import org.json.JSONObject;

public class ParseAccount {

	/**
	 * Fetches a fresh SharedManager instance for each field and stores the fields in a fixed
	 * order. A field is written only if every step before it succeeded.
	 */
	public static void parseAccount(Context aContext, JSONObject jsonObject) {


			SharedManager.getInstance(aContext).
					setUser_Id(JsonFormat.getJSONString(jsonObject,
							"uid"));

			SharedManager.getInstance(aContext).
					setUser_Account(JsonFormat.getJSONString(
							jsonObject, "uname"));
			SharedManager.getInstance(aContext)
					.setUser_Access_Token(JsonFormat.getJSONString(
							jsonObject, "access_token"));
			SharedManager.getInstance(aContext).
					set_email(JsonFormat.getJSONString(
							jsonObject, "mail"));
			SharedManager.getInstance(aContext).
					set_phone(JsonFormat.getJSONString(
							jsonObject, "mobile"));
			SharedManager.getInstance(aContext).
					set_from(JsonFormat.getJSONString(
							jsonObject, "from"));
			SharedManager.getInstance(aContext).
					set_company_id(JsonFormat.getJSONString(
							jsonObject, "company_id"));
			SharedManager.getInstance(aContext).
					setUser_Icon(JsonFormat.getJSONString(
							jsonObject, "face_80"));
			SharedManager.getInstance(aContext).
					set_Realname(JsonFormat.getJSONString(
							jsonObject, "realname"));
			// lastlogin and dateline go through Long.valueOf. A value that is not a decimal number
			// throws NumberFormatException out of this method, and no later field gets stored.
			SharedManager.getInstance(aContext).
					set_loginTime(Long.valueOf(JsonFormat.getJSONString(
							jsonObject, "lastlogin")));
			SharedManager.getInstance(aContext).
					set_registerTime(Long.valueOf(JsonFormat.getJSONString(
							jsonObject, "dateline")));
			SharedManager.getInstance(aContext).
					set_Sex(JsonFormat.getJSONString(
							jsonObject, "gender"));
			SharedManager.getInstance(aContext).
					set_city_id(JsonFormat.getJSONString(
							jsonObject, "city_id"));
			SharedManager.getInstance(aContext).
					set_city(JsonFormat.getJSONString(
							jsonObject, "city_name"));
			SharedManager.getInstance(aContext).
					setIsThirdLogin(JsonFormat.getJSONString(
							jsonObject, "is_third"));

		String huxingType = JsonFormat.getJSONString(jsonObject,"huxing");
		String styleType = JsonFormat.getJSONString(jsonObject,"style");

		// Guide values are written only when non-empty, so an empty value keeps whatever
		// SplashManager already holds.
		if(!TextUtils.isEmpty(huxingType)){
			SplashManager.getInstance(aContext).setGuideSecond(huxingType);
		}
		if(!TextUtils.isEmpty(styleType)){
			SplashManager.getInstance(aContext).setGuideThree(styleType);
		}
		JSONObject lock_card = JsonFormat.getJSONObject(jsonObject, "lock_card");
		// The empty catch swallows a failure here, so the study settings from the first failing
		// lock value onward stay unchanged.
		try {
			String lock1 = JsonFormat.getJSONString(lock_card, "lock1");
			// An empty lock value defaults to 1: lock1 "" stores 1, and "3" stores 3. A
			// non-numeric value throws and skips this setter and the ones after it.
			SharedManager.getInstance(aContext).setStudyZxglItem(lock1.isEmpty()?1:Integer.valueOf(lock1));
			String lock2 = JsonFormat.getJSONString(lock_card, "lock2");
			SharedManager.getInstance(aContext).setStudyJjzsItem(lock2.isEmpty()?1:Integer.valueOf(lock2));

			String lock3 = JsonFormat.getJSONString(lock_card, "lock3");
			SharedManager.getInstance(aContext).setStudyYwbdItem(lock3.isEmpty()?1:Integer.valueOf(lock3));

		}catch (Exception e){

		}
	}

}
