/*
 * Fills the `mAccountManager` field of a `RealNameActivity` when `inject` is called. The value
 * comes from the ARouter route `/gather/account_service`.
 */
package com.rentafen.profile.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.router.service.AccountManager;

public class RealNameActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RealNameActivity substitute = (RealNameActivity)target;
    // Needs the target field to be reachable from this package; `RealNameActivity` declares it
    // public.
    substitute.mAccountManager = (AccountManager) ARouter.getInstance().build("/gather/account_service").navigation();
  }
}
