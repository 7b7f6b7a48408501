/*
 * Supplies app-wide values: a user agent reduced to printable ASCII, fixed option lists (heights,
 * weights, industries, professions), version info for the installed app and for APK files, and a
 * province list read from a bundled JSON asset. Most methods get their Context from
 * App.getInstance(), so the application instance must exist before they are called. No state is
 * kept between calls, and each call builds a new list or map.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.WebSettings;

import com.belnetec.yinyuan.App;
import com.belnetec.yinyuan.bean.Province;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUtils {
    /**
     * Falls back to the http.agent system property when WebView's default user agent cannot be
     * read, and returns an empty string if both give null.
     */
    public static String getUserAgent() {
        String userAgent = "";
        try {
            userAgent = WebSettings.getDefaultUserAgent(App.getInstance());
        } catch (Exception e) {
            userAgent = System.getProperty("http.agent");
        }
        if (userAgent == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int length = userAgent.length();
        for (int i = 0; i < length; i++) {
            char c = userAgent.charAt(i);
            if (c > 0x1f && c < 0x7f) {
                sb.append(c);
            }else{
                sb.append(String.format("\\u%04x", (int) c));
            }
        }

        return sb.toString();
    }
    /**
     * Builds the 91 heights from 140CM to 230CM inclusive, in ascending order.
     */
    public static List<String> getHeightList(){
        List<String> hList=new ArrayList<String>();
        for(int i=140;i<=230;i++){
            hList.add(String.valueOf(i)+"CM");
        }
        return hList;
    }
    /**
     * Likewise builds the 91 weights from 30KG to 120KG inclusive.
     */
    public static List<String> getWeightList(){
        List<String> hList=new ArrayList<String>();
        for(int i=30;i<=120;i++){
            hList.add(String.valueOf(i)+"KG");
        }
        return hList;
    }

    /**
     * Maps each of nine top-level categories to its sub-industries; being a HashMap, category
     * iteration order is not insertion order, while each sub-list keeps the order items were
     * added.
     */
    public static Map<String,List<String>> getIndustryMap(){
        Map<String,List<String>> map=new HashMap<String, List<String>>();
        List<String> slist1=new ArrayList<String>();
        slist1.add("互联网");
        slist1.add("IT");
        slist1.add("通讯");
        slist1.add("电信运营");
        slist1.add("网络游戏");
        map.put("信息技术", slist1);
        List<String> slist2=new ArrayList<String>();
        slist2.add("投资");
        slist2.add("股票/基金");
        slist2.add("保险");
        slist2.add("银行");
        slist2.add("信托/担保");
        map.put("金融保险", slist2);
        List<String> slist3=new ArrayList<String>();
        slist3.add("咨询");
        slist3.add("个体经营");
        slist3.add("美容美发");
        slist3.add("旅游");
        slist3.add("酒店餐饮");
        slist3.add("休闲娱乐");
        slist3.add("贸易");
        slist3.add("汽车");
        slist3.add("房地产");
        slist3.add("物业管理");
        slist3.add("装修/装潢");
        slist3.add("侦探");
        map.put("商业服务", slist3);
        List<String> slist4=new ArrayList<String>();
        slist4.add("建筑");
        slist4.add("土木工程");
        slist4.add("机械制造");
        slist4.add("电子");
        slist4.add("生物医药");
        slist4.add("食品");
        slist4.add("服装");
        slist4.add("能源");
        map.put("工程制造", slist4);
        List<String> slist5=new ArrayList<String>();
        slist5.add("航空");
        slist5.add("铁路");
        slist5.add("航运/船舶");
        slist5.add("公共交通");
        slist5.add("物流运输");
        map.put("交通运输", slist5);
        List<String> slist6=new ArrayList<String>();
        slist6.add("媒体出版");
        slist6.add("设计");
        slist6.add("文化传播");
        slist6.add("广告创意");
        slist6.add("动漫");
        slist6.add("公关/会展");
        slist6.add("摄影");
        map.put("文化传媒", slist6);
        List<String> slist7=new ArrayList<String>();
        slist7.add("影视");
        slist7.add("运动体育");
        slist7.add("音乐");
        slist7.add("模特");
        map.put("娱乐体育", slist7);
        List<String> slist8=new ArrayList<String>();
        slist8.add("医疗");
        slist8.add("法律");
        slist8.add("教育");
        slist8.add("科研");
        slist8.add("公益");
        map.put("公共事业", slist8);
        // The 无 category holds only itself, so choosing it still yields a one-item sub-list.
        List<String> slist9=new ArrayList<String>();
        slist9.add("无");
        map.put("无", slist9);
        return map;
    }
    /**
     * From Android P on, getLongVersionCode is used, which also carries versionCodeMajor in its
     * high 32 bits; earlier releases read the int versionCode field. Any failure returns 1.
     */
    public static long getVersionCode(){
        try {
            PackageInfo packageInfo = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P? packageInfo.getLongVersionCode() : packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    /**
     * Returns the installed versionName, or the literal 未知版本 when the package lookup throws.
     */
    public static String getVersionName(){
        String versionName="";
        try {

            PackageInfo packageInfo = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = packageInfo.versionName;

        } catch (Exception e) {
            versionName="未知版本";
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * A flat list of 13 professions in display order, separate from the two-level industry map.
     */
    public static List<String> getProfessionList(){
        List<String> mShowItem=new ArrayList<String>();
        mShowItem.add("影视/娱乐");
        mShowItem.add("文化/艺术");
        mShowItem.add("金融/投资");
        mShowItem.add("IT/互联网");
        mShowItem.add("医药/健康");
        mShowItem.add("健身/美容");
        mShowItem.add("媒体/公关");
        mShowItem.add("商业/零售");
        mShowItem.add("工业/制造业");
        mShowItem.add("教育/科研");
        mShowItem.add("模特");
        mShowItem.add("自由职业者");
        mShowItem.add("其它");
        return mShowItem;
    }

    /**
     * Reads the version code of an APK on disk without installing it, with the same P-or-later
     * split as getVersionCode; returns 0 when AppSessionReset.fileExists rejects the file or the
     * archive cannot be parsed.
     */
    public static long getApkVersionCode(Context context, File apkFile) {
        if (!AppSessionReset.fileExists(apkFile)) {
            return 0;
        }
        PackageInfo packageInfo = context.getPackageManager()
                .getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P? packageInfo.getLongVersionCode() : packageInfo.versionCode;
        } else {
            return 0;
        }
    }

    /** The provinces and their cities, from the app's assets (province.json). */
    public static List<Province> loadProvinces() {
        // The anonymous TypeToken subclass keeps the List<Province> element type for Gson at
        // runtime; try-with-resources closes the asset stream, and a missing or unreadable asset
        // yields an empty list.
        try (java.io.InputStreamReader in = new java.io.InputStreamReader(App.getInstance().getAssets().open("province.json"), "UTF-8")) {
            return new Gson().fromJson(in, new TypeToken<List<Province>>() {
            }.getType());
        } catch (java.io.IOException e) {
            return new ArrayList<>();
        }
    }
}
