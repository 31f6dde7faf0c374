/*
 * Fetches the current activity record from the server, drops it once its end time has passed, and
 * otherwise downloads its image to local storage and saves the record through ActionDao. Control
 * runs from requestMap to isTime on the end time, then to isData. isData asks the DAO whether the
 * record is already stored and calls nonentity only when a download is needed. nonentity builds
 * the local file path and hands off to downloadMap. The parsed record lives in mActonLoad, which
 * only requestMap's success callback sets, so nonentity must run after that callback.
 */
package com.tordalia.tordalia.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.bean.ActionLoad;
import com.tordalia.tordalia.bean.JSONResponseBean;
import com.tordalia.tordalia.config.AppConstants;
import com.tordalia.tordalia.dao.ActionDao;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 活动图片
 */
public class ActionUtils {
    private static final String TAG = "ActionUtils";

    // 本地保存路径
    private static String LOCAL_PATH = AppConstants.IMAGE_PATH;

    /**
     * Record parsed from the latest server response; null until a response with status 0 arrives,
     * then replaced on each such response.
     */
    ActionLoad mActonLoad;
    Context context;
    ActionDao actionDao;

    public ActionUtils(Context context) {
        this.context = context;
        actionDao = ActionDao.getActionDao();
    }

    /**
     * 请求服务器数据后得到实体对象, 对对象进行判断操作
     */
    public void requestMap() {
        NetWorkUtils.getInstance().get("http://passport.portal.example/api/loadingimg", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONResponseBean jsonResponseBean = JSON.parseObject(responseInfo.result, JSONResponseBean.class);
                // Status 0 is the only value that continues; any other status shows the response's
                // info text as a toast and stops.
                if (jsonResponseBean.getStatus() == 0) {

                    // 1.获取数据
                    String data = jsonResponseBean.getData();
                    // 得到实体对象
                    mActonLoad = JSON.parseObject(data, ActionLoad.class);
                    // 2.判断活动是否已经结束
                    Log.i(TAG, "mActionLoad===" + mActonLoad);

                    String endTime = mActonLoad.getEndTime(); // 得到结束时间
                    Log.i(TAG, "endTime==" + endTime);
                    // 判断该时间和当前时间关系
                    Log.i(TAG, "isEndTime()" + isTime(endTime));
                    // true means the end time is already past, so the record is ignored; an end
                    // time that throws ParseException yields false and the record is still
                    // processed.
                    boolean boo = isTime(endTime);

                    if (boo) {
                        // 如果已结束
                        Log.i(TAG, "boo==" + isTime(endTime));
                        return;
                    } else {
                        // 如果没结束 获取id
                        int id = mActonLoad.getId();

                        String path = mActonLoad.getImage();
                        if (path == null) {
                            Log.i(TAG, "<requestMap<<<path<");
                        } else {
                            Log.i(TAG, ">requestMap>>>>>path>" + path + "<<<<<");
                        }
                        isData(id, path);
                    }

                } else {
                    Toast.makeText(context, jsonResponseBean.getInfo(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        }, context);
    }

    /**
     * 获得当前时间, 判断是否大于结束时间
     *
     * @param endTime
     * @return
     */
    public boolean isTime(String endTime) {

        // Both strings are parsed with the same pattern, so the current time loses its
        // milliseconds and the comparison is to the second. An end time one second before now
        // gives a positive difference and true, while an end time equal to now gives 0 and false.
        boolean boo = false;
        String date = getCurrentTime();
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date begin = dfs.parse(endTime);
            Date end = dfs.parse(date);
            // 当前时间晚于结束时间
            if ((end.getTime() - begin.getTime()) > 0) {
                boo = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return boo;
    }

    // 获取当前时间
    private String getCurrentTime() {
        // Formats now in the same pattern isTime parses, so the two values compare on equal terms.
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
        return df2.format(new Date());
    }

    /**
     * 判断数据库是否有数据
     */
    public void isData(int id, String webPath) {

        // Only the branch where isExist also returns true skips the download, and there the stored
        // record is just read and logged; every other branch downloads when webPath is usable.
        boolean bool = actionDao.isYesNo(context);
        if (bool) {
            // 判断id是否一致
            boolean boo = actionDao.isExist(context, id + "");
            // 如果一致则读取数据库
            if (boo) {
                // 读取数据
                ActionLoad actionLoad = actionDao.getActionLoad(context, id);

                if (actionLoad != null) {
                    Log.i(TAG, "actionLoad==" + actionLoad);
                }
            }

            // 否则不一致，从网络中请求数据,以及保存到本地,并更新数据库
            else {
                // A null path, an empty one or the literal text "null" all mean there is no image
                // to fetch, so nothing is downloaded or saved.
                if ((webPath == null) || (webPath.equals("")) || (webPath.equals("null"))) {
                    // 如果没有网图片就不动
                    return;
                } else {
                    // 如果有网络图片
                    nonentity(id, webPath);
                }

            }

        }
        // 如果数据库没有任何数据
        else {
            if ((webPath == null) || (webPath.equals("")) || (webPath.equals("null"))) {
                return;
            } else {
                nonentity(id, webPath);
            }
        }

    }

    /**
     * 如果数据库中没有数据, 则保存图片到本地, 同时更新数据库
     */
    public void nonentity(int id, String webPath) {

        // The file name is the path's last segment, so two records whose images share a file name
        // write to the same local file.
        String pictureName = getPictureName(id, webPath);
        String filePath = LOCAL_PATH + "/" + pictureName;
        // The record is saved only after the download callback reports success, so a saved
        // photo path points at a written file.
        downloadMap(webPath, filePath, mActonLoad);

    }

    /**
     * 下载图片
     *
     * @param webPath   网络路径(图片)
     * @param localPath 本地路径(图片)
     * @param actionLoad 下载成功后保存的活动
     */
    public void downloadMap(String webPath, final String localPath, final ActionLoad actionLoad) {

        NetWorkUtils.getInstance().downLoad(webPath, localPath, new RequestCallBack<File>() {

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // Writes the local file path onto the record passed in, which nonentity takes from
                // mActonLoad, before saving it.
                actionLoad.setPhoto(localPath);
                actionDao.save(context, actionLoad);
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        }, context);
    }

    /**
     * 获取图片名字
     *
     * @param webPath
     */
    public String getPictureName(int id, String webPath) {
        Log.i(TAG, "webPath==" + webPath);
        String path = null;
        // Splitting on "/" keeps the last segment: "a/b/pic.jpg" gives "pic.jpg", a path with no
        // slash is returned whole, and split drops a trailing empty piece, so "a/b/" gives "b".
        String[] strs = webPath.split("/");
        path = strs[strs.length - 1];
        return path;
    }

}
