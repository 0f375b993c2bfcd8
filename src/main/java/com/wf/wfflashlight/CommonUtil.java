/*
 * Static helpers that convert between dp and pixels using the system display density, flatten a
 * JSON array of objects into a list of ContentValues holding string values, and check whether a
 * package is installed. The methods share no state and can be called in any order.
 */
package com.wf.wfflashlight;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class CommonUtil {
    /**
     * Divides by the density, e.g. 300 px at density 3.0 gives 100 dp. It reads the system-wide
     * Resources, not any app context.
     */
    public static float dpFromPixel(int pixel) {
        return pixel / Resources.getSystem().getDisplayMetrics().density;
    }
    /**
     * The inverse of dpFromPixel, e.g. 16 dp at density 2.0 gives 32 px.
     */
    public static float pixelFromDp(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
    /**
     * Returns an empty list when the key is missing or is not an array. Each element becomes one
     * ContentValues, with every field stored as a string.
     */
    public static ArrayList<ContentValues> getListDic(JSONObject jdata, String items){
        ArrayList<ContentValues> ret;
        JSONArray product;

        try {
            product = jdata.getJSONArray(items);
        } catch (JSONException e) {
            return new ArrayList<>();
        }
        ret =  new ArrayList<ContentValues>();
        int p_size = product.length();
        for (int i = 0;i<p_size;i++){
            ContentValues tempHash = new ContentValues();
            JSONObject p = null;

            try {
                p = product.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            for(int j = 0; j < p.length(); j++){
                try {
                    String detail_name = p.names().getString(j);

                    Object check = p.get(detail_name);
                    if( check instanceof JSONArray){
                        // An array is wrapped in an object keyed by its own name, e.g. "tags"
                        // holding [1,2] becomes {"tags" : [1,2]}, so the stored text can be parsed
                        // back as a JSONObject.
                        String data = "{\"" +detail_name + "\" : " + p.getJSONArray(detail_name).toString() +"}";
                        tempHash.put(detail_name,data);
                    }else if( check instanceof JSONObject ) {
                        tempHash.put(detail_name,p.getJSONObject(detail_name).toString());
                    }else{
                        // Any other value goes through getString, so numbers and booleans are
                        // stored as text.
                        tempHash.put(detail_name,p.getString(detail_name));
                    }

                } catch (JSONException e) {}
            }

            ret.add(tempHash);
        }

        return ret;
    }
    /**
     * getPackageInfo throws NameNotFoundException for an unknown package name, which is the only
     * path that returns false.
     */
    public static boolean isPackageInstalled(Context mContext, String packagename) {
        try {
            mContext.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }
}
