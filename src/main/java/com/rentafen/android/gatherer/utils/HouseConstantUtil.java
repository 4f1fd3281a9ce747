/*
 * Static helpers for the gatherer app: view visibility, fallback text, lenient number parsing and
 * rounding, joining and cutting strings, spans, unit conversion, checks for installed packages,
 * regex checks, date and elapsed-time text, keyword highlighting, request parameter maps built
 * from UserSession, and SharedPrefs storage of Gson-serialized settings. Filter-bar data goes
 * through loadFilterBarIfNeeded, which checks the stored JSON, then requestFilterBarData, whose
 * per-request instance callback writes the server data, or the embedded default JSON on error, to
 * the static filterBarData field and to SharedPrefs. That is the same key getFilterBarPreference
 * reads, so the next check sees data and skips the request unless forced.
 */
package com.rentafen.android.gatherer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rentafen.android.framework.log.CollectionUtil;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.base.GatherApp;
import com.rentafen.android.gatherer.base.SharedPrefs;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.constants.AppConstants;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.FilterBarData;
import com.rentafen.android.gatherer.http.result.FilterBarResult;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HouseConstantUtil {

	/**
	 * Indexed by site value: the default filter JSON gives sites the values 1, 2, 3 and 5, and the
	 * empty entries at index 0 and 4 keep siteNames[value] lined up with those values.
	 */
	public static String[] siteNames = new String[] {"","安居客", "58","赶集","","搜房" };
	
	
	public static String searchMapKey = "Search_Activity_2_Activity_Map_Key";
	
	public static String containerTypeKey = "this_is_container_type";

    public static String[] rentTypeNames = new String[]{"整租", "合租"};

    /**
     * Order matters for escapeRegex: the backslash is first so the backslashes added for later
     * characters are not escaped again. If "$" came first, "$" would become "\$" and then "\\$",
     * which matches a literal backslash before the end of input.
     */
    public static final String[] REGEX_SPECIAL_CHARS = new String[]{
        "\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};
    
	/**
	 * Static and shared by every caller; null until a filterBarCallback writes it after a response
	 * or an error.
	 */
	public static FilterBarData filterBarData;
	
	public enum HOUSE_TYPE {
		SECOND_HOUSE, RENT_HOUSE
	}

	/**
	 * Has no retention annotation, so it is kept with CLASS retention and cannot be read by
	 * reflection at run time; it only tags the methods that return View visibility constants.
	 */
	public @interface ViewAttr {
	}

	/**
	 * Only 0 gives GONE; any other value, negatives included, gives VISIBLE. GONE rather than
	 * INVISIBLE, so a hidden view takes no layout space.
	 */
	@ViewAttr
	public static int intToVisibility(int num) {
		return num == 0 ? View.GONE : View.VISIBLE;
	}

	@ViewAttr
	public static int booleanToVisibility(boolean show) {
		return show ? View.VISIBLE : View.GONE;
	}

	public static boolean isNonZero(int num) {
		return num != 0;
	}

	/**
	 * A null or empty show hides the view and leaves its old text. Otherwise the view is shown
	 * again, so a view hidden by an earlier call comes back.
	 */
	public static void setTextWithPrefix(TextView textView, String show, String prefix) {
		if (TextUtils.isEmpty(show)) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setVisibility(View.VISIBLE);
			textView.setText(prefix + show);
		}
	}

	/**
	 * An empty list hides the view. If every item is empty, joinNonEmpty returns "", so the view
	 * is shown with only the prefix. ["a","","b"] with prefix "P:" shows "P:a||b", because empty
	 * items keep their slot.
	 */
	public static void setListText(TextView textView, List<String> text, String prefix) {
		if (CollectionUtil.isEmpty(text)) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setVisibility(View.VISIBLE);
			textView.setText(prefix + HouseConstantUtil.joinNonEmpty(text, "|"));
		}
	}

	/**
	 * Returns the last num characters, or "" when str is null, empty or shorter than num;
	 * "13812345678" with num 4 gives "5678".
	 */
	public static String takeLast(String str, int num) {
		if (TextUtils.isEmpty(str) || str.length() < num) {
			return "";
		}
		return str.substring(str.length() - num, str.length());
	}

	/**
	 * Reads the application's resources, so no Activity or Context has to be passed.
	 */
	public static int getDimensionPixelSize(int resId) {
		return GatherApp.getInstance().getResources().getDimensionPixelSize(resId);
	}

	/**
	 * 写入操作涉及的房源数和站点数
	 */
	public static Intent putOperationExtras(Intent intent, int avaliableHouseNumber, int sitesNumber) {
		// Makes a new Intent when given null; otherwise it fills and returns the same object, so
		// the call can be chained. Receivers must read the same two literal keys.
		if (intent == null) {
			intent = new Intent();
		}
		intent.putExtra("operation_sites_number_key", sitesNumber);
		intent.putExtra("operation_houses_number_key", avaliableHouseNumber);
		return intent;
	}

	/**
	 * Null and empty both count as missing here and in orZero; a string of spaces is kept as is.
	 */
	public static String orNoData(String text) {
		return TextUtils.isEmpty(text) ? "暂无" : text;
	}
    
	public static String orZero(String text) {
		return TextUtils.isEmpty(text) ? "0" : text;
	}
	
	public static String yesOrNo(boolean bool) {
		return bool ? "有" : "无";
	}

	/**
	 * Any status below 400 counts as success, including 1xx, 3xx, 0 and negative codes.
	 */
	public static boolean isSuccessStatus(int status) {
		if (status < 400) {
			return true;
		}
		return false;
	}

	/**
	 * Returns a new mutable HashMap on every call, so callers can add keys without affecting each
	 * other.
	 */
	public static Map<String, Object> newParamMap() {
		Map<String, Object> params = new HashMap<String, Object>();
		return params;
	}

	/**
	 * Shallow copy: values are the same objects, and keys already in to are overwritten by those
	 * from from.
	 */
	public static void copyParams(Map<String, Object> from, Map<String, Object> to) {
		for (String key : from.keySet()) {
			to.put(key, from.get(key));
		}
	}

	/**
	 * Null, empty, decimal or out-of-range input all give 0, so 0 cannot tell a real zero from a
	 * parse failure; "12.5" gives 0.
	 */
	public static long parseLongOrZero(String value) {
		long back = 0l;
		try {
			back = Long.parseLong(value);
		} catch (Exception e) {
			back = 0l;
		}
		return back;
	}

	/**
	 * Same fallback rule as parseLongOrZero but for int; "2147483648" overflows int and gives 0.
	 */
	public static int parseIntOrZero(String value) {
		int back = 0;
		try {
			back = Integer.parseInt(value);
		} catch (Exception e) {
			back = 0;
		}
		return back;
	}

	/**
	 * 获取double数，如果出错就返回0所以要为>0的正数
	 */
	public static double parseDoubleOrZero(String value) {
		// value must not be null, since split runs outside the try. Two or more dots are rejected
		// first: "1.2.3" splits into three parts and gives 0. "12." splits into ["12"] because
		// split drops trailing empty strings, so it passes and parses as 12.0. Zero, negatives and
		// parse errors all give 0.
		double i = 0;
		String[] strs = value.split("\\.");
		System.out.println("strs.length : " + strs.length);
		if (strs.length > 2) {
			return 0;
		}

		try {
			i = Double.parseDouble(value);
			if (i <= 0) {
				return 0;
			}
		} catch (Exception e) {
		}
		return i;
	}

	/**
	 * 获取float限制小数点位数，如果出错就返回0所以要用>0判断
	 */
	public static float parseFloatLimited(String value, int digit) {
		float i = 0;

		float d = 1;
		for (int j = 0; j < digit; j++) {
			d *= 0.1;
		}

		// Rejects input with more than digit fraction digits: "3.456" with digit 2 leaves
		// strs[1]="456", length 3 > 2, so 0; "3.45" parses as 3.45. With digit 0, "3.5" gives 0
		// and "3" passes.
		String[] strs = value.split("\\.");
		if (strs.length > 2) {
			return 0;
		}
		if (strs.length > 1 && strs[1].length() > digit) {
			return 0;
		}
		try {
			i = Float.parseFloat(value);
			if (i <= 0) {
				return 0;
			}
		} catch (Exception e) {
		}
		return i;
	}

	public static float roundTo2Decimals(String value) {
		return roundTo(value, 2);
	}

	/**
	 * Scales by 10^n, rounds with Math.round(float), which returns an int, then divides back as a
	 * float. "3.14159" with n 2 gives 314.159, then 314, then 3.14 as the nearest float. Scaled
	 * values past the int range are clamped by Math.round.
	 */
	public static float roundTo(String value, int n) {
		float i = parseFloatSafe(value);
		float d = 1f;
		for (int j = 0; j < n; j++) {
			d *= 10;
		}
		return Math.round(i * d) / d;
	}

	/**
	 * Unlike parseDoubleOrZero and parseFloatLimited, keeps zero and negative results; only two or
	 * more dots or a parse error give 0. value must not be null.
	 */
	public static float parseFloatSafe(String value) {
		String[] strs = value.split("\\.");
		if (strs.length > 2) {
			return 0;
		}
		float i = 0;
		try {
			i = Float.parseFloat(value);
		} catch (Exception e) {
		}
		return i;
	}

	/**
	 * Zero and negatives give "", so an unset value shows as a blank field; 2.5f gives "2.5".
	 */
	public static String floatToString(float val) {
		return val <= 0 ? "" : (val + "");
	}

	/**
	 * Only exactly 0 gives ""; negatives are still printed.
	 */
	public static String intToStringOrEmpty(int i) {
		return i == 0 ? "" : ("" + i);
	}

	/**
	 * Only null and the exact string "0" give ""; "00" or "0.0" pass through unchanged.
	 */
	public static String nonZeroString(String s) {
		return (s != null && !s.equals("0")) ? s + "" : "";
	}

	/**
	 * 值为A1A时视为空
	 */
	public static String stripPlaceholder(String value) {
		String result = value.trim().equals("A1A") ? "" : value;
		return result;
	}

	/**
	 * 此方法判断一个数组中是否存在某个字符串
	 */
	public static boolean arrayContains(String[] arr, String targetValue) {
		if (arr == null || targetValue == null)
			return false;
		for (String s : arr) {
			if (targetValue.equals(s))
				return true;
		}
		return false;
	}

	public static String orDefaultText(String orig) {
		return orDefault(orig, "");
	}

	/**
	 * A missing orig falls back to defaultText, and an empty defaultText falls back to the fixed
	 * placeholder. orDefault(null, "") gives the placeholder and orDefault("", "x") gives "x", so
	 * orDefaultText returns either orig or the placeholder.
	 */
	public static String orDefault(String orig, String defaultText) {
		String result = (orig != null && !TextUtils.isEmpty(orig)) ? orig : TextUtils.isEmpty(defaultText) ? "暂无" : defaultText;
		return result;
	}

	/**
	 * 在字符串后添加缩小号的后缀
	 */
	public static SpannableString smallSuffixSpan(String orig, String suffix) {
		if (orig == null || TextUtils.isEmpty(orig)) {
			return new SpannableString("暂无");
		}
		StringBuilder builder = new StringBuilder();
		builder.append(orig);

		int start = builder.length();
		builder.append(suffix);
		int end = builder.length();

		SpannableString spannedString = new SpannableString(builder.toString());
		spannedString.setSpan(new RelativeSizeSpan((float) 0.75), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spannedString;
	}

	/**
	 * 在字符串后添加指定颜色的后缀
	 */
	public static SpannableString colorSpan(String orig, String suffix, int color) {
		if (orig == null || TextUtils.isEmpty(orig)) {
			return new SpannableString("暂无");
		}
		StringBuilder builder = new StringBuilder();
		builder.append(orig);

		int start = builder.length();
		builder.append(suffix);
		int end = builder.length();

		SpannableString spannedString = new SpannableString(builder.toString());
		spannedString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		return spannedString;
	}

	/**
	 * 在字符串后拼接后缀，当该字符串不为空时
	 */
	public static String appendIfNotEmpty(String orig, String suffix) {
		return (orig != null && !TextUtils.isEmpty(orig)) ? (orig + suffix) : "";
	}

	public static String joinWithComma(String[] tags) {
		return join(tags, ",");
	}

	/**
	 * The delimiter goes only between items: ["a","b","c"] with "," gives "a,b,c". Null elements
	 * are written as "null" by StringBuilder, and a null or empty array gives "".
	 */
	public static String join(String[] tags, String delimiter) {
		if (tags == null || tags.length <= 0) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < tags.length; i++) {
			if (i > 0) {
				builder.append(delimiter);
			}
			builder.append(tags[i]);
		}

		return builder.toString();
	}

	/**
	 * Empty items are still joined, so ["a","","b"] with "|" gives "a||b". The isEmpty flag only
	 * turns an all-empty list into "" where ["",""] would otherwise give "|".
	 */
	public static String joinNonEmpty(List<String> tags, String delimiter) {
		if (tags == null || tags.size() <= 0) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		boolean isEmpty = true;
		for (int i = 0; i < tags.size(); i++) {
			if (i > 0) {
				builder.append(delimiter);
			}
			builder.append(tags.get(i));
			if (!TextUtils.isEmpty(tags.get(i))) {
				isEmpty = false;
			}
		}

		if (isEmpty) {
			return "";
		}

		return builder.toString();
	}

	/**
	 * Replaces each two-character backslash-n sequence with a real line break; str must not be
	 * null.
	 */
	public static String unescapeNewlines(String str) {
		String result = str.replace("\\n", "\n");
		return result;
	}

	/**
	 * spToPixels
	 */
	public static int spToPx(Context context, float sp) {
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (sp * scaledDensity + 0.5f);
	}

	/**
	 * 当前程序是否是在miui系统上面运行<br>
	 * 如果是则返回true，否则返回false
	 */
	public static boolean isMiuiDevice(Context context) {
		boolean isMiuiSystem = false;
		final String miuiHomePackage = "com.miui.home";
		final String xmsfPackage = "com.xiaomi.xmsf";
		// 首先判断包名是不是存在
		if (isPackageInstalled(context, miuiHomePackage) && isPackageInstalled(context, xmsfPackage)) {
			PackageManager pm = context.getPackageManager();
			try {
				// 在获取该包名对应的applicationInfo对象,用于获取更详细的包信息
				ApplicationInfo homeInfo = pm.getApplicationInfo(miuiHomePackage, 0);
				ApplicationInfo xmsfInfo = pm.getApplicationInfo(xmsfPackage, 0);
				if (homeInfo != null && xmsfInfo != null) {
					isMiuiSystem = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isMiuiSystem;
	}

	public static String formatInfoLog(String msg) {
		return "--++++++----++-->info:" + msg;
	}

	/**
	 * dp<=>px
	 */
	public static int dpToPx(Activity activity, int dp) {

		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics == null ? -1 : (int) (dp * metrics.density + 0.5f);
	}

	/**
	 * DisplayMetrics为容器获取系统常量
	 */
	public static float dipToPx(Context ctx, float dip) {
		// Unlike dpToPx, returns the unrounded float from TypedValue.applyDimension, and it only
		// needs a Context.
		Resources r = ctx.getResources();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
	}

	/**
	 * 超过最大长度时截断，并可提示
	 */
	public static String limitLength(String text, int maxLength, boolean showTip, String tip) {
		// Null is returned as null. The tip is shown only when truncation happens: "abcdef" with
		// maxLength 4 gives "abcd".
		if (text != null && text.length() > maxLength) {
			if (showTip) {
				ToastUtil.show(tip);
			}
			text = text.substring(0, maxLength);
		}
		return text;
	}

	/**
	 * 判断是否安装了微信
	 */
	public static boolean isWeChatInstalled(Context context) {
		// 获取packagemanager
		final PackageManager packageManager = context.getPackageManager();
		// 获取所有已安装程序的包信息
		final List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
		// A linear scan of every installed package for an exact name match; the same scan as
		// isPackageInstalled with the name fixed.
		if (packageInfoList != null) {
			for (int i = 0; i < packageInfoList.size(); i++) {
				final String packageName = packageInfoList.get(i).packageName;
				if (packageName.equals("com.tencent.mm")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 是否安装了qq
	 */
	public static boolean isQQInstalled(Context context) {
		// 获取packagemanager
		final PackageManager packageManager = context.getPackageManager();
		// 获取所有已安装程序的包信息
		final List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
		// Same scan as isWeChatInstalled with another fixed package name.
		if (packageInfoList != null) {
			for (int i = 0; i < packageInfoList.size(); i++) {
				final String packageName = packageInfoList.get(i).packageName;
				if (packageName.equals("com.tencent.mobileqq")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Matches a leading '1' followed by exactly maxLen digits, so the whole string is maxLen + 1
	 * long: maxLen 10 accepts "13800000000". Because the pattern is anchored, find plus the group
	 * check works like matches.
	 */
	public static boolean isPhoneNumber(String strContent, int maxLen) {
		String strPattern = "^1[0-9]{" + maxLen + "}$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strContent);
		if (m.find()) {
			if (m.group(0).equals(strContent)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public static boolean isChineseName(String strContent) {
		return matchesChineseLength(strContent, 2, "5");
	}

	/**
	 * Accepts only characters in U+4E00 to U+9FA5, between minLen and maxLen of them inclusive.
	 * maxLen is placed as raw text, so "" gives "{2,}" with no upper bound; isChineseName uses 2
	 * to 5.
	 */
	public static boolean matchesChineseLength(String s, int minLen, String maxLen) {
		String strPattern = "^[\\u4e00-\\u9fa5]{" + minLen + "," + maxLen + "}$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(s);
		if(m.find()) {
			if(m.group(0).equals(s)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * True only for exactly len ASCII digits; len 6 accepts "012345" and rejects "12345" and
	 * "1234567".
	 */
	public static boolean isDigits(String strContent, int len) {
		String strPattern = "^[0-9]{" + len + "}$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strContent);
		if (m.find()) {
			if (m.group(0).equals(strContent)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * 检查指定的包名是否在手机上已经安装
	 */
	public static boolean isPackageInstalled(Context context, String pkgName) {
		boolean isExistPkg = false;
		if (pkgName != null && !pkgName.equals("")) {
			// 获取packagemanager
			final PackageManager packageManager = context.getPackageManager();
			// 获取所有已安装程序的包信息
			final List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);

			if (packageInfoList != null) {
				for (int i = 0; i < packageInfoList.size(); i++) {
					final String packageName = packageInfoList.get(i).packageName;
					if (packageName.equals(pkgName)) {
						return true;
					}
				}
			}
		}
		return isExistPkg;
	}

	/**
	 * Serializes with fastjson, while toGsonString and the SharedPrefs save methods use Gson.
	 */
	public static String toJsonString(Object obj) {
		String result = "" + new String(JSON.toJSONString(obj));
		return result;
	}

	public static String toGsonString(Object obj) {
		Gson gson = new Gson();
		gson.toJson(obj);
		String result = gson.toJson(obj).toString();
		return result;
	}

	/**
	 * Cuts to 14 characters and adds "...", so the result can be 17 characters long; ellipsize
	 * does the same with any limit.
	 */
	public static String truncateTo14(String value) {
		return value.length() > 14 ? value.substring(0, 14) + "..." : value;
	}

	public static String ellipsize(String value, int what) {
		return value.length() > what ? value.substring(0, what) + "..." : value;
	}

	/**
	 * A null format falls back to a date pattern with the weekday name. SimpleDateFormat uses the
	 * default locale and time zone, and a null timeMillis throws when it is unboxed.
	 */
	public static String formatDate(Long timeMillis, String format) {
		Date date = new Date(timeMillis);
		SimpleDateFormat dateFormat = format != null ? new SimpleDateFormat(format) : new SimpleDateFormat(
				"yyyy-MM-dd EEEE");
		String result = dateFormat.format(date);
		return result;
	}

	/**
	 * Takes millis as text: null gives "", and text that does not parse gives "" through the empty
	 * catch.
	 */
	public static String formatTimestampString(String timeMillis, String format) {
		if (timeMillis == null) {
			return "";
		}
		String result = "";
		long time = 0l;
		Date date = null;
		try {
			time = Long.parseLong(timeMillis);
			date = new Date(time);
			SimpleDateFormat dateFormat = format != null ? new SimpleDateFormat(format) : new SimpleDateFormat(
					"yyyy-MM-dd EEEE");
			result = dateFormat.format(date);
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * Month-day, with 24-hour hours and minutes when withTime is true; shares the default locale
	 * and time zone with formatDate.
	 */
	public static String formatShortDateTime(Long timeMillis, boolean withTime) {
		Date date = new Date(timeMillis);
		SimpleDateFormat dateFormat = withTime ? new SimpleDateFormat("MM-dd HH:mm") : new SimpleDateFormat("MM-dd");
		String result = dateFormat.format(date);
		return result;
	}

	public static void loadFilterBarIfNeeded(Context context, boolean forceLoad) {
		// With nothing stored a request is always made; with data stored, a request is made only
		// when forceLoad is true.
		if (getFilterBarPreference(context).isEmpty()) {
			HouseConstantUtil.requestFilterBarData(context);
		} else if (forceLoad) {
			HouseConstantUtil.requestFilterBarData(context);
		}
	}

	/**
	 * Puts the caret after the last character, then asks for focus so the caret can be seen.
	 */
	public static void moveCursorToEnd(EditText editText) {
		Editable text = editText.getText();
		int len = text.toString().length();
		editText.setSelection(len);
		editText.requestFocus();
	}

	/**
	 * 格式化更新时间
	 */
	public static String formatTimeAgo(long dt) {
		String txtTime = dt == 0 ? "" : formatElapsedTime(dt);
		return txtTime;
	}

	/**
	 * Checks from the largest gap down: more than 24 h gives a month-day date, more than 1 h gives
	 * hours, more than 1 min gives minutes, and anything else, including future times, keeps the
	 * fixed "just now" text. Integer division truncates before Math.round, so 5,400,000 ms (90
	 * min) / 3,600,000 gives 1 hour.
	 */
	public static String formatElapsedTime(long dt) {
		long elapsed = System.currentTimeMillis() - dt;
		String result = "刚刚";
		if (elapsed > 24l * 60 * 60 * 1000) {
			result = formatShortDateTime(dt, false);
		} else if (elapsed > 60 * 60 * 1000) {
			result = Math.round(elapsed / (60 * 60 * 1000)) + "小时前";
		} else if (elapsed > 60 * 1000) {
			result = Math.round(elapsed / (60 * 1000)) + "分钟前";
		}
		return result;
	}

	/**
	 * With simply, the float ratio is rounded half up: 25000/10000 = 2.5 gives "3". Otherwise
	 * ".00" keeps two decimals with no leading zero, so 1/4 gives ".25".
	 */
	public static String formatRatio(int x, int y, boolean simply) {
		DecimalFormat df = new DecimalFormat(".00");
		DecimalFormat df2 = new DecimalFormat("");
		float ratio = (x * 1.0f) / (y * 1.0f);
		if (simply) {
			return "" + Math.round(ratio);
		} else {
			return df.format(ratio);
		}
	}

	/**
	 * Counts of 10^8 and up use the first unit and counts of 10^4 and up the second, rounded with
	 * formatRatio: 25000 gives "3" and 150000000 gives "2". Smaller counts are printed as is.
	 */
	public static String formatCount(int count) {
		if (count >= 100000000) {
			return formatRatio(count, 100000000, true) + "亿";
		} else if (count >= 10000) {
			return formatRatio(count, 10000, true) + "万";
		} else {
			return count + "";
		}
	}

	/**
	 * Pattern.quote makes keyword literal, and quoteReplacement keeps "$" or "\" in it from being
	 * read as group references. Only the first match is wrapped in a font tag with a fixed color.
	 */
	public static String highlightFirst(String keyword, String text, int color) {
		return text.replaceFirst(Pattern.quote(keyword), Matcher.quoteReplacement("<font color='#FF6600'>" + keyword + "</font>"));
	}

	/**
	 * Highlights only one match: for each start index it tries substrings of keyword from longest
	 * to shortest and returns after the first one found in text. For keyword "abc" and text
	 * "xbcx", "abc", "ab" and "a" fail, then "bc" is found. An empty keyword skips the inner loop
	 * and returns text unchanged.
	 */
	public static String highlightAllMatches(String keyword, String text) {
		if (keyword == null || text == null) {
			return text;
		}
		Pattern pattern;
		Matcher matcher;
		for (int i = 0; i <= keyword.length(); i++) {// 从第一个字符开始
			for (int j = keyword.length(); j > 0; j--) {// 从最长的子串开始截取
				if (i + j > keyword.length()) {
					continue;
				}
				// The substring is compiled as a regex, so escapeRegex makes it literal; group(0)
				// is then that literal substring, which highlightFirst quotes again.
				pattern = Pattern.compile(escapeRegex(keyword.substring(i, i + j)));// 所剩字符中是否存在子字符串
				matcher = pattern.matcher(text);
				if (matcher.find()) {
					return highlightFirst(matcher.group(0), text, 0);// 高亮第一个找到的内容
				}
			}
		}
		return text;
	}

	/**
	 * Goes through REGEX_SPECIAL_CHARS in array order and puts a backslash before each one: "a.b"
	 * gives "a\.b" and "1+1" gives "1\+1".
	 */
	public static String escapeRegex(String s) {
		for (String pat : REGEX_SPECIAL_CHARS) {
			if (s.contains(pat)) {
				s = s.replace(pat, "\\" + pat);
			}
		}
		return s;
	}

    /**
     * Formats with the application's resources, so no Context has to be passed.
     */
    public static final String getFormattedString(int stringResId, Object...formatArgs) {
        return GatherApp.getInstance().getString(stringResId, formatArgs);
    }

    /**
     * Gives 0 when nobody is logged in, so requests still get a city_id.
     */
    public static int getCityId() {
        int result = 0;
        if (UserSession.isLoggedIn()) {
            result = UserSession.getCityId();
        }
        return result;
    }

    /**
     * Gives 0L when nobody is logged in, the same rule as getCityId.
     */
    public static long getUserId() {
        long result = 0L;
        if (UserSession.isLoggedIn()) {
            result = UserSession.getUserId();
        }
        return result;
    }

    /**
     * Unlike getUserId and getCityId, reads UserSession without checking login, so the values are
     * whatever the session returns when logged out.
     */
    public static Map<String, Object> buildBaseParams() {
        long userId = UserSession.getUserId();
        Map<String, Object> params = newParamMap();
        params.put(AppConstants.USER_ID_KEY, userId);
        params.put("city_id", UserSession.getCityId());
        return params;
    }

    /**
     * buildBaseParams plus company, department and role ids, all read from UserSession on each
     * call.
     */
    public static Map<String, Object> buildUserParams() {
        long userId = UserSession.getUserId();
        Map<String, Object> params = newParamMap();
        params.put(AppConstants.USER_ID_KEY, userId);
        params.put("city_id", UserSession.getCityId());
        params.put("company_id", UserSession.getCompanyId());
        params.put("department_id", UserSession.getDepartmentId());
        params.put("role_id", UserSession.getRoleId());
        return params;
    }

    /**
     * Reads the key that saveFilterBarData writes, so loadFilterBarIfNeeded sees data once a
     * response or the error fallback has been saved.
     */
    public static String getFilterBarPreference(Context context) {
    	return SharedPrefs.getString("fangYuanQunFaRiZhiShuaiXuanXiang");
	}

    /**
     * Defaults to false until setBatReleasePageOpened stores a value.
     */
    public static boolean isBatReleasePageOpened() {
        return SharedPrefs.getBoolean("isOpenedBatReleasePage", false);
    }

    public static void setBatReleasePageOpened(boolean opened) {
        SharedPrefs.putBoolean("isOpenedBatReleasePage", opened);
    }

    /**
     * The fallback is read from the session on every call; once setDistributionCityId stores an
     * id, that id wins until it is overwritten.
     */
    public static int getDistributionCityId() {
        // 如果设置过从新房分销切换过来的城市id，就使用该id
        return SharedPrefs.getInt("cityIdChangedFromNewHouseDistribution", UserSession.getCityId());
    }

    public static void setDistributionCityId(int cityId) {
        SharedPrefs.putInt("cityIdChangedFromNewHouseDistribution", cityId);
    }

    /**
     * Stores data as Gson JSON under the key getFilterBarPreference reads; the context argument is
     * not used by this code.
     */
    public static void saveFilterBarData(Context context, Object data) {
    	  SharedPrefs.putString("fangYuanQunFaRiZhiShuaiXuanXiang", new Gson().toJson(data));
	}

	/**
	 * Each save and get pair shares one key: the save method stores Gson JSON and the getter
	 * returns the raw string, which callers must deserialize into the right type.
	 */
	public static void saveRentHouseParamList(Object data) {
		SharedPrefs.putString("PreferenceForRentHouseParamterList", new Gson().toJson(data));
	}

	public static String getRentHouseParamList() {
	    return SharedPrefs.getString("PreferenceForRentHouseParamterList");
	}

	public static void saveRentHouseConfiguration(Object data) {
		SharedPrefs.putString("PreferenceForRentHouseConfiguration", new Gson().toJson(data));
	}

	public static String getRentHouseConfiguration() {
		return SharedPrefs.getString("PreferenceForRentHouseConfiguration");
	}

	public static void saveRentClientConfiguration(Object data) {
		SharedPrefs.putString("PreferenceForRentClientConfiguration", new Gson().toJson(data));
	}

	public static String getRentClientConfiguration() {
		return SharedPrefs.getString("PreferenceForRentClientConfiguration");
	}

	public static void saveHouseConfiguration(Object data) {
		SharedPrefs.putString("PreferenceForHouseConfiguration", new Gson().toJson(data));
	}

	public static String getHouseConfiguration() {
		return SharedPrefs.getString("PreferenceForHouseConfiguration");
	}

	public static void saveCustomerConfiguration(Object data) {
		SharedPrefs.putString("PreferenceForCustomerConfiguration", new Gson().toJson(data));
	}

	public static String getCustomerConfiguration() {
		return SharedPrefs.getString("PreferenceForCustomerConfiguration");
	}

    public static void saveCommunitySquareConfiguration(Object data) {
        SharedPrefs.putString("PreferenceForCommunitySquareConfiguration", new Gson().toJson(data));
    }

    public static String getCommunitySquareConfiguration() {
        return SharedPrefs.getString("PreferenceForCommunitySquareConfiguration");
    }

    /**
     * Same save and get pattern as the pairs above, with a lower-case key style.
     */
    public static void saveAttendanceSettingConfiguration(Object data) {
        SharedPrefs.putString("attendance_setting_configuration", new Gson().toJson(data));
    }

    public static String getAttendanceSettingConfiguration() {
        return SharedPrefs.getString("attendance_setting_configuration");
    }

    public static void saveWorkbenchConfiguration(Object data) {
        SharedPrefs.putString("workbench_configuration", new Gson().toJson(data));
    }

    public static String getWorkbenchConfiguration() {
        return SharedPrefs.getString("workbench_configuration");
    }

	public static void saveSecondHouseParamList(Object data) {
		SharedPrefs.putString("PreferenceForSecondHouseParamterList", new Gson().toJson(data));
	}

	public static String getSecondHouseParamList() {
	    return SharedPrefs.getString("PreferenceForSecondHouseParamterList");
	}

	// 提醒经纪人绑定公司的tips
	public static void setTipsForBrokerBindingCompany(boolean show) {
        SharedPrefs.putBoolean("TipsForBrokerBindingCompany", show);
	}

	/**
	 * Defaults to false until setTipsForBrokerBindingCompany stores a value.
	 */
	public static boolean isTipsForBrokerBindingCompany() {
	    return SharedPrefs.getBoolean("TipsForBrokerBindingCompany", false);
	}

	/**
	 * Set on the per-request instance by requestFilterBarData and read by filterBarCallback when
	 * it saves filter data.
	 */
	private Context context;
	
	 /**
	  * Default filter data, parsed only in onErrorResponse. It uses single quotes, which
	  * Gson.fromJson accepts because it parses leniently. Its site values line up with the indices
	  * of siteNames.
	  */
	 private static String FILTER_BAR_JSON ="{\n" +
	   "    'status': 200,\n" +
	   "    'code': '0',\n" +
	   "    'message': '',\n" +
	   "    'data': {\n" +
	   "        'districts': [\n\t\t" +
	   "{\n" +                             
	   "                'name': '全部',\n" + 
	   "                'value': -1\n" +    
	   "            },\n" +                 
	   "            {\n" +                  
	   "                'name': '岳麓',\n" +
	   "                'value': 3470,\n" +
	   "                'blocks': [\n" +
	   "                    {\n" +
	   "                        'name': '西湖公园',\n" +
	   "                        'value': 3477\n" +
	   "                    },\n" +
	   "                    {\n" +
	   "                        'name': '观沙岭',\n" +
	   "                        'value': 3479\n" +
	   "                    }\n" +
	   "                ]\n" +
	   "            },\n" +
	   "            {\n" +
	   "                'name': '望城',\n" +
	   "                'value': 9211,\n" +
	   "                'blocks': [\n" +
	   "                    {\n" +
	   "                        'name': '雷锋大道',\n" +
	   "                        'value': 9212\n" +
	   "                    },\n" +
	   "                    {\n" +
	   "                        'name': '望城区政府',\n" +
	   "                        'value': 9213\n" +
	   "                    }\n" +
	   "                ]\n" +
	   "            }\n" +
	   "        ],\n" +
	   "        'areas': [\n\t\t" +
	   "{\n" +
	   "                'name': '全部',\n" +
	   "                'value': -1\n" +
	   "            },\n" +
	   "            {\n" +
	   "                'name': '50平米以下',\n" +
	   "                'value': '0,50'\n" +
	   "            },\n" +
	   "            {\n" +
	   "                'name': '50-70平米',\n" +
	   "                'value': '50,70'\n" +
	   "            },\n" +
	   "            {\n" +
	   "                'name': '70-90平米',\n" +
	   "                'value': '70,90'\n" +
	   "            },\n" +
	   "            {\n" +
	   "                'name': '90-120平米',\n" +
	   "                'value': '90,120'\n" +
	   "            },\n" +
	   "            {\n" +
	   "                'name': '120-150平米',\n" +
	   "                'value': '120,150'\n" +
	   "            },\n" +
	   "            {\n" +
	   "                'name': '150-200平米',\n" +
	   "                'value': '150,200'\n" +
	   "            },\n" +
	   "            {\n" +
	   "                'name': '200-300平米',\n" +
	   "                'value': '200,300'\n" +
	   "            },\n" +
	   "            {\n" +
	   "                'name': '300平米以上',\n" +
	   "                'value': '300,-1'\n" +
	   "            }\n" +
	   "        ],\n" +
	   "        'prices': [\n" +
	   "\t\t\t{\n" +
	   "                'name': '全部',\n" +
	   "                'value': -1\n" +
	   "            },\n" +
	   "            {\n" +
	   "                'name': '30万以下',\n" +
	   "                'value': '0,30'\n" +
	   "            },\n" +
	   "            {\n" +
	   "                'name': '30-40万元',\n" +
	   "                'value': '30,40'\n" +
	   "            },\n" +
	   "            {\n" +
	   "                'name': '40-50万元',\n" +
	   "                'value': '40,50'\n" +
	   "            },\n" +
	   "            {\n" +
	   "                'name': '50-60万元',\n" +
	   "                'value': '50,60'\n" +
	   "            },\n" +
	   "            {\n" +
	   "                'name': '60-80万元',\n" +
	   "                'value': '60,80'\n" +
	   "            },\n" +
	   "            {\n" +
	   "                'name': '80-100万元',\n" +
	   "                'value': '80,100'\n" +
	   "            },\n" +
	   "            {\n" +
	   "                'name': '100-120万元',\n" +
	   "                'value': '100,120'\n" +
	   "            },\n" +
	   "            {\n" +
	   "                'name': '120-150万元',\n" +
	   "                'value': '120,150'\n" +
	   "            },\n" +
	   "            {\n" +
	   "                'name': '150-200万元',\n" +
	   "                'value': '150,200'\n" +
	   "            },\n" +
	   "            {\n" +
	   "                'name': '200万以上',\n" +
	   "                'value': '200,-1'\n" +
	   "            }\n" +
	   "        ],\n" +
	   "        'layouts': [{\n" +
	   "                'name': '全部',\n" +
	   "                'value': -1\n" +
	   "            },\n" +
	   "            {\n" +
	   "                'name': '一室',\n" +
	   "                'value': 1\n" +
	   "            },\n" +
	   "            {\n" +
	   "                'name': '二室',\n" +
	   "                'value': 2\n" +
	   "            },\n" +
	   "            {\n" +
	   "                'name': '三室',\n" +
	   "                'value': 3\n" +
	   "            },\n" +
	   "            {\n" +
	   "                'name': '四室',\n" +
	   "                'value': 4\n" +
	   "            },\n" +
	   "            {\n" +
	   "                'name': '五室',\n" +
	   "                'value': 5\n" +
	   "            },\n" +
	   "            {\n" +
	   "                'name': '五室以上',\n" +
	   "                'value': 6\n" +
	   "            }\n" +
	   "        ],\n" +
	   "\t\t'opState': [{\n" +
	   "            'name': '全部',\n" +
	   "            'value': -1\n" +
	   "        },{\n" +
	   "            'name': '进行中',\n" +
	   "            'value': 1\n" +
	   "        },{\n" +
	   "            'name': '成功',\n" +
	   "            'value': 2\n" +
	   "        },{\n" +
	   "            'name': '失败',\n" +
	   "            'value': 3\n" +
	   "        }],\n" +
	   "\t\t'sites': [{\n" +
	   "\t\t\t'name': '全部',\n" +
	   "            'value': -1\n" +
	   "        },{\n" +
	   "            'name': '安居客',\n" +
	   "            'value': 1\n" +
	   "        },{\n" +
	   "            'name': '58',\n" +
	   "            'value': 2\n" +
	   "        },{\n" +
	   "            'name': '赶集',\n" +
	   "            'value': 3\n" +
	   "        },{\n" +
	   "            'name': '搜房',\n" +
	   "            'value': 5\n" +
	   "        }],\n" +
	   "\t\t'operations': [{\n" +
	   "            'name': '全部',\n" +
	   "            'value': -1\n" +
	   "        },{\n" +
	   "            'name': '发布',\n" +
	   "            'value': 1\n" +
	   "        },{\n" +
	   "            'name': '下架',\n" +
	   "            'value': 2\n" +
	   "        },{\n" +
	   "            'name': '更新',\n" +
	   "            'value': 3\n" +
	   "        }]\n" +
	   "    }\n" +
	   "}";           
	   	
	/**
	 * A raw ResponseCallback whose onResponse casts the result to FilterBarResult. A failed
	 * response leaves filterBarData and the stored JSON unchanged, while a network error stores
	 * the embedded default data.
	 */
	private ResponseCallback<FilterBarResult> filterBarCallback = new ResponseCallback() {
		@Override
		public void onResponse(BaseResult result) {
				handleResult((FilterBarResult)result);
		}
		@Override
		public void onErrorResponse() {
			// Save default data in case of any exception.
			FilterBarResult r = new Gson().fromJson(FILTER_BAR_JSON, FilterBarResult.class);
			// Whether the parsed default data is stored depends on isSuccess for its embedded
			// status, the same test used for server results.
			if (r.isSuccess()) {
				filterBarData = r.getData();
				HouseConstantUtil.saveFilterBarData(context, filterBarData);
			}
		}
		// Writes to the static field first, then to SharedPrefs, so in-memory readers and later
		// loadFilterBarIfNeeded checks both see the new data.
		public void handleResult(FilterBarResult result) {
			if (result.isSuccess()) {
				filterBarData = result.getData();
				HouseConstantUtil.saveFilterBarData(context, filterBarData);
			}
		};
	};
	
	/**
	 * 请求筛选条件数据
	 */
	public static void requestFilterBarData(Context context) {
		// A new instance per request gives each request its own callback and context field.
		HouseConstantUtil utils = new HouseConstantUtil();

		Map<String, Object> params = HouseConstantUtil.newParamMap();
		// Gives 0 when nobody is logged in, and that value is sent as city_id.
		int cityId = HouseConstantUtil.getCityId();
		params.put("city_id", cityId);
		// A comma-separated list of the filter groups asked for in one request.
		String action = "district,price,area,layout,site,opState,operation";
		
		params.put("action", action);
		HouseApi.getFilterBarData(params, utils.filterBarCallback);
		// The callback reads utils.context only when it saves a result.
		utils.context = context;
	}
}
