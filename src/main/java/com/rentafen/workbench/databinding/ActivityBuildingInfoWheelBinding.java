/*
 * Declares the views that the building-info wheel layout's binding exposes: three edit fields with
 * their labels and select rows, a result area holding a list, a loading image, a success view and
 * a title. Each is fixed at construction, and a subclass fills them from the inflated layout.
 */
package com.rentafen.workbench.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.view.EditTextWithCheck;

public abstract class ActivityBuildingInfoWheelBinding extends ViewDataBinding {
  public final EditTextWithCheck danyuanEt;

  public final TextView danyuanLabel;

  public final LinearLayout danyuanSelectLayout;

  public final TextView dongLabel;

  public final LinearLayout dongSelectLayout;

  public final ListView listView;

  public final ImageView loadingView;

  public final RelativeLayout searchResultLayout;

  public final EditTextWithCheck shiEt;

  public final TextView shiLabel;

  public final LinearLayout shiSelectLayout;

  public final LinearLayout successView;

  public final TextView titleTv;

  public final EditTextWithCheck zhuangEt;

  /**
   * The parameters follow the field declarations, which are in alphabetical order by name. Each
   * argument is stored without a check, so a subclass that passes views in another order would put
   * them in the wrong fields.
   */
  protected ActivityBuildingInfoWheelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditTextWithCheck danyuanEt, TextView danyuanLabel,
      LinearLayout danyuanSelectLayout, TextView dongLabel, LinearLayout dongSelectLayout,
      ListView listView, ImageView loadingView, RelativeLayout searchResultLayout,
      EditTextWithCheck shiEt, TextView shiLabel, LinearLayout shiSelectLayout,
      LinearLayout successView, TextView titleTv, EditTextWithCheck zhuangEt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.danyuanEt = danyuanEt;
    this.danyuanLabel = danyuanLabel;
    this.danyuanSelectLayout = danyuanSelectLayout;
    this.dongLabel = dongLabel;
    this.dongSelectLayout = dongSelectLayout;
    this.listView = listView;
    this.loadingView = loadingView;
    this.searchResultLayout = searchResultLayout;
    this.shiEt = shiEt;
    this.shiLabel = shiLabel;
    this.shiSelectLayout = shiSelectLayout;
    this.successView = successView;
    this.titleTv = titleTv;
    this.zhuangEt = zhuangEt;
  }
}
