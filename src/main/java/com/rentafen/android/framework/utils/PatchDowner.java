/*
 * Downloads an APK named after the new version into the app's external files directory on a
 * background thread and shows byte progress in an optional dialog. When the task ends, it
 * dismisses the dialog on the main thread and starts the system installer for the file. A 302
 * response is followed once by hand to its Location header. Any other non-200 status or I/O error
 * gives null, which ends in a toast instead of an install. The dialog must be set through
 * setProgressDialog before execute for onPreExecute to show it.
 */
package com.rentafen.android.framework.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.rentafen.android.framework.network.update.NewVersionData;
import com.rentafen.android.framework.view.UnDismissProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PatchDowner extends AsyncTask<NewVersionData, Integer, File> {
    /**
     * Bytes read per loop pass; each read also publishes a progress update.
     */
    private final int BUFFER_SIZE = 30 * 1024;
    private String apkDir;
    private String apkName = "";
    private Context context;
    private UnDismissProgressDialog progressDialog;
    private boolean downloadStarted = false;


    public PatchDowner(Context context) {
        this.context = context;
        // Requires external storage: a null from getExternalFilesDir makes the constructor throw
        // NullPointerException.
        apkDir = context.getExternalFilesDir(null).getAbsolutePath();
    }

    @Override
    protected File doInBackground(NewVersionData... dataArr) {
        return downloadApk(dataArr);
    }

    @Override
    protected void onPostExecute(File file) {
        onDownloadFinished(file);
    }

    @Override
    protected void onProgressUpdate(Integer... progressInfo) {
        updateProgress(progressInfo);
    }

    /**
     * Only the first element is read, and an empty download URL returns null without any request.
     * For example, version 2.3.1 is saved as 2.3.1.apk inside apkDir.
     */
    protected File downloadApk(NewVersionData... updateData) {
        NewVersionData data = updateData[0];
        String urlString = data.getDownloadUrl();
        File destFile = null;
        if (!TextUtils.isEmpty(urlString)) {
            apkName = updateData[0].getVersion() + ".apk";
            destFile = new File(apkDir, apkName);
            try {
                URL url = new URL(urlString);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");
                int resCode = con.getResponseCode();
                if (resCode == HttpURLConnection.HTTP_OK) {
                    saveBody(con, destFile);
                } else if (HttpURLConnection.HTTP_MOVED_TEMP == resCode) {
                    try {
                        // follow the redirect manually
                        String newDownloadUrl = con.getHeaderField("Location");
                        URL newUrl = new URL(newDownloadUrl);
                        HttpURLConnection conn = (HttpURLConnection) newUrl.openConnection();
                        conn.setRequestMethod("GET");
                        int newResCode = conn.getResponseCode();
                        if (newResCode == HttpURLConnection.HTTP_OK) {
                            saveBody(conn, destFile);
                        } else {
                            destFile = null;
                        }
                    } catch (Exception ex) {
                        destFile = null;
                    }
                } else {
                    destFile = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                destFile = null;
            }
        }
        return destFile;
    }

    /**
     * Writes the connection's body to destFile with progress. The streams are closed and the
     * connection released even when a read fails.
     */
    private void saveBody(HttpURLConnection con, File destFile) throws IOException {
        // getContentLength is -1 when the server sends no length, and that value becomes the
        // dialog's maximum.
        int apkLen = con.getContentLength();
        int count = 0;
        FileOutputStream fos = new FileOutputStream(destFile);
        InputStream is = null;
        try {
            is = con.getInputStream();

            byte[] buffer = new byte[BUFFER_SIZE];
            int len = 0;
            // Cancellation is checked before every read and leaves a partial file. AsyncTask then
            // calls onCancelled rather than onPostExecute, so that file is not installed.
            while (!isCancelled() && (len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                count += len;
                // Progress arrives in onProgressUpdate as bytes so far, then total length; after
                // three full reads count is 92160.
                publishProgress(count, apkLen);
            }
        } finally {
            // The nested finally closes the file stream and disconnects even when closing the
            // input stream throws.
            try {
                if (is != null) {
                    is.close();
                }
            } finally {
                fos.close();
                con.disconnect();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // With no dialog set, the download runs without visible progress.
        if (null != progressDialog) {
            progressDialog.setProgress(0);
            progressDialog.show();
        }
    }

    protected void updateProgress(Integer... progressInfo) {
        super.onProgressUpdate(progressInfo);
        if (null != progressDialog) {
            // The maximum is set again on every update with the same total, and the progress is
            // the running byte count.
            progressDialog.setMax(progressInfo[1]);
            progressDialog.setProgress(progressInfo[0]);
        }
    }

    /**
     * Runs on the main thread once the task completes; the dialog closes even after a failed
     * download, and installApk handles the null file.
     */
    protected void onDownloadFinished(File file) {
        if (null != progressDialog) {
            progressDialog.setDismissable(true);
            progressDialog.dismiss();
        }
        installApk(file);
    }


    private void installApk(File file) {
        if (file != null && file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // From Android N on, file URIs cannot be handed to other apps, so the APK is exposed
            // as a FileProvider content URI with read access granted to the installer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String authority = FileProviderUtil.getAuthority(context);
                Uri apkUri = FileProvider.getUriForFile(context, authority, file);
                // NEW_TASK lets the intent start from a context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        } else {
            // A null or missing file from any failed download ends here.
            PopupUtils.showShortToast("apk file do not available");
        }
    }

    public void setProgressDialog(UnDismissProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

}
