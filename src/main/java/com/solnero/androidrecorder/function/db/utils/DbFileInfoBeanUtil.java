/*
 * Reads and writes single settings of a file record, all kept together as one JSON string on a
 * FileExtItem. Every method parses that string with Gson into a DbFileInfoBean and falls back to a
 * freshly built bean when the string is empty or parses to null. Getters return the stored value
 * or a default and never write the default back. Setters change one field and store the whole
 * bean, re-serialized, into the item's JSON field, so the other fields kept in the string survive.
 * Malformed JSON is not caught, so Gson's parse exception reaches the caller.
 */
package com.solnero.androidrecorder.function.db.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solnero.androidrecorder.data.enums.EnRecognizeLanguage;
import com.solnero.androidrecorder.data.items.DbFileInfoBean;
import com.solnero.androidrecorder.data.items.FileExtItem;
import com.solnero.androidrecorder.common.utils.file.FileUtil;
import com.solnero.androidrecorder.log.AppLogger;

public class DbFileInfoBeanUtil {


    /**
     * Returns the stored recognition language, or the given language when there is no JSON or the
     * stored language string is empty. For example, an item whose JSON is empty, called with en,
     * yields a bean built from en, and the method returns en. The default is applied only to the
     * local bean and is not saved into the item.
     */
    public static EnRecognizeLanguage getRecognizeLanguage(FileExtItem fileItem, EnRecognizeLanguage language) {

        String dbFileInfoJson = fileItem.getDbFileInfoJson();
        DbFileInfoBean dbFileInfoBean = null;
        if (!TextUtils.isEmpty(dbFileInfoJson)) {
            dbFileInfoBean = new Gson().fromJson(dbFileInfoJson, DbFileInfoBean.class);
        }
        if (dbFileInfoBean == null) {
            dbFileInfoBean = new DbFileInfoBean(language);
        } else {
            if (TextUtils.isEmpty(dbFileInfoBean.getRecognizeLanguageString())) {
                DbFileInfoBean finalDbFileInfoBean = dbFileInfoBean;
                finalDbFileInfoBean.setRecognizeLanguage(language);

            }
        }
        return dbFileInfoBean.getRecognizeLanguage();
    }

    /**
     * Same lookup as the two-argument form, with zh as the fallback language.
     */
    public static EnRecognizeLanguage getRecognizeLanguage(FileExtItem fileItem) {
        return getRecognizeLanguage(fileItem, EnRecognizeLanguage.zh);

    }

    /**
     * With no stored JSON, the new bean is built from the same language. The explicit set that
     * follows covers the case where a bean was parsed from existing JSON.
     */
    public static void setRecognizeLanguage(FileExtItem fileItem, EnRecognizeLanguage language) {

        String dbFileInfoJson = fileItem.getDbFileInfoJson();
        DbFileInfoBean dbFileInfoBean = null;
        if (!TextUtils.isEmpty(dbFileInfoJson)) {
            dbFileInfoBean = new Gson().fromJson(dbFileInfoJson, DbFileInfoBean.class);
        }
        if (dbFileInfoBean == null) {
            dbFileInfoBean = new DbFileInfoBean(language);
        }
        dbFileInfoBean.setRecognizeLanguage(language);
        fileItem.setDbFileInfoJson(new Gson().toJson(dbFileInfoBean));
    }


    /**
     * Returns the translation language, falling back to en when no JSON is stored or the stored
     * translate string is empty. Without JSON, the temporary bean is also built from zh, but only
     * its translate value is returned. Nothing is written back to the item.
     */
    public static EnRecognizeLanguage getTranslateLanguage(FileExtItem fileItem) {
        String dbFileInfoJson = fileItem.getDbFileInfoJson();
        DbFileInfoBean dbFileInfoBean = null;
        if (!TextUtils.isEmpty(dbFileInfoJson)) {
            dbFileInfoBean = new Gson().fromJson(dbFileInfoJson, DbFileInfoBean.class);
        }
        if (dbFileInfoBean == null) {
            dbFileInfoBean = new DbFileInfoBean(EnRecognizeLanguage.zh);
            DbFileInfoBean finalDbFileInfoBean = dbFileInfoBean;
            finalDbFileInfoBean.setTranslateLanguage(EnRecognizeLanguage.en);
        } else {
            if (TextUtils.isEmpty(dbFileInfoBean.getTranslateLanguageString())) {
                DbFileInfoBean finalDbFileInfoBean1 = dbFileInfoBean;
                finalDbFileInfoBean1.setTranslateLanguage(EnRecognizeLanguage.en);
            }
        }
        return dbFileInfoBean.getTranslateLanguage();
    }

    /**
     * Missing JSON yields a bean constructed from the same language before the translate field is
     * set. The item's JSON is then replaced with the full serialized bean.
     */
    public static void setTranslateLanguage(FileExtItem fileItem, EnRecognizeLanguage language) {
        String dbFileInfoJson = fileItem.getDbFileInfoJson();
        DbFileInfoBean dbFileInfoBean = null;
        if (!TextUtils.isEmpty(dbFileInfoJson)) {
            dbFileInfoBean = new Gson().fromJson(dbFileInfoJson, DbFileInfoBean.class);
        }
        if (dbFileInfoBean == null) {
            dbFileInfoBean = new DbFileInfoBean(language);
        }
        dbFileInfoBean.setTranslateLanguage(language);
        fileItem.setDbFileInfoJson(new Gson().toJson(dbFileInfoBean));
    }

    /**
     * Returns null when no JSON is stored, and otherwise whatever the bean holds for the share
     * URL, which may itself be null.
     */
    public static String getPublicShareUrl(FileExtItem fileItem) {
        String dbFileInfoJson = fileItem.getDbFileInfoJson();
        DbFileInfoBean dbFileInfoBean = null;
        if (!TextUtils.isEmpty(dbFileInfoJson)) {
            dbFileInfoBean = new Gson().fromJson(dbFileInfoJson, DbFileInfoBean.class);
        }
        if (dbFileInfoBean == null) {
            return null;
        }
        return dbFileInfoBean.getsUrl();

    }

    /**
     * Returns null without stored JSON, and otherwise the bean's share tag as stored.
     */
    public static String getPublicShareTag(FileExtItem fileItem) {
        String dbFileInfoJson = fileItem.getDbFileInfoJson();
        DbFileInfoBean dbFileInfoBean = null;
        if (!TextUtils.isEmpty(dbFileInfoJson)) {
            dbFileInfoBean = new Gson().fromJson(dbFileInfoJson, DbFileInfoBean.class);
        }
        if (dbFileInfoBean == null) {
            return null;
        }
        return dbFileInfoBean.getsTag();

    }

    /**
     * Returns null without stored JSON, and otherwise the stored share video path.
     */
    public static String getShareVideoFilePath(FileExtItem fileItem) {
        String dbFileInfoJson = fileItem.getDbFileInfoJson();
        DbFileInfoBean dbFileInfoBean = null;
        if (!TextUtils.isEmpty(dbFileInfoJson)) {
            dbFileInfoBean = new Gson().fromJson(dbFileInfoJson, DbFileInfoBean.class);
        }
        if (dbFileInfoBean == null) {
            return null;
        }
        return dbFileInfoBean.getvPath();

    }

    /**
     * Unlike the language setters, a missing bean is created with the no-argument constructor
     * before the URL is set.
     */
    public static void setPublicShareUrl(FileExtItem fileItem, String url) {
        String dbFileInfoJson = fileItem.getDbFileInfoJson();
        DbFileInfoBean dbFileInfoBean = null;
        if (!TextUtils.isEmpty(dbFileInfoJson)) {
            dbFileInfoBean = new Gson().fromJson(dbFileInfoJson, DbFileInfoBean.class);
        }
        if (dbFileInfoBean == null) {
            dbFileInfoBean = new DbFileInfoBean();
        }
        dbFileInfoBean.setsUrl(url);
        fileItem.setDbFileInfoJson(new Gson().toJson(dbFileInfoBean));

    }

    /**
     * Sets only the video path, keeping every other parsed field, and re-serializes the bean into
     * the item.
     */
    public static void setShareVideoFilePath(FileExtItem fileItem, String path) {
        String dbFileInfoJson = fileItem.getDbFileInfoJson();
        DbFileInfoBean dbFileInfoBean = null;
        if (!TextUtils.isEmpty(dbFileInfoJson)) {
            dbFileInfoBean = new Gson().fromJson(dbFileInfoJson, DbFileInfoBean.class);
        }
        if (dbFileInfoBean == null) {
            dbFileInfoBean = new DbFileInfoBean();
        }
        dbFileInfoBean.setvPath(path);
        fileItem.setDbFileInfoJson(new Gson().toJson(dbFileInfoBean));
    }

    /**
     * Sets only the share tag on the parsed or new bean and writes the JSON back.
     */
    public static void setPublicShareTag(FileExtItem fileItem, String tag) {
        String dbFileInfoJson = fileItem.getDbFileInfoJson();
        DbFileInfoBean dbFileInfoBean = null;
        if (!TextUtils.isEmpty(dbFileInfoJson)) {
            dbFileInfoBean = new Gson().fromJson(dbFileInfoJson, DbFileInfoBean.class);
        }
        if (dbFileInfoBean == null) {
            dbFileInfoBean = new DbFileInfoBean();
        }
        dbFileInfoBean.setsTag(tag);
        fileItem.setDbFileInfoJson(new Gson().toJson(dbFileInfoBean));

    }

    /**
     * First reloads the record by id through FileExtItemDbUtil, so the other JSON fields come from
     * the stored copy. When that lookup finds a record, the tag and URL are written into the
     * queried instance rather than into the argument. When it returns null, the argument itself is
     * updated.
     */
    public static void setPublicShareTag(FileExtItem fileItem, String tag, String url) {
        FileExtItem queryFileItem = FileExtItemDbUtil.queryItemDataById(fileItem);

        if (queryFileItem != null) {
            fileItem = queryFileItem;

        }

        String dbFileInfoJson = fileItem.getDbFileInfoJson();
        DbFileInfoBean dbFileInfoBean = null;
        if (!TextUtils.isEmpty(dbFileInfoJson)) {
            dbFileInfoBean = new Gson().fromJson(dbFileInfoJson, DbFileInfoBean.class);
        }
        if (dbFileInfoBean == null) {
            dbFileInfoBean = new DbFileInfoBean();
        }
        dbFileInfoBean.setsTag(tag);
        dbFileInfoBean.setsUrl(url);
        fileItem.setDbFileInfoJson(new Gson().toJson(dbFileInfoBean));

    }

    /**
     * Returns null when no JSON is stored, and otherwise the stored recognition tag.
     */
    public static String getRecognizeFileTag(FileExtItem fileItem) {

        String dbFileInfoJson = fileItem.getDbFileInfoJson();
        DbFileInfoBean dbFileInfoBean = null;
        if (!TextUtils.isEmpty(dbFileInfoJson)) {
            dbFileInfoBean = new Gson().fromJson(dbFileInfoJson, DbFileInfoBean.class);
        }
        if (dbFileInfoBean == null) {
            return null;
        }
        return dbFileInfoBean.getRecTag();


    }

    /**
     * Logs the tag, then stores it in the bean and writes the JSON back like the other setters.
     */
    public static void setRecognizeFileTag(FileExtItem fileItem, String tag) {
        AppLogger.d("", "setRecognizeFileTag " + tag);
        String dbFileInfoJson = fileItem.getDbFileInfoJson();
        DbFileInfoBean dbFileInfoBean = null;
        if (!TextUtils.isEmpty(dbFileInfoJson)) {
            dbFileInfoBean = new Gson().fromJson(dbFileInfoJson, DbFileInfoBean.class);
        }
        if (dbFileInfoBean == null) {
            dbFileInfoBean = new DbFileInfoBean();
        }
        dbFileInfoBean.setRecTag(tag);
        fileItem.setDbFileInfoJson(new Gson().toJson(dbFileInfoBean));

    }

    /**
     * When needHighLight is true, FileUtil.highLightFile is called on the item's path before the
     * flag is stored. A false value only clears the flag in the JSON and makes no file call.
     */
    public static void setFileHighLightState(FileExtItem fileItem, boolean needHighLight) {
        String dbFileInfoJson = fileItem.getDbFileInfoJson();
        DbFileInfoBean dbFileInfoBean = null;
        if (!TextUtils.isEmpty(dbFileInfoJson)) {
            dbFileInfoBean = new Gson().fromJson(dbFileInfoJson, DbFileInfoBean.class);
        }
        if (dbFileInfoBean == null) {
            dbFileInfoBean = new DbFileInfoBean();
        }
        if (needHighLight) {
            //说明需要高亮
            FileUtil.highLightFile(fileItem.getFilePath());
        }
        dbFileInfoBean.setNeedHighLight(needHighLight);
        fileItem.setDbFileInfoJson(new Gson().toJson(dbFileInfoBean));

    }

    /**
     * Stores the given state in the bean's show flag through setShow.
     */
    public static void setFileDealState(FileExtItem fileItem, boolean fileDealState) {

        String dbFileInfoJson = fileItem.getDbFileInfoJson();
        DbFileInfoBean dbFileInfoBean = null;
        if (!TextUtils.isEmpty(dbFileInfoJson)) {
            dbFileInfoBean = new Gson().fromJson(dbFileInfoJson, DbFileInfoBean.class);
        }
        if (dbFileInfoBean == null) {
            dbFileInfoBean = new DbFileInfoBean();
        }
        dbFileInfoBean.setShow(fileDealState);
        fileItem.setDbFileInfoJson(new Gson().toJson(dbFileInfoBean));


    }

}
