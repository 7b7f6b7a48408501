/*
 * Shows an upgrade dialog from server version data and remembers, per user uid, the last day it
 * was shown. Before showing, the market entry that matches the app's channel supplies the package
 * name. isFirstUpdateToday stores today's date in mToday, and showUpgradeDialog saves that value,
 * so in the once-a-day path the check must run first.
 */
package com.belnetec.yinyuan.util

import android.app.Activity
import android.content.Context
import channel.ChannelUtil
import com.belnetec.yinyuan.bean.UpdataDataBean
import com.belnetec.yinyuan.widget.UpgradeDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import utils.SpUtil

/**
 * 全局工具类
 */
object GlobalUtil {
    private val mUid: Long by lazy {
        SpUtil.getLong("uid", 0L)
    }
    /**
     * Shared state: isFirstUpdateToday sets it in yyyy-MM-dd form, and showUpgradeDialog saves it.
     */
    var mToday: String = ""

    /**
     * 检查更新
     * @param data 更新的版本信息
     */
    @JvmStatic
    fun checkUpdate(context: Activity, data: UpdataDataBean.VersionDataBean?) {
        val updataData = data?.version ?: return
        // A value of 3 limits the dialog to once a day per uid; any other value shows it on every
        // call.
        if (updataData.mandatoryUpdate == 3) {
            if (isFirstUpdateToday()) {
                updataData.market?.let {
                    if (it.isNotEmpty())
                        updataData.marketPackage =
                            getMarketPackage(context, it)
                }
                showUpgradeDialog(context, updataData)
            }
        } else {
            updataData.market?.let {
                if (it.isNotEmpty()) updataData.marketPackage =
                    getMarketPackage(context, it)
            }
            showUpgradeDialog(context, updataData)
        }
    }

    /**
     * 判断是否今天首次更新
     */
    fun isFirstUpdateToday(): Boolean {
        // For uid 42 this reads the key isTodayFirstUpdate42, so each user keeps a separate date.
        val oldToday =
            SpUtil.getString("isTodayFirstUpdate" + getUid(), "")
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE)
        val today: String = sdf.format(Date())
        mToday = today
        return oldToday != today
    }

    /**
     * 获取渠道包名
     * @return 当前渠道对应的包名，没有匹配时为空字符串
     */
    fun getMarketPackage(
        context: Context?,
        market: List<UpdataDataBean.VersionDataBean.VersionBean.MarketBean>
    ): String {
        val channelName = ChannelUtil.getChannel(context)

        // The first entry whose name equals the channel wins; with no match the result is an empty
        // string.
        market.forEach {
            if (channelName == it.name) {
                return it.packageName!!
            }
        }
        return ""
    }

    fun showUpgradeDialog(
        activity: Activity,
        updataData: UpdataDataBean.VersionDataBean.VersionBean
    ) {
        val dialog = UpgradeDialog(activity, updataData)
        dialog.show()
        // 显示升级弹窗后将最后一天记录为今天
        SpUtil.putString("isTodayFirstUpdate" + getUid(), mToday)
    }

    /**
     * 获取用户uid
     * @return uid，没有的话为0
     */
    fun getUid(): Long {
        return mUid
    }
}
