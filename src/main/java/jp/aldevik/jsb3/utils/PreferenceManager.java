/*
 * Static helpers that read and write a single private SharedPreferences file, opened anew on each
 * call through getPreferences. Every setter and remover commits on its own, so writes happen one
 * key at a time. Getters return fixed defaults for absent keys. Integer lists are stored as one
 * comma-joined string under a key and parsed back with readIntArrayPrefs.
 */
package jp.aldevik.jsb3.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class PreferenceManager
{
    public static void setString(Context context, String key, String value)
    {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks the calling thread until the file is saved.
        editor.commit();
    }

    public static void setBoolean(Context context, String key, boolean value)
    {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void setInt(Context context, String key, int value)
    {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void setLong(Context context, String key, long value)
    {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void setFloat(Context context, String key, float value)
    {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public static String getString(Context context, String key)
    {
        // A missing key returns "", false or -1, so a stored -1 looks the same as an absent key.
        // Reading a key that was stored as another type throws ClassCastException.
        return getPreferences(context).getString(key, DEFAULT_VALUE_STRING);
    }

    public static boolean getBoolean(Context context, String key)
    {
        return getPreferences(context).getBoolean(key, DEFAULT_VALUE_BOOLEAN);
    }

    public static int getInt(Context context, String key)
    {
        return getPreferences(context).getInt(key, DEFAULT_VALUE_INT);
    }

    public static long getLong(Context context, String key)
    {
        return getPreferences(context).getLong(key, DEFAULT_VALUE_LONG);
    }

    public static float getFloat(Context context, String key)
    {
        return getPreferences(context).getFloat(key, DEFAULT_VALUE_FLOAT);
    }

    public static void removeKey(Context context, String key)
    {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.remove(key);
        editor.commit();
    }

    public static void clear(Context context)
    {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.clear();
        editor.commit();
    }

    private static SharedPreferences getPreferences(Context context)
    {
        // Every method goes through this one file name, so clear wipes the keys of all callers.
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static final String PREFERENCES_NAME = "rebuild_preference";
    private static final String DEFAULT_VALUE_STRING = "";
    private static final boolean DEFAULT_VALUE_BOOLEAN = false;
    private static final int DEFAULT_VALUE_INT = -1;
    private static final long DEFAULT_VALUE_LONG = -1L;
    private static final float DEFAULT_VALUE_FLOAT = -1;



    /**
     * For example, [3, 7] is stored as "3,7," with a trailing comma, and an empty list is stored
     * as "". A null list throws on iteration.
     */
    public static void saveIntListPrefs(Context mContext,String key,List<Integer> List) {
        String listString = "";
        for (Integer s : List)
        {
            listString += s + ",";
        }
        SharedPreferences.Editor editor = getPreferences(mContext).edit();
        editor.putString(key, listString);
        editor.commit();
    }

    /**
     * StringTokenizer skips empty tokens, so "3,7," yields [3, 7] and "" or a missing key yields
     * an empty list. A token that is not an integer throws NumberFormatException.
     */
    public static ArrayList<Integer> readIntArrayPrefs(Context mContext,String key) {
        SharedPreferences mPrefs = getPreferences(mContext);
        mPrefs.edit();
        String mList = mPrefs.getString(key,"");

        StringTokenizer st = new StringTokenizer(mList, ",");

        ArrayList<Integer> storedList = new ArrayList<>();
        while (st.hasMoreTokens()) {
            storedList.add(Integer.parseInt(st.nextToken()));
        }

        return storedList;
    }
}
