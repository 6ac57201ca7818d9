/*
 * Looks up resource ids by name, either through Resources.getIdentifier or by reflecting over the
 * R class under the context's package, checks whether an Activity is still usable, and reads and
 * writes one boolean flag in the preferences file named by Constants.PREFS_NAME. Each lookup
 * prints and swallows its errors and answers with a sentinel instead: 0 for ids, null for arrays
 * and package names, false for the flag.
 */
package com.ralvenor.tzpublicutils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;

import com.ralvenor.tzpublicutils.application.Constants;

import java.lang.reflect.Field;

public class FileUtil {

	/**
	 * Resolves, e.g., type "drawable" and name "icon" in the app's own package; getIdentifier
	 * answers 0 when nothing matches, and any exception also leaves 0.
	 */
	public static int getResIdFromFileName(Context mContext, String type,
			String name) {
		int resId = 0;
		try {
			resId = mContext.getResources().getIdentifier(name, type,
					getMyPackageName(mContext));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resId;
	}

	/**
	 * 返回styleable中对应名称的属性id数组
	 * 
	 * @param fieldName
	 * @return 未找到时返回null
	 */
	public static int[] getStyleableIntArray(Context mContext, String fieldName) {
		try {
            // The "$" form is needed because Class.forName loads nested classes by binary name;
            // for package "com.a.b" this loads "com.a.b.R$styleable".
            String rClassName = mContext.getPackageName() + ".R$styleable";
            Class<?> rClazz = Class.forName(rClassName);
            Field[] fields = rClazz.getFields();
            for (Field f : fields) {
                if (f.getName().equals(fieldName)) {
                    // Styleable fields are static, so get takes null; a same-named field that is
                    // not an int array throws, and the catch turns that into null.
                    int[] myCustomStyle = (int[]) f.get(null);
                    return  myCustomStyle;
                }
            }
        } catch (Throwable e) {
        	e.printStackTrace();
        }
		return null;
	}
	
	public static int getStyleableFieldId(Context mContext, String prefix, String fieldName) {
        String rClassName = mContext.getPackageName() + ".R";
        String innerClassName = "styleable";
        // Builds the field name as prefix_fieldName, e.g. prefix "MyView" and fieldName "title"
        // give "MyView_title".
        String fName = prefix + "_" +  fieldName;
		try {
            Class<?> rClazz = Class.forName(rClassName);
            Class<?>[] classes = rClazz.getClasses();
            for (Class<?> myClass : classes) {
                if (myClass.getSimpleName().equals(innerClassName)) {
                    Field[] fields = myClass.getFields();
                    for (Field f : fields) {
                        if (f.getName().equals(fName)) {
                            int value = (Integer) f.get(null);
                            return value;
                        }
                    }
                }
            }

        } catch (Throwable e) {
        	e.printStackTrace();
        }
		
		return 0;
	}
	
	public static String getMyPackageName(Context context) {
		String packageName;
		try {
			PackageInfo localPackageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			packageName = localPackageInfo.packageName;
			return packageName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A null activity counts as destroyed; isDestroyed exists only from API 17, so older devices
	 * rely on isFinishing alone.
	 */
	public static boolean isDestroy(Activity mActivity) {
		if (mActivity == null || mActivity.isFinishing() ||
				(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 是否播放中视频
	 * @param mContext
	 * @return
	 */
	public static boolean getTzPvVideoPlay(Context mContext)
	{
		// A null context or a missing key both read as false.
		return mContext != null ? mContext.getSharedPreferences(
				Constants.PREFS_NAME, Context.MODE_PRIVATE).getBoolean("tzPvVideoPlay",false) : false;
	}

	/**
	 * 是否播放中视频
	 * @param mContext
	 */
	public static void setTzPvVideoPlay(Context mContext,boolean played)
	{
		if (mContext != null)
		{
			Editor editor = mContext.getSharedPreferences(
					Constants.PREFS_NAME, Context.MODE_PRIVATE).edit();
			editor.putBoolean("tzPvVideoPlay", played);
			// commit writes synchronously on the calling thread, unlike apply.
			editor.commit();
		}
	}
}
