/*
 * Fills PersonalInfoActivity's mAccountManager when ARouter injects it. It looks up the object at
 * route "/gather/account_service", casts it to AccountManager and assigns it. The
 * SerializationService is also looked up and kept in its own field.
 */
package com.rentafen.profile.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.router.service.AccountManager;

public class PersonalInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonalInfoActivity substitute = (PersonalInfoActivity)target;
    substitute.mAccountManager = (AccountManager) ARouter.getInstance().build("/gather/account_service").navigation();
  }
}
