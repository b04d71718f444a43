/*
 * Keeps one shared Gson instance and uses it to turn a JSON string into an object of the requested
 * class.
 */
package com.fendelix.obsaza.tools;

import com.google.gson.Gson;

/**
 * 类描述：JSON解析成JavaBean
 *
 */
public class GsonUtil {

    private static Gson gson=null;
    static{  
        if(gson==null){  
            gson=new Gson();  
        }  
    }

    public static <T> T fromJson(String json, Class<T> classOfT){
        T t = null;
        if(gson!= null){
            t = gson.fromJson(json, classOfT);
        }
        return t;
    }
}
