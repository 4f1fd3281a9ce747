/*
 * Fills the mAccountManager field of a NotifyDetailsListFragment with the AccountManager built
 * from the "/gather/account_service" route; setupListView triggers this through ARouter.inject.
 */
package com.rentafen.message.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.router.service.AccountManager;

public class NotifyDetailsListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NotifyDetailsListFragment substitute = (NotifyDetailsListFragment) target;
    // Assigns the package-private field directly, which works only because this class shares the
    // fragment's package.
    substitute.mAccountManager = (AccountManager)ARouter.getInstance().build("/gather/account_service").navigation();
  }
}
