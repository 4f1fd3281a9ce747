/*
 * Lets a web page hand a scanned-code payload to native screens for image or video upload. Page
 * script calls config with JSON. The parsed result is stored and its id is checked with the
 * server; on a live code, either the video manage page opens or the image upload page is started
 * for result. Picked images come back through onActivityResult, are grouped by category into JSON
 * array strings, and are sent to the server. Upload success, cancel or no images on the image
 * page, and errors all finish the host activity, either directly or through the error dialog's
 * button.
 */
package com.rentafen.workbench.module.home.jsinteraction;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.rentafen.android.framework.view.CommonSingleButtonDialog;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.base.photo.activity.HouseImageUploadActivity;
import com.rentafen.workbench.module.home.jsinteraction.result.TransImageResult;
import com.rentafen.workbench.module.home.model.MobileTransImageCheckResult;
import com.rentafen.workbench.module.home.model.ScanParams;
import com.rentafen.workbench.module.video.manage.activity.VideoManageActivity;
import com.google.gson.Gson;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TransImageInteraction implements JsInteraction {

    /**
     * Host activity, used for the loading callbacks, dialogs and page launches, and finished when
     * the flow ends.
     */
    private Activity activity;
    /**
     * Null until config runs; read again by the check, by both launch paths, and by the upload
     * after the image page returns.
     */
    private TransImageResult transImageResult;

    public TransImageInteraction(Activity activity) {
        this.activity = activity;
    }

    /**
     * Entry point from page script. The parsed result is kept because the upload step reads it
     * again after the image page returns. The page calls this on the web view's own thread, so the
     * check, whose loading dialog needs the main thread, is posted there.
     */
    @JavascriptInterface
    public void config(String transImageJson) {
        transImageResult = JSON.parseObject(transImageJson, TransImageResult.class);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reads para without a null check, so the payload must carry para with an id.
                checkCodeStatus(transImageResult.getPara().getId());
            }
        });
    }


    @Override
    public String objectNameExposeToJS() {
        // Name under which page script reaches this object, per the interface contract.
        return "TransImage";
    }

    @Override
    public String jsMethodNameCalledForJava() {
        // A javascript: URL; loading it in the web view calls getUploadParamAndroid in the page.
        return "javascript:getUploadParamAndroid()";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one launchImageUpload starts the image page with; other codes are
        // ignored here.
        if (requestCode == 1) {
            // A cancel or a missing intent ends the whole flow rather than leaving the host open.
            if (resultCode != Activity.RESULT_OK || data == null) {
                activity.finish();
                return;
            }
            ArrayList<HouseImage> resultImages = data.getParcelableArrayListExtra("resultImages");

            // The stored result supplies type and id for the upload, so if it is absent or no
            // images were picked, nothing is sent and the host finishes.
            if (!ListUtils.isEmpty(resultImages) && transImageResult != null) {
                uploadImages(resultImages);
            } else {
                activity.finish();
            }
        }
    }

    /**
     * 按照category 对上传得图片进行分组，每组构造成json数组字符串
     */
    private Map<Integer, String> groupImagesByCategory(List<HouseImage> images) {
        Map<Integer, List<MobileTransImage>> grouped = new ArrayMap<>();//存放中间值，图片按照类型分组
        Map<Integer, String> result = new ArrayMap<>();//存放最后的构造出来的json字符串
        Gson gson = new Gson();
        // Example: images with categories 1, 2, 1 give grouped {1: [a, c], 2: [b]}, keeping pick
        // order inside each group.
        for (HouseImage image : images) {
            MobileTransImage transImage = new MobileTransImage(image);
            int category = image.getCategory();
            if (grouped.containsKey(category)) {//如果存在这种类型的分组
                grouped.get(category).add(transImage);
            } else {//没有这种分组
                List<MobileTransImage> list = new ArrayList<>();
                list.add(transImage);
                grouped.put(category, list);
            }
        }

        //成组地构造相应的json串
        for (Map.Entry<Integer, List<MobileTransImage>> entry : grouped.entrySet()) {
            int category = entry.getKey();
            List<MobileTransImage> value = entry.getValue();
            if (!ListUtils.isEmpty(value)) {
                // Each element is one Gson object followed by a comma; for two images this yields
                // "[{...},{...}]" once the last comma is removed.
                StringBuilder builder = new StringBuilder("[");
                for (MobileTransImage image : value) {
                    builder.append(gson.toJson(image));
                    builder.append(",");
                }
                // Drops the comma after the last element; each group holds at least one image,
                // since a list is only created together with its first image.
                builder.deleteCharAt(builder.length() - 1);
                builder.append("]");
                result.put(category, builder.toString());
            }
        }
        // Keys are only the categories present in the input; a category with no images has no
        // entry, so get returns null for it.
        return result;
    }

    private void showErrorDialog(String error) {
        // No dialog is shown once the host is already finishing.
        if (activity.isFinishing()) return;
        final CommonSingleButtonDialog dialog = new CommonSingleButtonDialog(activity);
        // An outside touch does not close it, so the button, which also finishes the host, is the
        // way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle("提示");
        dialog.setContent(error);
        dialog.setLeftButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                dialog.dismiss();
                activity.finish();
            }
        });
        dialog.show();
    }

    /**
     * 查看二维码是否过期
     */
    private void checkCodeStatus(String codeId) {
        WorkbenchApi.checkMobileTransImage(codeId, new RequestLoadingCallback<MobileTransImageCheckResult>(activity, true) {
            @Override
            public void onSuccess(MobileTransImageCheckResult checkResult) {
                super.onSuccess(checkResult);
                // A true result is treated as an expired code: the error dialog is shown and its
                // button finishes the host.
                if (checkResult.getData().isResult()) {
                    showErrorDialog("二维码已过期");
                } else {
                    //根据不同的类型来到不同的页面
                    if(transImageResult.isUploadImage()) {
                        launchImageUpload();
                    } else if(transImageResult.isUploadVideo()) {
                        launchVideoManage();
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                // Any request failure is shown with a fixed network error message, not the
                // server's text.
                showErrorDialog("网络错误");
            }
        });
    }

    /**
     * 视频上传
     */
    private void launchVideoManage() {
        TransImageResult.ParaBean para = transImageResult.getPara();
        if (para != null) {
            // Type is passed as a string both in the scan params and to the video page.
            ScanParams params = new ScanParams(para.getId(), String.valueOf(para.getType()),
                    para.getAccountId(), para.getPropId());
            VideoManageActivity.start(activity, "", para.getPropId(), String.valueOf(para.getType()), params);
            // The host finishes right after launching, so no result comes back here; if para is
            // null nothing happens at all.
            activity.finish();
        }
    }

    /**
     * 图片上传
     */
    private void launchImageUpload() {
        Intent intent = new Intent(activity, HouseImageUploadActivity.class);
        List<TransImageResult.ParaBean.ConfigBean> config = transImageResult.getPara().getConfig();
        // Each limit goes in as its own extra, matched case-insensitively by category; other
        // categories are skipped, and a category absent from the config adds no extra.
        if (!ListUtils.isEmpty(config)) {
            for (TransImageResult.ParaBean.ConfigBean configBean : config) {
                String category = configBean.getCategory();
                if ("roomPic".equalsIgnoreCase(category)) {//室内图
                    intent.putExtra("maxIndoor",configBean.getLimit());
                } else if ("modelPic".equalsIgnoreCase(category)) {//户型图
                    intent.putExtra("maxLayout",configBean.getLimit());
                } else if ("outsidePic".equalsIgnoreCase(category)) {//室外图
                    intent.putExtra("maxOutdoor",configBean.getLimit());
                }
            }
        }
        // Started for result with code 1 while the host stays open; the picked images return
        // through onActivityResult.
        activity.startActivityForResult(intent, 1);
    }

    private void uploadImages(List<HouseImage> images) {
        int type = transImageResult.getPara().getType();
        String id = transImageResult.getPara().getId();
        Map<Integer, String> jsonMap = groupImagesByCategory(images);
        // The groups for categories 1, 2 and 3 fill the three picture arguments in that order; a
        // missing category passes null, and other category numbers are not sent.
        WorkbenchApi.scanCodeUploadPic(type, id,
                jsonMap.get(1),
                jsonMap.get(2),
                jsonMap.get(3),
                new RequestLoadingCallback<BaseResult>(activity, true) {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        super.onSuccess(baseResult);
                        PopupUtils.showShortToast("图片上传成功");
                        activity.finish();
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        super.onError(error);
                        // Unlike the code check, upload errors show the message carried in the
                        // error info.
                        showErrorDialog(error.getErrorMsg());
                    }
                });
    }

    /**
     * 移动端实际要上传的图片参数
     */
    private class MobileTransImage {
        /**
         * Only these five fields of a picked image are sent, and Gson writes them under these
         * field names, such as is_cover.
         */
        private int is_cover;
        private int host;
        private String hash;
        private int height;
        private int width;

        public MobileTransImage(HouseImage image) {
            this.is_cover = image.getIs_cover();
            this.host = image.getHost();
            this.hash = image.getHash();
            this.height = image.getHeight();
            this.width = image.getWidth();
        }
    }
}
