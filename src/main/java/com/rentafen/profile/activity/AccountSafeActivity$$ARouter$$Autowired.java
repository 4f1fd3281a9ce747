/*
 * Fills AccountSafeActivity's account service field: inject resolves the serialization service,
 * then looks up the object at router path "/gather/account_service" and casts it to
 * AccountManager.
 */
package com.rentafen.profile.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.router.service.AccountManager;

public class AccountSafeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AccountSafeActivity substitute = (AccountSafeActivity)target;
    substitute.mAccountManager = (AccountManager)ARouter.getInstance().build("/gather/account_service").navigation();
  }
}
