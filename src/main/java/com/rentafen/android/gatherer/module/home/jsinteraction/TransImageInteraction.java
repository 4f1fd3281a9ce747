/*
 * Hands a web page's image-transfer request to the native photo uploader. Page JavaScript calls
 * config with a JSON string, which is parsed into the shared result field. The id from that JSON
 * is checked with the server on the UI thread, and if the QR code has not expired the uploader
 * activity is started with per-category image limits. When the uploader returns, onActivityResult
 * groups the chosen images by category into JSON array strings and uploads categories 1, 2 and 3
 * in one request. Success shows a toast and finishes the host activity, network and upload
 * failures show a dialog whose button finishes it, and a cancelled or empty pick finishes it
 * directly.
 */
package com.rentafen.android.gatherer.module.home.jsinteraction;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.rentafen.android.framework.log.CollectionUtil;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.HouseImageUploaded;
import com.rentafen.android.gatherer.module.base.photo.activity.HouseImageUploadActivity;
import com.rentafen.android.gatherer.module.home.jsinteraction.jsresult.TransImageResult;
import com.rentafen.android.gatherer.module.home.model.MobileTransImageCheckResult;
import com.rentafen.android.gatherer.view.dialog.MessageDialog2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TransImageInteraction implements JsInteraction {
    private static final String JS_CALLED_OBJECT_TRANSIMAGE = "TransImage";
    private static final String JAVA_CALLED_JSMETHOD_TRANSIMAGE = "javascript:getUploadParamAndroid()";
    /**
     * Request code for the uploader activity; onActivityResult ignores results carrying any other
     * code.
     */
    private static final int REQUEST_UPLOAD_IMAGE = 1;
    /**
     * Parsed page configuration, null until config runs. The check callback and requestUploadPic
     * both read type, id and limits from it, so config must come before any upload result is
     * handled.
     */
    private TransImageResult result;

    /**
     * Host activity that owns dialogs, starts the uploader and is finished at the end of every
     * outcome that ends the flow.
     */
    private Activity activity;

    public TransImageInteraction(Activity activity) {
        this.activity = activity;
    }

    /**
     * Page JavaScript calls this with the upload parameters as JSON; WebView runs bridge methods
     * off the main thread, so the check, whose loading dialog needs the main thread, is posted
     * there.
     */
    @JavascriptInterface
    public void config(String jsonStr) {
        Gson gson = new Gson();
        // Each call replaces the field, and the posted runnable reads the field when it runs, not
        // this call's local value, so a quicker second call wins.
        result = gson.fromJson(jsonStr, TransImageResult.class);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestCheckId(result.getPara().getId());
            }
        });
    }

    @Override
    public String objectNameExposeToJS() {
        return JS_CALLED_OBJECT_TRANSIMAGE;
    }

    @Override
    public String jsMethodNameCalledForJava() {
        return JAVA_CALLED_JSMETHOD_TRANSIMAGE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for this code always ends the flow: it either leads to an upload or finishes
        // the activity.
        if (requestCode == REQUEST_UPLOAD_IMAGE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<HouseImageUploaded> houseImageUploadeds
                        = data.getParcelableArrayListExtra("resultImages");
                // A cancelled or empty pick, or a result that arrives before config has run,
                // finishes the activity without calling the server.
                if (!CollectionUtil.isEmpty(houseImageUploadeds) && result != null)
                    requestUploadPic(houseImageUploadeds);
                else
                    activity.finish();
            } else {
                activity.finish();
            }
        }
    }

    /**
     * Groups images by their category in encounter order and serialises each group by hand into a
     * JSON array string keyed by category. For example, images with categories 1, 1 and 3 give {1:
     * "[a,b]", 3: "[c]"}, and get(2) on the map then returns null.
     */
    private Map<Integer, String> createJson(List<HouseImageUploaded> list) {
        Map<Integer, List<MobileTransImage>> innerMap = new ArrayMap<>();
        Map<Integer, String> responseMap = new ArrayMap<>();

        Gson gson = new Gson();
        for (HouseImageUploaded houseImageUploaded : list) {
            MobileTransImage mobileTransImage = new MobileTransImage(houseImageUploaded);
            int category = houseImageUploaded.getCategory();
            // Creates a list on the first image of a category and appends later ones, so every
            // stored list holds at least one image.
            if (innerMap.containsKey(category)) {
                List<MobileTransImage> mobileTransImages = innerMap.get(category);
                mobileTransImages.add(mobileTransImage);
            } else {
                List<MobileTransImage> mobileTransImages = new ArrayList<>();
                mobileTransImages.add(mobileTransImage);
                innerMap.put(category, mobileTransImages);
            }
        }

        for (Map.Entry<Integer, List<MobileTransImage>> entry : innerMap.entrySet()) {
            int key = entry.getKey();
            List<MobileTransImage> images = entry.getValue();
            if (!CollectionUtil.isEmpty(images)) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("[");
                for (MobileTransImage image : images) {
                    // Each image is serialised by Gson as its three MobileTransImage fields and is
                    // followed by a comma.
                    stringBuilder.append(gson.toJson(image)).append(",");
                }
                // Drops the trailing comma, so "[{..},{..}," becomes "[{..},{..}" before the
                // closing bracket. The list is never empty, so a comma is always there to remove.
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                stringBuilder.append("]");
                responseMap.put(key, stringBuilder.toString());
            }
        }

        return responseMap;
    }

    /**
     * The dialog cannot be cancelled, so its single button, which also finishes the activity, is
     * the only way out of an error.
     */
    private void showUploadErrorDialog(String error) {
        final MessageDialog2 dialog = new MessageDialog2(activity);
        dialog.setCancelable(false);
        dialog.setTitle("提示");
        dialog.setMessage(error);
        dialog.setPositiveButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.finish();
            }
        });
        dialog.show();
    }

    /**
     * Asks the server whether the transfer id is still valid. A non-success response is not
     * handled here beyond the base callback, so the activity stays open.
     */
    private void requestCheckId(String id) {
        HouseApi.checkTransImageId(id, new HttpCallback<MobileTransImageCheckResult>(activity, true) {
            @Override
            public void onResponse(MobileTransImageCheckResult response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    if (response.getData().isResult()) { // 二维码过期
                        showUploadErrorDialog("二维码已过期");
                    } else { // 二维码没有过期
                        Intent intent = new Intent(activity, HouseImageUploadActivity.class);
                        // Maps the page's category names, ignoring case, onto the uploader's limit
                        // extras. Unknown categories are skipped, and a category missing from the
                        // list leaves its extra unset.
                        List<TransImageResult.ParaBean.ConfigBean> config
                                = result.getPara().getConfig();
                        if (!CollectionUtil.isEmpty(config)) {
                            for (TransImageResult.ParaBean.ConfigBean configBean : config) {
                                String category = configBean.getCategory();
                                if ("roomPic".equalsIgnoreCase(category)) {
                                    intent.putExtra("maxIndoor", configBean.getLimit());
                                } else if ("modelPic".equalsIgnoreCase(category)) {
                                    intent.putExtra("maxLayout", configBean.getLimit());
                                } else if ("outsidePic".equalsIgnoreCase(category)) {
                                    intent.putExtra("maxOutdoor", configBean.getLimit());
                                }
                            }
                        }
                        // The uploader's result comes back with REQUEST_UPLOAD_IMAGE and is
                        // handled in onActivityResult.
                        activity.startActivityForResult(intent, REQUEST_UPLOAD_IMAGE);
                    }
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                showUploadErrorDialog("网络错误");
            }
        });
    }

    /**
     * Sends type and id from the parsed config with the JSON for categories 1, 2 and 3. A category
     * with no images is passed as null, and categories outside 1 to 3 are grouped but not sent.
     */
    private void requestUploadPic(List<HouseImageUploaded> list) {
        int type = result.getPara().getType();
        String id = result.getPara().getId();
        Map<Integer, String> map = createJson(list);
        HouseApi.uploadTransImages(type, id, map.get(1),
                map.get(2), map.get(3),
                new HttpCallback<BaseResult>(activity, true) {
                    @Override
                    public void onResponse(BaseResult response) {
                        super.onResponse(response);
                        if (response.isSuccess()) {
                            ToastUtil.showToast("图片上传成功");
                            activity.finish();
                        } else {
                            // Shows the server's own message when it rejects the upload.
                            showUploadErrorDialog(response.getMessage());
                        }
                    }

                    @Override
                    public void onErrorResponse() {
                        super.onErrorResponse();
                        showUploadErrorDialog("图片上传失败");
                    }
                });
    }

    /**
     * Upload payload for one image. Gson writes these field names as the JSON keys, so renaming a
     * field changes the request body.
     */
    private class MobileTransImage {
        private int is_cover;
        private int host;
        private String hash;

        public MobileTransImage(HouseImageUploaded houseImageUploaded) {
            is_cover = houseImageUploaded.getIs_cover();
            host = houseImageUploaded.getHost();
            hash = houseImageUploaded.getHash();
        }
    }
}
