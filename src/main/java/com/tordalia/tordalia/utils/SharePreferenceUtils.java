/*
 * Stores the user's token, profile fields and login markers, plus app settings, in two private
 * SharedPreferences files. Profile methods go through createShare, which caches the "user_message"
 * file in a static field on first use. The settings methods call getSharedPreferences for the
 * "tordalia" file on each use. Every write uses commit, so it reaches storage before the method
 * returns, and drobOut clears only the profile file.
 */
package com.tordalia.tordalia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.tordalia.tordalia.bean.UserBean;

import okio.ByteString;

/**
 * 保存到sharedpreference中的数据
 *
 */
public class SharePreferenceUtils {
    /**
     * 用户信息Key
     */
    static final String USER_MESSAGE = "user_message";
    /**
     * 用户令牌
     */
    private static final String CODE_TOKEN = "code_token";
    /**
     * 用户昵称
     */
    public static final String NICKNAME = "nickname";
    /**
     * 用户头像
     */
    public static final String PHOTO = "photo";
    /**
     * 本地头像路径
     */
    public static final String PICPATH = "picPath";
    /**
     * 手机号
     */
    public static final String MOBILE = "mobile";
    /**
     * 性别
     */
    public static final String GENDER = "gender";
    /**
     * 生日
     */
    public static final String BIRTHDAR = "birthday";
    /**
     * 我的公司
     */
    public static final String COMPANY = "company";
    /**
     * 工作
     */
    public static final String WORK = "work";
    /**
     * 邮箱
     */
    public static final String EMAIL = "email";
    /**
     * 地址
     */
    public static final String ADDR = "addr";
    private static final String TAG = "SharePreferenceUtils";
    /**
     * Cached by createShare and always holds the USER_MESSAGE file. Every later call through
     * this field uses that same file.
     */
    private static SharedPreferences mSharedPreferences;
    /**
     * Holds userid, regId, platFormName, textSize, textColor, isDelete, isPublic and any key given
     * to putString. It is separate from the profile file, so one key name can hold different
     * values in each.
     */
    private static final String CACHE_FILE_NAME = "tordalia";
    private static final String ISPUBLIC = "isPublic";

    /**
     * Package-private: outside the package the only instance is the one from getIntances. There
     * are no instance fields, so every instance shares the same static cache.
     */
    SharePreferenceUtils(){

    }

    public static SharePreferenceUtils getIntances(){
        return SharePreferenceUtilsHolder.sharePreferenceUtils;
    }
    /**
     * 创建Share
     *
     * @param context 上下文
     */
    public static SharedPreferences createShare(Context context) {
        // The first call's Context opens the file and later Contexts are ignored. Any Context of
        // the app names the same per-app file, so the result does not change.
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(USER_MESSAGE, Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    /**
     * 保存令牌
     *
     * @param context 上下文
     * @param token   用户令牌
     */
    public static void setCodeToken(Context context, String token) {
        SharedPreferences share = createShare(context);
        share.edit().putString(CODE_TOKEN, token).commit();
    }

    /**
     * 获得 用户令牌
     *
     * @param context 上下文
     * @return 用户令牌
     */
    public static String getCodeToken(Context context) {
        SharedPreferences share = createShare(context);
        // Returns "" both when no token was ever saved and after removeCodeToken, so those two
        // cases look the same.
        return share.getString(CODE_TOKEN, "");
    }

    /**
     * 删除用户令牌
     *
     * @param context 上下文
     */
    public static void removeCodeToken(Context context) {
        SharedPreferences share = createShare(context);
        // Removes only the token; the other profile keys stay until drobOut.
        share.edit().remove(CODE_TOKEN).commit();
    }

    /**
     * 获得用户名
     *
     * @param context 上下文
     * @return 用户名
     */
    public static String getUserName(Context context) {
        SharedPreferences share = createShare(context);
        // Reads the NICKNAME key, so the user name and the nickname are one value. RingLetterUtils
        // sends it as the chat nick.
        return share.getString(NICKNAME, "");
    }

    /**
     * 保存用户名
     *
     * @param context  上下文
     * @param userName 用户名
     */
    public static void setUserName(Context context, String userName) {
        SharedPreferences share = createShare(context);
        share.edit().putString(NICKNAME, userName).commit();
    }

    /**
     * 获得头像
     *
     * @param context 上下文
     * @return 头像地址
     */
    public static String getUserPhoto(Context context) {
        SharedPreferences share = createShare(context);
        // PHOTO holds the photo address; the local picture path is a separate key, PICPATH.
        return share.getString(PHOTO, "");
    }

    /**
     * 保存头像地址
     *
     * @param context 上下文
     * @param photo   头像地址
     */
    public static void setUserPhoto(Context context, String photo) {
        SharedPreferences share = createShare(context);
        share.edit().putString(PHOTO, photo).commit();
    }

    /**
     * 获上手机号
     *
     * @param context 上下文
     * @return 手机号
     */
    public static String getMobile(Context context) {
        SharedPreferences share = createShare(context);
        return share.getString(MOBILE, "");
    }

    /**
     * 保存手机号
     *
     * @param context 上下文
     * @param mobile  手机号
     */
    public static void setMobile(Context context, String mobile) {
        SharedPreferences share = createShare(context);
        share.edit().putString(MOBILE, mobile).commit();
    }

    /**
     * 获得性别
     *
     * @param context 上下文
     * @return 性别
     */
    public static int getSex(Context context) {
        SharedPreferences share = createShare(context);
        // Reads GENDER as an int, giving -1 when unset. setGender writes the same key as a string,
        // and SharedPreferences throws ClassCastException when the stored type differs. So a value
        // saved by setSex must be read here and one saved by setGender through getGender.
        return share.getInt(GENDER, -1);
    }

    /**
     * 保存性别
     *
     * @param context 上下文
     * @param sex     性别
     */
    public static void setSex(Context context, int sex) {
        SharedPreferences share = createShare(context);
        share.edit().putInt(GENDER, sex).commit();
    }

    /**
     * 获得性别
     *
     * @param context 上下文
     * @return 性别
     */
    public static String getGender(Context context) {
        SharedPreferences share = createShare(context);
        // The string view of GENDER returns "" when unset and throws ClassCastException if setSex
        // stored an int there.
        return share.getString(GENDER, "");
    }

    /**
     * 保存性别
     *
     * @param context 上下文
     * @param sex   性别
     */
    public static void setGender(Context context, String sex) {
        SharedPreferences share = createShare(context);
        share.edit().putString(GENDER, sex).commit();
    }

    /**
     * 获得生日
     *
     * @param context 上下文
     * @return 生日
     */
    public static String getBirth(Context context) {
        SharedPreferences share = createShare(context);
        // Reads and writes the "birthday" key through the BIRTHDAR constant.
        return share.getString(BIRTHDAR, "");
    }

    /**
     * 保存生日
     *
     * @param context 上下文
     * @param birth   生日
     */
    public static void setBirth(Context context, String birth) {
        SharedPreferences share = createShare(context);
        share.edit().putString(BIRTHDAR, birth).commit();
    }

    /**
     * 获得邮箱
     *
     * @param context 上下文
     * @return 邮箱
     */
    public static String getEmail(Context context) {
        SharedPreferences share = createShare(context);
        return share.getString(EMAIL, "");
    }

    /**
     * 保存邮箱
     *
     * @param context 上下文
     * @param email   邮箱
     */
    public static void setEmail(Context context, String email) {
        SharedPreferences share = createShare(context);
        share.edit().putString(EMAIL, email).commit();
    }

    /**
     * 获得工作
     *
     * @param context 上下文
     * @return 工作
     */
    public static String getJob(Context context) {
        SharedPreferences share = createShare(context);
        // The job is stored under the WORK key ("work").
        return share.getString(WORK, "");
    }

    /**
     * 保存工作
     *
     * @param context 上下文
     * @param job     工作
     */
    public static void setJob(Context context, String job) {
        SharedPreferences share = createShare(context);
        share.edit().putString(WORK, job).commit();
    }

    /**
     * 获得公司
     *
     * @param context 上下文
     * @return 公司
     */
    public static String getCompany(Context context) {
        SharedPreferences share = createShare(context);
        return share.getString(COMPANY, "");
    }

    /**
     * 保存公司
     *
     * @param context 上下文
     * @param company 公司
     */
    public static void setCompany(Context context, String company) {
        SharedPreferences share = createShare(context);
        share.edit().putString(COMPANY, company).commit();
    }

    /**
     * 获得地址
     *
     * @param context 上下文
     * @return 地址
     */
    public static String getLocation(Context context) {
        SharedPreferences share = createShare(context);
        // The location is stored under the ADDR key ("addr").
        return share.getString(ADDR, "");
    }

    /**
     * 保存地址
     *
     * @param context  上下文
     * @param location 地址
     */
    public static void setLocation(Context context, String location) {
        SharedPreferences share = createShare(context);
        share.edit().putString(ADDR, location).commit();
    }

    /**
     * Instance method, reached through getIntances(). Uses the cached preferences file, the same
     * file from which deleteHeamimg removes PICPATH.
     */
    public String getPicPath(Context context) {
        // Returns "" when no path is stored and after deleteHeamimg.
        SharedPreferences share = createShare(context);
        return share.getString(PICPATH, "");
    }
    public void setPicPath(Context context,String picPath) {
        SharedPreferences share = createShare(context);
        // Passing a null path to putString removes the key, the same as deleteHeamimg.
        share.edit().putString(PICPATH,picPath).commit();
    }
    /**
     * 清除所有数据
     *
     * @param context 上下文
     */
    public static void drobOut(Context context) {
        SharedPreferences share = createShare(context);
        // Clears every key of the profile file: token, profile fields, PICPATH, password digest
        // and isLogin. userid, regId and the other settings remain.
        share.edit().clear().commit();
    }
    public static void putString(Context context,String key,String value){
        // Writes any key into the settings file. A key such as "regId" written here is also what
        // getRegId reads back.
        SharedPreferences sp = context.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }

    public static String getString(Context context,String key,String defaultValue){
        SharedPreferences sp = context.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
        String value = sp.getString(key, defaultValue);
        return value;
    }

    public static void setUser(Context context,UserBean user){
        // Only the bean's uid is saved, under "userid", the key setUid and getUid use; the bean's
        // other fields are not stored.
        SharedPreferences sp = context.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("userid",user.getUid());
        editor.commit();
    }

    public static UserBean getUser(Context context){
        // Returns a new bean with only uid filled, "" when none is stored.
        UserBean user = new UserBean();
        if(context==null){
            Log.e(TAG, "context is null");
        }
        SharedPreferences sp = context.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);

        user.setUid(sp.getString("userid", ""));
        return user;
    }
    public static String getRegId(Context context) {
        // Returns "" until setRegId runs, and uploadingId in RingLetterUtils skips its request
        // while it is empty.
        return context.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE).getString("regId", "");
    }
    public static void setRegId(Context context,String regId) {
        context.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE).edit().putString("regId", regId).commit();
    }
    public static String getUid(Context context) {
        return context.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE).getString("userid","");
    }
    public static void setUid(Context context,String userid) {
        context.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE).edit().putString("userid", userid).commit();
    }
    public static String getPlatFormName(Context context) {
        return context.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE).getString("platFormName","");
    }
    public static void setPlatFormName(Context context,String platFormName) {
        context.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE).edit().putString("platFormName", platFormName).commit();
    }
    public static String getTextSize(Context context) {
        // Defaults to SizeUtils.MID_SIZE ("font-mid"). textSize and the index read by
        // getTextSizeIndex are separate keys, so they match only when both setters are called
        // together.
        return context.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE).getString("textSize",SizeUtils.MID_SIZE);
    }
    public static void setTextSize(Context context,String textSize) {
        context.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE).edit().putString("textSize", textSize).commit();
    }
    public static int getTextSizeIndex(Context context) {
        // Defaults to MID_INDEX, which matches the MID_SIZE default of getTextSize.
        return context.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE).getInt("textColor",SizeUtils.MID_INDEX);
    }
    public static void setTextSizeIndex(Context context,int sizeIndex) {
        // Stores under "textColor", the key getTextSizeIndex reads.
        context.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE).edit().putInt("textColor", sizeIndex).commit();
    }
    public static void setDeleteState(Context context,boolean isDelete) {
        context.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean("isDelete", isDelete).commit();
    }
    public static boolean getDeleteState(Context context) {
        // Reads false until setDeleteState stores true.
        return context.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE).getBoolean("isDelete", false);
    }
    //隐私保护状态
    public static void setPublic(Context context,boolean isPublic) {
        context.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(ISPUBLIC, isPublic).commit();
    }
    public static boolean getPublic(Context context) {
        // Reads false until setPublic stores true.
        return context.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE).getBoolean(ISPUBLIC, false);
    }
    /** 找回密码后保存的密码：只存它的 SHA-256 摘要，不存明文 */
    public static void saveUserPassword(Context context, String password) {
        // okio's sha256().hex() gives 64 lowercase hex characters for any password, so a check
        // must hash the input the same way. A null password passes null to putString, which
        // removes the key.
        createShare(context).edit().putString("password", password == null ? null : ByteString.encodeUtf8(password).sha256().hex()).commit();
    }
    /** 找回密码后记下已登录 */
    public static void saveIsLogin(Context context) {
        // Only ever stores true; the flag goes away only when drobOut clears the file.
        createShare(context).edit().putBoolean("isLogin", true).commit();
    }
    public static void deleteHeamimg(Context context) {
        // Removes PICPATH from the cached profile file that getPicPath reads, so getPicPath
        // returns "" afterwards.
        createShare(context).edit().remove(PICPATH).commit();
    }
}
