/*
 * Fills the mAccountManager field of a MessageFragment by building the "/gather/account_service"
 * route through ARouter and casting the result to AccountManager. MessageFragment triggers this
 * with ARouter.inject from initViews.
 */
package com.rentafen.message;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.router.service.AccountManager;

public class MessageFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MessageFragment substitute = (MessageFragment) target;
    // Writes the package-private field directly, so this class must stay in MessageFragment's
    // package.
    substitute.mAccountManager = (AccountManager)ARouter.getInstance().build("/gather/account_service").navigation();
  }
}
