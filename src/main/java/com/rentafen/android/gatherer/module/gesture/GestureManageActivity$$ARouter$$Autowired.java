/*
 * Fills the account service field of a GestureManageActivity by looking it up through ARouter
 * under the route path "/gather/account_service". It also fetches a SerializationService into its
 * own field.
 */
package com.rentafen.android.gatherer.module.gesture;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.router.service.AccountManager;

public class GestureManageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GestureManageActivity substitute = (GestureManageActivity)target;
    // The cast assumes the route resolves to an AccountManager; anything else throws
    // ClassCastException here. The target field is package-private, so it can be assigned directly
    // from this class in the same package.
    substitute.mAccountManager = (AccountManager) ARouter.getInstance().build("/gather/account_service").navigation();
  }
}
