/*
 * Injects the router-provided fields of a ChangeTelApplyActivity when
 * ARouter.getInstance().inject(this) is called on it. The target is cast, and its mAccountManager
 * is set from the service registered at "/gather/account_service". The router's
 * SerializationService is also kept in a field.
 */
package com.rentafen.profile.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.router.service.AccountManager;

public class ChangeTelApplyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChangeTelApplyActivity substitute = (ChangeTelApplyActivity)target;
    substitute.mAccountManager = (AccountManager) ARouter.getInstance().build("/gather/account_service").navigation();
  }
}
