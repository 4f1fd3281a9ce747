/*
 * Base activity that wraps every subclass layout in a shared app-bar frame. onCreate inflates
 * activity_app_bar, installs it as the real content, and then makes its Toolbar the support action
 * bar with a back arrow. The setContentView overrides then put each subclass's own layout inside
 * frameContent, so subclasses must call them after super.onCreate. Titles go into a separate
 * TextView while the action bar's own title is blanked. A home click goes to a registered
 * TitleBarClickListener, or finishes the activity if none is set. getTag builds a log tag from its
 * caller's stack frame.
 */
package com.rentafen.android.framework.base.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.utils.LogUtils;

/**
 * 
 * 使用AppBarLayout 后，提供相关的actionBar 的目录
 *
 */
public abstract class AppBarActivity extends BaseActivity {
	private final static int EXCEPTION_STACK_INDEX = 1;
	public static final String TAG = "##>>>jikejia: ";
	private LayoutInflater mInflater;

	/** 根布局 */
	private View rootView;
	/** Toolbar */
	protected Toolbar toolbar;
	/** TitleBar */
	private ActionBar actionBar;
	/** activity的内容 */
	private FrameLayout frameContent;
	/** 应用程序栏 */
	private AppBarLayout appBarLayout;
	/** 应用程序栏上的标题 */
	private TextView titleTv;
	/** 应用程序栏上的菜单选项 */
	private TextView menuTv;
	/** 应用程序栏上的分割线 */
	private View line;

	/**
	 * 实例化一个Intent，设置PageId
	 *
	 * @param className
	 *            className
	 * @param pageId
	 *            pageId
	 * @param bundle
	 *            bundle
	 */
	public void activityStart(Class className, String pageId, Bundle bundle) {
		// The intent comes from LogUtils.buildPageIntent so that it carries the page id; the
		// target class is set afterwards, and extras are added only when a bundle is given.
		Intent intentActivity = LogUtils.buildPageIntent(pageId);
		intentActivity.setClass(this, className);
		if (bundle != null) {
			intentActivity.putExtras(bundle);
		}
		startActivity(intentActivity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = LayoutInflater.from(this);
		// 调用子Activity请求全屏或窗口特征
		requestWindowFeature();
		init();
		initTitleBar();
	}

	private void init() {
		rootView = mInflater.inflate(R.layout.activity_app_bar, null);
		frameContent = (FrameLayout) rootView.findViewById(R.id.frameContent);
		// Calls the parent's version directly, because this class's overrides add views into
		// frameContent, which only exists inside rootView.
		super.setContentView(rootView);
	}

	private void initTitleBar() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		appBarLayout = (AppBarLayout) findViewById(R.id.appbarlayout);
		titleTv = (TextView) findViewById(R.id.toolbar_title_tv);
		menuTv = (TextView) findViewById(R.id.right_menu_tv);
		line = findViewById(R.id.toolbar_line);
		setSupportActionBar(toolbar);
		actionBar = getSupportActionBar();
		// Toolbar must already be the support action bar here, or getSupportActionBar would return
		// null and this line would fail.
		actionBar.setHomeAsUpIndicator(R.drawable.tool_bar_back);
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * 获取AppBar
	 *
	 */
	public AppBarLayout getAppBarLayout() {
		return appBarLayout;
	}

	/**
	 * 显示标题栏Home
	 *
	 * @param show
	 *            show
	 */
	public void showTitleHome(boolean show) {
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(show);
		}
	}

	/**
	 * 标题栏标题
	 *
	 * @param title
	 *            title
	 */
	public void setTitle(String title) {
		// An empty or null title is ignored, whereas setTitle(int) always writes; the action bar
		// title is cleared so that only titleTv shows text.
		if (actionBar != null && !TextUtils.isEmpty(title)) {
			actionBar.setTitle("");
			titleTv.setText(title);
		}
	}

	/**
	 * 设置标题
	 *
	 * @param resId
	 *            resId
	 */
	@Override
	public void setTitle(int resId) {
		if (actionBar != null) {
			actionBar.setTitle("");
			titleTv.setText(resId);
		}
	}

	/**
	 * 获得标题栏下的线
	 *
	 */
	public View getLine() {
		return line;
	}

	/**
	 * 获取标题栏标题
	 *
	 */
	public TextView getTitleTv() {
		return titleTv;
	}

	/**
	 * 设置标题右侧的按钮
	 *
	 * @param menuText
	 *            menuText
	 */
	public void setMenuText(String menuText) {
		if (menuTv != null) {
			// The menu TextView is hidden by default in the layout only if the XML makes it so;
			// this call always forces it visible before setting the text.
			menuTv.setVisibility(View.VISIBLE);
			menuTv.setText(menuText);
		}
	}

	/**
	 * 获取标题右端的TextView
	 *
	 */
	public TextView getMenuTv() {
		return menuTv;
	}

	/**
	 * 让 Toolbar 作为整个 Window 的 ActionBar 之前需要取消窗口的标题， 禁用窗口特征
	 */
	public void requestWindowFeature() {
	}

	/**
	 * 设置标题字体颜色
	 *
	 * @param dark
	 *            dark
	 */
	public void setBarTextColor(boolean dark) {
		// Acts only on API 23 and up and only when dark is true; passing false leaves the current
		// flags as they are.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			if (dark) {
				getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			}
		}
	}

	/**
	 * @param view
	 *            ：自定义actionBar的布局的引用
	 */
	public void setCustomTitleView(View view) {
		if (actionBar != null) {
			actionBar.setCustomView(view);
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);
		}
	}

	/**
	 * @param layoutRes
	 *            ：自定义actionBar的布局的layoutRes
	 */
	public void setCustomTitleView(int layoutRes) {
		if (actionBar != null) {
			actionBar.setCustomView(layoutRes);
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);
		}
	}

	/**
	 * 自定义标题栏
	 *
	 * @param customTitleView
	 *            customTitleView
	 * @param params
	 *            params
	 */
	public void setCustomTitleView(View customTitleView,
			ActionBar.LayoutParams params) {
		if (actionBar != null) {
			actionBar.setCustomView(customTitleView, params);
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);
		}
	}

	/**
	 * 隐藏/显示标题栏
	 *
	 * @param show
	 *            show
	 */
	public void showTitleBar(boolean show) {
		if (actionBar != null) {
			if (show && !actionBar.isShowing()) {
				actionBar.show();
			} else if (!show && actionBar.isShowing()) {
				actionBar.hide();
			}
		}
	}

	/**
	 * 自定义标题栏Home
	 *
	 * @param resIcon
	 *            resIcon
	 * @param listener
	 *            listener
	 */
	public void customTitleBarHome(int resIcon, TitleBarClickListener listener) {
		// The listener is stored only while the action bar is showing; otherwise both the icon and
		// the listener are ignored.
		if (actionBar != null && actionBar.isShowing()) {
			actionBar.setHomeAsUpIndicator(resIcon);
			titleBarClickListener = listener;
		}
	}

	private TitleBarClickListener titleBarClickListener;

	public interface TitleBarClickListener {

		/**
		 * 标题栏点击事件
		 *
		 * @param item
		 *            item
		 */
		void onHomeClick(MenuItem item);
	}

	/**
	 * 处理标题栏HomeClick
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home is consumed here and returns true, so BaseActivity.onOptionsItemSelected, and with
		// it backBtnClick and doOnHomeUpClicked, is never reached for home in this class.
		if (item.getItemId() == android.R.id.home) {
			if (titleBarClickListener != null) {
				titleBarClickListener.onHomeClick(item);
			} else {
				finish();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflating against frameContent without attaching lets the root's layout attributes
		// resolve; the view is then added filling the frame in both directions.
		View view = mInflater.inflate(layoutResID, frameContent, false);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		frameContent.addView(view, params);
	}

	@Override
	public void setContentView(View view) {
		frameContent.addView(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		frameContent.addView(view, params);
	}

	/**
	 * 获取子页面布局FrameLayout
	 *
	 */
	public FrameLayout getFrameContent() {
		return frameContent;
	}

	// 自定义titlebar的背景
	public void setTitleBarBackground(Drawable drawable) {
		if (actionBar != null && actionBar.isShowing()) {
			actionBar.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * 自定义Exception渠道
	 */
	private class LogException extends Exception {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * 获取Tag Log优化，通过在Log语句前面添加“##>>>jikejia: ”前缀，
	 * 在过滤框中输入“##>>>”进行过滤，相比在原Log添加Tag省去了逐个修改以及遗漏的麻烦。
	 *
	 */
	public String getTag() {
		try {
			Exception exception = new LogException();
			if (exception.getStackTrace() == null
					|| exception.getStackTrace().length <= EXCEPTION_STACK_INDEX) {
				return "***";
			}
			StackTraceElement caller = exception.getStackTrace()[EXCEPTION_STACK_INDEX];
			String className = caller.getClassName();
			int index = className.lastIndexOf(".");
			// Keeps only the simple class name; a name with no dot, or one starting with a dot, is
			// left whole.
			if (index > 0) {
				className = className.substring(index + 1);
			}
			return TAG + className + "_" + caller.getMethodName() + "_"
					+ caller.getLineNumber();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
		return "***";
	}

}
