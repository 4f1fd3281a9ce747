/*
 * Fills a filter popup's room-type list from the rent-client configuration, which is cached as a
 * JSON string. initAdapter parses that cache and, when it is empty, calls requestConfiguration. A
 * successful reply is saved to the cache, then initAdapter runs again and the adapter is told to
 * redraw. The adapter gets the room model's normal items, with its unlimited item added as a
 * header when there is one.
 */
package com.rentafen.android.gatherer.module.renthouse.fragment.filterbar;

import android.content.Context;

import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.CompanyConfUnlimitedModel;
import com.rentafen.android.gatherer.http.data.RentClientConfiguration;
import com.rentafen.android.gatherer.http.result.RentClientConfigurationResult;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.AbsHousetypeFilterWindow;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

public class RentClientHousetypeFilterWindow extends AbsHousetypeFilterWindow {

	public RentClientHousetypeFilterWindow(Context context) {
		super(context);
	}

	@Override
	public void initAdapter() {
		RentClientConfiguration rentClientCongigurationResult = null;
		String configurationJson = HouseConstantUtil.getRentClientConfiguration();
		// An empty cache only starts a request, and that request stores the result. This call
		// still shows an empty list, and the rooms appear once the cache has been saved.
		if (configurationJson.isEmpty()) {
			requestConfiguration();
		} else {
			Gson gson = new Gson();
			// Gson maps the cached JSON onto RentClientConfiguration, and any field the JSON lacks
			// stays null, which the check below covers.
			rentClientCongigurationResult = gson.fromJson(
					configurationJson,
					com.rentafen.android.gatherer.http.data.RentClientConfiguration.class);
		}
		// Every level down to the normal list must be non-null. Any gap falls through to an empty
		// list, so the adapter never gets null data.
		if (rentClientCongigurationResult != null && rentClientCongigurationResult.getRoom() != null && rentClientCongigurationResult.getRoom().getNormal() != null) {
			CompanyConfUnlimitedModel model = rentClientCongigurationResult.getRoom();
			getRecyclerViewAdapter().setData(model.getNormal());
			if (model.getUnlimited() != null) {
				// The unlimited item is added as a header over the normal items, and only when the
				// configuration has one.
				getRecyclerViewAdapter().addHeader(model.getUnlimited());
			}
		} else {
			getRecyclerViewAdapter().setData(
					new ArrayList<CompanyConfUnlimitedModel.ConfItemBean>());
		}
	}

	@Override
	public void requestConfiguration() {
		Map<String, Object> params = HouseConstantUtil.buildBaseParams();
		params.put("version", "");
		HouseApi.requestRentClientConfiguration(params, new ResponseCallback() {
			@Override
			public void onResponse(BaseResult baseResult) {
				// The cast needs HouseApi to deliver a RentClientConfigurationResult for this
				// request.
				saveConfigurationResult((RentClientConfigurationResult) baseResult);
			}

			// Failures are ignored, so the list stays as initAdapter left it.
			@Override
			public void onErrorResponse() {
			}

			public void saveConfigurationResult(
					RentClientConfigurationResult result) {
				// Only a successful reply is cached and shown.
				if (result.isSuccess()) {
					RentClientConfiguration data = result.getData();
					HouseConstantUtil.saveRentClientConfiguration(data);
					// Rebuilds the list from the configuration just saved, then notifies the
					// adapter so the new rows are drawn.
					initAdapter();
					getRecyclerViewAdapter().notifyDataSetChanged();
				}
			}
		});
	}
}
