/*
 * Fills MineFragment's injected field: inject looks up the SerializationService, casts the target
 * to MineFragment, and sets mAccountManager to the service routed at "/gather/account_service".
 */
package com.rentafen.profile;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.router.service.AccountManager;

public class MineFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Any target that is not a MineFragment throws ClassCastException here.
    MineFragment substitute = (MineFragment)target;
    substitute.mAccountManager = (AccountManager) ARouter.getInstance().build("/gather/account_service").navigation();
  }
}
