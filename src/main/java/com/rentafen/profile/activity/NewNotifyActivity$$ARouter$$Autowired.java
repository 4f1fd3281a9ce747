/*
 * Supplies NewNotifyActivity's dependencies through ARouter: inject fetches the serialization
 * service, then fills the activity's account manager field.
 */
package com.rentafen.profile.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.router.service.AccountManager;

public class NewNotifyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewNotifyActivity substitute = (NewNotifyActivity)target;
    // The target object is cast unchecked, and the field must stay package-visible so this
    // assignment compiles.
    substitute.mAccountManager = (AccountManager) ARouter.getInstance().build("/gather/account_service").navigation();
  }
}
