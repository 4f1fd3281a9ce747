/*
 * Lists the third-party site accounts bound to the current account and lets the user bind new ones
 * or unbind existing ones. `onCreate` injects `mAccountManager` through ARouter before
 * `loadPortList` runs, because every request sends its account id. `loadPortList` stores each
 * returned site in `siteMap` by site id and flattens the sites' accounts into `accountList`, which
 * the adapter displays. Binding goes from the menu item to a bottom popup, then to an auth-link
 * request, then to a child activity, and a `RESULT_OK` return reloads the list. Unbinding goes
 * from the adapter callback to a server check, then to an optional dialog, then to `doUnbind`,
 * then to a reload, with `selectedAccount` carrying the account across those asynchronous steps.
 */
package com.rentafen.profile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.data.PortListAccounts;
import com.rentafen.android.framework.http.data.PortListSites;
import com.rentafen.android.framework.http.result.PortListResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.router.service.AccountManager;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.utils.NetErrorTip;
import com.rentafen.android.framework.view.CommonDoubleButtonDialog;
import com.rentafen.android.framework.view.CommonSingleButtonDialog;
import com.rentafen.profile.R;
import com.rentafen.profile.activity.adapter.PortManageAdapter;
import com.rentafen.profile.activity.view.DimPopupWindow;
import com.rentafen.profile.http.api.ProfileProvider;
import com.rentafen.profile.http.result.PortCanUnbindResult;
import com.rentafen.profile.http.result.ThirdAuthLinkResult;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered under this ARouter path, so callers can open the screen by path instead of by class.
 */
@Route(path = "/profile/port_manager")
public class PortManageActivity extends AppBarActivity implements View.OnClickListener, PortManageAdapter.UnbindListener {

    /**
     * Package-private rather than private, so the injector in the same package can assign it; it
     * stays null until `onCreate` calls `inject`.
     */
    AccountManager mAccountManager;

    private LinearLayout emptyLayout;

    private ListView listView;
    private PortManageAdapter adapter;

    /**
     * Menu item id, used both when the item is added and when a selection is matched.
     */
    private int addAccountMenuId = 0x123;
    private DimPopupWindow popupWindow;
    private TextView ajkTextView, wbTextView;

    /**
     * Keyed by site id; each load overwrites entries with `put` but never removes them, so a site
     * left out of a later response keeps its earlier entry.
     */
    private Map<Integer, PortListSites> siteMap = new HashMap<>();
    /**
     * The same list object is handed to the adapter, and it is cleared and refilled in place on
     * every load.
     */
    private List<PortListAccounts> accountList = new ArrayList<>();

    /**
     * Written by `onAccountUnbind` and read later by the check callback and the confirm button; a
     * second unbind tap before those finish replaces it.
     */
    private PortListAccounts selectedAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLogParams(LogAction.logCode5150000, LogAction.logCode5150001);
        super.onCreate(savedInstanceState);
        // Must precede `loadPortList`, which dereferences `mAccountManager` immediately.
        ARouter.getInstance().inject(this);
        setTitle(R.string.activity_title_portManage);
        setContentView(R.layout.activity_portmanage);

        initView();
        loadPortList();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.port_lv);
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLinear);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Shown in the app bar at all times; a tap is routed through `onOptionsItemSelected` by
        // the id above.
        menu.add(0, addAccountMenuId, 0, "添加账号").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == addAccountMenuId) {
            showBindPopup();
            UserUtil.trackPageView(LogAction.logCode5150004);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful child result triggers a reload; a cancelled bind leaves the list
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            // Request code 101 comes from `ThirdBindActivity`, started by `requestThirdAuthLink`.
            if (requestCode == 101) {
                loadPortList();
                return;
            }

            // Request code 99 comes from `PortBindSouFangActivity`, started by
            // `onPlatformSelected`.
            if (requestCode == 99) {
                loadPortList();
                return;
            }
        }
    }

    /**
     * Fetches sites and their accounts, then flattens them into rows. For example, if site 1 has
     * accounts A and B and site 2 has none, `siteMap` gets keys 1 and 2, and `accountList` becomes
     * [A, B], both tagged with site 1.
     */
    private void loadPortList() {
        ProfileProvider.getPortManageList(mAccountManager.getAccountId(), new RequestLoadingCallback<PortListResult>(this, true) {
            @Override
            public void onSuccess(PortListResult result) {
                super.onSuccess(result);
                // Cleared first so that repeated loads after a bind or unbind do not duplicate
                // rows.
                accountList.clear();
                for (PortListSites sites : result.getData().getSites()) {
                    siteMap.put(sites.getSiteId(), sites);
                    List<PortListAccounts> allAccounts = sites.getAccounts();
                    if (!ListUtils.isEmpty(allAccounts)) {
                        for (PortListAccounts account : allAccounts) {
                            // Copies the site id and name onto each account, so that
                            // `checkCanUnbind` and `doUnbind` can send the site id straight from
                            // the row.
                            account.setSiteId(sites.getSiteId());
                            account.setSiteName(sites.getSiteName());
                            accountList.add(account);
                        }
                    }
                }

                // The first successful load creates the adapter and wires the empty view, which
                // then shows whenever `accountList` is empty; later loads only push the refilled
                // list and notify.
                if (listView.getAdapter() == null) {
                    adapter = new PortManageAdapter(PortManageActivity.this);
                    adapter.setData(accountList);
                    adapter.setUnbindListener(PortManageActivity.this);
                    listView.setAdapter(adapter);
                    listView.setEmptyView(emptyLayout);
                } else {
                    adapter.setData(accountList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                NetErrorTip.showError(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * Enables each popup entry from `siteMap`, so the popup cannot open until a load has
     * succeeded.
     */
    private void showBindPopup() {

        // `siteMap` is created at declaration, so in practice this returns only while it is still
        // empty.
        if (siteMap == null || siteMap.size() == 0) {
            return;
        }

        // Built once and reused; later calls only refresh the enabled states and show it again.
        if (popupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.bind_platform_select_pop, null);
            ajkTextView = (TextView) view.findViewById(R.id.ajkText);
            wbTextView = (TextView) view.findViewById(R.id.wbText);
            ajkTextView.setOnClickListener(this);
            wbTextView.setOnClickListener(this);
            popupWindow = new DimPopupWindow(this, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Site id 1 controls the first entry and site id 2 the second, the same ids that `onClick`
        // passes to `onPlatformSelected`.
        boolean enable = siteMap.get(1).isCanAdd();
        ajkTextView.setEnabled(enable);
        enable = siteMap.get(2).isCanAdd();
        wbTextView.setEnabled(enable);
        // Anchored to the window's decor view at the bottom, at full width.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        int id = view.getId();
        // The popup is dismissed before navigating, so it is not still showing when the user
        // returns.
        if (id == R.id.ajkText) {
            popupWindow.dismiss();
            onPlatformSelected(1);
            UserUtil.trackPageView(LogAction.logCode5150007);
        } else if (id == R.id.wbText) {
            popupWindow.dismiss();
            onPlatformSelected(2);
            UserUtil.trackPageView(LogAction.logCode5150005);
        }
    }

    /**
     * 选择要绑定的平台
     */
    private void onPlatformSelected(int platform) {
        // Platform 5 opens `PortBindSouFangActivity` with request code 99; any other id, including
        // the 1 and 2 sent by `onClick`, goes through `requestThirdAuthLink`.
        int siteIdDefine = platform;

        if (siteIdDefine == 5) {
            // 搜房
            Intent intent = LogUtils.createPageIdIntent(LogAction.logCode5150000);
            intent.setClass(PortManageActivity.this, PortBindSouFangActivity.class);
            startActivityForResult(intent, 99);
        } else {
            requestThirdAuthLink(platform);
        }
    }

    /**
     * Sends the account id, the action `binding` and the platform id. On success it opens
     * `ThirdBindActivity` with the returned target URL in extra `mUrl`, under request code 101.
     */
    private void requestThirdAuthLink(int platform) {
        ProfileProvider.getThirdAuthLink(mAccountManager.getAccountId(), "binding", platform, new RequestCallback<ThirdAuthLinkResult>() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                NetErrorTip.showError(errorInfo.getErrorMsg());
            }

            @Override
            public void onSuccess(ThirdAuthLinkResult result) {
                final ThirdAuthLinkResult.ThirdAuthLinkData data = result.getData();

                // When the response has no data, nothing is opened and no error is shown.
                if (data != null) {
                    String url = data.getTarget();

                    Intent i = LogUtils.createPageIdIntent(LogAction.logCode5150000);
                    i.setClass(PortManageActivity.this, ThirdBindActivity.class);
                    i.putExtra("mUrl", url);
                    startActivityForResult(i, 101);
                }
            }
        });
    }

    /**
     * Port绑定的账号点击<br/>
     * 需要跟服务器确认是否可以解绑
     */
    @Override
    public void onAccountUnbind(PortListAccounts account) {
        // Kept in a field because the asynchronous check and the dialog buttons act on it later,
        // after this method returns.
        this.selectedAccount = account;
        checkCanUnbind();
        UserUtil.trackPageView(LogAction.logCode5150002);
    }

    /**
     * 检查绑定是否可以解绑
     */
    private void checkCanUnbind() {
        // Sends the outer account id and the site id that `loadPortList` stamped onto the row.
        ProfileProvider.checkIsCanUnbind(mAccountManager.getAccountId(), selectedAccount.getOuterAccountId(), selectedAccount.getSiteId(), new RequestLoadingCallback<PortCanUnbindResult>(this, true) {
            @Override
            public void onSuccess(PortCanUnbindResult result) {
                super.onSuccess(result);
                int category = result.getData().getCategory();
                String tip = result.getData().getInfoText();
                // Categories 0 and 2 ask for confirmation, 1 reports failure and 4 unbinds
                // immediately; any other value, such as 3, does nothing.
                switch (category) {
                    case 0:
                        showConfirmUnbindDialog(tip);
                        break;
                    case 1:
                        // 不可解绑
                        showUnbindFailedDialog(tip);
                        break;
                    case 2:
                        // 需确认后解绑
                        showConfirmUnbindDialog(tip);
                        break;
                    case 4:
                        // 可直接解绑
                        doUnbind(selectedAccount);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                NetErrorTip.showError(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * 解除Port绑定关系
     *
     * @param accounts Port端账号信息
     */
    private void doUnbind(final PortListAccounts accounts) {
        // On success the list is reloaded from the server, so the removed account disappears; on
        // error the message is shown and the list stays as it was.
        int siteId = accounts.getSiteId();
        ProfileProvider.unboundPort(mAccountManager.getAccountId(), siteId, accounts.getOuterAccountId(), new RequestLoadingCallback<BaseResult>(this, true) {
            @Override
            public void onSuccess(BaseResult baseResult) {
                super.onSuccess(baseResult);
                loadPortList();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                NetErrorTip.showError(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * 不可解绑的弹框
     */
    private void showUnbindFailedDialog(String tip) {
        // Informational only: the button and a touch outside both just dismiss it.
        final CommonSingleButtonDialog dialog = new CommonSingleButtonDialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("解绑失败");
        dialog.setContent(tip);
        dialog.setLeftButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 确认解绑的弹框
     */
    private void showConfirmUnbindDialog(String tip) {
        // A touch outside or the cancel button dismisses the dialog without unbinding.
        final CommonDoubleButtonDialog dialog = new CommonDoubleButtonDialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("确定解除绑定关系?");
        dialog.setContent(tip);
        dialog.setLeftButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                dialog.dismiss();
                // Reads `selectedAccount` at click time, so it unbinds whichever account was
                // tapped last.
                doUnbind(selectedAccount);
            }
        });
        dialog.setRightButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

}
