/*
 * Stores one chosen project type, its display value and id, in the private "project_types"
 * preferences file. Reads return the placeholder defaults no_Name and no_id when nothing is saved.
 * One shared instance comes from getProjectTypesShareUtils().
 */
package com.tordalia.tordalia.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ProjectTypesShareUtils {

    public String no_Name = "选择";
    public String no_id = "无";

    public static ProjectTypesShareUtils getProjectTypesShareUtils(){
        return ProjectTypesShareUtilsHolder.projectTypesShareUtils;
    }

    private static class ProjectTypesShareUtilsHolder{
        public static ProjectTypesShareUtils projectTypesShareUtils = new ProjectTypesShareUtils();
    }

    ProjectTypesShareUtils(){}

    /**构建sharePreference*/
    public SharedPreferences creatSahre(Context context){
        SharedPreferences preferences = context.getSharedPreferences("project_types", Context.MODE_PRIVATE);
        return preferences;
    }

    public void setValue(Context context,String value,String id){
        // Both keys go into a single edit, and commit() writes them synchronously on the calling
        // thread. The returned success flag is not read.
        creatSahre(context).edit().putString("value",value).putString("id",id).commit();
    }

    public String getValue(Context context){
        // Returns no_Name (and getId returns no_id) until setValue has run. These are public
        // fields, so reassigning them changes the defaults.
        return  creatSahre(context).getString("value",no_Name);
    }
    public String getId(Context context){
        return  creatSahre(context).getString("id",no_id);
    }

}
