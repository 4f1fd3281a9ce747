/*
 * Gathers the business manager services that ARouter can provide into a new list on each call.
 * getBussinessManagers looks up WorkBenchManager, DiscoverManager, MessageManager and
 * ProfileManager in that order. It hands each lookup result to ListUtils.addIfNotNull, so a lookup
 * that yields nothing does not stop the remaining ones.
 */
package com.rentafen.android.framework.router.util;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.router.service.DiscoverManager;
import com.rentafen.android.framework.router.service.IBussinessManager;
import com.rentafen.android.framework.router.service.MessageManager;
import com.rentafen.android.framework.router.service.ProfileManager;
import com.rentafen.android.framework.router.service.WorkBenchManager;
import com.rentafen.android.framework.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class RouterUtil {

    public static List<IBussinessManager> getBussinessManagers() {
        List<IBussinessManager> bussinessManagers = new ArrayList<>();
        ListUtils.addIfNotNull(bussinessManagers, ARouter.getInstance().navigation(WorkBenchManager.class));
        ListUtils.addIfNotNull(bussinessManagers, ARouter.getInstance().navigation(DiscoverManager.class));
        ListUtils.addIfNotNull(bussinessManagers, ARouter.getInstance().navigation(MessageManager.class));
        ListUtils.addIfNotNull(bussinessManagers, ARouter.getInstance().navigation(ProfileManager.class));

        return bussinessManagers;
    }

}
