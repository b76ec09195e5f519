/*
 * Thin wrappers over one private SharedPreferences file named "Kids", which every method opens by
 * name, so all keys share one namespace. Writes go through an editor and apply, which updates
 * memory at once and saves to disk in the background, so no method reports whether a save
 * succeeded. Reads return "" for a missing key.
 */
package cn.ixdador.kids.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences Util
 */
public class SPUtil {
    /**
     * 读取字符串配置，不存在时返回空字符串
     */
    public static String getStrValue(Context ctx,String key){
        SharedPreferences sp = ctx.getSharedPreferences("Kids", Context.MODE_PRIVATE);
        String str = sp.getString(key, "");
        return str;
    }

    /**
     * 保存单项字符串配置
     */
    public static void putValue2SP(Context ctx,String key,String v){
        SharedPreferences sp = ctx.getSharedPreferences("Kids", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, v);
        // apply does not block, and a later getStrValue in the same process already sees the new
        // value.
        editor.apply();
    }

    /**
     * 重载多项保存到同一张SP表的情况
     * @param ctx
     * @param data  多项键值对
     */
    public static void putMulValue2SP(Context ctx,Map<String,String> data){
        // A null or empty map returns before the preferences are opened. Otherwise all entries go
        // into one editor and are applied together.
        if(data == null || data.size() == 0){
            return;
        }
        SharedPreferences sp = ctx.getSharedPreferences("Kids", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();

        Set<Map.Entry<String, String>> entSet = data.entrySet();
        Iterator<Map.Entry<String, String>> it = entSet.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> en = it.next();
            editor.putString(en.getKey(), en.getValue());
        }
        //在主线程执行的异步commit，该方法并不会阻塞调用它的线程,所以它效率高，但是你无法知晓修改结果是否已经成功保存
        editor.apply();
    }

    /**
     * 在新线程中保存单项字符串配置
     */
    public static void putValue2SPAsync(Context ctx, String key, String value) {
        SharedPreferences sp = ctx.getSharedPreferences("Kids", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);

        // Only the apply call runs on the new thread, since the editor was filled on the caller's
        // thread. A new thread is created for each call.
        new Thread() {
            @Override
            public void run() {
                editor.apply();
            }
        }.start() ;
    }
    
    /**
     * 清除单个配置
     * @param ctx
     * @param key
     * @return key为空时返回null
     */
    public static SharedPreferences.Editor clearSpecifyKeyValue(Context ctx,String key) {
        // The returned editor has already been applied, so further edits on it need another apply
        // or commit to take effect.
        if(StringUtil.isNullOrEmpty(key)){ return null;}
        SharedPreferences sp = ctx.getSharedPreferences("Kids", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit().remove(key);
        //在主线程执行的异步commit，该方法并不会阻塞调用它的线程,所以它效率高，但是你无法知晓修改结果是否已经成功保存
        editor.apply();
        return editor;
    }

    /**
     * 批量删除多项SP
     * @param ctx
     * @param keys
     */
    public static void clearKeyValueBatch(Context ctx,Set<String> keys) {
        // Each key gets its own editor and apply through clearSpecifyKeyValue, which skips null or
        // empty keys in the set.
        if(keys == null || keys.size()< 1){return;}
        for (String key:keys) {
            clearSpecifyKeyValue(ctx,key);
        }
    }

}
