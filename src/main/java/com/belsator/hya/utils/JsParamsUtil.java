package com.belsator.hya.utils;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;

/**
 * Reads named request parameters from a UZModuleContext. Absent values come back as the opt*
 * fallbacks rather than errors, so callers cannot tell a missing value from a real one.
 */
public class JsParamsUtil {

    private static JsParamsUtil instance ;

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static JsParamsUtil getInstance(){
        if(instance == null){
            instance = new JsParamsUtil();
        }
        return instance ;
    }

    /**
     * 解析json 对象参数
     * @param moduleContext 请求上下文
     * @param key  key name
     * @return  JSONObject
     */
    public JSONObject paramJSONObject(UZModuleContext moduleContext , String key){
        JSONObject jsonObject = null ;
        // Returns null when the key is absent or set to JSON null, so callers must null-check
        // before use.
        if(!moduleContext.isNull(key)){
            jsonObject = moduleContext.optJSONObject(key) ;
        }
        return jsonObject;
    }

    /**
     * 解析 fixedOn 字符串参数
     * @param moduleContext 请求上下文
     * @return  String
     */
    public String fixedOn(UZModuleContext moduleContext){
        return moduleContext.optString("fixedOn") ;
    }

    /**
     * 解析y整型数据
     * @param moduleContext 请求上下文
     * @return int
     */
    public int y(UZModuleContext moduleContext){
        // y, fy and hy are read as ints. A missing key yields the optInt fallback, not an
        // exception.
        return moduleContext.optInt("y");
    }

    /**
     * 解析 fy整型数据
     * @param moduleContext 请求上下文
     * @return int
     */
    public int fy(UZModuleContext moduleContext){
        return moduleContext.optInt("fy");
    }

    /**
     * 解析 hy整型数据
     * @param moduleContext 请求上下文
     * @return int
     */
    public int hy(UZModuleContext moduleContext){
        return moduleContext.optInt("hy");
    }

    /**
     * 解析ID
     * @param moduleContext 请求上下文
     * @return String
     */
    public String id(UZModuleContext moduleContext){
        return moduleContext.optString("id");
    }

    /**
     * 纬度
     * @param moduleContext 请求上下文
     * @return
     */
    public double lat(UZModuleContext moduleContext){
        // lat, lng and direct are read as doubles under fixed key names that must match the JS
        // side.
        return moduleContext.optDouble("lat");
    }

    /**
     * 经度
     * @param moduleContext 请求上下文
     * @return
     */
    public double lng(UZModuleContext moduleContext){
        return moduleContext.optDouble("lng");
    }

    /**
     * 方向
     * @param moduleContext 请求上下文
     * @return
     */
    public double direct(UZModuleContext moduleContext){
        return moduleContext.optDouble("direct");
    }

    /**
     * 状态
     * @param moduleContext 请求上下文
     * @return
     */
    public String status(UZModuleContext moduleContext){
        return moduleContext.optString("status");
    }



}
