/*
 * Gathers the lottery library's shared static values in one class: handler message codes,
 * intent-extra and data-field keys, server URLs, storage and cache paths, download states, colour
 * matrices and preference keys. Most fields are final. The non-final static fields (path outputs,
 * flags, custom_id, a push URL) are process-wide state that any code may read or reassign. The
 * external-storage paths are built once, when the class is first loaded.
 */
package com.syrolia.libdrawlottery.util;

import android.os.Environment;

import java.io.File;

public class Constants
{
	
	// 消息队列相关
	public static final int USB_CHNID = 9;
	public static final int WIFITEXT = 11;

	
	public static final String RemovePkgNow = "RemovePkgNow"; //卸载
	public static final String installNow = "installNow"; //安装
	public static final String DownloadAlert = "DownloadAlert"; //下载
	
	public static final String ZXLYENCRYP_RSA_KEY_TEST = "zxly.key";
	/**
	 * Holds the same string as the test key name, so changing ZXLYENCRYP_RSA_KEY_TEST changes
	 * both.
	 */
	public static final String ZXLY_ENCRYP_RSA_KEY = ZXLYENCRYP_RSA_KEY_TEST;
	
	/******************查询是否安装新版本**********************/
	public static boolean EXTRA_UPDATE_ALL = false;
	
/******************通知栏消息更新**********************/
    public static final int UPDATE_NOTIFY = 0x58;	
    /**
     * 0x58 and 0x59 are 88 and 89, so these two codes do not overlap the small message codes
     * below.
     */
    public static final int AWARD_NOTIFY = 0x59;	
	
	/*********************菜单界面*****************/
	public static final String EXTRA_CATEGORY = "extra_category";
	public static final String EXTRA_QUICK_IN = "quick_in";
	public static final String EXTRA_TITLE = "extra_title";
	public static final String EXTRA_TAB1 = "extra_tab1";
	public static final String EXTRA_TAB2 = "extra_tab2";
	public static final String EXTRA_TITLES = "extra_titles";
	public static final String EXTRA_BOUTIQUE = "extra_boutique";
	public static final String EXTRA_SUB_TITLES = "extra_sub_titles";
	public static final String EXTRA_UPDATE = "extra_update";
	public static final String EXTRA_SHOW_GALLERY = "extra_show_gallery";
	public static final String EXTRA_SHOW_HOLDER = "extra_show_holder";
	public static final String EXTRA_SHOW_SEARCH = "extra_show_search";
	public static final String EXTRA_CLASS_ID = "class_id";
	public static final String EXTRA_CLASS_ID2 = "class_id2";
	public static final String EXTRA_MESSAGE = "message";

	/**********************统计的分类字段**************************/

	public static final String CATEGORY_LIST1 = "list1"; // 必备首页(上) 主题分类(下)
	public static final String CATEGORY_LIST2 = "list2"; // 玩啥首页(上) 应用排行(下)
	public static final String CATEGORY_LIST3 = "list3"; // 精品首页(上) 游戏排行(下)
	public static final String CATEGORY_APP = "app"; // 应用
	public static final String CATEGORY_GAME = "game"; // 游戏
	public static final String CATEGORY_TOPIC = "topic"; // 主题
	
	/**********************读取到SD卡的字段**************************/
	public static final String STORE_IMG_PATH = Environment.getExternalStorageDirectory()
			.getPath() + File.separator + "zxly_appstore_wifi/image" + File.separator;
	/**
	 * Like STORE_IMG_PATH above, each STORE_ path is built from the external storage directory
	 * when the class loads and ends with File.separator, so a file name can be appended directly.
	 * Nothing here creates the directories.
	 */
	public static final String STORE_APK_PATH = Environment.getExternalStorageDirectory()
			.getPath() + File.separator + "zxly_appstore_wifi/apk" + File.separator;
	public static final String STORE_NOR_APK_PATH = Environment.getExternalStorageDirectory()
			.getPath() + File.separator + "zxly_appstore_wifi/n_apk" + File.separator;	
	public static final String STORE_MEDIA_PATH = Environment.getExternalStorageDirectory()
			.getPath() + File.separator + "zxly_appstore_wifi/media" + File.separator;
	public static final String STORE_CACHE_PATH = Environment.getExternalStorageDirectory()
			.getPath() + File.separator + "zxly_appstore_wifi/cache" + File.separator;
	/**
	 * These output paths start empty and are not final; whatever code assigns them decides their
	 * value, and every reader sees the last value written.
	 */
	public static String BIBEI_PATH_OUT ="";
	public static String ALL_PATH_OUT ="";
	public static String XINJIYOUHUA_PATH_OUT="";
	public static String MEDIA_PATH_OUT ="";
	public static String _18_CP_PATH_OUT ="";
	public static String APPLY_PATH_OUT = "";
	public static String HOME_PATH_OUT ="";
	public static String GAME_PATH_OUT ="";
	/**
	 * A mutable boxed Boolean that starts as false; the other Boolean flags further down work the
	 * same way.
	 */
	public static Boolean ThreadCoreSoon=false;

	
	/**
	 * These cache paths are fixed strings that start with a slash. Unlike the STORE_ paths, they
	 * are not joined to the external storage directory here.
	 */
	public static final String BIBEI_PATH = "/zxly/caches/BiBeiCacheFile.dat";
	public static final String ALL_PATH = "/zxly/caches/AllCacheFile.dat";
	public static final String MEDIA_PATH = "/zxly/caches/ZJBBADCacheFile.dat";
	public static final String XINJIYOUHUA_PATH = "/zxly/caches/XinJiYouHuaCacheFile.dat";
	public static final String _18_CP_PATH = "/zxly/caches/18CPCacheFile.dat";
	public static final String APPLY_PATH = "/zxly/caches/AppCacheFile.dat";
	public static final String HOME_PATH = "/zxly/caches/HomeCacheFile.dat";
	public static final String GAME_PATH = "/zxly/caches/GameCacheFile.dat";
	public static final String XINPIN_PATH = "/zxly/caches/XinPinCacheFile.dat";
	/**
	 * An absolute URL that sits among the relative cache paths but is not a file path itself.
	 */
	public static final String ADT_FILE_PATH = "http://interface.vendor.example/Mobile/ShortLink/V1000/DownLink.aspx";
	public static final String _18_WIFI_USER = "/.18.wifi.user";

	
	// 精品
	public static final String CLASSID_PLAY = "18ZHUSHOU_BIWAN";
	public static final String CLASSID_BOTIQUE = "18ZHUSHOU_JINGPIN";
	public static final String CLASSID_BOTIQUE_RECOMMEND = "18ZHUSHOU_JINGPIN_DARENTUIJIAN";
	public static final String CLASSID_BOTIQUE_APP_HOT = "18ZHUSHOU_JINGPIN_YINGYONG_REMEN";
	public static final String CLASSID_BOTIQUE_APP_UP = "18ZHUSHOU_JINGPIN_YINGYONG_SHANGSHENGZUIKUAI";
	public static final String CLASSID_BOTIQUE_GAME_HOT = "18ZHUSHOU_JINGPIN_YOUHU_REMEN";
	public static final String CLASSID_BOTIQUE_GAME_UP = "18ZHUSHOU_JINGPIN_YOUHU_SHANGSHENGZUIKUAI";
	public static final String CLASSID_BOTIQUE_RANK_SOFT = "18ZHUSHOU_JINGPIN_PAIHANG_RUANJIAN";
	public static final String CLASSID_BOTIQUE_RANK_GAME = "18ZHUSHOU_JINGPIN_PAIHANG_YOUHU";
	// 玩啥
	public static final String CLASSID_NECESSARY = "18ZHUSHOU_BIBEI";
	public static final String CLASSID_AMUSE = "18ZHUSHOU_XUANYULE";
	// 分类
	public static final String CLASSID_CATEGORRY_APP = "18ZHUSHOU_FENLEI_YINGYONG";
	public static final String CLASSID_CATEGORRY_GAME = "18ZHUSHOU_FENLEI_YOUHU";
	public static final String CLASSID_CATEGORRY_TOPIC = "18ZHUSHOU_FENLEI_ZHUANTI";
	
	
	
	/**
	 * Codes repeat across groups: MESSAGE_SUCCSUCE and SECHERWORD_SUCCSUCE are both 0, and
	 * MESSAGE_UPDATE_MANAGERTIP and WIFITEXT are both 11. A receiver can only tell them apart by
	 * which group the sender used.
	 */
	public static final int MESSAGE_SUCCSUCE=0;
	public static final int MESSAGE_FAILE=1;
	public static final int MESSAGE_NODATA=2;
	public static final int MESSAGE_SUCCSUCESET=3;
	public static final int MESSAGE_UPDATE_MANAGERTIP=11;	
	
	public static final int SECHERWORD_SUCCSUCE=0;
	public static final int SECHERWORD_FAILE=1;
	public static final int SECHERDATA_SUCCSUCE=2;
	public static final int SECHERDATA_FAILE=3;
	public static final int SECHEUPRDATA_SUCCSUCE=4;
	public static final int SECHEUPRDATA_FAILE=5;
	
	public static final int DOWNLAOD_STATUS=10;
	
	/**
	 * Field names read from or written to each app record; APP_DOWNLOAD_URI maps to "url", not
	 * "uri".
	 */
	public static final String APP_DESCRIPTION = "description";
	public static final String APP_ICON_URL = "iconUrl";
	public static final String APP_NAME = "name";
	public static final String APP_ID = "id";
	public static final String APP_SIZE = "size";
	public static final String APP_DOWNLOAD_COUNT = "downloadCount";
	public static final String APP_RATING = "rating";
	public static final String APP_VERSION = "version";
	public static final String APP_DOWNLOAD_URI = "url";
	public static final String APP_DIVIDER = "divider";
	public static final String APP_HOLDER = "holder";
	public static final String APP_DOWNLOAD = "download";
	public static final String APP_SUM = "sum";

	public static final String LOTTERY_SERVER_URL = "http://draw.vendor.example/";
	public static final String LOTTERY_SERVER_URL_18WIFI_MODE = "http://wap.partner.example/draw/";
	
	public static final String GENERAL_URL = "http://market.data.vendor.example/Mobile/V18Wifi/V1000/StatForYunYing.aspx";
	/**
	 * Ends with "?", so query parameters are appended straight after it with no separator;
	 * WEB_UPGRADEURL and CP18_MAIL_PUSH_URL do the same.
	 */
	public static final String STATISTIC_URL = "http://stats.active.vendor.example/Mobile/V18Wifi/V1000/Active.aspx?";
	public static final String WEB_UPGRADEURL = "http://sign.upgrade.example/upgradeApp.aspx?"; //查询更新
		public static final String STATISTICS_ACTION = "com.syrolia.appstore18.statistics.broadcastreceiver";
	

	/**
	 * String.valueOf turns the ints into "1" for USB and "0" for Wi-Fi, so these modes are
	 * compared as strings, not numbers.
	 */
	public static final String USB_INSTALL_MODE = String.valueOf(1);
	public static final String WIFI_INISTALL_MODE = String.valueOf(0);
	
	public static final String EXPLAIN_AWARD ="http://www.vendor.example/DrawStatement.htm";
	
	
	public static Boolean isfinish_paused =false;	
	/**
	 * Not final, unlike the other server URLs, so code elsewhere may replace it at run time.
	 */
	public static String CP18_MAIL_PUSH_URL="http://interface.vendor.example/Mobile/Agg/V4000/AppStat.aspx?";	
	
	
	//18wifi
	public static final String TOPIC_NAME = "topic_name";
	public static final String TOPIC_NUM = "topic_num";
	
	public static final String ZHU_SHOU_18 = "18zhushou";
	/**
	 * Values 4 to 6 collide with MESSAGE_UPDATE_MANAGERTIP's neighbours and with SECHEUPRDATA
	 * codes 4 and 5, so keep them on their own handler path.
	 */
	public static final int FUCHENG_MESSAGE_SUCCSUCESE = 4;
	public static final int FUCHENG_NODATA = 5;
	public static final int FUCHENG_FAILIN = 6;
	/**
	 * Mutable shared state; custom_id starts empty, update_url false and show_dialog true.
	 */
	public static String custom_id = "";
	public static Boolean update_url=false;
	public static Boolean show_dialog=true;
	
	
	public static final String SERVER_URL = "http://interface.vendor.example/";

	/**
	 * These two URLs share the same host on different ports; the METIDA_ folder paths below are
	 * relative path strings, not URLs.
	 */
	public static final String METIDA = "http://192.168.2.1:8989/media/";
	public static final String METIDA_MUSIC = "/zxly/music/";
	public static final String METIDA_MOVIE = "/zxly/movies/";
	public static final String METIDA_NOVEL = "/zxly/novel/";
	public static final String V2SNPATH = "http://192.168.2.1:8000/sninfo.txt";
	public static final String MOVIE = "movies";
	public static final String MUSIC = "music";
	public static final String NOVEL = "novel";
	/**
	 * Each entry is lowercase with a leading dot. A case-sensitive suffix check such as endsWith
	 * would not match ".MP4" unless the file name is lowercased first.
	 */
	public static final String[] MOVIES = new String[] { ".mkv", ".mp4",
			".avi", ".rm",".rmvb",".3gp",".wmv" };
	public static final String[] MUSICS = new String[] { ".mp3", ".wav", ".wma",
			".ape", ".amr" };
	public static final String[] NOVELS = new String[] { ".txt", ".umd",
			".ebk2", ".htm", ".html", ".docx", ".doc" };
	
	/**
	 * Twenty floats in the 4x5 row-major form Android's ColorMatrix takes. Each colour row keeps
	 * its channel and adds -50, so a pixel (200,120,30) becomes (150,70,-20), clamped to
	 * (150,70,0); alpha is unchanged. This darkens the pressed look.
	 */
	public static final float BT_PRESSED[] = {
        1,0,0,0,-50,
        0,1,0,0,-50,
        0,0,1,0,-50,
        0,0,0,1,0
        };
	
	/**
	 * Identity matrix: each channel maps to itself with zero offset, which undoes BT_PRESSED.
	 */
	public static final float BT_NORMAL[] = {
        1,0,0,0,0,
        0,1,0,0,0,
        0,0,1,0,0,
        0,0,0,1,0
        };

   // 下载状态
	public static final int NOTHING = 0;
	/**
	 * The download states run from 0 to 6 in this order; code that compares states numerically
	 * depends on this order.
	 */
	public static final int DOWNLOADING = 1;
	public static final int PAUSE = 2;
	public static final int WAIT = 3;
	public static final int FINISH = 4;
	public static final int INSTALL = 5;
	public static final int ENTER = 6;
	
	// 下载管理界面
	public static final int DOWNLOADMANAGE_MANAGE = 0;
	/**
	 * Tab indices for the download-management screen, starting at 0 with DOWNLOADMANAGE_MANAGE.
	 */
	public static final int DOWNLOADMANAGE_UPDATE = 1;
	public static final int DOWNLOADMANAGE_FAILE = 2;

     
	public static final String preferenceName="appstore18";
	public static final String isUpdate="isUpdate";
	public static final String clearCache="clearCache";
	public static final String isRootRemind="isRootRemind";
	public static final String searchWords="searchWords";
	/**
	 * A mutable flag that starts as false and is shared by every reader in the process.
	 */
	public static boolean isDelayWrite=false;

}
