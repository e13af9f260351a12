/*
 * Wraps the lottery server's HTTP endpoints. Each method fills a parameter map, often with the
 * device identifiers held in AppStore, the current month and the user id. It sends the map through
 * HttpClientConnector.getRequest to the base URL plus a relative endpoint path, then turns the
 * JSON reply into a TransDTO. The real payload is a JSON string in the DTO's obj field, which most
 * methods parse a second time into entities such as regions, award status, the drawn prize or
 * offline prize data. The base URL is static and is reset by the instance initializer on every
 * construction.
 */
package com.syrolia.libdrawlottery.controller;

import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.syrolia.libdrawlottery.AppStore;
import com.syrolia.libdrawlottery.entity.AwardStatus;
import com.syrolia.libdrawlottery.entity.DrawAward;
import com.syrolia.libdrawlottery.entity.OfflineData;
import com.syrolia.libdrawlottery.entity.RegionsBean;
import com.syrolia.libdrawlottery.entity.TransDTO;
import com.syrolia.libdrawlottery.util.FileUtils;
import com.syrolia.libdrawlottery.util.HttpClientConnector;
import com.syrolia.libdrawlottery.util.JSONUtils;
import com.syrolia.libdrawlottery.util.NetworkUtil;
import com.syrolia.libdrawlottery.util.SmbUtils;
import com.syrolia.libdrawlottery.util.SpeedUtils;
import com.syrolia.libdrawlottery.util.ZAndroidUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

/**
 * 抽奖model
 */
public class AwardModel extends BasicModel {
	/**
	 * Base URL shared by all instances. Every request URL is this value followed by a relative
	 * path, so it must end with "/". The instance initializer overwrites it whenever an AwardModel
	 * is created.
	 */
	private static String LOTTERY_SERVER_URL = "http://lottery.example/";
	
	private static final String URL_GET_AWARD_STATUS = "Mobile/V18Market/V1100/GetPrizeStatus.aspx"; // 中奖状态
	private static final String URL_GET_PRIZE_INFO = "Mobile/V18Market/V1100/GetPrize.aspx"; // 获取奖项信息url
	private static final String URL_GET_DREW_PRIZE = "Mobile/V18Market/V1100/GetDrewPrize.aspx"; // 获取抽中的奖项信息url
	private static final String URL_GET_DOWNCOUNT = "Mobile/V18Market/V1100/GetDrawCountDown.aspx"; // 获取倒计时信息url
	private static final String URL_GET_DREW_LOTTERY = "Mobile/V18Market/V1100/SaveDrewCustomerInfo.aspx"; // 提交中奖者信息url
	private static final String URL_GET_REGIONS = "Mobile/V18Market/V1100/GetRegions.aspx";
	
	{
		// Runs on each construction and rewrites the static base URL from the current network
		// check. Every AwardModel therefore uses the URL chosen when the newest instance was
		// built.
		if (NetworkUtil.is18Wifi()) {
			LOTTERY_SERVER_URL = "http://lottery-wap.example/draw/";
		} else {
			LOTTERY_SERVER_URL = "http://lottery.example/";
		}
		
	}
	
	/**
	 * Asks the server for the child regions of regionId. It returns null when obj is empty or
	 * exactly "[]". Otherwise it parses obj as a list through a TypeToken, because a generic List
	 * type cannot be passed as a plain class.
	 */
	public List<RegionsBean> GetRegions(int regionId) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("parentRegionId", regionId);
		HttpClientConnector connector = new HttpClientConnector();
		String url = LOTTERY_SERVER_URL + URL_GET_REGIONS;
		TransDTO mRegions = JSONUtils.fromJson(connector.getRequest(url, params));
		List<RegionsBean> regionsBeans = null;
		if (!TextUtils.isEmpty(mRegions.getObj()) && !mRegions.getObj().equals("[]")) {
			TypeToken<List<RegionsBean>> typeToken = new TypeToken<List<RegionsBean>>() {};
			regionsBeans = JSONUtils.fromJson(mRegions.getObj(), typeToken);
		}
		return regionsBeans;
	}
	
	/**
	 * Sends the device, month and user identifiers to the same endpoint that feedBackServer uses.
	 * logId and tel are added only when they are non-null. It returns the whole DTO, or null when
	 * obj is empty or "[]".
	 */
	public TransDTO getLotteryInfo(String logId, String userTel) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("imei", AppStore.mMobileImei);
		params.put("imsi", AppStore.mMobileIMSI);
		params.put("month", FileUtils.getCurrentMonth());
		params.put("userid", SpeedUtils.getUser());
		if (logId != null) {
			params.put("logId", logId);
		}
		if (userTel != null) {
			params.put("tel", userTel);
		}
		HttpClientConnector connector = new HttpClientConnector();
		String url = LOTTERY_SERVER_URL + URL_GET_DREW_LOTTERY;
		String result = connector.getRequest(url, params);
		Log.e("======================", "=====map:========" + params.toString());
		Log.e("...................................", "lottery info : " + result);
		TransDTO dto = JSONUtils.fromJson(result);
		if (TextUtils.isEmpty(dto.getObj()) || dto.getObj().equals("[]")) {
			return null;
		}
		return dto;
	}

	/**
	 * Returns the raw DTO paired with obj parsed as AwardStatus, or null when obj is null or "[]".
	 * Unlike the TextUtils.isEmpty checks elsewhere, an empty obj string gets past this check and
	 * is handed to the parser.
	 */
	public Pair<TransDTO, AwardStatus> getAwardStatus(String logId) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("logId", logId);
		
		HttpClientConnector connector = new HttpClientConnector();
		String url = LOTTERY_SERVER_URL + URL_GET_AWARD_STATUS;
		String result = connector.getRequest(url, params);
		Log.e("logId", "logId=====" + url + logId);
		Log.e("result", "result=====" + result);
		
		TransDTO dto = JSONUtils.fromJson(result);
        if(dto.getObj() != null && !dto.getObj().equals("[]")) {
        	String jsonStr = dto.getObj();
        	AwardStatus entity = JSONUtils.fromJson(jsonStr, AwardStatus.class);
        	return new Pair<TransDTO, AwardStatus>(dto, entity);
        }
		return null;
	}

	/**
	 * Requests the prize drawn for this device. It returns the DTO paired with obj parsed as
	 * DrawAward, or null when obj is null or "[]".
	 */
	public Pair<TransDTO, DrawAward> getAwardResult(String mobileNum, String customerId) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("imei", AppStore.mMobileImei);
		params.put("imsi", AppStore.mMobileIMSI);
		params.put("month", FileUtils.getCurrentMonth());
		params.put("userid", SpeedUtils.getUser());

		params.put("wifiSN", SpeedUtils.getUploadSn()); // 机顶盒传上来的sn
		String uploadSn = SpeedUtils.getUploadSn();
        // Chooses channelId. A non-empty customerId always gives "6". Without it, a non-empty
        // upload SN or a MAC string from get18WifiMac of length 5 gives "3", and anything else
        // gives "2". Example: customerId null, uploadSn empty and MAC null lead to "2".
        if(customerId != null && !"".equals(customerId)) {
        	params.put("channelId", "6"); // 非机顶盒扫描传上来的sn
        }else{
            if(!TextUtils.isEmpty(uploadSn) || (NetworkUtil.get18WifiMac(AppStore.getInstance()) != null && NetworkUtil.get18WifiMac(AppStore.getInstance()).length() == 5)){
                params.put("channelId", "3"); // 机顶盒扫描传上来的sn
            }else{
                params.put("channelId", "2"); // 非机顶盒扫描传上来的sn
            }
        }
        
        // If any device-info call throws, the puts after it are skipped, including mobileNum and
        // customerId. The request is still sent with whatever was collected. The string
        // concatenation turns a null mobileNum or customerId into "null".
        try {
        	Log.e("sdfsdf", "sdfsdf111111");
			params.put("ver",ZAndroidUtil.getPackageInfo(AppStore.getInstance()).versionName);
			params.put("wifi", ZAndroidUtil.getNetworkType(AppStore.getInstance()) == ConnectivityManager.TYPE_WIFI?"1":"0");
			// URLEncoder turns spaces into "+", which is then replaced by "-". For example, "A B"
			// becomes "A+B" and then "A-B".
			params.put("brand",URLEncoder.encode(android.os.Build.BRAND, "UTF-8").replace("+", "-"));
			params.put("model", URLEncoder.encode(android.os.Build.MODEL, "UTF-8").replace("+", "-"));
			params.put("version_release", android.os.Build.VERSION.RELEASE);
			params.put("platform",System.getProperty("ro.board.platform", "null"));
			params.put("version_sdk", android.os.Build.VERSION.SDK_INT+"");

			params.put("mobileNum", mobileNum+"");
			params.put("customerId", customerId+"");
			
		}catch(Exception e){
        	Log.e("sdfsdf", "sdfsdf22222222222222");
        	
        }
		
		Log.e("===============================", LOTTERY_SERVER_URL + URL_GET_DREW_PRIZE + "===========:" + params);
		HttpClientConnector connector = new HttpClientConnector();
		String url = LOTTERY_SERVER_URL + URL_GET_DREW_PRIZE;
		String result = connector.getRequest(url, params);
		Log.e("result..........", "award result info : " + result);
		
        TransDTO dto = JSONUtils.fromJson(result);
        // Overwrites whatever status the server returned, so callers always see 200 on this DTO.
        dto.setStatus(200); // 固定的status为200
        // 抽奖信息的json在obj里
        if(dto.getObj() != null && !dto.getObj().equals("[]")) {
            Log.e("result..........", "dto.getObj() !=null");
        	String jsonStr = dto.getObj();
        	DrawAward entity = JSONUtils.fromJson(jsonStr, DrawAward.class);
        	return new Pair<TransDTO,DrawAward>(dto, entity);
        }
		return null;
	}
    
	/**
	 * Fetches the prize list. The user id comes from SmbUtils when isSmbHeZi is true, and from
	 * SpeedUtils otherwise. It returns null when the DTO is null or obj is empty or "[]", and
	 * otherwise obj parsed as a list of OfflineData.
	 */
	public List<OfflineData> getAwardInfo() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("imei", AppStore.mMobileImei);
		params.put("imsi", AppStore.mMobileIMSI);
		params.put("month", FileUtils.getCurrentMonth());
		if (NetworkUtil.isSmbHeZi()) {
			params.put("userid", SmbUtils.getUser());
		} else {
			params.put("userid", SpeedUtils.getUser());
		}
        params.put("wifiSN", "");
		String result = "";
		// A failure while collecting parameters or making the request is only logged. result stays
		// "" and is still parsed below, which leads to the null return when no DTO or obj comes
		// back.
		try {
		    params.put("ver",ZAndroidUtil.getPackageInfo(AppStore.getInstance()).versionName);
		    params.put("wifi", ZAndroidUtil.getNetworkType(AppStore.getInstance()) == ConnectivityManager.TYPE_WIFI?"1":"0");
		    params.put("brand",URLEncoder.encode(android.os.Build.BRAND, "UTF-8").replace("+", "-"));
		    params.put("model", URLEncoder.encode(android.os.Build.MODEL, "UTF-8").replace("+", "-"));
		    params.put("version_release", android.os.Build.VERSION.RELEASE);
		    params.put("platform",System.getProperty("ro.board.platform", "null"));
		    params.put("version_sdk", android.os.Build.VERSION.SDK_INT+"");
			HttpClientConnector connector = new HttpClientConnector();
			String url = LOTTERY_SERVER_URL + URL_GET_PRIZE_INFO;
			result = connector.getRequest(url, params);
		} catch (Exception e) {
			Log.e("result.........", "网络异常。。。");
		}
		Log.e("hhhhhhhhhhhhhhhhh", "参数：" + LOTTERY_SERVER_URL + "," + URL_GET_PRIZE_INFO + "," + params);
		Log.e("result.........", "award info : " + result);
        TransDTO dto = JSONUtils.fromJson(result);
        if(dto == null || TextUtils.isEmpty(dto.getObj()) || dto.getObj().equals("[]")) {
            return null;
        }
        TypeToken<List<OfflineData>> typeToken = new TypeToken<List<OfflineData>>() { };
        List<OfflineData> entitys = JSONUtils.fromJson(dto.getObj(), typeToken);
		return entitys;
	}
	
	/**
	 * Sends only imei and imsi and returns the parsed reply without checking obj. After a caught
	 * failure, the empty result string is passed to the parser unchanged.
	 */
	public TransDTO getAwardDownCount() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("imei", AppStore.mMobileImei);
		params.put("imsi", AppStore.mMobileIMSI);
		String result = "";
		try {
			HttpClientConnector connector = new HttpClientConnector();
			String url = LOTTERY_SERVER_URL + URL_GET_DOWNCOUNT;
			result = connector.getRequest(url, params);
		} catch (Exception e) {
			Log.e("result================", "网络异常。。。");
		}
		Log.e("====================", "参数：" + LOTTERY_SERVER_URL + "," + URL_GET_DOWNCOUNT + "," + params);
		Log.e("result==============", "award down count: " + result);
        return JSONUtils.fromJson(result);
	}

	
	/**
	 * 提交用户手机号码等信息
	 * @param logid
	 * @param userName
	 * @param address
	 * @param tel
	 * @return
	 */
	public boolean feedBackServer(String logid, String userName, String address, String tel) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("imei", AppStore.mMobileImei);
		params.put("imsi", AppStore.mMobileIMSI);
		params.put("month", FileUtils.getCurrentMonth());
		params.put("userid", SpeedUtils.getUser());

		// Each field is sent only when non-null, so the server receives only the values the caller
		// supplied.
		if (logid != null) {
			params.put("logId", logid);
		}
		if (userName != null) {
			params.put("username", userName);
		}
		if (address != null) {
			params.put("address", address);
		}
		if (tel != null) {
			params.put("tel", tel);
			
		}

		HttpClientConnector connector = new HttpClientConnector();
		final String url = LOTTERY_SERVER_URL + URL_GET_DREW_LOTTERY;
		String result = connector.getRequest(url, params);
		TransDTO dto = JSONUtils.fromJson(result);
		// The submission counts as successful only when the parsed status equals exactly 200. Any
		// other status returns false.
		if (dto.getStatus() == 200) {
			return true;
		} else {
			return false;
		}
	}

}
