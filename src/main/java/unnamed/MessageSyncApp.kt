/*
 * Describes a messaging app whose notifications can be synced: a name resource id, an icon id, the
 * package names to match, a numeric flag and a selection state. The companion holds fixed shared
 * instances and two lists built from them. Because choose is mutable and the instances are shared,
 * changing choose on one entry affects every list that contains it.
 */
package unnamed

class MessageSyncApp(
    name: Int,            //应用的名称
    icon: Int,                   //应用的图标
    packageNameList: ArrayList<String>,       //包名列表
    flag: Int,                   //应用的标识
    choose: Boolean = false      //是否选中
) {
    val name = name
    val icon = icon
    val packageNameList = packageNameList
    val flag = flag
    /**
     * Mutable, and included in equals and hashCode. Changing it while an instance is held in a
     * hash-based collection changes its hash.
     */
    var choose = choose

    /**
     * Each instance has its own flag: SMS is 1, WECHAT is 2, QQ is 3, the rest run from 5 to 15,
     * and the fallback is 0.
     */
    companion object {
        //微信
        val WECHAT = MessageSyncApp(
            ResourceIds2.app_wechat,
            ImageRes.ic_wechat,
            arrayListOf("com.tencent.mm"),
            2
        )

        //QQ
        val QQ = MessageSyncApp(
            ResourceIds2.app_qq,
            ImageRes.ic_qq,
            arrayListOf("com.tencent.mobileqq"),
            3
        )
        //默认短信
        val SMS = MessageSyncApp(
            ResourceIds2.app_sms,
            ImageRes.ic_sms,
            arrayListOf(
                "com.android.mms",
                "com.samsung.android.messaging",
                "com.android.messaging",
                "com.hihonor.mms",
                "com.huawei.android.mms",
                "com.vivo.sms",
                "com.android.mms.service",
            ),
            1
        )
        //whatsapp
        val WHATSAPP = MessageSyncApp(
            ResourceIds2.app_whatsapp,
            ImageRes.ic_whatsapp,
            arrayListOf("com.whatsapp"),
            5
        )

        //facebook
        val FACEBOOK = MessageSyncApp(
            ResourceIds2.app_facebook,
            ImageRes.ic_facebook,
            arrayListOf("com.facebook.katana"),
            6
        )

        //推特
        val TWITTER = MessageSyncApp(
            ResourceIds2.app_twitter,
            ImageRes.ic_twitter,
            arrayListOf("com.twitter.android"),
            7
        )

        //skype
        val SKYPE = MessageSyncApp(
            ResourceIds2.app_skype,
            ImageRes.ic_skype,
            arrayListOf("com.skype.raider"),
            8
        )

        //viber
        val VIBER = MessageSyncApp(
            ResourceIds2.app_viber,
            ImageRes.ic_viber,
            arrayListOf("com.viber.voip"),
            9
        )

        //instagram
        val INSTAGRAM = MessageSyncApp(
            ResourceIds2.app_instagram,
            ImageRes.ic_instagram,
            arrayListOf("com.instagram.android"),
            10
        )

        //linkedin
        val LINKEDIN = MessageSyncApp(
            ResourceIds2.app_linkedin,
            ImageRes.ic_linkedin,
            arrayListOf("com.linkedin.android"),
            11
        )

        //Messenger
        val MESSENGER = MessageSyncApp(
            ResourceIds2.app_messenger,
            ImageRes.ic_messenger,
            arrayListOf("com.facebook.orca"),
            12
        )

        //Snapchat
        val SNAPCHAT = MessageSyncApp(
            ResourceIds2.app_snapchat,
            ImageRes.ic_snapchat,
            arrayListOf("com.snapchat.android"),
            13
        )

        //LINE
        val LINE = MessageSyncApp(
            ResourceIds2.app_line,
            ImageRes.ic_line,
            arrayListOf("jp.naver.line.android"),
            14
        )

        //KakaoTalk
        val KAKAOTALK = MessageSyncApp(
            ResourceIds2.app_kakaotalk,
            ImageRes.ic_kakaotalk,
            arrayListOf("com.kakao.talk"),
            15
        )

        /**
         * A private fallback with a package list holding one empty string and flag 0. It is
         * reachable only through getAllApps.
         */
        private val UNKNOWN_APP = MessageSyncApp(
            ResourceIds2.app_other,
            ImageRes.ic_other,
            arrayListOf(""),
            0
        )

        // 默认列表
        private val DEFAULT_APPS = listOf(
            WECHAT, QQ, SMS, WHATSAPP, FACEBOOK, TWITTER, SKYPE,
            VIBER, INSTAGRAM, LINKEDIN, MESSENGER, SNAPCHAT, LINE, KAKAOTALK
        )

        // 包含其他应用的列表
        private val APPS_WITH_FALLBACK = listOf(
            WECHAT, QQ, SMS, WHATSAPP, FACEBOOK, TWITTER, SKYPE,
            VIBER, INSTAGRAM, LINKEDIN, MESSENGER, SNAPCHAT, LINE, KAKAOTALK, UNKNOWN_APP
        )

        /**
         * Returns the same list object on every call, so selection state set through it is seen by
         * every caller.
         */
        @JvmStatic
        fun getDefaultApps(): List<MessageSyncApp> = DEFAULT_APPS

        /**
         * Same as the default list, with the fallback entry appended last, for 15 entries in all.
         */
        @JvmStatic
        fun getAllApps(): List<MessageSyncApp> = APPS_WITH_FALLBACK

        @JvmStatic
        fun getSmsApp(): MessageSyncApp = SMS

        /**
         * Returns the same list as getDefaultApps.
         */
        @JvmStatic
        fun fetchDefaultApps(): List<MessageSyncApp> = getDefaultApps()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageSyncApp) return false

        if (name != other.name) return false
        if (icon != other.icon) return false
        // List equality is element by element and in order, so the same packages in a different
        // order are not equal.
        if (packageNameList != other.packageNameList) return false
        if (flag != other.flag) return false
        if (choose != other.choose) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields with a factor of 31, and Int overflow simply wraps. choose adds 1 or
        // 0, so toggling it changes the hash.
        var result = name
        result = 31 * result + icon
        result = 31 * result + packageNameList.hashCode()
        result = 31 * result + flag
        result = 31 * result + if (choose) 1 else 0
        return result
    }

    override fun toString(): String {
        return "MessageSyncApp(name=$name, icon=$icon, packageNameList=$packageNameList, flag=$flag, choose=$choose)"
    }
}
