/*
 * Fills DiscoverFragment's injected field when ARouter's inject is called on it. It looks up the
 * serialization service, then resolves the account service by route path into mAccountManager.
 * That field must be package-visible for this assignment.
 */
package com.rentafen.discovery;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.router.service.AccountManager;

public class DiscoverFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DiscoverFragment substitute = (DiscoverFragment)target;
    substitute.mAccountManager = (AccountManager) ARouter.getInstance().build("/gather/account_service").navigation();
  }
}
