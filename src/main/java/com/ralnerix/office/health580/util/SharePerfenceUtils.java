/*
 * Keeps the signed-in user's profile, session, upload tokens, cart contents and assorted
 * background-task flags as key/value entries in one private SharedPreferences file named
 * "logindata". The whole process shares one instance, created on first use. getInstance must be
 * called first. Every other accessor is a thin wrapper with a fixed key over getValue/setValue for
 * strings or getAutoValue/setAutoValue for booleans. A missing key reads as "" for strings and
 * false for booleans, so callers cannot tell an unset entry from a stored empty or false one. Only
 * the two AES entries pass through AESUtil with AESUtil.KEY on the way in and out.
 */
package com.ralnerix.office.health580.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sharePerfence管理
 */
public class SharePerfenceUtils {
	/**
	 * Handle to the "logindata" file, assigned once in the constructor and used by all four
	 * primitive accessors.
	 */
	private SharedPreferences sharedPreferences;
	/**
	 * Process-wide instance; only the Context passed on the first getInstance call is used to open
	 * the file.
	 */
	private static SharePerfenceUtils sharePerfenceUtils;
	private SharePerfenceUtils(Context context){
		// MODE_PRIVATE limits the file to this app. Renaming "logindata" would start from an empty
		// file and lose every value already saved.
		sharedPreferences = context.getSharedPreferences("logindata", Context.MODE_PRIVATE);
	}
	public static SharePerfenceUtils getInstance(Context context) {
		// Created on the first call and reused afterwards, so later Context arguments are ignored.
		if(sharePerfenceUtils == null){
			sharePerfenceUtils = new SharePerfenceUtils(context);
		}
		return sharePerfenceUtils;
	}

	/**
	 * If the key was written by setAutoValue as a boolean, getString throws ClassCastException,
	 * because SharedPreferences does not convert between types.
	 */
	public String getValue(String key){
		return sharedPreferences.getString(key, "");
	}
	public void setValue(String key,String value){
		// commit() returns only after the write reaches disk, and its success flag is not passed
		// back to the caller.
		sharedPreferences.edit().putString(key,value).commit();
	}
	/**
	 * Boolean entries must be read back with getAutoValue, not getValue, for the same type reason.
	 */
	public void setAutoValue(String key, boolean value){
		sharedPreferences.edit().putBoolean(key,value).commit();
	}
	public boolean getAutoValue(String key){
		// Defaults to false, so getAutoLogin reports false until setAutoLogin(true) has been
		// stored.
		return sharedPreferences.getBoolean(key,false);
	}

	public String getSession(){
		return getValue("session");
	}
	public void setSession(String session){
		setValue("session", session);
	}

	public String getPhotoUrl(){
		return getValue("photourl");
	}
	public void setPhotoUrl(String photourl){
		setValue("photourl", photourl);
	}

	public String getPhotoUrlBig(){
		return getValue("photourlbig");
	}
	public void setPhotoUrlBig(String photourlbig){
		setValue("photourlbig", photourlbig);
	}

	/**
	 * Runs the stored text through AESUtil.decryptDES with AESUtil.KEY. Any exception is printed
	 * and null is returned, so callers get null rather than a thrown error when the entry cannot
	 * be decoded.
	 */
	public String getAes_key() {
		String value=null;
		try {
			value = AESUtil.decryptDES(getValue("aes_key"), AESUtil.KEY);
		}catch (Exception e){
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * The argument is transformed by AESUtil.encryptDES before storage, so the raw "aes_key" entry
	 * never holds the plain value. If that call throws, nothing is written and the previous entry
	 * stays.
	 */
	public void setAes_key(String aes_key) {
		try {
			setValue("aes_key",AESUtil.encryptDES(aes_key, AESUtil.KEY));
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Same decode path and null-on-exception rule as getAes_key, under the key "aes_iv".
	 */
	public String getAes_iv() {
		String value=null;
		try {
			value = AESUtil.decryptDES(getValue("aes_iv"), AESUtil.KEY);
		}catch (Exception e){
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Same as setAes_key for "aes_iv"; a failure leaves the old entry in place.
	 */
	public void setAes_iv(String aes_iv) {
		try {
			setValue("aes_iv",AESUtil.encryptDES(aes_iv,AESUtil.KEY));
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public String getGm_id(){
		return getValue("gm_id");
	}
	public void setGm_id(String gm_id){
		setValue("gm_id",gm_id);
	}

	public String getU_id(){
		return getValue("u_id");
	}
	public void setU_id(String u_id){
		setValue("u_id",u_id);
	}

	public String getC_time(){
		return getValue("c_time");
	}
	public void setC_time(String c_time){
		setValue("c_time",c_time);
	}

	public void setApp_id(String app_id){
		setValue("app_id",app_id);
	}
	public String getApp_id(){
		return getValue("app_id");
	}

	public void setNickName(String nickName){
		setValue("nickName",nickName);
	}
	public String getNickName(){
		return getValue("nickName");
	}

	public void setAutoLogin(boolean isAuto){
		setAutoValue("isAuto", isAuto);
	}
	public boolean getAutoLogin(){
		return getAutoValue("isAuto");
	}

	/**
	 * Stored under "account_code" rather than a key matching the method name. getDoing reads the
	 * same key, so both must change together to keep old data readable.
	 */
	public void setDoing(String doing){
		setValue("account_code", doing);
	}
	public String getDoing(){
		return getValue("account_code");
	}

	/**
	 * "infoprovince" is a separate entry from the "province" key used by setProvince, so the two
	 * never overwrite each other; "infocity" and "city" are kept apart the same way.
	 */
	public void setInfoProvince(String province){
		setValue("infoprovince", province);
	}
	public String getInfoProvince(){
		return getValue("infoprovince");
	}

	public void setInfoCity(String city){
		setValue("infocity", city);
	}
	public void setInfoDistrict(String district){
		setValue("infodistrict", district);
	}
	public String getInfoDistrict(){
		return getValue("infodistrict");
	}
	public String getInfoCity(){
		return getValue("infocity");
	}

	public void setSex(String sex){
		setValue("sex", sex);
	}
	public String getSex(){
		return getValue("sex");
	}

	public void setIntroduce(String introduce){
		setValue("introduce",introduce);
	}
	public String getIntroduce(){
		return getValue("introduce");
	}

	public void setCountry(String country){
		setValue("country",country);
	}
	public String getCountry(){
		return getValue("country");
	}

	public void setBirthday(String birthday){
		setValue("birthday", birthday);
	}
	public String getBirthday(){
		return getValue("birthday");
	}

	public void setUserHeight(String userHeight){
		setValue("userHeight", userHeight);
	}
	public String getUserHeight(){
		return getValue("userHeight");
	}

	public void setLevel(String level){
		setValue("level",level);
	}
	public String getLevel(){
		return getValue("level");
	}

	/**
	 * Goes through setValue like any other string, with no AESUtil step, unlike the aes_key and
	 * aes_iv entries.
	 */
	public void setPassword(String password){
		setValue("password", password);
	}
	public String getPassword(){return getValue("password");}

	public void setLongitude(String longitude){
		setValue("longitude", longitude);
	}
	public String getLongitude(){
		return getValue("longitude");
	}

	public void setAtitude(String atitude){
		setValue("atitude", atitude);
	}
	public String getAtitude(){
		return getValue("atitude");
	}

	public void setHeadphoto_uploadtoken(String headphoto_uploadtoken){
		setValue("headphoto_uploadtoken", headphoto_uploadtoken);
	}
	public String getHeadphoto_uploadtoken(){
		return getValue("headphoto_uploadtoken");
	}

	public void setRecord_uploadtoken(String record_uploadtoken){
		setValue("record_uploadtoken", record_uploadtoken);
	}
	public String getRecord_uploadtoken(){
		return getValue("record_uploadtoken");
	}

	public void setSquareSex(String squareSex){
		setValue("squareSex",squareSex);
	}

	public String getSquareSex(){
		return getValue("squareSex");
	}

	public void setProvince(String province){
		setValue("province", province );
	}
	public String getProvince(){
		return getValue("province");
	}

	public void setCity(String city){
		setValue("city",city);
	}
	public String getCity(){
		return getValue("city");
	}

	public void setAccount(String account){
		setValue("account",account);
	}
	public String getAccount(){
		return getValue("account");
	}
	
	/**
	 * The key is "accoun_type", which differs from the method name; getAccount_Type uses the
	 * identical string.
	 */
	public void setAccount_Type(String accoun_type){
		setValue("accoun_type",accoun_type);
	}
	public String getAccount_Type(){
		return getValue("accoun_type");
	}
	
	public void setState(String state){
		setValue("state",state);
	}
	public String getState(){
		return getValue("state");
	}
	public void setPhone(String phone){
		setValue("phone",phone);
	}
	public String getPhone(){
		return getValue("phone");
	}
	
	public void setCopy(String copy){
		setValue("copy",copy);
	}
	public String getCopy(){
		return getValue("copy");
	}
	/**
	 * Each service state flag below is kept as a string rather than a boolean, so it reads as ""
	 * until first set.
	 */
	public void setSavePicServiceRun(String running){
		setValue("save_pic_service",running);
	}
	public String getSavePicServiceRun(){
		return getValue("save_pic_service");
	}
	public void setStartDownloadFriendService(String running){
		setValue("start_download_friend_service",running);
	}
	public String getStartDownloadFriendService(){
		return getValue("start_download_friend_service");
	}
	public void setStartDownloadTeamService(String running){
		setValue("start_download_teamService",running);
	}
	public String getstartDownloadTeamService(){
		return getValue("start_download_teamService");
	}
	
	public void setDownloadEvenServiceRun(String running){
		setValue("download_even_service",running);
	}
	public String getDownloadEvenServiceRun(){
		return getValue("download_even_service");
	}
	
	public void setStartDownloadTeamChatListService(String running){
		setValue("start_download_team_chatList_service",running);
	}
	public String getStartDownloadTeamChatListService(){
		return getValue("start_download_team_chatList_service");
	}
	
	public void setStartDownloadTeamMemberService(String running){
		setValue("start_download_team_member_service",running);
	}
	public String getStartDownloadTeamMemberService(){
		return getValue("start_download_team_member_service");
	}
	
	/**
	 * The key is "start_ownload_task_service"; the getter reads the identical string, so changing
	 * one without the other would lose the stored flag.
	 */
	public void setStartDownloadTaskService(String running){
		setValue("start_ownload_task_service",running);
	}
	public String getStartDownloadTaskService(){
		return getValue("start_ownload_task_service");
	}
	
	public void setStartDownloadContact(String running){
		setValue("start_download_contact",running);
	}
	public String getStartDownloadContact(){
		return getValue("start_download_contact");
	}
	public void setStartDownloadFriendApply(String running){
		setValue("start_download_friendApply",running);
	}
	public String getStartDownloadFriendApply(){
		return getValue("start_download_friendApply");
	}
	public void setStartDownloadPrivateChatListService(String running){
		setValue("start_download_private_chatList_service",running);
	}
	public String getStartDownloadPrivateChatListService(){
		return getValue("start_download_private_chatList_service");
	}
	/**
	 * "private_msg_service_Islock" is shared only with getLock.
	 */
	public void setLock(String lock){
		setValue("private_msg_service_Islock",lock);
	}
	public String getLock(){
		return getValue("private_msg_service_Islock");
	}
	
	/**
	 * Stores an image name under "get_photo_for_camera"; getCameraName returns "" if none was
	 * saved.
	 */
	public void setCameraName(String imageName){
		setValue("get_photo_for_camera",imageName);
	}
	public String getCameraName(){
		return getValue("get_photo_for_camera");
	}
	
	public void setHeadAdapterNum(String num){
		setValue("head_adapter_num",num);
	}
	public String getHeadAdapterNum(){
		return getValue("head_adapter_num");
	}
	
	public void setNeedGoHeight(String height){
		setValue("need_go_height",height);
	}
	public String getNeedGoHeight(){
		return getValue("need_go_height");
	}
	
	public void setVersionWindowDateStr(String versionWindowDateStr){
		setValue("version_Window_Date_Str",versionWindowDateStr);
	}
	
	public String getVersionWindowDateStr(){
		return getValue("version_Window_Date_Str");
	}
	
	public void setIsChat(String isChat){
		setValue("isChat",isChat);
	}

	public String getIsChat(){
		return getValue("isChat");
	}
	
	public void setRemark(String remark){
		setValue("remark",remark);
	}

	public String getRemark(){
		return getValue("remark");
	}
	
	public void setRemarkPhone(String remark_phone){
		setValue("remark_phone",remark_phone);
	}

	public String getRemarkPhone(){
		return getValue("remark_phone");
	}
	
	public void setCompany(String company){
		setValue("company",company);
	}

	public String getCompany(){
		return getValue("company");
	}
	
	public void setTeamId(String TeamId){
		setValue("TeamId",TeamId);
	}

	public String getTeamId(){
		return getValue("TeamId");
	}
	
	public void setTaskSort(String TaskSort){
		setValue("taskSort",TaskSort);
	}

	public String getTaskSort(){
		return getValue("taskSort");
	}
	
	public void setEven_state(String even_state){
		setValue("even_state",even_state);
	}
	
	public String getEven_state(){
		return getValue("even_state");
	}
	
	public String getSDKVersion(){
		return getValue("SDKVersion");
	}
	public void setSDKVersion(String SDKVersion){
		setValue("SDKVersion",SDKVersion);
	}

	// 目标体重
	public String getGoalWeight(){
		return getValue("goalWeight");
	}
	public void setGoalWeight(String goalWeight){
		setValue("goalWeight",goalWeight);
	}

	// 购物车金额
	public void setCartSum(String cartSum) {
		setValue("cartSum", cartSum);
	}

	public String getCartSum() {
		return getValue("cartSum");
	}

	// 购物车信息
	public void setCartJson(String cartJson) {
		setValue("cartJson", cartJson);
	}
	public String getCartJson() {
		return getValue("cartJson");
	}

	public String getShopType() {
		return getValue("ShopType");
	}
	public void setShopType(String ShopType) {
		setValue("ShopType",ShopType);
	}
}
